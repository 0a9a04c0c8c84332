// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;

public interface AssignableWorkflowScheme {
    Map<String, String> getMappings();
    Builder builder();
    interface Builder {
        Builder setMapping(String issueTypeId, String workflowName);
        Builder removeMapping(String issueTypeId);
        AssignableWorkflowScheme build();
    }
}
