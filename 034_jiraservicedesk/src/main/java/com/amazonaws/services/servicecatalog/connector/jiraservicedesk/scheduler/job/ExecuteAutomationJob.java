/*
 * Runs one scheduled SSM Automation request for a Jira issue whose key arrives as the
 * PARAM_ISSUE_KEY job parameter. It flushes ActiveObjects, loads the issue, reads the issue's
 * automation payload and checks its required fields. A payload problem adds an error comment to
 * the issue and queues a failure transition before the run fails. Otherwise the document id,
 * parameters and tags are converted and passed to the execution service, and the AWS execution id
 * is reported in a success response. Every thrown error is logged and returned as a failed
 * JobRunnerResponse instead of propagating to the scheduler.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.MessageUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.WorkflowUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.SsmAutomationExecutionService;
import com.amazonaws.services.simplesystemsmanagement.model.Tag;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;
import com.atlassian.scheduler.SchedulerService;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scheduler job for executing SSM Automation request
 */
public class ExecuteAutomationJob implements JobRunner {
    private static final Logger LOG = LoggerFactory.getLogger(ExecuteAutomationJob.class.getName());

    public static final String PARAM_ISSUE_KEY = "PARAM_ISSUE_KEY";

    public static final String FIELD_AUTOMATION_DOC_JIRA_ID = "documentJiraId";
    public static final String FIELD_PROVISIONING_PARAMETERS = "provisioningParameters";
    public static final String FIELD_TAGS = "tags";
    /**
     * Only the document id is checked for presence here; provisioning parameters and tags are read
     * later without this check.
     */
    public static final List<String> REQUIRED_FIELDS = Lists.newArrayList(
            FIELD_AUTOMATION_DOC_JIRA_ID
    );

    private final ActiveObjects ao;
    private final IssueManager issueManager;
    private final CommentManager commentManager;
    private final SchedulerService schedulerService;
    private final SsmAutomationExecutionService ssmAutomationExecutionService;

    public ExecuteAutomationJob(ActiveObjects ao,
                                IssueManager issueManager, CommentManager commentManager,
                                SchedulerService schedulerService,
                                SsmAutomationExecutionService ssmAutomationExecutionService) {
        this.ao = ao;
        this.issueManager = issueManager;
        this.commentManager = commentManager;
        this.schedulerService = schedulerService;
        this.ssmAutomationExecutionService = ssmAutomationExecutionService;
    }

    @SuppressWarnings("unchecked")
    @Override
    @Nullable
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        String issueKey = null;
        try {
            // Flush pending ActiveObjects writes before reading
            ao.flushAll();
            issueKey = (String) jobRunnerRequest.getJobConfig().getParameters().get(PARAM_ISSUE_KEY);
            final MutableIssue issue = issueManager.getIssueObject(issueKey);

            // Thrown inside the outer try, so a missing issue ends as a failed response, with no
            // issue comment since there is no issue to attach it to.
            if (issue == null) {
                throw new IllegalStateException(
                        String.format("Issue with key \"%s\" does not exist (job %s)", issueKey, jobRunnerRequest.getJobId()));
            }
            LOG.debug("Executing automation job " + jobRunnerRequest.getJobId() + " on " + issue + " (" + issue.getStatus().getName() + ")");

            final Map<String, Object> payload;
            try {
                payload = ConnectorUtils.getSsmAutomationUtils().getIssuePayload(issueKey);
                // Verify
                List<String> missingMetadata = REQUIRED_FIELDS.stream().filter(s -> !payload.containsKey(s)).collect(Collectors.toList());
                if (missingMetadata.size() > 0) {
                    // For example, a payload without documentJiraId produces the message "Missing
                    // documentJiraId".
                    throw new IllegalArgumentException(String.format("Execution metadata does not contain necessary information. Missing %s", String.join(", ", missingMetadata)));
                }
            } catch (Exception ex) {
                // Add error comment
                MessageUtils.commentForError(commentManager, issue, "Something went wrong while gathering execution metadata",
                        ex instanceof IOException || ex instanceof IllegalArgumentException ? ex.getMessage() :
                                ex instanceof NullPointerException ? "Invalid null field value supplied" : null, ex);
                // The comment shows the exception message only for IO and argument errors, a fixed
                // text for a NullPointerException and none otherwise. The failure transition is
                // then queued, and rethrowing skips the execution and reaches the outer catch.
                WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
                throw new IllegalStateException(ex);
            }

            // The payload value must be an Integer; any other type throws ClassCastException,
            // which the outer catch turns into a failed run.
            final int internalAutomationDocumentId = (Integer) payload.get(FIELD_AUTOMATION_DOC_JIRA_ID);
            final Map<String, List<String>> params = (Map<String, List<String>>) payload.get(FIELD_PROVISIONING_PARAMETERS);
            // An empty parameter map is passed on as null, while a non-empty one such as
            // {"a":["x"]} is passed unchanged.
            final Map<String, List<String>> parameters = params.size() > 0 ? params : null;
            // Each tag entry is a map read by its "key" and "value" entries, so {key=env,
            // value=dev} becomes Tag env=dev; an absent tags entry throws NullPointerException,
            // which the outer catch handles.
            final List<Tag> tags = ((List<Map<String, String>>) payload.get(FIELD_TAGS)).stream().map(
                    map -> new Tag().withKey(map.get("key")).withValue(map.get("value"))
            ).collect(Collectors.toList());

            final AutomationExecution execution = ssmAutomationExecutionService.executeAutomation(internalAutomationDocumentId, issue, parameters, tags);

            // Flushes ActiveObjects writes made during the execution call before success is
            // reported.
            ao.flushAll();
            return JobRunnerResponse.success(String.format("AWS request to execute automation \"%s\" (%s) has been successfully sent",
                    execution.getAwsId(), execution.getAutomationDocument().getName()));

        } catch (Throwable throwable) {
            LOG.error("Error running product provision job for " + issueKey + ": " + throwable, throwable);
            return JobRunnerResponse.failed(throwable);
        }
    }
}
