/*
 * Robolectric shadows that swap the native methods of the JNI session, preview, playback, stream,
 * surface, GL and image classes for Java code backed by one shared SimulatedCamera and its
 * SimulatedStreams. Each shadowed method wraps its work in Reply.of, which gives the String the
 * native call returns, built from either the lambda's result or a thrown Reply.Fault. Methods that
 * take a session id first go through session(s), which has the device check that pancam session
 * before its streams are used. Methods that take a stream, GL or surface handle look it up through
 * the shared streams, often together with a part name such as "control" or "publish". Several
 * arguments, such as colours, dpi, cache and TCP flags and timestamps, are accepted but not used.
 */
package camerasim;

import static camerasim.Reply.of;
import static camerasim.SimulatedCamera.device;

import android.view.Surface;

import com.evsalor.pancam.core.jni.JPancamConfig;
import com.evsalor.pancam.core.jni.JPancamControl;
import com.evsalor.pancam.core.jni.JPancamGL;
import com.evsalor.pancam.core.jni.JPancamGLTransform;
import com.evsalor.pancam.core.jni.JPancamImage;
import com.evsalor.pancam.core.jni.JPancamInfo;
import com.evsalor.pancam.core.jni.JPancamPreview;
import com.evsalor.pancam.core.jni.JPancamSession;
import com.evsalor.pancam.core.jni.JPancamVideoPlayback;
import com.evsalor.pancam.core.jni.JStreamControl;
import com.evsalor.pancam.core.jni.JStreamProvider;
import com.evsalor.pancam.core.jni.JStreamPublish;
import com.evsalor.pancam.core.jni.JStreamStablization;
import com.evsalor.pancam.core.jni.JSurfaceContext;
import com.evsalor.pancam.core.util.event.CoreEventListener;
import com.evsalor.pancam.customer.exception.IchGLNotInitedException;
import com.evsalor.reliant.customer.exception.IchInvalidArgumentException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;

/**
 * Stand-in for the native pancam library (panorama_vr with reliant): Robolectric shadows of the
 * native methods of the com.evsalor.pancam JNI classes, answered by the SimulatedCamera and its
 * SimulatedStreams in the encoding the project's NativeValueExtractor decodes.
 */
public final class PancamShadows {

    static SimulatedStreams streams() throws Reply.Fault {
        return device().streams;
    }

    static SimulatedStreams session(int sessionID) throws Reply.Fault {
        SimulatedCamera camera = device();
        camera.pancamSession(sessionID);
        return camera.streams;
    }

    static String surfaceRender(int s, int surface, boolean playback) {
        return of(() -> {
            SimulatedStreams streams = session(s);
            if (!streams.surfaces.containsKey(surface)) {
                throw new Reply.Fault(IchInvalidArgumentException.class, "no surface " + surface);
            }
            return true;
        });
    }

    static String thumbnail(int s, boolean playback, byte[] buffer) {
        return of(() -> {
            SimulatedStreams streams = session(s);
            SimulatedStreams.Source source = playback ? streams.playing(s) : streams.liveSource(s);
            source.check();
            byte[] jpeg = Picture.jpeg(Picture.scaled(source.picture(source.pts()), 160));
            return SimulatedCamera.json("frameSize", SdCard.fill(jpeg, buffer), "pts", source.pts()).toString();
        });
    }

    @Implements(JPancamSession.class)
    public static class ShadowJPancamSession {
        @Implementation
        public static String createSession() {
            return of(() -> device().createSession());
        }

        @Implementation
        public static String prepareSessionNET(int id, String videoDevice, String audioDevice, int a, int r, int g, int b,
                float xdpi, float ydpi) {
            return of(() -> {
                device().prepare(id, videoDevice, true);
                return true;
            });
        }

        @Implementation
        public static String prepareSessionUVC(int id, boolean internalAudio, int w, int h, int fps, int a, int r, int g,
                int b, float xdpi, float ydpi) {
            return of(() -> {
                device().prepareUsb(id, true);
                return true;
            });
        }

        @Implementation
        public static String destroySession(int id) {
            return of(() -> device().destroy(id));
        }

        @Implementation
        public static String deleteSession(int id) {
            return of(() -> device().delete(id));
        }

