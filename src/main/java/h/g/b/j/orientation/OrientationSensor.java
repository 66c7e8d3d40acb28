/*
 * Watches the accelerometer and drives an activity's requested orientation through
 * OrientationHandler. The constructor registers an OrientationListener, which holds the handler,
 * on the default accelerometer at UI rate; unregister and register stop and resume that
 * registration. Orientation starts at -1002, which differs from every band's value, so the first
 * in-band angle triggers a change.
 */
package h.g.b.j.orientation;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;

import app.album.ui.OrientationListener;

public class OrientationSensor implements OrientationBase {

    public final String tag = OrientationSensor.class.getName();
    public volatile int orientation = -1002;  // 当前设备指向
    public OrientationListener sensorListener;
    public SensorManager sensorManager;
    public Sensor sensor;
    public Handler handler;
    public Activity activity;


    public OrientationSensor(Activity acty) {
        activity = acty;

        handler  = new OrientationHandler(this,acty);

        sensorManager = (SensorManager) acty.getSystemService(Activity.SENSOR_SERVICE);

        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        sensorListener = new OrientationListener(handler);

        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);

    }

    /**
     * Drops any pending orientation change; it does not unregister the sensor listener, which
     * needs unregister().
     */
    public void detach() {
        handler.removeCallbacksAndMessages(null);
        activity = null;
    }

    /**
     * Debounces changes: any pending 801 is removed and a new one is scheduled 500 ms later, so a
     * change at 0 ms followed by another at 300 ms applies only the second, at 800 ms.
     */
    public static void sendOrientationMessage(OrientationSensor orientationSensor, int orientation) {

        if (orientationSensor.handler.hasMessages(801)){
            orientationSensor.handler.removeMessages(801);
        }
        Message message = orientationSensor.handler.obtainMessage(801, orientation,0);
        orientationSensor.handler.sendMessageDelayed(message,500);

    }

    public void unregister(){
        sensorManager.unregisterListener(sensorListener);
    }

    public void register(){
        sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_UI);
    }
}
