package com.amazonaws.services.glue.cloudwatch;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.Layout;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.appender.AbstractAppender;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginElement;
import org.apache.logging.log4j.core.config.plugins.PluginFactory;
import org.apache.logging.log4j.core.filter.CompositeFilter;
import org.apache.logging.log4j.core.filter.DenyAllFilter;
import org.apache.logging.log4j.core.impl.Log4jLogEvent;
import org.apache.logging.log4j.core.layout.PatternLayout;
import org.apache.logging.log4j.message.SimpleMessage;

/**
 * Log4j2 configuration refers to this appender by the plugin name.
 */
@Plugin(name = "CloudWatchAppenderLog4j2", category = "Core" , elementType = "appender" , printObject = true)
public class CloudWatchAppenderLog4j2 extends AbstractAppender {

    private CloudWatchLogsAppenderCommon cloudWatchLogsAppenderCommon;
    private String logGroup = null;
    private String logStream = null;

    /**
     * Factory method to create a CloudWatchAppenderLog4j2
     *
     * @param region AWS region that the CloudWatchAppenderLog4j2 should send log events to
     * @param name Name of this appender; if null, no appender is created
     * @param layout The layout for the log event to be transmitted. Defaults to the default PatternLayout if null.
     * @param filters Any filters that should be applied to this appender.
     * @param logGroup The CloudWatch log group that all log events should be sent to.
     * @param logStream The CloudWatch log stream name that all log events will be sent to.
     * @param flushInterval The flush interval of buffered logging events.
     * @param maxRetries The maximum number of retries. Defaults to 5.
     * @return a newly-created CloudWatchAppenderLog4j2, or null if no name is given
     */
    @PluginFactory
    public static CloudWatchAppenderLog4j2 createAppender(@PluginAttribute("region") String region,
                                                          @PluginAttribute("logGroup") String logGroup,
                                                          @PluginAttribute("logStream") String logStream,
                                                          @PluginAttribute("name") String name,
                                                          @PluginElement("layout") Layout layout,
                                                          @PluginElement("filters") Filter[] filters,
                                                          @PluginAttribute("flushInterval") String flushInterval,
                                                          @PluginAttribute(value = "maxRetries", defaultInt = 5) int maxRetries) {

        if (name == null) {
            LOGGER.error("No name defined in the configuration.");
            return null;
        }
        if (layout == null) {
            layout = PatternLayout.createDefaultLayout();
        }

        // A trailing DenyAllFilter rejects every event that none of the configured filters accepted.
        if (filters != null && filters.length > 0) {
            DenyAllFilter denyAllFilter = DenyAllFilter.newBuilder().build();
            List<Filter> filterArrayList = new ArrayList<>(Arrays.asList(filters));
            filterArrayList.add(denyAllFilter);
            // filters is one element shorter than the list, so toArray allocates a new array with
            // the DenyAllFilter last. With no filters configured, no DenyAllFilter is added.
            filters = (Filter[])filterArrayList.toArray(filters);
        }

        CompositeFilter compositeFilter = CompositeFilter.createFilters(filters);

        return new CloudWatchAppenderLog4j2(region, logGroup, logStream, name, layout, compositeFilter, flushInterval, maxRetries);
    }

    private CloudWatchAppenderLog4j2(String region, String logGroup, String logStream, String name,
                                     Layout<? extends Serializable> layout, Filter filter, String flushInterval, int maxRetries) {
        // The true value is to ignore all Exceptions
        super(name, filter, layout, true, null);

        // Buffering, flushing, retries and delivery to CloudWatch Logs are all handled by the
        // common helper. Region, group and stream reach it only through this builder.
        this.cloudWatchLogsAppenderCommon = CloudWatchLogsAppenderCommon.builder()
            .withAWSRegion(region)
            .withAWSLogGroup(logGroup)
            .withAWSLogStream(logStream)
            .withFlushInterval(flushInterval)
            .withMaxRetries(maxRetries)
            .build();
    }

    /**
     * {@inheritDoc}
     */
    public void append(LogEvent event) {
        if ((event == null) || (event.getMessage() == null)) {
            return;
        }
        // The message is formatted and redacted before the layout runs, so the layout only ever
        // sees redacted text. The rebuilt event keeps only logger FQCN, logger name, time, level,
        // message and thrown; other event fields are dropped.
        String originalMessage = event.getMessage().getFormattedMessage();
        String redactedMessage = redactLoggingMessage(originalMessage);

        LogEvent redactedEvent = Log4jLogEvent.newBuilder().setLoggerFqcn(event.getLoggerFqcn())
                .setLoggerName(event.getLoggerName()).setTimeMillis(event.getTimeMillis()).setLevel(event.getLevel())
                .setMessage(new SimpleMessage(redactedMessage)).setThrown(event.getThrown() == null ? null : event.getThrown())
                .build();

        // The layout's bytes are decoded as UTF-8 and sent with the event's original timestamp.
        cloudWatchLogsAppenderCommon.log(redactedEvent.getTimeMillis(), new String(getLayout().toByteArray(redactedEvent), StandardCharsets.UTF_8));
    }

    public void start() {
        super.start();
        LOGGER.info("Constructed {} appender successfully", getName());
    }

    public boolean stop(final long timeout, final TimeUnit timeUnit) {
        // The helper is destroyed before the base appender stops.
        cloudWatchLogsAppenderCommon.destroy();
        LOGGER.info("Closed {} appender successfully", getName());
        return super.stop(timeout, timeUnit);
    }

    protected String redactLoggingMessage(String loggingMessage) {
        return loggingMessage.replaceAll(
                "(?i)(secretkey|accesskey|password)(\\W+)\\S*(\\W*)",
                "$1$2$3"
            );
    }

    public String getLogGroup() {
        return logGroup;
    }

    public void setLogGroup(final String logGroup) {
        this.logGroup = logGroup;
    }

    public String getLogStream() {
        return logStream;
    }

    public void setLogStream(final String logStream) {
        this.logStream = logStream;
    }
}
