/*
 * Action callback whose execute takes no arguments and returns nothing.
 */
package app.ui.dialog;

public interface Callback {
    void execute();
}
