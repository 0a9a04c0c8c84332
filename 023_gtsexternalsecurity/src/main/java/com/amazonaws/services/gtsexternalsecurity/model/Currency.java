/*
 * Mutable bean pairing a currency code with an amount; both start null, and the setters store any
 * value without a check.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * An amount of money in one currency.
 */
public class Currency {
    private String currencyCode;
    /**
     * Boxed, so null means no amount was set, which is distinct from zero.
     */
    private Double currencyValue;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public Double getCurrencyValue() {
        return currencyValue;
    }

    public void setCurrencyValue(Double currencyValue) {
        this.currencyValue = currencyValue;
    }
}
