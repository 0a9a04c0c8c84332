// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.util;

import java.util.*;
import com.atlassian.jira.issue.history.ChangeItemBean;

public class DefaultIssueChangeHolder implements IssueChangeHolder {
    private final List<ChangeItemBean> changeItems = new ArrayList<>();
    public List<ChangeItemBean> getChangeItems() { return changeItems; }
}
