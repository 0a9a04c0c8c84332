package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * How a shipping offering meets the caller's carrier preference (see CarrierPreferenceResponseCode).
 */
public class PreferenceResponseCode {
    private String carrierPreferenceResponseCode;

    public String getCarrierPreferenceResponseCode() {
        return carrierPreferenceResponseCode;
    }

    public void setCarrierPreferenceResponseCode(String carrierPreferenceResponseCode) {
        this.carrierPreferenceResponseCode = carrierPreferenceResponseCode;
    }
}
