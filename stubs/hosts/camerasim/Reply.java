package camerasim;

import com.evsalor.control.core.jni.extractor.NativeValueExtractor;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Stand-in part of the camera's native SDK library: the reply encoding its natives use, as the
 * project's NativeValueExtractor decodes it ({"value": v} or {"error": code, "message": text}).
 * A Call that throws Fault becomes an error reply.
 */
public final class Reply {

    public interface Call {
        Object run() throws Fault;
    }

    /** A refusal of the simulated camera, replied with the code of type or with a code of its own. */
    public static class Fault extends Exception {
        public final int code;

        public Fault(Class<? extends Exception> type, String message) {
            this(-(Arrays.asList(NativeValueExtractor.ERRORS).indexOf(type) + 1), message);
        }

        public Fault(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** Codes no SDK exception stands for; the SDK reports them as IchUnknownException. */
    public static final int BUSY = -100;
    public static final int NOT_RECORDING = -101;

    public static String of(Call call) {
        JSONObject reply = new JSONObject();
        try {
            try {
                reply.put("value", call.run());
            } catch (Fault fault) {
                reply.put("error", fault.code);
                reply.put("message", fault.getMessage());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return reply.toString();
    }
}
