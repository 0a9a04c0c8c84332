package com.amazonaws.services.glue.cloudwatch;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Layout;
import org.apache.log4j.spi.LoggingEvent;

/**
 * CloudWatchAppender class that submits records to CloudWatch
 */
public class CloudWatchAppender extends AppenderSkeleton {
    private CloudWatchLogsAppenderCommon cloudWatchLogsAppenderCommon = null;

    /**
     * AWS region for the CloudWatch log group/stream
     */
    private String region = null;

    /**
     * CloudWatch log group that this appender is configured to push into
     */
    private String logGroup = null;

    /**
     * CloudWatch log stream that this appender is configured to push into
     */
    private String logStream = null;

    /**
     * Flush Interval
     */
    private String flushInterval = null;

    /**
     * Used by Log4j configuration, which fills properties through the setters and then calls
     * activateOptions.
     */
    public CloudWatchAppender() {
    }

    /**
     * Constructor that sets all options and activates the appender.
     *
     * @param layout         Log layout
     * @param region         AWS region
     * @param logGroup       CloudWatch log group to which to push records
     * @param logStream      CloudWatch log stream under the CloudWatch log group to which to push records
     * @param flushInterval  Flush Interval
     */
    public CloudWatchAppender(final Layout layout,
                              final String region,
                              final String logGroup,
                              final String logStream,
                              final String flushInterval) {
        this.setLayout(layout);
        this.setRegion(region);
        this.setLogGroup(logGroup);
        this.setLogStream(logStream);
        this.setFlushInterval(flushInterval);
        // Must run last, because the builder reads the fields assigned just above. Values set
        // after this call are not used until activateOptions runs again.
        this.activateOptions();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void append(final LoggingEvent loggingEvent) {
        if (loggingEvent == null) {
            return;
        }
        // Requires activateOptions to have run first, since the helper stays null until then. A
        // layout must also be set, because it is used here without a null check.
        cloudWatchLogsAppenderCommon.log(loggingEvent.getTimeStamp(), this.getLayout().format(loggingEvent));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void close() {
        // Also needs a prior activateOptions call.
        cloudWatchLogsAppenderCommon.destroy();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean requiresLayout() {
        return true;
    }

    /**
     * Instantiate CloudWatchLogsAppenderCommon object (cloudWatchLogsAppenderCommon)
     */
    public void activateOptions() {
        // Reads the current field values, so later setter calls take effect only when this runs
        // again.
        cloudWatchLogsAppenderCommon = CloudWatchLogsAppenderCommon.builder()
            .withAWSRegion(region)
            .withAWSLogGroup(logGroup)
            .withAWSLogStream(logStream)
            .withFlushInterval(flushInterval)
            .build();
    }

    public String getRegion() {
        return this.region;
    }

    public void setRegion(final String region) {
        this.region = region;
    }

    public String getLogGroup() {
        return this.logGroup;
    }

    public void setLogGroup(final String logGroup) {
        this.logGroup = logGroup;
    }

    public String getLogStream() {
        return this.logStream;
    }

    public void setLogStream(final String logStream) {
        this.logStream = logStream;
    }

    public String getFlushInterval() {
        return this.flushInterval;
    }

    /**
     * Kept as text and passed unparsed to the builder.
     */
    public void setFlushInterval(final String flushInterval) {
        this.flushInterval = flushInterval;
    }
}
