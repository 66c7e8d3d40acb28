/*
 * Shared Runnable that re-enables DebouncedClickListener clicks when the posted reset runs.
 */
package view.click;

public final class ClickGateReset implements Runnable {

    public static final ClickGateReset instance = new ClickGateReset();


    private ClickGateReset() {}

    @Override public final void run() {
        DebouncedClickListener.enabled = true;      // reset
    }
}
