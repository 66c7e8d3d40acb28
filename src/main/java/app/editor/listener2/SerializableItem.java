/*
 * Serializable item holding an index, a label and a selected flag; the two-argument constructor
 * leaves selected false.
 */
package app.editor.listener2;

import java.io.Serializable;

public class SerializableItem implements Serializable {
    public int index;
    public String label;
    public boolean selected;

    public SerializableItem() {
    }

    public SerializableItem(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public SerializableItem(int index, String label, boolean selected) {
        this.index = index;
        this.label = label;
        this.selected = selected;
    }
}
