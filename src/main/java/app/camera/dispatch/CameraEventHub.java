/*
 * Turns camera events, each made of a what code, an int selector and a payload, into calls on
 * every registered CameraControl; the hub is itself a CameraControl, so it can be used wherever
 * one is expected. postMessage packs the three values into a Message for the handler.
 * handleMessage picks one of the class's own fan-out methods by what code and, for many codes,
 * also by the selector. Each fan-out method then loops over the listeners map and forwards the
 * same arguments. Posting delivers on the main thread in posting order, while calling a fan-out
 * method directly runs it at once on the caller's thread; the listeners map is the only shared
 * state.
 */
package app.camera.dispatch;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telnevia.lib.vcam.reliant.entity.FileInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CameraEventHub implements CameraControl, CameraMarker {
    /**
     * Receivers keyed by any object the caller picks; putting a listener under an existing key
     * replaces the old one. HashMap iteration order is unspecified, so listeners cannot count on
     * being called before or after each other. The map is read by every fan-out loop. HashMap
     * iterators fail fast when the map is structurally changed mid-iteration, so registration
     * changes belong outside listener callbacks and on the dispatching thread.
     */
    public Map<Object, CameraControl> listeners = new HashMap<>();
    /**
     * Bound to the main Looper, whichever thread constructs this hub, so all dispatch from
     * postMessage runs on the main thread.
     */
    public Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // what holds the event code and arg1 the selector, exactly as postMessage set them.
            // The payload is cast per code, so a code posted with the wrong payload type throws
            // ClassCastException on the main thread. A null payload where an Integer or Boolean is
            // unboxed throws NullPointerException there.
            int camp = msg.what;
            int cmd = msg.arg1;
            // For paired events arg1 selects the callback: 101 goes to the single-value one,
            // 1005 and 1006 to the one that also receives arg1; any other arg1 is ignored.
            switch (camp) {
                case 404:
                    onEvent404((Integer) msg.obj);
                    break;
                case 20511:
                    onEvent20511((String) msg.obj);
                    break;
                // Unlike the other paired codes, 55041 sends every selector other than 101 to the
                // two-argument callback, not just 1005 and 1006. For example, arg1 7 with obj 3
                // calls onEvent55041(7, 3).
                case 55041: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55041(value);
                    } else {
                        onEvent55041(cmd, value);
                    }
                    break;
                }
                // 55042, 55048 and 55049 have no single-value form: the selector is passed through
                // as the first argument whatever its value.
                case 55042:
                    onEvent55042(cmd, (Integer) msg.obj);
                    break;
                // Example: postMessage(55043, 1005, 2) calls onEvent55043(1005, 2), and
                // postMessage(55043, 101, 2) calls onEvent55043(2). With arg1 0, the value is
                // unboxed and then dropped. Because unboxing comes before the selector test, a
                // null obj throws even when the selector would have been ignored.
                case 55043: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55043(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55043(cmd, value);
                    }
                    break;
                }
                case 55047:
                    onEvent55047((Integer) msg.obj);
                    break;
                case 55048:
                    onEvent55048(cmd, (Integer) msg.obj);
                    break;
                case 55049:
                    onEvent55049(cmd, (Integer) msg.obj);
                    break;
                case 55050: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55050(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55050(cmd, value);
                    }
                    break;
                }
                case 55051: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55051(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55051(cmd, value);
                    }
                    break;
                }
                case 55052: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55052(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55052(cmd, value);
                    }
                    break;
                }
                case 55053: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55053(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55053(cmd, value);
                    }
                    break;
                }
                // Here selector 101 calls getVideoFormat rather than a one-argument onEvent55054,
                // so 101 and 1005/1006 reach differently named listener methods.
                case 55054: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        getVideoFormat(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55054(cmd, value);
                    }
                    break;
                }
                case 55055: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55055(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55055(cmd, value);
                    }
                    break;
                }
                case 55056: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55056(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55056(cmd, value);
                    }
                    break;
                }
                case 55057: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55057(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55057(cmd, value);
                    }
                    break;
                }
                case 55058: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55058(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55058(cmd, value);
                    }
                    break;
                }
                case 55059: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55059(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55059(cmd, value);
                    }
                    break;
                }
                case 55060: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55060(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55060(cmd, value);
                    }
                    break;
                }
                case 55061: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55061(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55061(cmd, value);
                    }
                    break;
                }
                case 55062: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55062(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55062(cmd, value);
                    }
                    break;
                }
                case 55063: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55063(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55063(cmd, value);
                    }
                    break;
                }
                case 55065: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55065(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55065(cmd, value);
                    }
                    break;
                }
                case 55066: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55066(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55066(cmd, value);
                    }
                    break;
                }
                case 55067: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55067(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55067(cmd, value);
                    }
                    break;
                }
                case 55068: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55068(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55068(cmd, value);
                    }
                    break;
                }
                // 55070, 55071, 55089 and 55097 take no selector: arg1 is ignored and just the
                // Integer payload is forwarded.
                case 55070:
                    onEvent55070((Integer) msg.obj);
                    break;
                case 55071:
                    onEvent55071((Integer) msg.obj);
                    break;
                case 55076: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55076(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55076(cmd, value);
                    }
                    break;
                }
                case 55078: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55078(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55078(cmd, value);
                    }
                    break;
                }
                case 55089:
                    onEvent55089((Integer) msg.obj);
                    break;
                case 55090: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55090(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55090(cmd, value);
                    }
                    break;
                }
                case 55093: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55093(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55093(cmd, value);
                    }
                    break;
                }
                case 55095: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55095(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55095(cmd, value);
                    }
                    break;
                }
                case 55096: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55096(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55096(cmd, value);
                    }
                    break;
                }
                case 55097:
                    onEvent55097((Integer) msg.obj);
                    break;
                case 55098: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55098(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55098(cmd, value);
                    }
                    break;
                }
                case 55099: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55099(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55099(cmd, value);
                    }
                    break;
                }
                case 55100: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55100(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55100(cmd, value);
                    }
                    break;
                }
                // This block forwards the payload alone, except 55308, which also passes arg1 in
                // front of its String payload. The String casts accept null, which is handed on as
                // null.
                case 55302:
                    onEvent55302((Integer) msg.obj);
                    break;
                case 55303:
                    onEvent55303((Integer) msg.obj);
                    break;
                case 55306:
                    onEvent55306((Integer) msg.obj);
                    break;
                case 55308:
                    onEvent55308(cmd, (String) msg.obj);
                    break;
                case 55310:
                    onEvent55310((Integer) msg.obj);
                    break;
                case 55311:
                    onEvent55311((String) msg.obj);
                    break;
                case 55315:
                    onEvent55315((String) msg.obj);
                    break;
                case 55316: {
                    int value = (Integer) msg.obj;
                    if (cmd == 101) {
                        onEvent55316(value);
                    } else if (cmd == 1005 || cmd == 1006) {
                        onEvent55316(cmd, value);
                    }
                    break;
                }
                // The cast verifies just that obj is a String[]; the same array reference is
                // handed to every listener in turn.
                case 16776197:
                    onEvent16776197((String[]) msg.obj);
                    break;
                case 16776832:
                    onEvent16776832(cmd, (Boolean) msg.obj);
                    break;
                case 16776833:
                    onEvent16776833(cmd, (Boolean) msg.obj);
                    break;
                // Generic casts are unchecked at run time. Only the List type is verified here, so
                // a list holding the wrong element type fails later, inside a listener, when an
                // element is read. One list instance is shared by all listeners.
                case 16776963:
                    onEvent16776963((List<String>) msg.obj);
                    break;
                case 16776965:
                    onEvent16776965((List<String>) msg.obj);
                    break;
                case 16776967:
                    onEvent16776967((List<Integer>) msg.obj);
                    break;
                // 16776968 and 16776969 reuse the 55090 callbacks. 16776968 calls the single-value
                // form with the payload, and 16776969 calls the two-argument form with arg1 and
                // the payload, with no selector test.
                case 16776968:
                    onEvent55090((Integer) msg.obj);
                    break;
                case 16776969:
                    onEvent55090(cmd, (Integer) msg.obj);
                    break;
                case 16776976:
                    onEvent16776976((List<Integer>) msg.obj);
                    break;
                case 16776977:
                    onEvent16776977(cmd, (Integer) msg.obj);
                    break;
                case 16776978:
                    onEvent16776978((Integer) msg.obj);
                    break;
                case 16776979:
                    onEvent16776979((List<Integer>) msg.obj);
                    break;
                case 16776994:
                    onEvent16776994((Integer) msg.obj);
                    break;
                case 16776995:
                    onEvent16776995(cmd, (Integer) msg.obj);
                    break;
                // String.valueOf accepts any payload, so these four codes do not throw on payload
                // type. A null obj arrives as the text "null" rather than null, and a non-String
                // object arrives as its toString result.
                case 16776996:
                    onEvent16776996(cmd, String.valueOf(msg.obj));
                    break;
                case 16776997:
                    onEvent16776997(String.valueOf(msg.obj));
                    break;
                case 16776998:
                    onEvent16776998(cmd, String.valueOf(msg.obj));
                    break;
                case 16776999:
                    onEvent16776999(String.valueOf(msg.obj));
                    break;
                case 16777014:
                    onEvent16777014((Integer) msg.obj);
                    break;
                case 16777015:
                    onEvent16777015((Integer) msg.obj);
                    break;
                case 16777016:
                    onEvent16777016((Boolean) msg.obj);
                    break;
                case 16777017:
                    onEvent16777017((Integer) msg.obj);
                    break;
                case 16777026:
                    onEvent16777026((List<Integer>) msg.obj);
                    break;
                case 16777027:
                    onEvent16777027(cmd, (Integer) msg.obj);
                    break;
                case 16777028:
                    onEvent16777028((Integer) msg.obj);
                    break;
                case 16777029:
                    onEvent16777029((List<Integer>) msg.obj);
                    break;
                case 16777030:
                    onEvent16777030(cmd, (Integer) msg.obj);
                    break;
                case 16777031:
                    onEvent16777031((Integer) msg.obj);
                    break;
                case 16777045:
                    onEvent16777045((String) msg.obj);
                    break;
                case 16777049:
                    onEvent16777049((Integer) msg.obj);
                    break;
                case 16777073:
                    onEvent16777073(cmd, (Boolean) msg.obj);
                    break;
                case 16777074:
                    onEvent16777074(cmd, (Integer) msg.obj);
                    break;
                case 16777075:
                    onEvent16777075(cmd, (Integer) msg.obj);
                    break;
                case 16777076:
                    onEvent16777076(cmd, (Boolean) msg.obj);
                    break;
                case 16777077:
                    onEvent16777077(cmd, (Boolean) msg.obj);
                    break;
                case 16777078:
                    onEvent16777078(cmd, (Boolean) msg.obj);
                    break;
                case 16777079:
                    onEvent16777079(cmd, (Boolean) msg.obj);
                    break;
                case 16777080:
                    onEvent16777080(cmd, (Boolean) msg.obj);
                    break;
                case 16777081:
                    onEvent16777081(cmd, (Boolean) msg.obj);
                    break;
                // Both arg1 and obj are ignored for 16777085; the event just fans out
                // isCameraBusy.
                case 16777085:
                    isCameraBusy();
                    break;
                case 16777086:
                    onEvent16777086((Integer) msg.obj);
                    break;
                case 16777090:
                    onEvent16777090((Integer) msg.obj);
                    break;
                // The FileInfo payload goes through by reference with arg1 in front of it; no
                // unboxing happens, so a null obj reaches listeners as null.
                case 16777091:
                    onEvent16777091(cmd, (FileInfo) msg.obj);
                    break;
                // Unknown what codes end here with no listener call and no error.
                default:
                    break;
            }
        }
    };

    /**
     * The constructor does no work, because the handler and the listener map come from field
     * initializers that run before it, so a new hub starts empty and can accept posts at once. The
     * anonymous Handler subclass references this hub and each queued message references the
     * handler, so the hub stays reachable until its pending messages are handled.
     */
    @SuppressLint("HandlerLeak")
    public CameraEventHub() {
    }

    /**
     * Callable from any thread. obtainMessage takes a pooled Message bound to the main-thread
     * handler, and sendMessage queues it, so handleMessage runs later on the main thread, after
     * this returns, in posting order. camp becomes what and cmd becomes arg1. Example:
     * postMessage(16777016, 0, true) ends in onEvent16777016(true) on each listener.
     */
    public void postMessage(int camp, int cmd, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = camp;
        msg.arg1 = cmd;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * All fan-out methods below share one shape: they loop over listeners.values() and pass the
     * identical arguments to each. With an empty map the call does nothing. An exception from one
     * listener skips the rest and propagates to the caller, which on the posted path is
     * handleMessage on the main thread. Posted path here: 55053 with selector 101.
     */
    @Override
    public void onEvent55053(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55053(cmd);
        }
    }

    /**
     * Reached from 55062 with selector 1005 or 1006. The first parameter receives that selector
     * and the second the Integer payload, whatever the parameter names say.
     */
    @Override
    public void onEvent55062(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55062(camp, cmd);
        }
    }

    /**
     * Posted path: 55095 with selector 101, carrying the payload.
     */
    @Override
    public void onEvent55095(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55095(cmd);
        }
    }

    /**
     * Posted path: 55065 with selector 1005 or 1006; the selector comes first, then the payload.
     */
    @Override
    public void onEvent55065(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55065(camp, cmd);
        }
    }

    /**
     * Posted path: 55061 with selector 101.
     */
    @Override
    public void onEvent55061(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55061(cmd);
        }
    }

    /**
     * Posted path: 55078 with selector 1005 or 1006, the selector first.
     */
    @Override
    public void onEvent55078(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55078(camp, cmd);
        }
    }

    /**
     * Posted path: 55065 with selector 101.
     */
    @Override
    public void onEvent55065(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55065(cmd);
        }
    }

    /**
     * Posted path: 55100 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55100(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55100(camp, cmd);
        }
    }

    /**
     * Posted path: 55093 with selector 101.
     */
    @Override
    public void onEvent55093(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55093(cmd);
        }
    }

    /**
     * Posted path: 55071 with any arg1, which is discarded before this call.
     */
    @Override
    public void onEvent55071(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55071(cmd);
        }
    }

    /**
     * Posted path: 55095 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55095(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55095(camp, cmd);
        }
    }

    /**
     * Posted path: 55310 with any arg1; the payload alone arrives.
     */
    @Override
    public void onEvent55310(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55310(cmd);
        }
    }

    /**
     * Posted path: 55051 with selector 101.
     */
    @Override
    public void onEvent55051(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55051(cmd);
        }
    }

    /**
     * Posted path: 55041 with any selector except 101, so camp may be 0 or any other int, not just
     * 1005 or 1006.
     */
    @Override
    public void onEvent55041(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55041(camp, cmd);
        }
    }

    /**
     * Posted path: 55099 with selector 101.
     */
    @Override
    public void onEvent55099(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55099(cmd);
        }
    }

    /**
     * Posted path: 16777030 with no selector test; camp is arg1 as posted.
     */
    @Override
    public void onEvent16777030(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777030(camp, cmd);
        }
    }

    /**
     * Posted path: 16777090 with arg1 ignored.
     */
    @Override
    public void onEvent16777090(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777090(cmd);
        }
    }

    /**
     * Posted path: 55067 with selector 101.
     */
    @Override
    public void onEvent55067(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55067(cmd);
        }
    }

    /**
     * Posted path: 55059 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55059(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55059(camp, cmd);
        }
    }

    /**
     * Posted path: 55058 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55058(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55058(camp, cmd);
        }
    }

    /**
     * Posted path: 55056 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55056(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55056(camp, cmd);
        }
    }

    /**
     * Posted path: 55043 with selector 101.
     */
    @Override
    public void onEvent55043(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55043(cmd);
        }
    }

    /**
     * Posted path: 55050 with selector 1005 or 1006; the selector arrives as camp.
     */
    @Override
    public void onEvent55050(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55050(camp, cmd);
        }
    }

    /**
     * Posted path: 55050 with selector 101.
     */
    @Override
    public void onEvent55050(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55050(cmd);
        }
    }

    /**
     * Posted path: 55068 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55068(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55068(camp, cmd);
        }
    }

    /**
     * Posted path: 16777014 with arg1 ignored.
     */
    @Override
    public void onEvent16777014(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777014(cmd);
        }
    }

    /**
     * Posted path: 55067 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55067(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55067(camp, cmd);
        }
    }

    /**
     * Posted path: 16777028 with arg1 ignored.
     */
    @Override
    public void onEvent16777028(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777028(cmd);
        }
    }

    /**
     * Posted path: 55076 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55076(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55076(camp, cmd);
        }
    }

    /**
     * Two posted codes land here: 55090 with selector 101, and 16776968 with any arg1. Listeners
     * receive just the value, so they cannot tell which code it came from.
     */
    @Override
    public void onEvent55090(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55090(cmd);
        }
    }

    /**
     * Posted path: 55057 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55057(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55057(camp, cmd);
        }
    }

    /**
     * Posted path: 404 with arg1 ignored.
     */
    @Override
    public void onEvent404(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent404(cmd);
        }
    }

    /**
     * Posted path: 16777075, passing arg1 unconditionally as camp.
     */
    @Override
    public void onEvent16777075(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777075(camp, cmd);
        }
    }

    /**
     * Posted path: 55047 with arg1 ignored.
     */
    @Override
    public void onEvent55047(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55047(cmd);
        }
    }

    /**
     * Posted path: 55055 with selector 101.
     */
    @Override
    public void onEvent55055(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55055(cmd);
        }
    }

    /**
     * Posted path: 16777086; despite the name camp, the argument is the Integer payload, not arg1.
     */
    @Override
    public void onEvent16777086(int camp) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777086(camp);
        }
    }

    /**
     * Posted path: 55089 with arg1 ignored.
     */
    @Override
    public void onEvent55089(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55089(cmd);
        }
    }

    /**
     * Posted path: 55060 with selector 1005 or 1006; the selector comes first and tipsCamp holds
     * the payload.
     */
    @Override
    public void onEvent55060(int cmd, int tipsCamp) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55060(cmd, tipsCamp);
        }
    }

    /**
     * Posted path: 16777091; fileInfo may be null because the handler casts without unboxing.
     */
    @Override
    public void onEvent16777091(int camp, FileInfo fileInfo) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777091(camp, fileInfo);
        }
    }

    /**
     * Posted path: 55308 with arg1 unconditionally; url may be null, since a plain cast lets null
     * through.
     */
    @Override
    public void onEvent55308(int camp, String url) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55308(camp, url);
        }
    }

    /**
     * The handler unboxes the Boolean before calling, so on the posted path isAvailable always
     * comes from a non-null payload.
     */
    @Override
    public void onEvent16776832(int camp, boolean isAvailable) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776832(camp, isAvailable);
        }
    }

    /**
     * Posted path: 16777029; the list is shared by every listener.
     */
    @Override
    @NonNull
    public void onEvent16777029(List<Integer> items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777029(items);
        }
    }

    /**
     * Posted path: 16776197; each listener sees the same array.
     */
    @Override
    public void onEvent16776197(String[] items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776197(items);
        }
    }

    /**
     * Posted path: 55303 with arg1 ignored.
     */
    @Override
    public void onEvent55303(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55303(cmd);
        }
    }

    /**
     * Posted path: 55058 with selector 101.
     */
    @Override
    public void onEvent55058(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55058(cmd);
        }
    }

    /**
     * On the posted path cmdFileDir is never null, because the handler builds it with
     * String.valueOf; a null payload arrives as "null".
     */
    @Override
    @Nullable
    public void onEvent16776996(int cmd, String cmdFileDir) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776996(cmd, cmdFileDir);
        }
    }

    /**
     * Posted path: 55098 with selector 1005 or 1006, and speed holds the payload.
     */
    @Override
    public void onEvent55098(int camp, int speed) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55098(camp, speed);

        }
    }

    /**
     * Posted path: 16777076, arg1 first and the unboxed Boolean second.
     */
    @Override
    public void onEvent16777076(int camp, boolean isAvailable) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777076(camp, isAvailable);
        }
    }

    /**
     * Posted path: 16777026; the element type is unchecked until a listener reads it.
     */
    @Override
    @NonNull
    public void onEvent16777026(List<Integer> items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777026(items);
        }
    }

    /**
     * Posted path: 55059 with selector 101.
     */
    @Override
    public void onEvent55059(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55059(cmd);
        }
    }

    /**
     * Like 16776996: the handler's String.valueOf keeps cmdFileDir non-null on the posted path.
     */
    @Override
    @Nullable
    public void onEvent16776998(int cmd, String cmdFileDir) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776998(cmd, cmdFileDir);
        }
    }

    /**
     * Posted path: 55055 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55055(int cmd, int tipsCamp) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55055(cmd, tipsCamp);
        }
    }

    /**
     * Posted path: 16776833, arg1 first.
     */
    @Override
    public void onEvent16776833(int camp, boolean isAvailable) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776833(camp, isAvailable);
        }
    }

    /**
     * Posted path: 16776967; a single list instance goes to all listeners.
     */
    @Override
    public void onEvent16776967(List<Integer> items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776967(items);
        }
    }

    /**
     * Posted path: 16777031 with arg1 ignored.
     */
    @Override
    public void onEvent16777031(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777031(cmd);
        }
    }

    /**
     * Posted path: 55099 with selector 1005 or 1006, and state holds the payload.
     */
    @Override
    public void onEvent55099(int camp, int state) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55099(camp, state);
        }
    }

    /**
     * Posted path: 16777081, arg1 first.
     */
    @Override
    public void onEvent16777081(int camp, boolean isAvailable) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777081(camp, isAvailable);
        }
    }

    /**
     * Posted path: 16776979.
     */
    @Override
    @NonNull
    public void onEvent16776979(List<Integer> items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776979(items);
        }
    }

    /**
     * Posted path: 55056 with selector 101.
     */
    @Override
    public void onEvent55056(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55056(cmd);
        }
    }

    /**
     * Posted path: 55068 with selector 101.
     */
    @Override
    public void onEvent55068(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55068(cmd);
        }
    }

    /**
     * Posted path: 55053 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55053(int cmd, int tipsCamp) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55053(cmd, tipsCamp);
        }
    }

    /**
     * Posted path: 16777078, arg1 first.
     */
    @Override
    public void onEvent16777078(int camp, boolean isAvailable) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777078(camp, isAvailable);
        }
    }

    /**
     * Posted path: 16776976.
     */
    @Override
    @NonNull
    public void onEvent16776976(List<Integer> items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776976(items);
        }
    }

    /**
     * Posted path: 55063 with selector 101.
     */
    @Override
    public void onEvent55063(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55063(cmd);
        }
    }

    /**
     * Posted path: 16776978 with arg1 ignored.
     */
    @Override
    public void onEvent16776978(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776978(cmd);
        }
    }

    /**
     * Posted path: 16777080; cmd is arg1 and flag the unboxed payload.
     */
    @Override
    public void onEvent16777080(int cmd, boolean flag) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777080(cmd, flag);
        }
    }

    /**
     * Posted path: 16776965; String elements are unchecked until read.
     */
    @Override
    public void onEvent16776965(List<String> items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776965(items);
        }
    }

    /**
     * Posted path: 16776995, arg1 as camp and the payload as progress.
     */
    @Override
    public void onEvent16776995(int camp, int progress) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776995(camp, progress);
        }
    }

    /**
     * Posted path: 16777077, arg1 first.
     */
    @Override
    public void onEvent16777077(int cmd, boolean flag) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777077(cmd, flag);
        }
    }

    /**
     * Posted path: 16776963.
     */
    @Override
    public void onEvent16776963(List<String> items) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776963(items);
        }
    }

    /**
     * Posted path: 16777049 with arg1 ignored.
     */
    @Override
    public void onEvent16777049(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777049(cmd);
        }
    }

    /**
     * Returns nothing and fetches nothing: it forwards the value like every other single-value
     * callback. Posted path: 55054 with selector 101.
     */
    @Override
    public void getVideoFormat(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.getVideoFormat(cmd);
        }
    }

    /**
     * Posted path: 55316 with selector 101.
     */
    @Override
    public void onEvent55316(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55316(cmd);
        }
    }

    /**
     * Posted path: 16777079, arg1 first.
     */
    @Override
    public void onEvent16777079(int camp, boolean flag) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777079(camp, flag);
        }
    }

    /**
     * Posted path: 55315; url may be null.
     */
    @Override
    public void onEvent55315(String url) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55315(url);
        }
    }

    /**
     * Posted path: 55052 with selector 1005 or 1006, and cameraModel holds the payload.
     */
    @Override
    public void onEvent55052(int cmd, int cameraModel) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55052(cmd, cameraModel);
        }
    }

    /**
     * Posted path: 16777073, arg1 first.
     */
    @Override
    public void onEvent16777073(int camp, boolean flag) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777073(camp, flag);
        }
    }

    /**
     * Posted path: 55066 with selector 101.
     */
    @Override
    public void onEvent55066(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55066(cmd);
        }
    }

    /**
     * Posted path: 16777085, where both arg1 and the payload are dropped.
     */
    @Override
    public void isCameraBusy() {
        for (CameraControl control : listeners.values()) {
            control.isCameraBusy();
        }
    }

    /**
     * Posted path: 55098 with selector 101.
     */
    @Override
    public void onEvent55098(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55098(cmd);
        }
    }

    /**
     * Posted path: 16777027, arg1 unconditionally first.
     */
    @Override
    public void onEvent16777027(int camp, int fileCount) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777027(camp, fileCount);
        }
    }

    /**
     * Posted path: 55311; url may be null.
     */
    @Override
    public void onEvent55311(String url) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55311(url);
        }
    }

    /**
     * Posted path: 55076 with selector 101.
     */
    @Override
    public void onEvent55076(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55076(cmd);
        }
    }

    /**
     * Posted path: 55052 with selector 101.
     */
    @Override
    public void onEvent55052(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55052(cmd);
        }
    }

    /**
     * Posted path: 55066 with selector 1005 or 1006; fileCount holds the payload.
     */
    @Override
    public void onEvent55066(int camp, int fileCount) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55066(camp, fileCount);
        }
    }

    /**
     * Posted path: 55042, arg1 unconditionally first.
     */
    @Override
    public void onEvent55042(int cmd, int tipsCamp) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55042(cmd, tipsCamp);
        }
    }

    /**
     * Posted path: 16777016 with arg1 ignored and the Boolean unboxed.
     */
    @Override
    public void onEvent16777016(boolean powerOff) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777016(powerOff);
        }
    }

    /**
     * Posted path: 55062 with selector 101.
     */
    @Override
    public void onEvent55062(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55062(cmd);
        }
    }

    /**
     * Posted path: 55057 with selector 101.
     */
    @Override
    public void onEvent55057(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55057(cmd);
        }
    }

    /**
     * Posted path: 16777074, arg1 unconditionally first.
     */
    @Override
    public void onEvent16777074(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777074(camp, cmd);
        }
    }

    /**
     * Posted path: 16777017 with arg1 ignored.
     */
    @Override
    public void onEvent16777017(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777017(cmd);
        }
    }

    /**
     * Posted path: 55063 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55063(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55063(camp, cmd);
        }
    }

    /**
     * Posted path: 55078 with selector 101.
     */
    @Override
    public void onEvent55078(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55078(cmd);
        }
    }

    /**
     * Posted path: 16777015 with arg1 ignored.
     */
    @Override
    public void onEvent16777015(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777015(cmd);
        }
    }

    /**
     * Posted path: 55043 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55043(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55043(camp, cmd);
        }
    }

    /**
     * Posted path: 20511; url may be null.
     */
    @Override
    public void onEvent20511(String url) {
        for (CameraControl control : listeners.values()) {
            control.onEvent20511(url);
        }
    }

    /**
     * Posted path: 55100 with selector 101.
     */
    @Override
    public void onEvent55100(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55100(cmd);
        }
    }

    /**
     * Posted path: 55096 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55096(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55096(camp, cmd);
        }
    }

    /**
     * Posted path: 55041 with selector 101.
     */
    @Override
    public void onEvent55041(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55041(cmd);
        }
    }

    /**
     * Posted path: 55070 with arg1 ignored.
     */
    @Override
    public void onEvent55070(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55070(cmd);
        }
    }

    /**
     * Posted path: 55093 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55093(int camp, int fileCount) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55093(camp, fileCount);
        }
    }

    /**
     * On the posted path cmdFileDir comes from String.valueOf and is never null.
     */
    @Override
    @Nullable
    public void onEvent16776997(String cmdFileDir) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776997(cmdFileDir);
        }
    }

    /**
     * Posted path: 16776994 with arg1 ignored.
     */
    @Override
    public void onEvent16776994(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776994(cmd);
        }
    }

    /**
     * Posted path: 55096 with selector 101.
     */
    @Override
    public void onEvent55096(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55096(cmd);
        }
    }

    /**
     * Two posted codes land here: 55090 with selector 1005 or 1006, and 16776969 with any arg1,
     * which is passed untested as camp.
     */
    @Override
    public void onEvent55090(int camp, int cmdRecFileCount) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55090(camp, cmdRecFileCount);
        }
    }

    /**
     * On the posted path cmdFileDir comes from String.valueOf and is never null.
     */
    @Override
    @Nullable
    public void onEvent16776999(String cmdFileDir) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776999(cmdFileDir);
        }
    }

    /**
     * Posted path: 55097 with arg1 ignored.
     */
    @Override
    public void onEvent55097(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55097(cmd);
        }
    }

    /**
     * Posted path: 55048, arg1 unconditionally first.
     */
    @Override
    public void onEvent55048(int camp, int m) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55048(camp, m);
        }
    }

    /**
     * Posted path: 16777045; cameraType may be null.
     */
    @Override
    public void onEvent16777045(String cameraType) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16777045(cameraType);
        }
    }

    /**
     * Posted path: 55060 with selector 101.
     */
    @Override
    public void onEvent55060(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55060(cmd);
        }
    }

    /**
     * Posted path: 55306 with arg1 ignored.
     */
    @Override
    public void onEvent55306(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55306(cmd);
        }
    }

    /**
     * Posted path: 55049, arg1 unconditionally as camp and the payload as progress.
     */
    @Override
    public void onEvent55049(int camp, int progress) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55049(camp, progress);
        }
    }

    /**
     * Posted path: 55054 with selector 1005 or 1006; selector 101 goes to getVideoFormat instead
     * of here.
     */
    @Override
    public void onEvent55054(int cmd, int cameraFormat) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55054(cmd, cameraFormat);
        }
    }

    /**
     * Posted path: 55316 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55316(int cmd, int cameraVideoCode) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55316(cmd, cameraVideoCode);
        }
    }

    /**
     * Posted path: 55302 with arg1 ignored.
     */
    @Override
    public void onEvent55302(int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55302(cmd);
        }
    }

    /**
     * Posted path: 55061 with selector 1005 or 1006.
     */
    @Override
    public void onEvent55061(int camp, int cmd) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55061(camp, cmd);
        }
    }

    /**
     * Posted path: 16776977, arg1 unconditionally first.
     */
    @Override
    public void onEvent16776977(int cmd, int cameraZoomLev) {
        for (CameraControl control : listeners.values()) {
            control.onEvent16776977(cmd, cameraZoomLev);
        }
    }

    /**
     * Posted path: 55051 with selector 1005 or 1006, and cameraMicVolumn holds the payload.
     */
    @Override
    public void onEvent55051(int cmd, int cameraMicVolumn) {
        for (CameraControl control : listeners.values()) {
            control.onEvent55051(cmd, cameraMicVolumn);
        }
    }

}
