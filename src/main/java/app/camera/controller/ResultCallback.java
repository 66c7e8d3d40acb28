/*
 * Callback reporting an error flag together with a trackselect value.
 */
package app.camera.controller;

public interface ResultCallback {

    void onResult(boolean error, int trackselect);
}
