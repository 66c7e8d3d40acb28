/*
 * Sends JsonRequests through Loader.getInstance().load to a BackendServer installed before each
 * test and closed after it. The tests check the parsed bean on success and the exception on
 * failure. load() collects the listener calls in a Recorder and runs the main looper until the
 * last call arrives, so each assertion compares a whole call sequence. The failure test closes the
 * server and points the HTTP proxy properties at its dead port to get a connection error.
 */
package app.net.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.telnevia.feiyucam.model.FirmwareInfoBean;
import com.telnevia.feiyucam.model.VideoListBean;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.error.ServerError;
import com.yanzhenjie.nohttp.rest.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

/** A JsonRequest through Loader and RequestManager reaches the backend and comes back parsed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LoaderTest {
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().install();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Records the Loader.Listener calls: "start", "success", "failure", "finish". */
    static class Recorder implements Loader.Listener {
        final List<String> calls = new ArrayList<>();
        Response response;

        /**
         * The one-argument callbacks are logged as "start" and "finish", so a complete run reads
         * start, then success or failure, then finish.
         */
        public void onSuccess(int what) { calls.add("start"); }
        public void onSuccess(int what, Response response) { calls.add("success"); this.response = response; }
        public void onFailure(int what) { calls.add("finish"); }
        public void onFailure(int what, Response response) { calls.add("failure"); this.response = response; }
    }

    /**
     * Polls every 10 ms, idling the main looper each time so callbacks posted to it run, until
     * "finish" is logged or 20 s pass. On timeout it returns the partial recorder, and the
     * sequence assertion then fails.
     */
    private static Recorder load(JsonRequest<?> request) throws InterruptedException {
        Recorder recorder = new Recorder();
        Loader.getInstance().load(request, recorder);
        for (long end = System.currentTimeMillis() + 20000; !recorder.calls.contains("finish") && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return recorder;
    }

    @Test
    public void requestReachesBackendWithItsParametersAndReturnsTheBean() throws Exception {
        JsonRequest<FirmwareInfoBean> request = new JsonRequest<>("http://app.vendor.example/CM/api?", RequestMethod.GET, FirmwareInfoBean.class);
        request.add("action", 3001);
        request.add("p", "VCAM");
        request.add("t", "BRNCONF");
        Recorder recorder = load(request);
        assertEquals(List.of("start", "success", "finish"), recorder.calls);
        // response.get() holds the bean parsed into the class given to JsonRequest.
        FirmwareInfoBean bean = (FirmwareInfoBean) recorder.response.get();
        assertEquals(200, bean.getCode());
        FirmwareInfoBean.ResultBean firmware = (FirmwareInfoBean.ResultBean) bean.getResult().get(0);
        assertEquals(BackendServer.FIRMWARE_VERSION, firmware.getVersion());
        // The bean's description field carries the download URL of the firmware file, and its size
        // must equal the number of bytes served.
        assertEquals(server.fileUrl(BackendServer.FIRMWARE_VERSION + ".BRN"), firmware.getDesc_ch());
        assertEquals(server.file(BackendServer.FIRMWARE_VERSION + ".BRN").length, firmware.getFile_size());

        // the banner endpoint is https: through the CONNECT proxy and TLS, as a POST
        Recorder banner = load(new JsonRequest<>("https://api.example/CM/api?action=3001&p=VCAM&t=BANNER", VideoListBean.class));
        assertEquals(List.of("start", "success", "finish"), banner.calls);
        assertEquals(server.fileUrl("banner2.png"), ((VideoListBean) banner.response.get()).getResult().get(1).getThumbnail());
    }

    @Test
    public void failedRequestReachesTheFailurePath() throws Exception {
        // An unknown action still gets an HTTP response from the backend, and NoHttp reports it on
        // the failure path as a ServerError.
        Recorder unknown = load(new JsonRequest<>("http://app.vendor.example/CM/api?action=9999", FirmwareInfoBean.class));
        assertEquals(List.of("start", "failure", "finish"), unknown.calls);
        assertTrue(unknown.response.getException() instanceof ServerError);

        // no server: the proxy still points at the (now closed) loopback port
        int port = server.port();
        server.close();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        try {
            Recorder noServer = load(new JsonRequest<>("http://app.vendor.example/CM/api?action=3001", FirmwareInfoBean.class));
            assertEquals(List.of("start", "failure", "finish"), noServer.calls);
            // A failed connection leaves no parsed bean, only the exception.
            assertNull(noServer.response.get());
            // The message argument prints the actual exception if the type check fails.
            assertTrue(String.valueOf(noServer.response.getException()), noServer.response.getException() instanceof ConnectException);
        } finally {
            // Cleared in finally so later tests are not routed through the dead port.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
    }
}