        @Implementation
        public static String addEventListener(int s, CoreEventListener listener, int key, boolean customized) {
            return of(() -> {
                session(s);
                return device().addListener(s, SimulatedCamera.PANCAM, 0, key, true, listener::eventNotify);
            });
        }

        @Implementation
        public static String removeEventListener(int s, int key, boolean customized) {
            return of(() -> {
                session(s);
                return device().removeListener(s, SimulatedCamera.PANCAM, 0, key, true);
            });
        }
    }

    @Implements(JPancamControl.class)
    public static class ShadowJPancamControl {
        @Implementation
        public static String addEventListener(int s, int eventId, CoreEventListener listener, int key) {
            return of(() -> {
                session(s);
                return device().addListener(s, SimulatedCamera.PANCAM, eventId, key, false, listener::eventNotify);
            });
        }

        @Implementation
        public static String removeEventListener(int s, int eventId, int key) {
            return of(() -> {
                session(s);
                return device().removeListener(s, SimulatedCamera.PANCAM, eventId, key, false);
            });
        }
    }

    @Implements(JPancamInfo.class)
    public static class ShadowJPancamInfo {
        @Implementation
        public static String getSDKVersion() {
            return of(() -> device().sdkVersion);
        }
    }

    @Implements(JPancamConfig.class)
    public static class ShadowJPancamConfig {
        @Implementation
        public static String setSoftwareDecoder(boolean enable) {
            return of(() -> device().softwareDecoder = enable);
        }

        /** Sets the codec frames of a stream codec (64 JPEG, 41 H.264) are handed out in. */
        @Implementation
        public static String setOutputCodec(int streamCodec, int outputCodec) {
            return of(() -> {
                SimulatedStreams streams = streams();
                if ((streamCodec != 64 && streamCodec != 41) || !Arrays.asList(41, 64, 149, 150).contains(outputCodec)) {
                    return false;
                }
                synchronized (streams) {
                    streams.outputCodecs.put(streamCodec, outputCodec);
                }
                return true;
            });
        }

        @Implementation
        public static String enableDumpTransportStream(boolean enable, String path) {
            return of(() -> streams().dump(true, path));
        }

        @Implementation
        public static String disableDumpTransportStream(boolean enable) {
            return of(() -> streams().dump(false, null));
        }

        @Implementation
        public static String getExtHeadCheck() {
            return of(() -> streams().extHeadCheck);
        }

        @Implementation
        public static void setExtHeadCheck(boolean enable) {
            SimulatedCamera camera = SimulatedCamera.get();
            if (camera != null) {
                camera.streams.extHeadCheck = enable;
            }
        }

        @Implementation
        public static String setPreviewCacheParam(int cacheMs, int cacheLength) {
            return of(() -> {
                if (cacheMs < 0 || cacheLength < 0) {
                    return false;
                }
                SimulatedStreams streams = streams();
                streams.previewCacheMs = cacheMs;
                streams.previewCacheLength = cacheLength;
                return true;
            });
        }

        @Implementation
        public static String getPreviewCacheTime() {
            return of(() -> streams().previewCacheMs);
        }

        @Implementation
        public static String enableRTPOverTCP() {
            return of(() -> streams().rtpOverTcp = true);
        }

        @Implementation
        public static String disableRTPOverTCP() {
            return of(() -> !(streams().rtpOverTcp = false));
        }
    }

    @Implements(JPancamPreview.class)
    public static class ShadowJPancamPreview {
        @Implementation
        public static String disableRender(int s) {
            return of(() -> session(s).part("provider", s, false));
        }

        @Implementation
        public static String enableGLRender(int s, int encInfo) {
            return of(() -> session(s).newGl(0, s, false));
        }

        @Implementation
        public static String enableRender(int s, int surface) {
            return surfaceRender(s, surface, false);
        }

        @Implementation
        public static String getStreamControl(int s) {
            return of(() -> session(s).part("control", s, false));
        }

        @Implementation
        public static String getStreamPublish(int s) {
            return of(() -> session(s).part("publish", s, false));
        }

        @Implementation
        public static String getStreamStablization(int s) {
            return of(() -> session(s).part("stabilization", s, false));
        }

        @Implementation
        public static String getThumbnail(int s, int option, byte[] buffer, int bufferSize) {
            return thumbnail(s, false, buffer);
        }

