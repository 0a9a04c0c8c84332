package com.amazonaws.events;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the internal CloudWatch Events logger library (com.amazonaws.events): a process-wide
 * buffer of the events handed to it; shutdown() ends it, and later events are refused.
 */
public final class EventsLogger {

    /** One event as CloudWatch Events takes it. */
    public static final class Event {
        public final String source;
        public final String detailType;
        public final String account;
        public final Map<String, Object> detail;

        public Event(String source, String detailType, String account, Map<String, Object> detail) {
            this.source = source;
            this.detailType = detailType;
            this.account = account;
            this.detail = detail;
        }
    }

    private static final List<Event> EVENTS = new ArrayList<>();
    private static boolean shutDown;

    private EventsLogger() {
    }

    public static synchronized void log(Event event) {
        if (shutDown) {
            throw new IllegalStateException("EventsLogger has been shut down");
        }
        EVENTS.add(event);
    }

    /** The events logged so far, oldest first. */
    public static synchronized List<Event> events() {
        return Collections.unmodifiableList(new ArrayList<>(EVENTS));
    }

    public static synchronized void shutdown() {
        shutDown = true;
    }
}
