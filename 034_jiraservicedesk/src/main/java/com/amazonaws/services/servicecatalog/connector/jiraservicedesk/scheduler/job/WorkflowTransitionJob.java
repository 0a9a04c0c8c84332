/*
 * Moves one Jira issue to a new workflow status when the scheduler runs it. The issue key, target
 * status, action and optional source status come from the job parameters, and the transition
 * itself is left to WorkflowUtils.transition.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.WorkflowUtils;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link JobRunner} which transitions an issue from one status to another.
 */
public class WorkflowTransitionJob implements JobRunner {
    private static final Logger LOG = LoggerFactory.getLogger(WorkflowTransitionJob.class.getName());

    /**
     * Parameter keys whose values are all Strings. PARAM_FROM_STATUS_KEY may be left out.
     */
    public static final String PARAM_ISSUE_KEY = "PARAM_ISSUE_KEY";
    public static final String PARAM_FROM_STATUS_KEY = "PARAM_FROM_STATUS_KEY";
    public static final String PARAM_TO_STATUS_KEY = "PARAM_TO_STATUS_KEY";
    public static final String PARAM_ACTION_KEY = "PARAM_ACTION_KEY";

    private final IssueManager issueManager;

    public WorkflowTransitionJob( IssueManager issueManager) {
        this.issueManager = issueManager;

    }

    @Nullable
    @Override
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        // The target status and action are read before the try, so the error log can name them
        // even when loading the issue fails.
        Map<String, Serializable> params = jobRunnerRequest.getJobConfig().getParameters();
        String issueKey = (String) params.get(PARAM_ISSUE_KEY);
        String toStatus = (String) params.get(PARAM_TO_STATUS_KEY);
        String action = (String) params.get(PARAM_ACTION_KEY);
        try {
            MutableIssue issue = issueManager.getIssueObject(issueKey);
            if (issue == null) {
                throw new IllegalStateException(String.format("Issue with key \"%s\" does not exist",  issueKey));
            }

            // An absent from-status becomes Optional.empty() rather than null.
            Optional<String> fromStatus = Optional.ofNullable((String) params.get(PARAM_FROM_STATUS_KEY));
            WorkflowUtils.transition(issue, fromStatus, toStatus, action);
            return JobRunnerResponse.success("Transitioned issue " + issue + " to " + toStatus);
        } catch (Throwable throwable) {
            // Any Throwable, including a missing issue, is logged and returned as a failed
            // response. The job is not unscheduled.
            LOG.error("Failed transition " + action + "->" + toStatus + " on " + issueKey + ": " + throwable, throwable);
            return JobRunnerResponse.failed(throwable);
        }
    }
}
