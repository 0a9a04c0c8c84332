// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue;

import java.util.*;
import com.atlassian.jira.issue.fields.CustomField;

public interface MutableIssue extends Issue {
    void setCustomFieldValue(CustomField field, Object value);
    void setSummary(String summary);
    void setDescription(String description);
    void setPriorityId(String priorityId);
}
