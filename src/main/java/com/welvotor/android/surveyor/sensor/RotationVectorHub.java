/*
 * Drives the camera from the rotation-vector sensor alone. start and stop handle only that type,
 * and getListener maps it to the shared RotationVectorListener, leaving other types to SensorHub.
 * computeMatrix turns the latest stored quaternion into a rotation matrix and remaps axes the same
 * way SensorHub does. It then shifts the scene ten units along z.
 */
package com.welvotor.android.surveyor.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.Matrix;

public class RotationVectorHub extends SensorHub {
	protected float[] rotationMatrix;

	public RotationVectorHub(Context context) {
		super(context);
		rotationMatrix = new float[16];
	}
	
	@Override
	public final OrientationListener getListener(int type) {
		if (type == Sensor.TYPE_ROTATION_VECTOR) {
			return RotationVectorListener.getInstance();
		} else {
			return super.getListener(type);
		}
	}

	public final synchronized void computeMatrix(float[] matrix) {
		RotationVectorListener.getInstance().fillMatrix(rotationMatrix);
		float[] tmp = new float[16];
        float q0,q1,q2,q3;
    	// The first three stored values are the vector part of the quaternion.
    	q1 = rotationMatrix[0];
    	q2 = rotationMatrix[1];
    	q3 = rotationMatrix[2];
		// rotationMatrix is always 16 long here, so q0 is rebuilt as the square root of 1 - q1² -
		// q2² - q3². It is clamped to 0 when rounding makes that negative. Example: values (0, 0,
		// 0.6) give q0 = 0.8.
		if (rotationMatrix.length == 4) {
            q0 = rotationMatrix[3];
		} else {
			q0 = 1 - q1*q1 - q2*q2 - q3*q3;
			if (q0 > 0)
                q0 = (float) Math.sqrt(q0);
            else
                q0 = 0;                
        }

        // quaternion to rotation matrix
        float sq_q1 = 2.0f * q1 * q1;
        float sq_q2 = 2.0f * q2 * q2;
        float sq_q3 = 2.0f * q3 * q3;
        float q1_q2 = 2.0f * q1 * q2;
        float q3_q0 = 2.0f * q3 * q0;
        float q1_q3 = 2.0f * q1 * q3;
        float q2_q0 = 2.0f * q2 * q0;
        float q2_q3 = 2.0f * q2 * q3;
        float q1_q0 = 2.0f * q1 * q0;

        // tmp is always 16 long, so only the 4 by 4 branch runs. Example with q3 = 0.6 and q0 =
        // 0.8: sq_q3 = 0.72 and q3_q0 = 0.96, so tmp[0] = tmp[5] = 0.28, tmp[1] = -0.96, tmp[4] =
        // 0.96 and tmp[10] = 1.
        if (tmp.length == 9) {
            tmp[0] = 1.0f - sq_q2 - sq_q3;
            tmp[1] = q1_q2 - q3_q0;
            tmp[2] = q1_q3 + q2_q0;

            tmp[3] = q1_q2 + q3_q0;
            tmp[4] = 1.0f - sq_q1 - sq_q3;
            tmp[5] = q2_q3 - q1_q0;

            tmp[6] = q1_q3 - q2_q0;
            tmp[7] = q2_q3 + q1_q0;
            tmp[8] = 1.0f - sq_q1 - sq_q2;
        } else if (tmp.length == 16) {
            tmp[0] = 1.0f - sq_q2 - sq_q3;
            tmp[1] = q1_q2 - q3_q0;
            tmp[2] = q1_q3 + q2_q0;
            tmp[3] = 0.0f;

            tmp[4] = q1_q2 + q3_q0;
            tmp[5] = 1.0f - sq_q1 - sq_q3;
            tmp[6] = q2_q3 - q1_q0;
            tmp[7] = 0.0f;

            tmp[8] = q1_q3 - q2_q0;
            tmp[9] = q2_q3 + q1_q0;
            tmp[10] = 1.0f - sq_q1 - sq_q2;
            tmp[11] = 0.0f;

            tmp[12] = tmp[13] = tmp[14] = 0.0f;
            tmp[15] = 1.0f;
        }
        float[] remapped = new float[16];
        // The new x axis is the device's y axis and the new y is device -x, matching
        // SensorHub.computeMatrix.
        SensorManager.remapCoordinateSystem(tmp, SensorManager.AXIS_Y, SensorManager.AXIS_MINUS_X, remapped);
        float[] identity = new float[16];
		Matrix.setIdentityM(identity, 0);
		// Multiplying by identity copies remapped into matrix. The translate is applied before the
		// rotation, so the eye sits at world (0, 0, 10), ten units above the plane unproject
		// intersects.
		Matrix.multiplyMM(matrix, 0, identity, 0, remapped, 0);
		Matrix.translateM(matrix, 0, 0, 0, -10);
	}
	
	@Override
	public final void start() {
		// Unlike SensorHub.start, this does not call resume, so the paused flag is left as it was.
		super.register(Sensor.TYPE_ROTATION_VECTOR);
	}
	
	@Override
	public final void stop() {
		super.unregister(Sensor.TYPE_ROTATION_VECTOR);
	}
}
