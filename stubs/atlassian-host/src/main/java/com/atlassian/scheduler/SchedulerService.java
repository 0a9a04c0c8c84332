// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler;

import java.util.*;
import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobId;
import com.atlassian.scheduler.config.JobRunnerKey;
import com.atlassian.scheduler.status.JobDetails;

public interface SchedulerService {
    void registerJobRunner(JobRunnerKey key, JobRunner runner);
    void unregisterJobRunner(JobRunnerKey key);
    void scheduleJob(JobId jobId, JobConfig config) throws SchedulerServiceException;
    void unscheduleJob(JobId jobId);
    JobDetails getJobDetails(JobId jobId);
}
