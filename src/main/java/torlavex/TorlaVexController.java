/*
 * Turns object-tracking results and rocker input into gimbal joystick commands on a dedicated
 * "OBJ_TRACK_SEND" thread. Message 1001 moves toward a tracked box when its centre is more than
 * 100 px off the view centre on an axis. Message 1011 stores the latest rocker state. Message 1012
 * re-posts itself every 50 ms unless the state is 1 or 3, and in state 2 pushes a speed chosen by
 * direction sector. Every command goes through sendJoystick to the gimbal named by gimbalDevice.
 */
package torlavex;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.telnevia.lib.gimbal.Gimbal;
import com.telnevia.lib.gimbal.transport.GimbalDevice;
import com.telnevia.lib.vcam.pancam.VCamera;
import com.google.gson.Gson;

public class TorlaVexController {

    public final String TAG = TorlaVexController.class.getName();

    public HandlerThread workerThread;
    public Handler handler;
    /**
     * Multiplies only the x component in sendJoystick; y is sent unscaled.
     */
    public int speedScale = 1;
    /**
     * Written by case 1011 and read by case 1012, both on the worker thread.
     */
    public float heading;
    public float offsetRatio;
    public int trackState;

    public GimbalDevice gimbalDevice;
    public VCamera camera;

    public class TrackMessageHandler implements Handler.Callback {

        @Override
        public boolean handleMessage(Message msg) {

            switch (msg.what) {
                case 1001: // tracking result
                    // msg.obj must be null or an ObjTrackingBean, or the cast throws. Only code 1
                    // with at least four box values moves the gimbal.
                    ObjTrackingBean bean = (ObjTrackingBean) msg.obj;

                    if (bean != null
                            && bean.result != null
                            && bean.result.length >= 4
                            && bean.code == 1) {
                        Gson gson = new Gson();
                        String json = gson.toJson(bean);
                        // 图像中心点
                        int viewCx = bean.viewWidth / 2;
                        int viewCy = bean.viewHeight / 2;

                        //追踪点
                        int trackCx = bean.result[0] + bean.result[2] / 2;
                        int trackCy = bean.result[1] + bean.result[3] / 2;

                        int x = 0;
                        int y = 0;
                        if (viewCx < 0) {
                            viewCx = 0;
                        }
                        if (trackCx < 0) {
                            trackCx = 0;
                        }
                        // Inside a 100 px dead zone an axis stays 0. With a 1280x720 view (centre
                        // 640, 360) and a track centre of (900, 220), x becomes +7 and y becomes
                        // +4, since a target above the centre gives a positive y.
                        if (Math.abs(viewCx - trackCx) > 100) {
                            if (trackCx > viewCx) {
                                x = horizontalSpeed(viewCx, trackCx);
                            } else {
                                x = -1 * horizontalSpeed(viewCx, trackCx);
                            }
                        }
                        if (viewCy < 0) {
                            viewCy = 0;
                        }
                        if (trackCy < 0) {
                            trackCy = 0;
                        }
                        if (Math.abs(viewCy - trackCy) > 100) {
                            if (trackCy > viewCy) {
                                y = -1 * verticalSpeed(viewCy, trackCy);
                            } else {
                                y = verticalSpeed(viewCy, trackCy);
                            }
                        }
                        // When both axes fall in the dead zone, sendJoystick drops the (0, 0)
                        // pair, so no stop command is sent.
                        sendJoystick(x, y);

                    }
                    break;
                case 1011: // rocker event
                    RockerEventBean eventBean = (RockerEventBean) msg.obj;
                    if (eventBean != null) {
                        trackState = eventBean.event;
                        heading = eventBean.radians;
                        offsetRatio = eventBean.distancePercentage;
                    }
                    break;
                case 1012: // periodic joystick push
                    // speed is offsetRatio*20 truncated, so 0.5 gives 10. heading 0 becomes 90 and
                    // lands in the 60–120 sector, giving (0, -10). Exact boundaries such as 30 or
                    // 60 match no branch and send nothing. A negative remainder, such as -10,
                    // satisfies < 30 and takes the first sector.
                    if (trackState == 2) {
                        int speed = (int) (offsetRatio * 20);
                        float tmpRadians = (heading + 90) % 360;
                        int positionX = 0;
                        int positionY = 0;
                        if (tmpRadians > 330 || tmpRadians < 30) {
                            positionX = speed;
                            positionY = 0;
                        } else if (tmpRadians > 30 && tmpRadians < 60) {
                            positionX = speed;
                            positionY = -speed;
                        } else if (tmpRadians > 60 && tmpRadians < 120) {
                            positionX = 0;
                            positionY = -speed;
                        } else if (tmpRadians > 120 && tmpRadians < 150) {
                            positionX = -speed;
                            positionY = -speed;
                        } else if (tmpRadians > 150 && tmpRadians < 210) {
                            positionX = -speed;
                            positionY = 0;
                        } else if (tmpRadians > 210 && tmpRadians < 240) {
                            positionX = -speed;
                            positionY = speed;
                        } else if (tmpRadians > 240 && tmpRadians < 300) {
                            positionX = 0;
                            positionY = speed;
                        } else if (tmpRadians > 300 && tmpRadians < 330) {
                            positionX = speed;
                            positionY = speed;
                        }
                        sendJoystick(positionX, positionY);
                    }
                    // States 1 and 3 end the 50 ms loop; only a new 1012 message starts it again.
                    // Each extra 1012 sent while the loop runs adds a second chain.
                    if (trackState != 1 && trackState != 3) {
                        handler.sendEmptyMessageDelayed(1012, 50L);
                    }
                    break;
            }
            return false;
        }
    }

