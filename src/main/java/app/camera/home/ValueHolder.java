/*
 * Mutable holder for one String, set at construction and reassignable.
 */
package app.camera.home;

public class ValueHolder {

    public String value;

    public ValueHolder(String str) {
        this.value = str;
    }
}