        @Implementation
        public static String isStreamingOn(int s) {
            return of(() -> session(s).liveOn(s));
        }

        @Implementation
        public static String setPreviewParam(int s, int param, boolean value) {
            return of(() -> {
                session(s);
                return param >= 0;
            });
        }

        @Implementation
        public static String start(int s, String request, boolean cached, int delayCapacity, boolean audio, boolean debugInfo) {
            return of(() -> {
                streams().awaitLiveStart();
                return session(s).startLive(s, request);
            });
        }

        @Implementation
        public static String stop(int s) {
            return of(() -> session(s).stopLive(s));
        }

        @Implementation
        public static String stopScsiStream(int s, int streamIndex) {
            return of(() -> session(s).stopLive(s));
        }
    }

    @Implements(JPancamVideoPlayback.class)
    public static class ShadowJPancamVideoPlayback {
        @Implementation
        public static String disableRender(int s) {
            return of(() -> session(s).part("provider", s, true));
        }

        @Implementation
        public static String enableGLRender(int s, int encInfo) {
            return of(() -> session(s).newGl(0, s, true));
        }

        @Implementation
        public static String enableRender(int s, int surface) {
            return surfaceRender(s, surface, true);
        }

        @Implementation
        public static String getLength(int s) {
            return of(() -> session(s).length(s));
        }

        @Implementation
        public static String getStreamControl(int s) {
            return of(() -> session(s).part("control", s, true));
        }

        @Implementation
        public static String getStreamPublish(int s) {
            return of(() -> session(s).part("publish", s, true));
        }

        @Implementation
        public static String getStreamStablization(int s) {
            return of(() -> session(s).part("stabilization", s, true));
        }

        @Implementation
        public static String getThumbnail(int s, int index, byte[] buffer, int size) {
            return thumbnail(s, true, buffer);
        }

        @Implementation
        public static String isStreamingOn(int s) {
            return of(() -> session(s).playbackOn(s));
        }

        @Implementation
        public static String play(int s, String file, double startSeconds, boolean cached, boolean useTcp) {
            return of(() -> session(s).play(s, file, startSeconds));
        }

        @Implementation
        public static String pause(int s) {
            return of(() -> session(s).pause(s));
        }

        @Implementation
        public static String resume(int s) {
            return of(() -> session(s).resume(s));
        }

        @Implementation
        public static String seek(int s, double seconds) {
            return of(() -> session(s).seek(s, seconds));
        }

        @Implementation
        public static String stop(int s) {
            return of(() -> session(s).stopPlayback(s));
        }
    }

    @Implements(JStreamControl.class)
    public static class ShadowJStreamControl {
        @Implementation
        public static String snapImage(int handle, byte[] buffer, boolean autoFill, int streamNo) {
            return of(() -> {
                SimulatedStreams streams = streams();
                return SdCard.fill(streams.snapshot(streams.part(handle, "control")), buffer);
            });
        }

        @Implementation
        public static String getSupportedImageSizes(int handle) {
            return of(() -> streams().imageSizes(streams().part(handle, "control")));
        }

        @Implementation
        public static String setImageSize(int handle, int w, int h) {
            return of(() -> streams().setImageSize(streams().part(handle, "control"), w, h));
        }

        @Implementation
        public static String enableAudio(int handle) {
            return of(() -> streams().enableAudio(streams().part(handle, "control")));
        }

        @Implementation
        public static String disableAudio(int handle) {
            return of(() -> streams().disableAudio(streams().part(handle, "control")));
        }

        @Implementation
        public static String startMovieRecord(int handle, String path, boolean shared, boolean enableOit) {
            return of(() -> streams().startRecord(streams().part(handle, "control"), path));
        }

        @Implementation
        public static String stopMovieRecord(int handle) {
            return of(() -> streams().stopRecord(streams().part(handle, "control")));
        }

        @Implementation
        public static String addMovieRecordInfo(int handle, String info) {
            return of(() -> streams().addRecordInfo(streams().part(handle, "control"), info));
        }

        @Implementation
        public static String removeStreamControl(int handle) {
            return of(() -> streams().remove(handle));
        }
    }

    @Implements(JStreamProvider.class)
    public static class ShadowJStreamProvider {
        @Implementation
        public static String getVideoFormat(int handle, int type) {
            return of(() -> streams().part(handle, "provider").videoFormat(type));
        }

