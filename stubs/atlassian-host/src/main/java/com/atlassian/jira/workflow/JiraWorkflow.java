// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;

public interface JiraWorkflow {
    String getName();
    com.opensymphony.workflow.loader.WorkflowDescriptor getDescriptor();
    Collection<com.opensymphony.workflow.loader.ActionDescriptor> getActionsByName(String actionName);
}
