// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler;

import java.util.*;
import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobId;

public interface JobRunnerRequest {
    JobId getJobId();
    JobConfig getJobConfig();
}
