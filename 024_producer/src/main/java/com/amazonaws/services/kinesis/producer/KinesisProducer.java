/*
 * Weaves into the producer's private result handler so each onPutRecordResult call runs as a
 * dispatcher transaction. When the protobuf message has an id, it logs the same field summary
 * built for daemon messages, then runs the original body.
 */
package com.amazonaws.services.kinesis.producer;

import com.amazonaws.services.kinesis.producer.protobuf.Messages;
import com.newrelic.api.agent.NewRelic;
import com.newrelic.api.agent.Trace;
import com.newrelic.api.agent.weaver.Weave;
import com.newrelic.api.agent.weaver.Weaver;

import java.util.logging.Level;

@Weave
public abstract class KinesisProducer {
    @Weave
    private static class MessageHandler {
        @Trace(dispatcher = true)
        private void onPutRecordResult(Messages.Message msg) {
            if (msg.hasId()) {
                long id = msg.getId();
                // Flags are appended in a fixed order, each with a trailing comma, so id 9
                // carrying only a put record result gives Id=9PutRecordResult,.
                StringBuffer msgType = new StringBuffer("Id=" + id);

                if (msg.hasMetricsRequest()) {
                    msgType.append("MetricsRequest,");
                }
                if (msg.hasMetricsResponse()) {
                    msgType.append("MetricsResponse,");
                }
                if (msg.hasConfiguration()) {
                    msgType.append("Configuration,");
                }
                if (msg.hasPutRecord()) {
                    msgType.append("PutRecord,");
                }
                if (msg.hasPutRecordResult()) {
                    msgType.append("PutRecordResult,");
                }
                if (msg.hasSourceId()) {
                    msgType.append("SourceId=" + msg.getSourceId());
                }

                NewRelic.getAgent().getLogger().log(Level.INFO, "OnMessage Received message: {0}", new Object[]{msgType.toString()});
            }
            // Called outside the id check, so results without an id still reach the original
            // handler.
            Weaver.callOriginal();
        }
    }
}
