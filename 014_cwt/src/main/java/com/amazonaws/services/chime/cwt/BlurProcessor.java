/*
 * Wraps a native blur object built from height, width, channels and blurPixels, exposing input and
 * output ByteBuffers around a native process call that returns a PredictResult; finalization
 * releases the native object.
 */
package com.amazonaws.services.chime.cwt;

import java.nio.ByteBuffer;

public class BlurProcessor {

    /**
     * Set once from nativeNew's return value; Java code here only writes it.
     */
    private long nativeObjectPointer;

    public BlurProcessor(int height, int width, int channels, int blurPixels){
        nativeObjectPointer = nativeNew(height, width, channels, blurPixels);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Runs before super.finalize; the finally block still calls super.finalize if
            // nativeDelete throws, and the error is rethrown.
            nativeDelete();
        } catch (Throwable t) {
            throw t;
        } finally {
            super.finalize();
        }
    }

    private native long nativeNew(int height, int width, int channels, int blurPixels);

    private native void nativeDelete();

    public native PredictResult process();

    public native ByteBuffer getInputBuffer();

    public native ByteBuffer getOutputBuffer();
}
