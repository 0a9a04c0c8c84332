/*
 * Weaves New Relic instrumentation into implementations of the producer daemon's message handler
 * interface, so each onMessage and onError call runs as a dispatcher transaction. onMessage logs
 * which fields an incoming protobuf message carries, and onError reports the throwable to New
 * Relic, each before handing control to the original body.
 */
package com.amazonaws.services.kinesis.producer;

import com.amazonaws.services.kinesis.producer.protobuf.Messages;
import com.newrelic.api.agent.NewRelic;
import com.newrelic.api.agent.Trace;
import com.newrelic.api.agent.weaver.MatchType;
import com.newrelic.api.agent.weaver.Weave;
import com.newrelic.api.agent.weaver.Weaver;

import java.util.logging.Level;

@Weave
public abstract class Daemon {
    @Weave(type = MatchType.Interface)
    public static abstract class MessageHandler {
        @Trace(dispatcher = true)
        public void onMessage(Messages.Message msg) {
            if (msg.hasId()) {
                long id = msg.getId();
                // The id is followed directly by the first flag with no separator, so id 7
                // carrying a put record and source id 3 logs as Id=7PutRecord,SourceId=3.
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
            // Runs the original handler body whether or not the message had an id and was logged.
            Weaver.callOriginal();
        }

        @Trace(dispatcher = true)
        public void onError(Throwable throwable) {
            NewRelic.noticeError(throwable);
            Weaver.callOriginal();
        }
    }
}
