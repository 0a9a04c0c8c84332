package com.amazonaws.glue.metering.client;

/**
 * Stand-in for the internal Glue metering client's record collector. The crawler code only builds
 * one (AwsGlueMeteringFactory); no member of it is called in the project.
 */
public interface MeteringRecordCollector {
}
