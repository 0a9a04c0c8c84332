// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.config.manager;

import java.util.*;
import com.atlassian.jira.issue.fields.config.FieldConfigScheme;
import com.atlassian.jira.project.Project;

public interface PrioritySchemeManager {
    FieldConfigScheme getScheme(Project project);
}
