/*
 * Turns raw pancam events for one session into Publisher callbacks. Callers register ids from
 * PancamEventIds; InnerEventManager maps them through getRealIds and attaches the one shared
 * PancamListener per raw id. PancamListener switches on the low 16 bits of each event id. It keeps
 * the last published playing position, caching position and cache-loading progress in fields, so
 * repeated values are not published again.
 */
package com.telnevia.lib.vcam.event;

import com.telnevia.lib.vcam.entity.SdkParams;
import com.telnevia.lib.vcam.util.Logger;
import com.evsalor.pancam.customer.ICatchIPancamControl;
import com.evsalor.pancam.customer.ICatchIPancamListener;
import com.evsalor.pancam.customer.type.ICatchGLEvent;

/**
 * 全景相机事件管理器
 */
public class PancamEventManager extends InnerEventManager implements EventManager {

    /**
     * SDK配置参数
     */
    public final SdkParams sdkParams;

    /**
     * Passed to every Publisher callback the listener makes.
     */
    public final String sessionId;

    /**
     * 相机控制接口
     */
    public final ICatchIPancamControl control;

    /**
     * ICatch相机事件监听器
     */
    public final PancamListener pancamListener = new PancamListener();

    /**
     * Last published values. They start at 0, so a first event reporting 0 counts as unchanged and
     * is not published.
     */
    public int cacheLoadingProgress;

    public double cachingPts;

    public double playingPts;

    /**
     * 创建{@link PancamEventManager}
     *
     * @param sdkParams {@link SdkParams}
     * @param control   {@link ICatchIPancamControl}
     */
    public PancamEventManager(SdkParams sdkParams, String sessionId, ICatchIPancamControl control) {
        this.sdkParams = sdkParams;
        this.sessionId = sessionId;
        this.control = control;
    }

    @Override
    public boolean addListener(int eventId) {
        try {
            // Success is reported whenever the call does not throw; an exception is logged at
            // level 5 and reported as false, which keeps the id out of realIds.
            control.addEventListener(eventId, pancamListener);
            return true;
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
            return false;
        }
    }

    @Override
    public int[] getRealIds(int actionId) {
        // Unknown ids give null, so register and unregister ignore them.
        // VIDEO_PLAYING_STATE_CHANGED covers four raw ids, each dispatched separately by
        // PancamListener.
        switch (actionId) {
            case PancamEventIds.VIDEO_PLAYING_STATE_CHANGED:
                return new int[] { 72, 71, 67, 69 };

            case PancamEventIds.USB_TRANSMISSION_STATE_CHANGED:
                return new int[] { 79 };

            case PancamEventIds.VIDEO_STREAM_NO_EIS_INFORMATION:
                return new int[] { 78 };

            case PancamEventIds.LIVE_NETWORK_DISCONNECT:
                return new int[] { 81 };

            default:
                return null;
        }
    }

    @Override
    public void removeListener(int eventId) {
        try {
            control.removeEventListener(eventId, pancamListener);
        } catch (Exception e) {
            sdkParams.logger.log(5, e.getMessage(), e);
        }
    }

    public class PancamListener implements ICatchIPancamListener {

        private PancamListener() {
        }

        @Override
        public void eventNotify(ICatchGLEvent evt) {
            String message;
            Logger logger;

            // Masking keeps the low 16 bits, so for example 0x10043 is handled as 0x43 = 67. Cases
            // that return publish and log nothing further.
            switch (evt.getEventID() & 0xFFFF) {
                case 78:
                    sdkParams.getPublisher().onVideoStreamNoEISInformation(sessionId);
                    logger = sdkParams.logger;
                    message = "pancam event -> onVideoStreamNoEISInformation";
                    break;

                case 67:
                    double pts = evt.getDoubleValue1();
                    // Double.compare treats equal values and two NaNs as equal, so 12.5 after 12.5
                    // is dropped while 12.5 after 12.0 is published.
                    if (Double.compare(playingPts, pts) == 0) {
                        return;
                    }
                    playingPts = pts;
                    sdkParams.getPublisher().onVideoPlayingProgress(sessionId, playingPts);
                    logger = sdkParams.logger;
                    message = "pancam event -> onVideoPlayingProgress: " + pts;
                    break;

                case 71:
                    // One event carries both the cache-loading progress (a long, truncated to int)
                    // and the caching position (a double). Each is published only when it differs
                    // from its stored value, and the progress is logged here on its own.
                    int progress = (int) evt.getLongValue1();
                    if (cacheLoadingProgress != progress) {
                        cacheLoadingProgress = progress;
                        sdkParams.getPublisher().onVideoCacheLoadingProgress(sessionId, progress);
                        sdkParams.logger.log(4, "pancam event -> onVideoCacheLoadingProgress: " + progress);
                    }

                    // pts is the local declared under case 67, since all cases share one scope; it
                    // is assigned here before use. If the position is unchanged the method
                    // returns, but any progress update above has already been sent.
                    pts = evt.getDoubleValue1();
                    if (Double.compare(cachingPts, pts) == 0) {
                        return;
                    }
                    cachingPts = pts;
                    sdkParams.getPublisher().onVideoCachingProgress(sessionId, pts);
                    logger = sdkParams.logger;
                    message = "pancam event -> onVideoCachingProgress: " + pts;
                    break;

                case 69:
                    sdkParams.getPublisher().onVideoPlayingEnd(sessionId);
                    logger = sdkParams.logger;
                    message = "pancam event -> onVideoPlayingEnd";
                    break;

                case 81:
                    sdkParams.getPublisher().onLiveNetworkDisconnected(sessionId);
                    logger = sdkParams.logger;
                    message = "pancam event -> onLiveNetworkDisconnected";
                    break;

                case 72:
                    int state = (int) evt.getLongValue1();
                    // State 1 is published as loading true and state 2 as false; any other value
                    // is dropped with no callback or log.
                    switch (state) {
                        case 1:
                            sdkParams.getPublisher().onVideoCacheLoadingStateChanged(sessionId, true);
                            logger = sdkParams.logger;
                            message = "pancam event -> onVideoCacheLoadingStateChanged: true";
                            break;

                        case 2:
                            sdkParams.getPublisher().onVideoCacheLoadingStateChanged(sessionId, false);
                            logger = sdkParams.logger;
                            message = "pancam event -> onVideoCacheLoadingStateChanged: false";
                            break;

                        default:
                            return;
                    }
                    break;

                case 79:
                    sdkParams.getPublisher().onUsbFrameTransferFailed(sessionId);
                    logger = sdkParams.logger;
                    message = "pancam event -> onUsbFrameTransferFailed";
                    break;

                default:
                    return;
            }

            logger.log(4, message);
        }
    }
}
