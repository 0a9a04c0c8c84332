/*
 * Declares how crawl jobs are submitted and cancelled. Each submit overload names the customer,
 * the crawler, the crawl UUID and a command type, and some overloads take extra settings.
 * Cancellation is keyed by the crawl UUID alone.
 */
package com.amazonaws.services.glue.job;

import com.amazonaws.services.glue.commands.CommandType;
import com.typesafe.config.Config;

import java.util.List;
import java.util.UUID;

/**
 * Crawl Job Execution Service interface
 *
 */
public interface CrawlJobRunnerService {
    void submitCrawlJob(String customerId,
                                 String crawlerName,
                                 UUID crawlId,
                                 CommandType commandType);

    /**
     * Adds a keep-alive submission frequency to the base submission arguments.
     */
    void submitCrawlJob(String customerId,
                                 String crawlerName,
                                 UUID crawlId,
                                 CommandType commandType,
                                 int keepAliveSubmissionFrequency);

    /**
     * Adds a job run id and an execution role ARN to the base submission arguments.
     */
    void submitCrawlJob(String customerId,
                                 String crawlerName,
                                 UUID crawlId,
                                 CommandType commandType,
                                 String jobRunId,
                                 String execRoleArn);

    /**
     * Takes the same arguments as the job-run overload, plus a Config.
     */
    void submitCrawlJob(String customerId,
                                 String crawlerName,
                                 UUID crawlId,
                                 CommandType commandType,
                                 String jobRunId,
                                 String execRoleArn,
                                 Config config);
    /**
     * Takes only the crawl UUID, not the customer or crawler name given at submission.
     */
    List<String> cancelCrawlJobs(UUID crawlId);
}
