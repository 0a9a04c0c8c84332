/*
 * Log4j filter that judges an event by its logger name and its level. Events from any logger other
 * than the configured one get onMismatch. Events from that logger get onMatch when their level
 * lies between the two bounds, and onMismatch otherwise. The plugin framework creates it through
 * newBuilder, whose build passes the collected attributes to the private constructor, which fills
 * in the level defaults.
 */
package com.amazonaws.services.glue.cloudwatch;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.core.Filter;
import org.apache.logging.log4j.core.LogEvent;
import org.apache.logging.log4j.core.config.plugins.Plugin;
import org.apache.logging.log4j.core.config.plugins.PluginBuilderAttribute;
import org.apache.logging.log4j.core.config.plugins.PluginBuilderFactory;
import org.apache.logging.log4j.core.filter.AbstractFilter;
import org.apache.logging.log4j.util.PerformanceSensitive;

/** Filter log events of one logger by a range of levels. */
@Plugin(name = "CloudWatchLevelRangeFilter", category = "Core", elementType = "filter", printObject = true)
@PerformanceSensitive("allocation")
public class CloudWatchLevelRangeFilter extends AbstractFilter {

    private Level maxLevel;
    private Level minLevel;
    private Result onMatch;
    private Result onMismatch;
    private String loggerToMatch;

    private CloudWatchLevelRangeFilter(final String loggerToMatch, final Level minLevel, final Level maxLevel,
                                       final Result onMatch, final Result onMismatch) {
        // Null bounds default to FATAL and INFO. With neither bound set, FATAL, ERROR, WARN and
        // INFO fall in range, while DEBUG and TRACE mismatch.
        final Level actualMinLevel = minLevel == null ? Level.FATAL : minLevel;
        final Level actualMaxLevel = maxLevel == null ? Level.INFO : maxLevel;
        this.loggerToMatch = loggerToMatch;
        // this.minLevel must be less than this.maxLevel in numerical values.
        this.minLevel = actualMinLevel;
        this.maxLevel = actualMaxLevel;
        this.onMatch = onMatch;
        this.onMismatch = onMismatch;
        // The instance built here is discarded; the inherited onMatch/onMismatch keep their defaults.
        new CloudWatchLevelRangeFilter(onMatch, onMismatch);
    }

    private CloudWatchLevelRangeFilter(final Result onMatch, final Result onMismatch) {
        super(onMatch, onMismatch);
    }

    @Override
    public Result filter(final LogEvent event) {
        // Logger names are compared exactly, so a child logger named a.b does not match a
        // configured a.
        if (event.getLoggerName().equals(this.loggerToMatch)) {
            return filter(event.getLevel());
        }
        return this.onMismatch;
    }

    private Result filter(final Level level) {
        // isInRange compares numeric levels, where FATAL is 100 and INFO is 400. WARN (300) lies
        // between them and yields onMatch, while DEBUG (500) does not and yields onMismatch.
        return level.isInRange(minLevel, maxLevel) ? this.onMatch : this.onMismatch;
    }

    @PluginBuilderFactory
    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Builds CloudWatchLevelRangeFilter instances.
     */
    public static class Builder extends AbstractFilterBuilder<Builder>
            implements org.apache.logging.log4j.core.util.Builder<CloudWatchLevelRangeFilter> {

        @PluginBuilderAttribute
        private Level minLevel = null;

        @PluginBuilderAttribute
        private Level maxLevel = null;

        /**
         * With these defaults, an in-range event from the matched logger is accepted. Anything
         * else is left NEUTRAL for later filters to decide.
         */
        @PluginBuilderAttribute
        private Result onMatch = Result.ACCEPT;

        @PluginBuilderAttribute
        private Result onMismatch = Result.NEUTRAL;

        @PluginBuilderAttribute
        private String loggerToMatch = "";

        public Builder setLogger(final String loggerToMatch) {
            this.loggerToMatch = loggerToMatch;
            return this;
        }

        public Builder setMinLevel(final Level minLevel) {
            this.minLevel = minLevel;
            return this;
        }

        public Builder setMaxLevel(final Level maxLevel) {
            this.maxLevel = maxLevel;
            return this;
        }

        @Override
        public CloudWatchLevelRangeFilter build() {
            // Bounds that were never set reach the constructor as null and are replaced there by
            // the defaults.
            return new CloudWatchLevelRangeFilter(this.loggerToMatch, this.minLevel, this.maxLevel, onMatch, onMismatch);
        }

    }

}
