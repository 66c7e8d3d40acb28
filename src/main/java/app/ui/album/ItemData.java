/*
 * Serializable holder for a single name string.
 */
package app.ui.album;

import java.io.Serializable;

public class ItemData implements Serializable {
    public String name;
}
