// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler.config;

import java.util.*;

public enum RunMode {
    RUN_ONCE_PER_CLUSTER, RUN_LOCALLY;
}
