// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue;

import java.util.*;

public interface IssueInputParameters {
    IssueInputParameters addCustomFieldValue(String fieldId, String... values);
    IssueInputParameters setSummary(String summary);
    IssueInputParameters setDescription(String description);
    IssueInputParameters setPriorityId(String priorityId);
    void setSkipScreenCheck(boolean skip);
    void setRetainExistingValuesWhenParameterNotProvided(boolean retain, boolean onlyCustomFields);
}
