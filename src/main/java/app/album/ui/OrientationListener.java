/*
 * Turns three-axis sensor values into a rotation in whole degrees from 0 to 359 and posts it to
 * the handler as message 800, with the angle in arg1.
 */
package app.album.ui;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Handler;

public class OrientationListener implements SensorEventListener {

    public Handler handler;

    public OrientationListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // -1 is sent when the reading is too flat to give an angle.
        int orientation = -1;
        float X = -event.values[0];
        float Y = -event.values[1];
        float Z = -event.values[2];
        float magnitude = X * X + Y * Y;
        // Don't trust the angle if the magnitude is small compared to the z value
        if (magnitude * 4 >= Z * Z) {
            float oneEightyOverPi = 57.29577957855f;
            // With values 0, 9.8, 0: X=0 and Y=-9.8, so atan2(9.8, 0) is 90 degrees and the
            // orientation is 90-90 = 0.
            float angle = (float) Math.atan2(-Y, X) * oneEightyOverPi;
            orientation = 90 - (int) Math.round(angle);
            // normalize to 0 - 359 range
            while (orientation >= 360) {
                orientation -= 360;
            }
            // An angle of 135 gives 90-135 = -45, which one pass here raises to 315.
            while (orientation < 0) {
                orientation += 360;
            }
        }
        if (handler != null) {
            handler.obtainMessage(800, orientation, 0).sendToTarget();
        }
    }
}
