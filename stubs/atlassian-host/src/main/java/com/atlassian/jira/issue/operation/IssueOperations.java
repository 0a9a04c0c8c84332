// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.operation;

import java.util.*;

public class IssueOperations {
    public static final ScreenableIssueOperation CREATE_ISSUE_OPERATION = () -> "admin.issue.operations.create";
    public static final ScreenableIssueOperation EDIT_ISSUE_OPERATION = () -> "admin.issue.operations.edit";
    public static final ScreenableIssueOperation VIEW_ISSUE_OPERATION = () -> "admin.issue.operations.view";
}
