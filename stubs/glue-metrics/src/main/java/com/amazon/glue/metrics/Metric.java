package com.amazon.glue.metrics;

import com.amazonaws.services.cloudwatch.model.StandardUnit;

/** Stand-in for the internal Glue metrics library's data point (com.amazon.glue.metrics). */
public class Metric {
    private final String metricName;
    private final double value;
    private final StandardUnit unit;

    public Metric(String metricName, double value, StandardUnit unit) {
        this.metricName = metricName;
        this.value = value;
        this.unit = unit;
    }

    public String getMetricName() {
        return metricName;
    }

    public double getValue() {
        return value;
    }

    public StandardUnit getUnit() {
        return unit;
    }
}
