// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;

public interface WorkflowManager {
    boolean workflowExists(String name);
    JiraWorkflow getWorkflow(Issue issue);
    JiraWorkflow getWorkflow(String name);
    void createWorkflow(ApplicationUser user, JiraWorkflow workflow);
    void updateWorkflow(ApplicationUser user, JiraWorkflow workflow);
}
