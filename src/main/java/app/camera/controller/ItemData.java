/*
 * Plain data holder of four int fields and a label, with no logic.
 */
package app.camera.controller;

public class ItemData {

    public int kind;
    public int count;
    public int position;
    public int flags;
    public String label;
}
