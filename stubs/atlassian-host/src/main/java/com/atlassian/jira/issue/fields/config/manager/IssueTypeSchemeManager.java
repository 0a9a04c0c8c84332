// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.config.manager;

import java.util.*;
import com.atlassian.jira.issue.fields.config.FieldConfigScheme;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.project.Project;

public interface IssueTypeSchemeManager {
    FieldConfigScheme getDefaultIssueTypeScheme();
    FieldConfigScheme getConfigScheme(Project project);
    Collection<IssueType> getIssueTypesForProject(Project project);
    FieldConfigScheme update(FieldConfigScheme scheme, Collection<String> optionIds);
}
