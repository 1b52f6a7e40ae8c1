/*
 * Receives altitude and fov whenever CameraController changes either.
 */
package com.welvotor.android.surveyor.scene;

public interface CameraParamsListener {
	public void onCameraChanged(float altitude, float fov);
}
