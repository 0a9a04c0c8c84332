/*
 * Builds and parses an immutable queue name that joins crawler id, crawl start time and command
 * type with underscores. The construct method checks each part and then joins them. The from
 * method splits a name back into its three parts. It has the same layout as the job identifier
 * without the counter, so a job id begins with its queue name followed by an underscore.
 */
package com.amazonaws.services.glue.identifiers;

import java.util.StringJoiner;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Value;
import org.apache.commons.lang.Validate;

@Value
@AllArgsConstructor(access = AccessLevel.PRIVATE)
public class CrawlerQueueName {

    private static final String DELIMITER = "_";

    private final String crawlerId;
    private final Long crawlInstanceStartTime;
    private final String crawlCommandType;
    private final String crawlerQueueName;

    public static CrawlerQueueName construct(String crawlerId,
                                             Long crawlInstanceStartTime,
                                             String crawlCommandType) {
        IdentifierUtils.validateNoDelimiter("crawlerId", crawlerId, DELIMITER);
        // A null start time fails with a NullPointerException when it is unboxed.
        Validate.isTrue(crawlInstanceStartTime > 0L, "crawlInstanceStartTime must be greater than zero: ", crawlInstanceStartTime);
        IdentifierUtils.validateNoDelimiter("crawlCommandType", crawlCommandType, DELIMITER);

        // For example, "c1", 12345 and "CMD" give "c1_12345_CMD".
        String crawlerQueueName = new StringJoiner(DELIMITER)
                .add(crawlerId)
                .add(crawlInstanceStartTime.toString())
                .add(crawlCommandType)
                .toString();

        return new CrawlerQueueName(
                crawlerId,
                crawlInstanceStartTime,
                crawlCommandType,
                crawlerQueueName);
    }

    public static CrawlerQueueName from(String crawlerQueueName) {
        // Exactly three fields are required, so a full job identifier with four fields is rejected
        // here.
        String[] fields = IdentifierUtils.validateAndSplitIdentifier(crawlerQueueName, DELIMITER, 3);
        String crawlerId = fields[0];
        Long crawlInstanceStartTime = new Long(fields[1]);
        String crawlCommandType = fields[2];

        return new CrawlerQueueName(crawlerId, crawlInstanceStartTime, crawlCommandType, crawlerQueueName);
    }

    @Override
    public String toString() {
        return this.crawlerQueueName;
    }

}
