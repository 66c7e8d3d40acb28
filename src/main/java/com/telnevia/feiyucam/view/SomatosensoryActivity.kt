/*
 * Tracks how the phone's orientation changes. onSensorChanged stores azimuth and pitch as whole
 * degrees. directionRunnable, posted on handler, compares them every 50 ms with the values from
 * its previous tick and classifies the change as a jump on both axes, horizontal or vertical.
 * Start registers the sensors through registerSensors and restarts the loop, and End unregisters,
 * clears sensorManager and stops it. A non-null sensorManager marks tracking as started, so
 * onResume restarts the loop only after Start and before End, while onPause stops it
 * unconditionally.
 */
package com.telnevia.feiyucam.view

import android.app.Activity
import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.Button
import com.telnevia.feiyucam.R
import kotlin.math.abs

class SomatosensoryActivity : Activity(), SensorEventListener {
    var azimuth = 0
    var pitch = 0
    var lastAzimuth = 0
    var lastPitch = 0

    var startButton: Button? = null
    var endButton: Button? = null
    var nouseButton: Button? = null
    /**
     * Non-null only between a Start press and End or onDestroy; onResume uses this as the sign
     * that tracking is active.
     */
    var sensorManager: SensorManager? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_somatosensory_control)
        startButton = findViewById<Button>(R.id.btStart)
        endButton = findViewById<Button>(R.id.btEnd)
        nouseButton = findViewById<Button>(R.id.btReset)
        startButton?.setOnClickListener(StartButtonClick(this))
        endButton?.setOnClickListener(EndButtonClick(this))
        nouseButton?.setOnClickListener(NouseButtonClick())
    }

    override fun onPause() {
        super.onPause()
        sensorManager?.unregisterListener(this)
        handler.removeCallbacks(directionRunnable)
    }

    override fun onResume() {
        super.onResume()
        if (sensorManager != null) {
            registerSensors(this, this, this)
            handler.postDelayed(directionRunnable, 30)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sensorManager?.unregisterListener(this)
        sensorManager = null
        handler.removeCallbacks(directionRunnable)
    }

    override fun onSensorChanged(event: SensorEvent?) {
        val sensor = event!!.sensor
        // The gyroscope, pressure and accelerometer events registered alongside also arrive here
        // and are ignored; only the orientation sensor updates state.
        if (sensor.type == Sensor.TYPE_ORIENTATION) {
            // Fractions are dropped toward zero, so 12.9 degrees is stored as 12.
            azimuth = event.values[0].toInt()
            pitch = event.values[1].toInt()
            val roll = event.values[2]
        }

    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
    }

    private class StartButtonClick(private val activity: SomatosensoryActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            registerSensors(activity, activity, activity)

            // Removing first keeps repeated Start presses from queuing a second, parallel loop.
            activity.handler.removeCallbacks(activity.directionRunnable)
            activity.handler.postDelayed(activity.directionRunnable, 30)
        }

    }

    class EndButtonClick(private val activity: SomatosensoryActivity) : View.OnClickListener {

        override fun onClick(v: View?) {
            activity.sensorManager?.unregisterListener(activity as SensorEventListener)
            // Clearing the manager stops onResume from restarting tracking later.
            activity.sensorManager = null
            activity.handler.removeCallbacks(activity.directionRunnable)
        }

    }

    private class NouseButtonClick : View.OnClickListener {
        override fun onClick(v: View?) {
        }

    }

    val handler: Handler = Handler()
    /**
     * One shared instance, so removeCallbacks with it matches every post made with it, including
     * the runnable's own reposts.
     */
    val directionRunnable: DirectionRunnable = DirectionRunnable(this)

    class DirectionRunnable(private val activity: SomatosensoryActivity) : Runnable {
        override fun run() {
            val localPitch = activity.pitch
            // The deltas are integers, so dx > 0.5 means dx >= 1. For example, azimuth 10 after 5
            // with pitch unchanged gives dx 5, dy 0 and takes the horizontal branch, while dy 3
            // with dx 1 takes the vertical one.
            val dx = activity.azimuth - activity.lastAzimuth
            val dy = localPitch - activity.lastPitch

            // The direction of movement is classified, but no command is sent for it.
            if ((abs(dx) >= 200) && (abs(dy) >= 200)) {
            } else if (((dx > 0.5) && (dy >= 0) && (1 >= dy)) || ((dx < -0.5) && (dy >= 0) && (1 >= dy))) {
            } else if (((dy > 0.5) && (dx >= 0) && (2 >= dx)) || ((dy < -0.5) && (dx <= 0) && (-2 <= dx))) {
            }


            // The current readings become the baseline for the next tick's deltas.
            activity.lastAzimuth = activity.azimuth
            activity.lastPitch = activity.pitch

            // Repeats every 50 ms until removeCallbacks runs in End, onPause or onDestroy.
            activity.handler.postDelayed(this, 50);
        }

    }

    companion object {
        @JvmStatic
        fun registerSensors(activity: SomatosensoryActivity, context: Context, listener: SensorEventListener) {
            val manager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
            // Storing the manager here is what makes onResume, End and onDestroy act on it.
            activity.sensorManager = manager
            // All four sensors share one listener and the UI delivery rate.
            manager.registerListener(
                listener,
                manager.getDefaultSensor(Sensor.TYPE_GYROSCOPE),
                SensorManager.SENSOR_DELAY_UI
            )
            manager.registerListener(
                listener,
                manager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
                SensorManager.SENSOR_DELAY_UI
            )
            manager.registerListener(
                listener,
                manager.getDefaultSensor(Sensor.TYPE_PRESSURE),
                SensorManager.SENSOR_DELAY_UI
            )
            manager.registerListener(
                listener,
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI
            )
        }
    }

}
