// Stand-in for the SMS verification-code service's SDK (cn.smssdk, a sign-in service that no
// registry here serves). getVerificationCode issues a 4-digit code for the phone and "sends" it by
// logging it under the tag "SMSSDK"; submitVerificationCode accepts only the code issued last for
// that phone, once. Results go to every registered EventHandler: event 2 (get) or 3 (submit),
// result -1 (done) or 0 (error, data a Throwable whose message is {"status":468}, a wrong code).
package cn.smssdk;

import android.util.Log;

import java.security.SecureRandom;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class SMSSDK {
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    public static final int RESULT_COMPLETE = -1;
    public static final int RESULT_ERROR = 0;

    private static final List<EventHandler> sHandlers = new CopyOnWriteArrayList<>();
    private static final Map<String, String> sCodes = new ConcurrentHashMap<>();
    private static final SecureRandom sRandom = new SecureRandom();

    public static void registerEventHandler(EventHandler handler) {
        sHandlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        sHandlers.remove(handler);
    }

    public static void getVerificationCode(String country, String phone) {
        String code = String.format("%04d", sRandom.nextInt(10000));
        sCodes.put(country + phone, code);
        Log.i("SMSSDK", "+" + country + " " + phone + ": " + code);
        afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
    }

    public static void submitVerificationCode(String country, String phone, String code) {
        if (code != null && sCodes.remove(country + phone, code)) {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
        } else {
            afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("{\"status\":468}"));
        }
    }

    private static void afterEvent(int event, int result, Object data) {
        for (EventHandler handler : sHandlers) handler.afterEvent(event, result, data);
    }
}
