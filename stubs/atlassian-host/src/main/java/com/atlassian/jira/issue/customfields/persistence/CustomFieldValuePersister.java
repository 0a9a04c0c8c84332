// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.customfields.persistence;

import java.util.*;
import com.atlassian.jira.issue.fields.CustomField;

public interface CustomFieldValuePersister {
    List<Object> getValues(CustomField field, Long issueId);
}
