/*
 * Checks AwsAppender against a LogsService stub. Before each test a fresh stub is made and its URL
 * is put in the aws.stub.endpoint system property. After each test the property is cleared and the
 * stub stopped, so no other test sees either. The tests log through a Logger of a fresh
 * LoggerContext and then read back what the stub stored for log group app and stream host-1.
 */
package com.ixvovex.logback.appender.aws;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;

import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import stubs.logs.LogsService;

class AwsAppenderTest {

    private LogsService logs;

    @BeforeEach
    void startLogs() throws Exception {
        logs = new LogsService(0);
        System.setProperty("aws.stub.endpoint", logs.url());
    }

    @AfterEach
    void stopLogs() {
        System.clearProperty("aws.stub.endpoint");
        logs.stop();
    }

    /**
     * Builds and starts an appender for group app and stream host-1 with fixed test credentials.
     * The pattern is set as given, null included, so a test can cover the appender's behaviour
     * with no pattern.
     */
    private AwsAppender appender(LoggerContext context, String pattern) {
        AwsAppender appender = new AwsAppender();
        appender.setContext(context);
        appender.setAccessKey("AKIDEXAMPLE");
        appender.setSecretKey("secret");
        appender.setRegionName("eu-west-1");
        appender.setLogGroupName("app");
        appender.setLogStreamName("host-1");
        appender.setPattern(pattern);
        appender.start();
        return appender;
    }

    @Test
    void sendsEventsAndPicksUpTheTokenOfAnExistingStream() {
        LoggerContext context = new LoggerContext();
        Logger logger = context.getLogger("job");
        AwsAppender first = appender(context, null);
        assertTrue(first.isStarted());
        logger.addAppender(first);
        logger.info("hello {}", "world");
        first.stop();
        logger.detachAppender(first);

        // a second appender finds group, stream and events already there
        AwsAppender second = appender(context, "%level %msg");
        assertTrue(second.isStarted());
        logger.addAppender(second);
        logger.warn("again");

        // the service takes the second probe without a token too, and hands back the next one
        List<String> sent = logs.messages("app", "host-1");
        // Two events were logged but four entries are stored: the events sit at indices 1 and 3,
        // and entries 0 and 2 come before them. With no pattern the first event goes out as JSON
        // with message and level fields; with %level %msg the second goes out as plain text.
        assertEquals(4, sent.size(), sent.toString());
        assertTrue(sent.get(1).contains("\"message\":\"hello world\""), sent.get(1));
        assertTrue(sent.get(1).contains("\"level\":\"INFO\""), sent.get(1));
        assertEquals("WARN again", sent.get(3));
    }

    @Test
    void takesTheExpectedTokenAfterARejection() {
        LoggerContext context = new LoggerContext();
        Logger logger = context.getLogger("job");
        AwsAppender first = appender(context, "%msg");
        // another writer on the same stream moves the token on
        appender(context, "%msg");
        // The second appender was only started and never attached to the logger. The assertion
        // needs only that kept, logged after rejected, is the last entry the stub stored.
        logger.addAppender(first);
        logger.info("rejected");
        logger.info("kept");

        List<String> sent = logs.messages("app", "host-1");
        assertEquals("kept", sent.get(sent.size() - 1), sent.toString());
    }

    @Test
    void doesNotStartWithoutStreamName() {
        AwsAppender appender = new AwsAppender();
        appender.setContext(new LoggerContext());
        appender.setLogGroupName("app");
        // No stream name and no credentials are set, so start must return normally and leave the
        // appender stopped.
        appender.start();
        assertEquals(false, appender.isStarted());
    }
}
