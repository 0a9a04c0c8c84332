// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.config;

import java.util.*;
import com.atlassian.jira.issue.status.category.StatusCategory;

public interface StatusCategoryManager {
    StatusCategory getStatusCategoryByKey(String key);
}
