package com.amazonaws.services.chime.cwt;

/**
 * State of a model after {@link TfLiteModel#loadModelBytes(byte[], InputModelConfig)}.
 */
public enum ModelState {
    LOADED,
    FAILED
}
