package com.MelvaLor.webkit;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import com.MelvaLor.Annotation.Jni;

/**
 * The accelerometer and magnetic field sensors behind the page's deviceorientation events,
 * started and stopped by the core. Each pair of readings gives alpha, beta and gamma in degrees;
 * a change of at least one degree is sent to the manager. Without the sensors one event with no
 * angles is sent.
 */
final class DeviceOrientationService implements SensorEventListener {
    private static final double DELTA_DEGREES = 1.0;
    private final DeviceOrientationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SensorManager sensorManager;
    private boolean running;
    private float[] gravity;
    private float[] magneticField;
    private Double alpha;
    private Double beta;
    private Double gamma;

    DeviceOrientationService(DeviceOrientationManager manager) {
        this.manager = manager;
    }

    @Jni
    void start() {
        running = true;
        alpha = beta = gamma = null;
        registerSensors();
    }

    @Jni
    void stop() {
        running = false;
        unregisterSensors();
    }

    @Jni
    void suspend() {
        if (running) {
            unregisterSensors();
        }
    }

    @Jni
    void resume() {
        if (running) {
            registerSensors();
        }
    }

    private void registerSensors() {
        if (sensorManager == null) {
            sensorManager = (SensorManager) manager.getContext().getSystemService(Context.SENSOR_SERVICE);
        }
        boolean ok = sensorManager != null
                && register(Sensor.TYPE_ACCELEROMETER) && register(Sensor.TYPE_MAGNETIC_FIELD);
        if (!ok) {
            unregisterSensors();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (running) {
                        manager.onOrientation(null, null, null);
                    }
                }
            });
        }
    }

    private boolean register(int type) {
        Sensor sensor = sensorManager.getDefaultSensor(type);
        return sensor != null && sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, handler);
    }

    private void unregisterSensors() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
        gravity = null;
        magneticField = null;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!running || event.values.length < 3) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = event.values.clone();
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticField = event.values.clone();
        }
        if (gravity == null || magneticField == null) {
            return;
        }
        float[] r = new float[9];
        if (!SensorManager.getRotationMatrix(r, null, gravity, magneticField)) {
            return;
        }
        float[] values = new float[3];
        SensorManager.getOrientation(r, values);
        // azimuth, pitch and roll in radians become alpha in [0, 360), beta and gamma.
        double newAlpha = Math.toDegrees(-values[0]);
        if (newAlpha < 0.0) {
            newAlpha += 360.0;
        }
        double newBeta = Math.toDegrees(-values[1]);
        double newGamma = Math.toDegrees(values[2]);
        if (alpha == null || Math.abs(newAlpha - alpha) > DELTA_DEGREES
                || Math.abs(newBeta - beta) > DELTA_DEGREES || Math.abs(newGamma - gamma) > DELTA_DEGREES) {
            alpha = newAlpha;
            beta = newBeta;
            gamma = newGamma;
            manager.onOrientation(alpha, beta, gamma);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
