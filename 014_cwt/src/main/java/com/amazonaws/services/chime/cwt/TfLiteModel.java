/*
 * Wraps a native model object created without arguments; loadModelBytes takes raw model bytes plus
 * an InputModelConfig and reports a ModelState, predict returns a PredictResult, and native
 * ByteBuffers carry input and output.
 */
package com.amazonaws.services.chime.cwt;

import java.nio.ByteBuffer;

public class TfLiteModel {

    private long nativeObjectPointer;

    public TfLiteModel() {
        nativeObjectPointer = nativeNew();
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            // Releases the native object before super.finalize, which the finally block always
            // reaches.
            nativeDelete();
        } catch (Throwable t) {
            throw t;
        } finally {
            super.finalize();
        }
    }

    private native long nativeNew();

    private native void nativeDelete();

    public native ModelState loadModelBytes(byte[] modelBytes, InputModelConfig inputModelConfig);

    public native PredictResult predict();

    public native ByteBuffer getInputBuffer();

    public native ByteBuffer getOutputBuffer();
}
