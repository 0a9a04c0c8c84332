/*
 * Builds and parses an immutable job identifier that joins crawler id, crawl start time, command
 * type and a job counter with underscores. The construct method checks each part and then joins
 * the parts. The from method splits an existing string back into its four parts and keeps that
 * string as given. Because construct refuses underscores in the text parts, its output always
 * splits back into the same four values.
 */
package com.amazonaws.services.glue.identifiers;

import java.util.StringJoiner;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import org.apache.commons.lang.Validate;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class CrawlerJobUniqueId {

    /**
     * None of the parts may contain this delimiter, so that splitting on it recovers them exactly.
     */
    private static final String DELIMITER = "_";

    private final String crawlerId;
    private final Long crawlInstanceStartTime;
    private final String crawlCommandType;
    private final Integer jobInstanceCounter;
    /**
     * Holds the joined form that toString returns.
     */
    private final String crawlerJobUniqueId;

    public static CrawlerJobUniqueId construct(String crawlerId,
                                               Long crawlInstanceStartTime,
                                               String crawlCommandType,
                                               Integer jobInstanceCounter) {
        IdentifierUtils.validateNoDelimiter("crawlerId", crawlerId, DELIMITER);
        // Unboxing here means a null start time fails with a NullPointerException before the check
        // runs.
        Validate.isTrue(crawlInstanceStartTime > 0L, "crawlInstanceStartTime must be greater than zero: ", crawlInstanceStartTime);
        IdentifierUtils.validateNoDelimiter("crawlCommandType", crawlCommandType, DELIMITER);
        Validate.isTrue(jobInstanceCounter > 0, "jobInstanceCounter must be greater than zero: ", jobInstanceCounter);

        // For example, "c1", 12345, "CMD" and 2 give "c1_12345_CMD_2".
        String crawlerJobUniqueId = new StringJoiner(DELIMITER)
                .add(crawlerId)
                .add(crawlInstanceStartTime.toString())
                .add(crawlCommandType)
                .add(jobInstanceCounter.toString())
                .toString();

        return new CrawlerJobUniqueId(
                crawlerId,
                crawlInstanceStartTime,
                crawlCommandType,
                jobInstanceCounter,
                crawlerJobUniqueId);
    }

    public static CrawlerJobUniqueId from(String crawlerJobUniqueId) {
        // Fails unless the identifier splits into exactly four fields.
        String[] fields = IdentifierUtils.validateAndSplitIdentifier(crawlerJobUniqueId, DELIMITER, 4);
        String crawlerId = fields[0];
        // A non-numeric field makes these constructors throw NumberFormatException. The parsed
        // values are not checked for being positive again.
        Long crawlInstanceStartTime = new Long(fields[1]);
        String crawlCommandType = fields[2];
        Integer jobInstanceCounter = new Integer(fields[3]);

        return new CrawlerJobUniqueId(crawlerId,
                crawlInstanceStartTime,
                crawlCommandType,
                jobInstanceCounter,
                crawlerJobUniqueId);
    }

    @Override
    public String toString() {
        return this.crawlerJobUniqueId;
    }
}
