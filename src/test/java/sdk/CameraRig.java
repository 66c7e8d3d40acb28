/*
 * Opens camera and pancam sessions on the simulated camera over the loopback address, and fails
 * the test with an AssertionError when a session does not prepare. Events implements both listener
 * interfaces and puts every notification into one queue. The next, camera and pancam methods take
 * from that queue until an event with the wanted ID appears, throwing away the others on the way.
 * drain empties the queue after a wait.
 */
package sdk;

import com.evsalor.control.customer.ICatchCameraListener;
import com.evsalor.control.customer.ICatchCameraSession;
import com.evsalor.control.customer.type.ICatchCamEvent;
import com.evsalor.pancam.customer.ICatchIPancamListener;
import com.evsalor.pancam.customer.ICatchPancamSession;
import com.evsalor.pancam.customer.type.ICatchGLColor;
import com.evsalor.pancam.customer.type.ICatchGLDisplayPPI;
import com.evsalor.pancam.customer.type.ICatchGLEvent;
import com.evsalor.reliant.customer.transport.ICatchINETTransport;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Test helper: sessions on the simulated camera the way the vcam wrapper opens them, and a
 * listener that keeps the events it receives.
 */
public final class CameraRig {
    /**
     * Camera sessions, pancam sessions and the firmware assist all share this one transport to
     * 127.0.0.1.
     */
    public static final ICatchINETTransport TRANSPORT = new ICatchINETTransport("127.0.0.1");

    public static ICatchCameraSession cameraSession() throws Exception {
        ICatchCameraSession session = ICatchCameraSession.createSession();
        if (!session.prepareSession(TRANSPORT)) {
            throw new AssertionError("camera session not prepared");
        }
        return session;
    }

    public static ICatchPancamSession pancamSession() throws Exception {
        ICatchPancamSession session = ICatchPancamSession.createSession();
        // A pancam session also needs a background colour and a display PPI, so black and a
        // default PPI are passed.
        if (!session.prepareSession(TRANSPORT, ICatchGLColor.BLACK, new ICatchGLDisplayPPI())) {
            throw new AssertionError("pancam session not prepared");
        }
        return session;
    }

    /** Keeps camera and pancam events; next waits for one with the given ID, skipping others. */
    public static final class Events implements ICatchCameraListener, ICatchIPancamListener {
        /**
         * Both event kinds land in this single queue: eventNotify writes to it, and next and drain
         * read from it.
         */
        private final BlockingQueue<Object> queue = new LinkedBlockingQueue<>();

        @Override
        public void eventNotify(ICatchCamEvent event) {
            queue.add(event);
        }

        @Override
        public void eventNotify(ICatchGLEvent event) {
            queue.add(event);
        }

        public <T> T next(int eventId, Class<T> type) throws InterruptedException {
            // The overall wait is 20 seconds. Each poll blocks at most 100 ms, so the deadline is
            // checked again at least that often.
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                Object event = queue.poll(100, TimeUnit.MILLISECONDS);
                // An empty poll (nothing arrived within 100 ms) and any object of another type
                // both map to -1, and the loop polls again.
                int id = event instanceof ICatchCamEvent ? ((ICatchCamEvent) event).getEventID()
                        : event instanceof ICatchGLEvent ? ((ICatchGLEvent) event).getEventID() : -1;
                // Events with other IDs are dropped and not put back, so a later call can no
                // longer find them.
                if (id == eventId) {
                    // cast throws ClassCastException when the matching event is of the other kind,
                    // for example when camera() meets a pancam event with the same ID.
                    return type.cast(event);
                }
            }
            throw new AssertionError("no event " + eventId);
        }

        public ICatchCamEvent camera(int eventId) throws InterruptedException {
            return next(eventId, ICatchCamEvent.class);
        }

        public ICatchGLEvent pancam(int eventId) throws InterruptedException {
            return next(eventId, ICatchGLEvent.class);
        }

        /** The events that arrive within the given time. */
        public int drain(long millis) throws InterruptedException {
            // The count includes events queued before the sleep as well as those that arrive
            // during it. drain(0) simply counts and clears whatever is already queued.
            Thread.sleep(millis);
            int n = queue.size();
            queue.clear();
            return n;
        }
    }
}
