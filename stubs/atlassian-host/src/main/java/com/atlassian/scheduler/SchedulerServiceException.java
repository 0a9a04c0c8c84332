// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.scheduler;

import java.util.*;

public class SchedulerServiceException extends Exception {
    public SchedulerServiceException(String message) { super(message); }
}
