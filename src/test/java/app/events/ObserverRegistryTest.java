/*
 * Checks that ObserverRegistry delivers a named Invocation to the method of a registered Observer2
 * whose name and parameter types match, on the thread its @ObserveOn mode picks, and that
 * deliveries stop once the observer is unregistered. The test builds each invocation with call(),
 * dispatches them one after another and reads what Listener recorded. POSTING deliveries are
 * checked at once, MAIN ones only after the main looper is idled, and the BACKGROUND one after its
 * latch opens. The steps must stay in order, because each assertion relies on the value the
 * previous step left behind.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.events.dispatch.Invocation;
import app.events.dispatch.ObserveOn;
import app.events.dispatch.ThreadDispatcher;
import app.events.dispatch.ThreadMode2;
import app.events.registry.Observer2;
import app.events.registry.ObserverRegistry;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ObserverRegistryTest {

    /**
     * Holds the last delivery. The fields are volatile because MAIN and BACKGROUND deliveries
     * write them on threads other than the test thread that reads them.
     */
    public static class Listener implements Observer2 {
        volatile String value;
        volatile int number;
        volatile Thread thread;
        final CountDownLatch background = new CountDownLatch(1);

        public void onValue(int number, String value) {
            this.number = number;
            this.value = value;
            thread = Thread.currentThread();
        }

        @ObserveOn(ThreadMode2.MAIN)
        public void onMain(String value) {
            this.value = value;
            thread = Thread.currentThread();
        }

        @ObserveOn(ThreadMode2.BACKGROUND)
        public void onBackground(String value) {
            this.value = value;
            thread = Thread.currentThread();
            // Opens the latch only after value and thread are set, so the test sees both once
            // await returns.
            background.countDown();
        }
    }

    private static Invocation call(String method, Object... values) {
        Invocation.Argument[] args = new Invocation.Argument[values.length];
        for (int i = 0; i < values.length; i++) {
            // Integers become int.class so they match the primitive parameter of onValue. For
            // call("onValue", 7, "posted") the argument types are (int, String).
            Class<?> type = values[i] instanceof Integer ? int.class : values[i].getClass();
            args[i] = new Invocation.Argument(type, values[i]);
        }
        return new Invocation(method, args);
    }

    @Test
    public void postedCallsReachRegisteredObserversOnTheirThreadUntilUnregistered() throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        // The dispatcher gets the single-thread executor that runs the BACKGROUND delivery below.
        ObserverRegistry registry = new ObserverRegistry(new ThreadDispatcher(executor, ThreadMode2.POSTING), false);
        Listener listener = new Listener();
        registry.register(listener);
        assertTrue(registry.isRegistered(listener));

        // POSTING: on the caller's thread, before dispatch returns, with the arguments.
        registry.dispatch(call("onValue", 7, "posted"));
        assertEquals(7, listener.number);
        assertEquals("posted", listener.value);
        assertSame(Thread.currentThread(), listener.thread);

        // A call with other argument types matches no method.
        registry.dispatch(call("onValue", "7", "other"));
        assertEquals("posted", listener.value);

        // MAIN: queued on the main looper, run when it runs.
        registry.dispatch(call("onMain", "main"));
        // Still the old value, because the MAIN delivery waits in the main looper's queue until
        // idle() runs it.
        assertEquals("posted", listener.value);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("main", listener.value);
        assertSame(Looper.getMainLooper().getThread(), listener.thread);

        // BACKGROUND: on the executor's thread.
        registry.dispatch(call("onBackground", "background"));
        assertTrue(listener.background.await(5, TimeUnit.SECONDS));
        assertEquals("background", listener.value);
        assertNotSame(Looper.getMainLooper().getThread(), listener.thread);

        registry.unregister(listener);
        assertFalse(registry.isRegistered(listener));
        // Clearing value makes any delivery after unregister visible, since both calls below would
        // set it.
        listener.value = null;
        registry.dispatch(call("onValue", 8, "gone"));
        registry.dispatch(call("onMain", "gone"));
        // Idling runs anything queued for the main thread, so a MAIN delivery made after
        // unregister would show up here.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(listener.value);
        // Ends the executor's thread so it does not outlive the test.
        executor.shutdownNow();
    }
}