    /**
     * Only starts the thread; the 1012 loop begins when a 1012 message is first sent.
     */
    public TorlaVexController() {
        workerThread = new HandlerThread("OBJ_TRACK_SEND");
        workerThread.start();
        handler = new Handler(workerThread.getLooper(), new TrackMessageHandler());
    }

    /**
     * 水平方向移动速度
     *
     * @param sentinel 图像中心点x坐标
     * @param trackX   追踪缩略图中心x坐标
     * @return 水平转向速度
     */
    public final int horizontalSpeed(int sentinel, int trackX) {
        // The offset is taken as a fraction of the full width (twice the centre), capped at 1,
        // giving 3 + 20*fraction truncated, a range of 3 to 23. For example, 260 px off with
        // centre 640 gives 0.203, so speed 7. A zero centre divides by zero to infinity, which the
        // cap turns into 23.
        float speedPencentage = (float) Math.abs(trackX - sentinel) / Math.abs(sentinel * 2);
        speedPencentage = speedPencentage > 1 ? 1 : speedPencentage;
        return (int) (2 + 1 + speedPencentage * 20);
    }

    /**
     * 垂直方向移动速度
     *
     * @param sentinel 图像中心点y坐标
     * @param trackY   追踪缩略图中心y坐标
     * @return 垂直转向速度
     */
    public final int verticalSpeed(int sentinel, int trackY) {
        // 垂直方向变化量占全程的百分比
        float speedPercentage = (float) Math.abs(trackY - sentinel) / Math.abs(sentinel * 2);
        // Uses the same formula as horizontalSpeed: 140 px off with centre 360 gives 0.194, so
        // speed 6.
        speedPercentage = speedPercentage > 1 ? 1 : speedPercentage;
        return (int) (2 + 1 + speedPercentage * 20);
    }

    /**
     * 发送摇杆控制指令
     */
    public final void sendJoystick(int x, int y) {
        // A (0, 0) pair is never sent, so neither caller can command a stop through this method.
        if (x == 0 && y == 0) {
            return;
        }

        int sy;
        // For the speeds produced here, y*20/20 equals y.
        sy = y * 20 / 20;
        Gimbal.Companion.getInstance().getRequesterProvider(gimbalDevice).getPushRequester().controlJoystick(false, x * speedScale, sy);

    }
}
