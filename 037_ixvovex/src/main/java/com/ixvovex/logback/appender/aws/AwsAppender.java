/*
 * Sends each logback event as a single log event to a CloudWatch Logs group and stream. start()
 * checks the group and stream names, resolves the region and builds a client that creates the
 * group and stream when they are absent. It then starts the optional pattern layout and sends a
 * probe message to learn the stream's sequence token. Every send passes lastSequenceToken and
 * stores the token the service returns, so all sends are chained through that one field. Events
 * are formatted with the pattern when one is set, and otherwise with
 * LoggingEventMapper.loggingEvent2Json.
 */
package com.ixvovex.logback.appender.aws;

import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.classic.PatternLayout;
import ch.qos.logback.classic.spi.ILoggingEvent;
import ch.qos.logback.core.AppenderBase;

import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.auth.InstanceProfileCredentialsProvider;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.logs.AWSLogsClient;
import com.amazonaws.services.logs.model.CreateLogGroupRequest;
import com.amazonaws.services.logs.model.CreateLogStreamRequest;
import com.amazonaws.services.logs.model.InputLogEvent;
import com.amazonaws.services.logs.model.InvalidSequenceTokenException;
import com.amazonaws.services.logs.model.PutLogEventsRequest;
import com.amazonaws.services.logs.model.PutLogEventsResult;
import com.amazonaws.services.logs.model.ResourceAlreadyExistsException;

import java.util.Collections;

public class AwsAppender extends AppenderBase<ILoggingEvent> {

    private String accessKey;
    private String secretKey;
    private String regionName;
    private String logGroupName;
    private String logStreamName;
    private String pattern;

    private AWSLogsClient awsLogsClient;
    private PatternLayout patternLayout;
    /**
     * Null until the probe in start() fills it. Each put carries it, and it is replaced by the
     * next token from a successful put or by the expected token from a rejection.
     */
    private String lastSequenceToken;

    @Override
    public void start() {
        // Each failed check returns before super.start(), so the appender stays unstarted and
        // AppenderBase drops events instead of calling append.
        if (logGroupName == null) {
            addError("logGroupName was not specified");
            return;
        }

        if (logStreamName == null) {
            addError("logStreamName cannot be empty");
            return;
        }

        Region region = getRegion();

        if (region == null) {
            addError("regionName was empty and could not determine current region from environment");
            return;
        }

        // The client, and with it the log group and stream, is created before the pattern is
        // checked, so they exist even when start() later aborts on a bad pattern.
        awsLogsClient = constructAWSLogsClient(region);

        if (!startPatternLayout()) {
            addError("Exiting because pattern was not valid");
            return;
        }

        // send dummy message to get expected sequence token right
        try {
            // The probe goes out with a null token. On a fresh stream it succeeds and stores the
            // next token. On a stream that already holds events the service rejects it, and the
            // exception carries the token to use. Any other exception propagates out of start().
            sendMessage("Getting the next expected sequenceToken for AwsLogsAppender");
        } catch (InvalidSequenceTokenException e) {
            lastSequenceToken = e.getExpectedSequenceToken();
        }

        super.start();
    }

    private Region getRegion() {
        // An explicit name such as "eu-west-1" wins; Regions.fromName throws on an unknown name.
        // Otherwise the region comes from the environment and is null when it cannot be found.
        return regionName != null ? Region.getRegion(Regions.fromName(regionName)) : Regions.getCurrentRegion();
    }

    private AWSLogsClient constructAWSLogsClient(Region region) {

        AWSLogsClient awsLogsClient = new AWSLogsClient(constructCredentials());
        awsLogsClient.setRegion(region);

        // Create log group
        CreateLogGroupRequest createLogGroupRequest = new CreateLogGroupRequest(logGroupName);
        // An existing group or stream is reported as info and reused. Other service errors
        // propagate out of start().
        try {
            awsLogsClient.createLogGroup(createLogGroupRequest);
        } catch (ResourceAlreadyExistsException e) {
            addInfo("Log group already exists", e);
        }

        // Create log stream
        CreateLogStreamRequest createLogStreamRequest = new CreateLogStreamRequest(logGroupName, logStreamName);
        try {
            awsLogsClient.createLogStream(createLogStreamRequest);
        } catch (ResourceAlreadyExistsException e) {
            addInfo("Log stream already exists", e);
        }

        return awsLogsClient;
    }

    private boolean startPatternLayout() {
        if (pattern != null) {
            addInfo("Using pattern " + pattern);
            patternLayout = new PatternLayout();
            patternLayout.setPattern(pattern);
            // The layout needs a context; a fresh LoggerContext is used when the appender has
            // none.
            patternLayout.setContext(getContext() != null ? getContext() : new LoggerContext());
            patternLayout.start();
            // An invalid pattern leaves the layout unstarted, so this returns false and start()
            // aborts.
            return patternLayout.isStarted();
        } else {
            addInfo("Pattern is empty, will output JSON");
            return true;
        }
    }

    private AWSCredentialsProvider constructCredentials() {

        // Use given credentials
        if (accessKey != null && secretKey != null) {
            // Static keys are used only when both are set; either one alone falls through to the
            // instance role.
            return new StaticCredentialsProvider(new BasicAWSCredentials(accessKey, secretKey));
        }

        // Use EC2 instance role
        return new InstanceProfileCredentialsProvider();
    }

    @Override
    protected void append(ILoggingEvent eventObject) {
        // A failed send is reported and the event is dropped. lastSequenceToken keeps its old
        // value, except that a rejected token is replaced by the one the service expects.
        try {
            // Uses the event's own timestamp, whereas the probe uses the current time.
            sendMessage(toStringMessage(eventObject), eventObject.getTimeStamp());
        } catch (InvalidSequenceTokenException e) {
            lastSequenceToken = e.getExpectedSequenceToken();
            addError("Error while sending a message", e);
        } catch (Exception e) {
            addError("Error while sending a message", e);
        }
    }

    private String toStringMessage(ILoggingEvent eventObject) {
        if (patternLayout != null) {
            return patternLayout.doLayout(eventObject);
        } else {
            return LoggingEventMapper.loggingEvent2Json(eventObject);
        }
    }

    private void sendMessage(String message) {
        sendMessage(message, System.currentTimeMillis());
    }

    /**
     * Each call puts exactly one event. A put that throws leaves lastSequenceToken unchanged here;
     * the callers handle the rejected-token case.
     */
    private void sendMessage(String message, long timestamp) {

        InputLogEvent inputLogEvent = new InputLogEvent()
                .withTimestamp(timestamp)
                .withMessage(message);

        PutLogEventsRequest putLogEventsRequest = new PutLogEventsRequest(logGroupName, logStreamName, Collections.singletonList(inputLogEvent));
        putLogEventsRequest.setSequenceToken(lastSequenceToken);

        PutLogEventsResult putLogEventsResult = awsLogsClient.putLogEvents(putLogEventsRequest);

        lastSequenceToken = putLogEventsResult.getNextSequenceToken();
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public void setLogGroupName(String logGroupName) {
        this.logGroupName = logGroupName;
    }

    public void setLogStreamName(String logStreamName) {
        this.logStreamName = logStreamName;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
