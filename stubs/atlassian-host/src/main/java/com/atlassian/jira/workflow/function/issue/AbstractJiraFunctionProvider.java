// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow.function.issue;

import java.util.*;
import com.atlassian.jira.issue.MutableIssue;

public abstract class AbstractJiraFunctionProvider implements com.opensymphony.workflow.FunctionProvider {
    /** The issue under transition, put in the transient variables by the host. */
    protected MutableIssue getIssue(Map transientVars) {
        return (MutableIssue) transientVars.get("issue");
    }
}
