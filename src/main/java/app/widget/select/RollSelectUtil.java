/*
 * Static hooks taking a RollSelectListener; apply and clear have empty bodies.
 */
package app.widget.select;

public final class RollSelectUtil {

    public static void apply(final RollSelectListener listener) {
    }

    public static void clear(final RollSelectListener listener) {
    }
}
