/*
 * Keeps the PubSub and SQS client it is given, but build returns a collector with no members and
 * uses neither.
 */
package com.amazonaws.glue.metering.client.impl;

import com.amazon.glue.context.PubSub;
import com.amazonaws.glue.metering.client.MeteringRecordCollector;
import com.amazonaws.services.sqs.AmazonSQSClient;

/** Stand-in for the internal Glue metering client's collector factory (publishing over SQS). */
public class MeteringRecordCollectorFactoryImpl {
    private final PubSub pubSub;
    private final AmazonSQSClient sqsClient;

    public MeteringRecordCollectorFactoryImpl(PubSub pubSub, AmazonSQSClient sqsClient) {
        this.pubSub = pubSub;
        this.sqsClient = sqsClient;
    }

    public MeteringRecordCollector build() {
        return new MeteringRecordCollector() {
        };
    }
}
