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
 * The accelerometer behind the page's devicemotion events, started and stopped by the core. The
 * latest reading goes to the manager every 100 ms (MotionSensorPoll); without an accelerometer
 * one event with no readings is sent (MotionSensorTick).
 */
final class DeviceMotionService implements SensorEventListener {
    final DeviceMotionManager motionListener;
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable pollTask = new MotionSensorPoll(this);
    boolean running;
    double[] lastSample;
    private boolean polling;
    private SensorManager sensorManager;

    DeviceMotionService(DeviceMotionManager manager) {
        motionListener = manager;
    }

    @Jni
    void start() {
        running = true;
        registerSensor();
    }

    @Jni
    void stop() {
        running = false;
        unregisterSensor();
    }

    @Jni
    void suspend() {
        if (running) {
            unregisterSensor();
        }
    }

    @Jni
    void resume() {
        if (running) {
            registerSensor();
        }
    }

    /** The poll loop reposted itself; a new reading needs no new loop. */
    void onSampleDelivered() {
        polling = true;
    }

    private void registerSensor() {
        Context context = motionListener.getContext();
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        }
        Sensor sensor = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor == null || !sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI, handler)) {
            handler.post(new MotionSensorTick(this));
        }
    }

    private void unregisterSensor() {
        handler.removeCallbacks(pollTask);
        polling = false;
        lastSample = null;
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (!running || event.values.length < 3) {
            return;
        }
        lastSample = new double[] {event.values[0], event.values[1], event.values[2]};
        if (!polling) {
            polling = true;
            handler.post(pollTask);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
