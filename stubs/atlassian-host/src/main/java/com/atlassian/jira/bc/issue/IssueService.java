// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.bc.issue;

import java.util.*;
import com.atlassian.jira.issue.IssueInputParameters;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.util.ErrorCollection;
import com.atlassian.jira.util.WarningCollection;
import com.atlassian.jira.workflow.TransitionOptions;

public interface IssueService {
    IssueInputParameters newIssueInputParameters();
    IssueResult getIssue(ApplicationUser user, Long issueId);
    UpdateValidationResult validateUpdate(ApplicationUser user, Long issueId, IssueInputParameters params);
    IssueResult update(ApplicationUser user, UpdateValidationResult result);
    TransitionValidationResult validateTransition(ApplicationUser user, Long issueId, int actionId, IssueInputParameters params, TransitionOptions options);
    IssueResult transition(ApplicationUser user, TransitionValidationResult result);
    interface ServiceResult {
        boolean isValid();
        ErrorCollection getErrorCollection();
        boolean hasWarnings();
        WarningCollection getWarningCollection();
    }
    interface IssueResult extends ServiceResult { MutableIssue getIssue(); }
    interface UpdateValidationResult extends ServiceResult { MutableIssue getIssue(); }
    interface TransitionValidationResult extends ServiceResult { MutableIssue getIssue(); }
}