        @Implementation
        public static String getVideoFormatCsdA(int handle, int type, byte[] buffer) {
            return of(() -> streams().part(handle, "provider").csd(0, buffer));
        }

        @Implementation
        public static String getVideoFormatCsdB(int handle, int type, byte[] buffer) {
            return of(() -> streams().part(handle, "provider").csd(1, buffer));
        }

        @Implementation
        public static String getVideoFormats(int handle) {
            return of(() -> streams().part(handle, "provider").videoFormat(0));
        }

        @Implementation
        public static String getNextVideoFrame(int handle, int type, byte[] buffer) {
            return of(() -> streams().part(handle, "provider").nextFrame(buffer));
        }

        @Implementation
        public static String getAudioFormat(int handle, int type) {
            return of(() -> {
                streams().part(handle, "provider").check();
                throw streams().noAudio();
            });
        }

        @Implementation
        public static String getNextAudioFrame(int handle, int type, byte[] buffer) {
            return getAudioFormat(handle, type);
        }

        @Implementation
        public static String containsVideoStream(int handle) {
            return of(() -> {
                streams().part(handle, "provider").check();
                return true;
            });
        }

        @Implementation
        public static String containsAudioStream(int handle) {
            return of(() -> {
                streams().part(handle, "provider").check();
                return false;
            });
        }

        @Implementation
        public static String removeStreamProvider(int handle) {
            return of(() -> streams().remove(handle));
        }
    }

    @Implements(JStreamPublish.class)
    public static class ShadowJStreamPublish {
        @Implementation
        public static String startPublishStreaming(int handle, String url) {
            return of(() -> streams().startPublish(streams().part(handle, "publish"), url));
        }

        @Implementation
        public static String stopPublishStreaming(int handle) {
            return of(() -> streams().stopPublish(streams().part(handle, "publish")));
        }

        @Implementation
        public static String isStreamSupportPublish(int handle) {
            return of(() -> streams().supportsPublish(streams().part(handle, "publish")));
        }

        @Implementation
        public static String startLive(int handle) {
            return of(() -> streams().startLiveChannel(streams().part(handle, "publish")));
        }

        @Implementation
        public static String stopLive(int handle) {
            return of(() -> {
                SimulatedStreams.Source source = streams().part(handle, "publish");
                boolean live = source.publishUrl != null;
                source.publishUrl = null;
                return live;
            });
        }

        @Implementation
        public static String removeStreamPublish(int handle) {
            return of(() -> streams().remove(handle));
        }

        @Implementation
        public static String createChannel(int handle, String credential, String name, String reserve, boolean renew) {
            return of(() -> streams().createChannel(streams().part(handle, "publish"), credential, name));
        }

        @Implementation
        public static String deleteChannel(int handle) {
            return of(() -> {
                SimulatedStreams.Source source = streams().part(handle, "publish");
                boolean had = source.channel != null;
                source.channel = null;
                return had;
            });
        }
    }

    @Implements(JStreamStablization.class)
    public static class ShadowJStreamStablization {
        static String switchTo(int handle, boolean on) {
            return of(() -> {
                SimulatedStreams.Source source = streams().part(handle, "stabilization");
                if (!source.running) {
                    throw new Reply.Fault(IchGLNotInitedException.class, "no stream to stabilize");
                }
                source.stabilization = on;
                return true;
            });
        }

        @Implementation
        public static String enableStablization(int handle) {
            return switchTo(handle, true);
        }

        @Implementation
        public static String disableStablization(int handle) {
            return switchTo(handle, false);
        }

        @Implementation
        public static String getStablizationInfo(int handle) {
            return of(() -> streams().part(handle, "stabilization").stablizationInfo());
        }

        @Implementation
        public static String removeStreamStablization(int handle) {
            return of(() -> streams().remove(handle));
        }
    }

    @Implements(JSurfaceContext.class)
    public static class ShadowJSurfaceContext {
        @Implementation
        public static String createSurfaceContext(Surface surface) {
            return of(() -> streams().surface(surface));
        }

        @Implementation
        public static String setViewPort(int handle, int x, int y, int w, int h) {
            return of(() -> streams().viewPort(handle, x, y, w, h));
        }

