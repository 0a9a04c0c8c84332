// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.screen;

import java.util.*;
import com.atlassian.jira.issue.operation.ScreenableIssueOperation;

public class FieldScreenSchemeItemImpl implements FieldScreenSchemeItem {
    private FieldScreen fieldScreen;
    private ScreenableIssueOperation issueOperation;
    public FieldScreenSchemeItemImpl(FieldScreenSchemeManager schemeManager, FieldScreenManager screenManager) { }
    public FieldScreen getFieldScreen() { return fieldScreen; }
    public void setFieldScreen(FieldScreen screen) { this.fieldScreen = screen; }
    public ScreenableIssueOperation getIssueOperation() { return issueOperation; }
    public void setIssueOperation(ScreenableIssueOperation op) { this.issueOperation = op; }
}
