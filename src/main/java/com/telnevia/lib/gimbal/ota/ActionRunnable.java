/*
 * Wraps a Kotlin no-argument function as a Runnable, so run calls it and discards whatever it
 * returns.
 */
package com.telnevia.lib.gimbal.ota;

import kotlin.jvm.functions.Function0;

public final class ActionRunnable implements Runnable {
    public final Function0 $action;

    public ActionRunnable(Function0 function0) {
        this.$action = function0;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.$action.invoke();
    }
}
