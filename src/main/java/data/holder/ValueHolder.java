/*
 * Pairs a public untyped value with a public boolean flag.
 */
package data.holder;

public class ValueHolder {
    public Object value;
    public boolean ready;
}
