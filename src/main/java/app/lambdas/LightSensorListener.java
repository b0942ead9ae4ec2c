package app.lambdas;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Watches the light sensor: latestState is true in low light. A changed state is handed to callback
 * with a LightStateCallback for the delivery's outcome.
 */
public final class LightSensorListener implements SensorEventListener {
    static final float LOW_LIGHT_LUX = 10f;
    public final SensorManager sensorManager;
    public final kotlin.jvm.functions.Function2 callback;
    public boolean registered;
    public Boolean latestState;
    public Boolean reportedState;

    public LightSensorListener(SensorManager sensorManager, kotlin.jvm.functions.Function2 callback) {
        this.sensorManager = sensorManager;
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        boolean lowLight = event.values[0] < LOW_LIGHT_LUX;
        latestState = lowLight;
        if (!latestState.equals(reportedState)) {
            reportedState = latestState;
            callback.invoke(latestState, new LightStateCallback(this, lowLight));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
