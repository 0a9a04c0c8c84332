/*
 * Builds one JSON line per logback event from a LinkedHashMap, so keys come out in insertion
 * order: timestamp, level, thread, logger, message, then exception only when a throwable is
 * attached. A single shared Jackson ObjectMapper serialises the map.
 */
package com.ixvovex.logback.appender.aws;

import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.classic.spi.ThrowableProxyUtil;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Turns a logging event into the JSON line that {@link AwsAppender} sends when no pattern is set.
 */
public class LoggingEventMapper {

    /**
     * Shared by all calls; Jackson's ObjectMapper may be used from many threads once configured.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String loggingEvent2Json(ILoggingEvent event) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("timestamp", event.getTimeStamp());
        json.put("level", event.getLevel().toString());
        json.put("thread", event.getThreadName());
        json.put("logger", event.getLoggerName());
        json.put("message", event.getFormattedMessage());
        if (event.getThrowableProxy() != null) {
            // The full stack trace becomes one string value, and JSON escaping keeps the output on
            // one line.
            json.put("exception", ThrowableProxyUtil.asString(event.getThrowableProxy()));
        }
        try {
            return MAPPER.writeValueAsString(json);
        } catch (JsonProcessingException e) {
            // Rethrown unchecked, so callers need not declare JsonProcessingException.
            throw new IllegalStateException(e);
        }
    }
}
