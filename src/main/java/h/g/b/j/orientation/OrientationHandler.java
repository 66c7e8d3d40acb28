/*
 * Handler that turns angle messages into requested screen orientations for an activity. For
 * message 800 it reads arg1 as an angle; when the angle lies in one of four bands and the sensor's
 * stored orientation differs, it stores the new value and schedules a delayed message 801 through
 * OrientationSensor. Message 801 passes its arg1 to setRequestedOrientation.
 */
package h.g.b.j.orientation;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class OrientationHandler extends Handler {

    public final OrientationSensor sensorController;
    public final Activity activity;

    public OrientationHandler(final OrientationSensor sensorController, final Activity activity) {
        this.sensorController = sensorController;
        this.activity = activity;
    }

    @Override
    public void handleMessage(final Message msg) {
        int angle = msg.arg1;
        switch (msg.what) {

            // Applies the debounced orientation; skipped only when the activity given to the
            // constructor was null.
            case 801:
                if (activity != null) {
                    activity.setRequestedOrientation(msg.arg1);
                }

                break;
            case 800:
                // Bands are open intervals, so angles such as 70, 110, 160 or exactly 0 match none
                // and change nothing; for example angle 90 with orientation -1002 stores 8 and
                // schedules it. The inequality check stops repeated scheduling while the device
                // stays within one band.
                if ((angle > 70 && angle < 110) && sensorController.orientation != 8) {
                    sensorController.orientation = 8;
                    OrientationSensor.sendOrientationMessage(sensorController, sensorController.orientation);
                } else if ((angle > 160 && angle < 200) && sensorController.orientation != 9) {
                    sensorController.orientation = 9;
                    OrientationSensor.sendOrientationMessage(sensorController, sensorController.orientation);
                } else if ((angle > 250 && angle < 290) && sensorController.orientation != 0) {
                    sensorController.orientation = 0;
                    OrientationSensor.sendOrientationMessage(sensorController, sensorController.orientation);
                } else if (((angle > 340 && angle < 360) || (angle > 0 && angle < 20)) && sensorController.orientation != 1) {
                    sensorController.orientation = 1;
                    OrientationSensor.sendOrientationMessage(sensorController, sensorController.orientation);
                }

                break;
            default:
                break;
        }
    }

}
