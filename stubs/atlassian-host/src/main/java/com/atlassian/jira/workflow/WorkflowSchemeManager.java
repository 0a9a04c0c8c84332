// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;
import com.atlassian.jira.project.Project;

public interface WorkflowSchemeManager {
    AssignableWorkflowScheme getWorkflowSchemeObj(Project project);
    void updateWorkflowScheme(AssignableWorkflowScheme scheme);
    void clearWorkflowCache();
}
