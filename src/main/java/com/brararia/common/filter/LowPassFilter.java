/*
 * Exponential low-pass filter over the first three values of each float array. Each update blends
 * the sample into buffer with weight smoothing, which configure derives from a sampling rate and
 * the time constant tau. The first accepted sample is copied straight in. getValue returns the
 * live buffer array itself.
 */
package com.brararia.common.filter;

public final class LowPassFilter implements Filter {

	private long timestamp;
	protected float[] buffer;
	protected float[] rawBuffer;
	private boolean firstTime;
	protected double smoothing;
	private double samplingRate, tau;

    public LowPassFilter() {
        this.timestamp = 0;
        buffer = new float[3];
        rawBuffer = new float[3];
        firstTime = true;
        configure(30.0, 2.0);
    }

    private void configure(double sampleFreq, double tau) {
        samplingRate = sampleFreq;
        this.tau = tau;
        double dt = 1.0 / samplingRate;
        // With the defaults of 30 and 2: dt is 1/30, so smoothing = (1/30) / (1/30 + 1/2) =
        // 0.0625.
        smoothing = dt / (dt + 1.0/tau);
    }

    public Object getValue() {
		return buffer;
	}

	public void update(Object sample) {

		float[] values = (float[])sample;

		long thisTimestamp = 0;
		if (timestamp == 0) {
			configure(30, tau);
		} else {
			thisTimestamp = System.currentTimeMillis();
			configure(1L / (thisTimestamp - timestamp), tau);
			timestamp = thisTimestamp;
		}

		

		// Arrays shorter than three values are ignored. Any values past the third are never read.
		if (values.length < buffer.length)
			return;

		if (firstTime) {
			for (int n = 0; n < buffer.length; n++)
				buffer[n] = values[n];
			firstTime = false;
			return;
		}

		for (int n = 0; n < buffer.length; n++)
			buffer[n] = (float)(buffer[n] * (1.0 - smoothing) + values[n] * smoothing);
	}


}
