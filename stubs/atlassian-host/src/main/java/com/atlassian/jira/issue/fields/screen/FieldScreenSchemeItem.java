// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.screen;

import java.util.*;
import com.atlassian.jira.issue.operation.ScreenableIssueOperation;

public interface FieldScreenSchemeItem {
    FieldScreen getFieldScreen();
    void setFieldScreen(FieldScreen screen);
    ScreenableIssueOperation getIssueOperation();
    void setIssueOperation(ScreenableIssueOperation op);
}
