/*
 * A Log4j filter plugin that judges events from one named logger: such an event gets the onMatch
 * result when its formatted message contains the configured text, and onMismatch otherwise. Events
 * from every other logger also get onMismatch. Log4j builds it from configuration through the
 * Builder, whose defaults are ACCEPT on a match and NEUTRAL on a mismatch.
 */
package com.amazonaws.services.glue.cloudwatch;

import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginBuilderAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginBuilderFactory;
import org.apache.logging.log4j.core.filter.AbstractFilter;
import org.apache.logging.log4j.util.PerformanceSensitive;

/**
 * Similar to StringMatchFilter, but for cloudwatch
 */

@Plugin(name = "CloudWatchStringMatchFilter", category = "Core", elementType = "filter", printObject = true)
@PerformanceSensitive("allocation")
public class CloudWatchStringMatchFilter extends AbstractFilter {

    private String text;
    private String loggerToMatch;
    private Filter.Result onMatch;
    private Filter.Result onMismatch;

    private CloudWatchStringMatchFilter(final String text, final String loggerToMatch, final Filter.Result onMatch, final Filter.Result onMismatch) {
        super(onMatch, onMismatch);
        this.loggerToMatch = loggerToMatch;
        this.text = text;
        this.onMatch = onMatch;
        this.onMismatch = onMismatch;
    }

    @Override
    public Filter.Result filter(LogEvent event) {
        // The logger name must equal loggerToMatch exactly; with the default empty name, only a
        // logger named "" matches.
        if (event.getLoggerName().equals(loggerToMatch)) return filter(event.getMessage().getFormattedMessage());
        else return this.onMismatch;
    }

    private Filter.Result filter(final String msg) {
        // A plain, case-sensitive substring test, so an empty text matches every message.
        return msg.contains(text) ? onMatch : onMismatch;

    }

    @Override
    public String toString() {
        // Returns only the match text, not the logger or the results.
        return text;
    }

    @PluginBuilderFactory
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Defaults are an empty text and an empty logger name, so without setMatchString every message
     * from the matching logger counts as a match.
     */
    public static class Builder extends AbstractFilter.AbstractFilterBuilder<Builder> implements org.apache.logging.log4j.core.util
            .Builder<CloudWatchStringMatchFilter> {

        @PluginBuilderAttribute
        private String text = "";

        @PluginBuilderAttribute
        private String loggerToMatch = "";

        @PluginBuilderAttribute
        private Filter.Result onMatch = Filter.Result.ACCEPT;

        @PluginBuilderAttribute
        private Filter.Result onMismatch = Filter.Result.NEUTRAL;

        public Builder setMatchString(final String text) {
            this.text = text;
            return this;
        }
        public Builder setLogger(final String loggerToMatch) {
            this.loggerToMatch = loggerToMatch;
            return this;
        }

        @Override
        public CloudWatchStringMatchFilter build() {
            return new CloudWatchStringMatchFilter(text, loggerToMatch, onMatch, onMismatch);
        }
    }
}