        @Implementation
        public static String deleteSurfaceContext(int handle) {
            return of(() -> {
                SimulatedStreams streams = streams();
                synchronized (streams) {
                    return streams.surfaces.remove(handle) != null;
                }
            });
        }
    }

    @Implements(JPancamGL.class)
    public static class ShadowJPancamGL {
        @Implementation
        public static String init(int handle) {
            return of(() -> streams().glInit(handle));
        }

        @Implementation
        public static String release(int handle) {
            return of(() -> streams().glRelease(handle));
        }

        @Implementation
        public static String removeGL(int handle) {
            return of(() -> streams().remove(handle));
        }

        @Implementation
        public static String changePanoramaType(int handle, int type) {
            return of(() -> streams().glType(handle, type));
        }

        @Implementation
        public static String setSurface(int handle, int type, int surface) {
            return of(() -> streams().glSetSurface(handle, type, surface));
        }

        @Implementation
        public static String removeSurface(int handle, int type, int surface) {
            return of(() -> streams().glRemoveSurface(handle, type, surface));
        }

        @Implementation
        public static String setFormat(int handle, int w, int h, int format) {
            return of(() -> streams().glFormat(handle, w, h, format));
        }

        @Implementation
        public static String clearFormat(int handle) {
            return of(() -> {
                SimulatedStreams streams = streams();
                synchronized (streams) {
                    streams.initedGl(handle).format = null;
                }
                return true;
            });
        }

        @Implementation
        public static String getPancamGLStablization(int handle) {
            return of(() -> streams().gl(handle).stabilization);
        }

        @Implementation
        public static String getPancamGLTransport(int handle) {
            return of(() -> streams().gl(handle).transform);
        }
    }

    @Implements(JPancamGLTransform.class)
    public static class ShadowJPancamGLTransform {
        @Implementation
        public static String locate(int handle, float angle) {
            return of(() -> streams().locate(handle, angle));
        }

        @Implementation
        public static String rotateA(int handle, float x, float y, float z, float angle) {
            return of(() -> streams().rotate(handle, x, y, z, angle));
        }

        /** Turns the view by x, y and z degrees about its three axes. */
        @Implementation
        public static String rotateB(int handle, int surfaceType, float x, float y, float z, long timeStamp) {
            return of(() -> {
                SimulatedStreams streams = streams();
                float angle = (float) Math.sqrt(x * x + y * y + z * z);
                return angle == 0 ? streams.transform(handle) != null : streams.rotate(handle, x, y, z, angle);
            });
        }

        @Implementation
        public static String scale(int handle, float scale) {
            return of(() -> streams().scale(handle, scale));
        }

        @Implementation
        public static String updateGyro(int handle, float x, float y, float z, long timeStamp) {
            return of(() -> {
                streams().transform(handle).gyro = new float[] {x, y, z, timeStamp};
                return true;
            });
        }

        @Implementation
        public static String updateAccel(int handle, float x, float y, float z, long timeStamp) {
            return of(() -> {
                streams().transform(handle).accel = new float[] {x, y, z, timeStamp};
                return true;
            });
        }

        @Implementation
        public static String reset(int handle) {
            return of(() -> {
                SimulatedStreams.Transform t = streams().transform(handle);
                t.yaw = 0;
                t.pitch = 0;
                t.roll = 0;
                t.scale = 1;
                return true;
            });
        }

        @Implementation
        public static String removeGLTransform(int handle) {
            return of(() -> streams().remove(handle));
        }
    }

    @Implements(JPancamImage.class)
    public static class ShadowJPancamImage {
        @Implementation
        public static String enableGLRender(int s, int panoramaType) {
            return of(() -> session(s).newGl(panoramaType, s, false));
        }

        @Implementation
        public static String enableRender(int s, int enable) {
            return of(() -> {
                session(s);
                if (enable != 0 && enable != 1) {
                    throw new Reply.Fault(IchInvalidArgumentException.class, "enable " + enable);
                }
                return true;
            });
        }

        @Implementation
        public static String update(int s, int format, int w, int h, byte[] data, int length, float angle) {
            return of(() -> session(s).updateImage(s, format, w, h, data, length));
        }

        @Implementation
        public static String clear(int s) {
            return of(() -> {
                SimulatedStreams streams = session(s);
                synchronized (streams) {
                    return streams.images.remove(s) != null;
                }
            });
        }
    }
}
