package com.amazon.coral.metrics.helper;

import com.amazon.coral.metrics.MetricsFactory;

/** Stand-in for the internal Coral MetricsHelper (com.amazon.coral.metrics.helper). */
public class MetricsHelper implements MetricsFactory {
    private String program;
    private String marketplace;

    public void setProgram(String program) {
        this.program = program;
    }

    public void setMarketplace(String marketplace) {
        this.marketplace = marketplace;
    }

    public String getProgram() {
        return program;
    }

    public String getMarketplace() {
        return marketplace;
    }
}
