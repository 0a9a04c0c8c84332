// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.event.issue;

import java.util.*;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.history.ChangeItemBean;

public interface IssueChangedEvent {
    Issue getIssue();
    Optional<ChangeItemBean> getChangeItemForField(String fieldName);
}
