package com.amazonaws.services.chime.cwt;

/**
 * Shape of the model input handed to {@link TfLiteModel#loadModelBytes(byte[], InputModelConfig)};
 * the native side reads the fields.
 */
public class InputModelConfig {

    private final int height;
    private final int width;
    private final int channels;

    public InputModelConfig(int height, int width, int channels) {
        this.height = height;
        this.width = width;
        this.channels = channels;
    }
}
