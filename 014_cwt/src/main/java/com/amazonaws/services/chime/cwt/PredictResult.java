package com.amazonaws.services.chime.cwt;

/**
 * Outcome of one native inference run ({@link BlurProcessor#process()}, {@link TfLiteModel#predict()}).
 */
public enum PredictResult {
    SUCCESS,
    ERROR
}
