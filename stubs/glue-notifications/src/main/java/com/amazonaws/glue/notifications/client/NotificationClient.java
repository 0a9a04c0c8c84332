package com.amazonaws.glue.notifications.client;

import com.amazonaws.events.EventsLogger;
import com.amazonaws.glue.notifications.client.model.GlueEventType;

import java.util.Map;

/**
 * Stand-in for the internal Glue notification client: hands a CloudWatch Events event (source
 * "aws.glue", the type's detail-type, the customer's account, the detail map) to the EventsLogger.
 */
public class NotificationClient {

    public void putEvent(GlueEventType type, String accountId, Map<String, Object> detail) {
        EventsLogger.log(new EventsLogger.Event("aws.glue", type.getDetailType(), accountId, detail));
    }
}
