// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.customfields.view;

import java.util.*;
import com.atlassian.jira.issue.fields.CustomField;

public interface CustomFieldParams {
    CustomField getCustomField();
    Object getFirstValueForKey(String key);
    Object getFirstValueForNullKey();
}
