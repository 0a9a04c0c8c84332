// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue;

import java.util.*;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.project.Project;

public interface Issue {
    Long getId();
    String getKey();
    String getSummary();
    String getDescription();
    Project getProjectObject();
    IssueType getIssueType();
    Status getStatus();
    Object getCustomFieldValue(CustomField field);
    java.sql.Timestamp getCreated();
    java.sql.Timestamp getUpdated();
    java.sql.Timestamp getResolutionDate();
}
