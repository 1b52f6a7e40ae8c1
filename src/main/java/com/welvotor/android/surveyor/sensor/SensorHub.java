/*
 * Registers the shared orientation listeners with Android's SensorManager and builds the view
 * matrix from accelerometer and magnetometer readings. getListener maps each type to its shared
 * listener; register and unregister use it, and start/stop handle the accelerometer and
 * magnetic-field pair. A static paused flag, read by BaseSensorListener, gates event processing,
 * and start clears it. The SensorManager reference is static, so the most recently constructed hub
 * sets it.
 */
package com.welvotor.android.surveyor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.Matrix;

import java.util.List;

public class SensorHub {
	protected static SensorManager sensorManager;
	private float[] magneticField;
	private float[] gravityVector;
	private static boolean paused = false;
	
	public SensorHub(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		// defaults used until the sensors report their own readings
		magneticField = new float[] {-12, 27, -20, 0};
		gravityVector = new float[] {7.5f, 0, 6, 0};
	}
	
	/**
	 * The static helpers need a hub to have been constructed first, since sensorManager is
	 * assigned only in the constructor.
	 */
	private static boolean hasSensor(int type) {
		return sensorManager.getSensorList(type).size() > 0;
	}
	
	public static boolean hasMotionSensors() {
		return hasSensor(Sensor.TYPE_ACCELEROMETER) && hasSensor(Sensor.TYPE_MAGNETIC_FIELD);
	}
	
	public static boolean hasGyroSensors() {
		return hasSensor(Sensor.TYPE_GYROSCOPE) && hasSensor(Sensor.TYPE_ROTATION_VECTOR);
	}
	
	public static boolean isPaused() {
		return paused;
	}
	
	public static void pause() {
		paused = true;
	}

	public static void resume() {
		paused = false;
	}
	
	/**
	 * Returns null for any other type, including the rotation vector, which RotationVectorHub maps
	 * itself.
	 */
	public OrientationListener getListener(int type) {
		OrientationListener listener = null;
		switch (type) {
		case Sensor.TYPE_ACCELEROMETER:
			listener = AccelerometerListener.getInstance();
			break;
		case Sensor.TYPE_MAGNETIC_FIELD:
			listener = MagneticFieldListener.getInstance();
			break;
		case Sensor.TYPE_ORIENTATION:
			listener = IdleSensorListener.getInstance();
			break;
		}
		return listener;
	}

	/**
	 * Reads the smoothed gravity and field vectors from the listeners and asks SensorManager for
	 * the rotation matrix. It remaps axes so new x is device y and new y is device -x. The
	 * trailing translate puts the eye ten units above the z = 0 ground.
	 */
	public synchronized void computeMatrix(float[] matrix) {
        Matrix.setIdentityM(matrix, 0);
        float[] R = new float[16];
        float[] I = new float[16];
        float[] identity = new float[16];
		Matrix.setIdentityM(identity, 0);
        AccelerometerListener.getInstance().fillMatrix(gravityVector);
        MagneticFieldListener.getInstance().fillMatrix(magneticField);
        SensorManager.getRotationMatrix(R, I, gravityVector, magneticField);
        float[] remapped = new float[16];
        SensorManager.remapCoordinateSystem(R, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remapped);
        Matrix.multiplyMM(matrix, 0, identity, 0, remapped, 0);
		Matrix.translateM(matrix, 0, 0, 0, -10);
	}
	
	/**
	 * Uses the first sensor of the type at game rate. It returns false and registers nothing when
	 * the device has none.
	 */
	public final boolean register(int type) {
		boolean hasSensor = false;
        List<Sensor> sensors = sensorManager.getSensorList(type);
        OrientationListener listener = getListener(type);
        if (sensors.size() > 0) {
        	sensorManager.registerListener(listener, sensors.get(0), SensorManager.SENSOR_DELAY_GAME);
        	hasSensor = true;
        }
        return hasSensor;
	}
	
	/**
	 * resume comes after registering, so events are processed from then on.
	 */
	public void start() {
		register(Sensor.TYPE_ACCELEROMETER);
		register(Sensor.TYPE_MAGNETIC_FIELD);
		resume();
	}

	/**
	 * Android removes the listener from every sensor it was registered for.
	 */
	public final void unregister(int type) {
        sensorManager.unregisterListener(getListener(type));
	}
	
	/**
	 * Leaves the paused flag unchanged.
	 */
	public void stop() {
        unregister(Sensor.TYPE_ACCELEROMETER);
        unregister(Sensor.TYPE_MAGNETIC_FIELD);
	}
}
