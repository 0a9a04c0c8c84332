/*
 * Moves connector issues through their Jira workflows and holds the status, transition and status
 * category names both workflows use. A change is either queued with queueTransition, which
 * schedules a one-shot cluster job half a second later carrying the issue key, optional expected
 * status, target status and action name, or applied directly with transition. transition checks
 * the issue type and current status, finds the single workflow action with the given name and runs
 * it as the admin user. It retries only validation failures that report neither errors nor
 * warnings.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.WorkflowTransitionJob;
import com.atlassian.jira.bc.issue.IssueService;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.event.type.EventDispatchOption;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.status.Status;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.jira.workflow.JiraWorkflow;
import com.atlassian.jira.workflow.TransitionOptions;
import com.atlassian.jira.workflow.WorkflowManager;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.scheduler.SchedulerServiceException;
import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobId;
import com.atlassian.scheduler.config.JobRunnerKey;
import com.atlassian.scheduler.config.RunMode;
import com.atlassian.scheduler.config.Schedule;
import com.google.common.collect.ImmutableMap;
import com.opensymphony.workflow.loader.ActionDescriptor;

import java.io.Serializable;
import java.util.Collection;
import java.util.Date;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WorkflowUtils {
    private static final Logger LOG = LoggerFactory.getLogger(WorkflowUtils.class.getName());
    /**
     * Serves twice: as the lead time before a queued transition job runs and as the pause between
     * validation retries.
     */
    private static final int RETRY_DELAY_MS = 500;
    public static final int SHORT_DELAY_MS = 500;
    /**
     * Counts the first attempt too, so at most 9 pauses of 500 ms, about 4.5 seconds, happen
     * before the last attempt throws.
     */
    private static final int MAX_RETRIES = 10;

    public static final String PROVISIONED_PRODUCT_WORKFLOW_DEFINITION = "provisioned-product-workflow.xml";
    public static final String SSM_AUTOMATION_EXECUTION_WORKFLOW_DEFINITION = "ssm-automation-execution-workflow.xml";

    public static final String SC_PRODUCT_PROVISION_WORKFLOW_NAME = "AWS Provisioned Product Workflow";
    public static final String SSM_AUTOMATION_EXECUTION_WORKFLOW_NAME = "AWS Systems Manager Automation Execution Workflow";
    public static final String SC_PRODUCT_PROVISION_WORKFLOW_STATUS_DESCRIPTION_FMT = "Provisioned Product %s";
    public static final String SSM_AUTOMATION_EXEUCTION_WORKFLOW_STATUS_DESCRIPTION_FMT = "Systems Manager Automation Execution %s";

    /**
     * Regular-expression form of a placeholder: braces and the dot are escaped, so formatting with
     * Created gives a pattern matching the literal text {{Created.status.id}}; the inserted name
     * is not escaped, so any regex characters in it keep their meaning.
     */
    public static final String WORKFLOW_STATUS_ID_FMT = "\\{\\{%s\\.status\\.id\\}\\}";
    public static final String WORKFLOW_REPLACEMENT_FMT = "\\{\\{%s\\}\\}";

    /**
     * Status names shared by both workflows; the subclasses below inherit them, so
     * AwsJiraWorkflowStatusSvcCatProvisionedProduct.FAILED is the same Failed string, and
     * transition compares such names exactly with the issue's current status name.
     */
    public class AwsJiraWorkflowStatusAll {
        public static final String CREATED = "Created";
        public static final String FAILED = "Failed";
        public static final String WAITING_FOR_APPROVAL = "Waiting for approval";
        public static final String DECLINED = "Declined";
    }

    public class AwsJiraWorkflowStatusSvcCatProvisionedProduct extends AwsJiraWorkflowStatusAll {
        public static final String LAUNCHING = "Launching";
        public static final String AVAILABLE = "Available";
        public static final String UPDATING = "Updating";
        public static final String TERMINATING = "Terminating";
        public static final String TERMINATED = "Terminated";
    }

    public class AwsJiraWorkflowStatusSsmAutomationExecution extends AwsJiraWorkflowStatusAll {
        public static final String EXECUTING = "Executing";
        public static final String COMPLETED = "Completed";
        public static final String CANCELLING = "Cancelling";
        public static final String CANCELLED = "Cancelled";
    }

    /**
     * Action names; transition looks each up by exact name in the issue's workflow and throws
     * unless exactly one action matches.
     */
    public class AwsJiraWorkflowTransitionsAll {
        public static final String CREATE = "Create";
        public static final String MARK_AS_FAILED = "Mark as failed";
        public static final String MARK_FOR_APPROVAL = "Mark for approval";
        public static final String UPDATE_FROM_AVAILABLE = "Update (from Available)";
        public static final String TERMINATE_FROM_AVAILABLE = "Terminate (from Available)";
        public static final String UPDATING_COMPLETED = "Updating completed";
    }

    public class AwsJiraWorkflowTransitionsSvcCatProvisionedProduct extends AwsJiraWorkflowTransitionsAll {
        public static final String MARK_AS_TERMINATED = "Mark as terminated";
        public static final String LAUNCH = "Launch";
        public static final String LAUNCHING_COMPLETED = "Launching completed";
    }

    public class AwsJiraWorkflowTransitionsSsmAutomationExecution extends AwsJiraWorkflowTransitionsAll {
        public static final String MARK_AS_CANCELLED = "Mark as cancelled";
        public static final String EXECUTE = "Execute";
        public static final String EXECUTION_COMPLETED = "Execution completed";
        public static final String CANCEL_FROM_AVAILABLE = "Cancel (from Available)";
    }

    /**
     * Maps each provisioned product status name to a Jira status category key, new, indeterminate
     * or done, with Failed and Declined counted as done. ImmutableMap.Builder rejects duplicate
     * keys at build, so listing a status twice fails when the class loads.
     */
    public static final Map<String,String> SCPP_WORKFLOW_STATUS_MAP =  ImmutableMap.<String,String>builder()
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.CREATED, "new")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.LAUNCHING, "indeterminate")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.AVAILABLE, "done")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.UPDATING, "indeterminate")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.TERMINATING, "indeterminate")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.TERMINATED, "done")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.FAILED, "done")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.WAITING_FOR_APPROVAL, "new")
            .put(AwsJiraWorkflowStatusSvcCatProvisionedProduct.DECLINED, "done")
            .build();

     /**
      * Same mapping for automation execution statuses; Completed, Cancelled, Failed and Declined
      * fall under done.
      */
     public static final Map<String,String> SSM_WORKFLOW_STATUS_MAP =  ImmutableMap.<String,String>builder()
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.CREATED, "new")
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.EXECUTING, "indeterminate")
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.COMPLETED, "done")
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.CANCELLING, "indeterminate")
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.CANCELLED, "done")
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.FAILED, "done")
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.WAITING_FOR_APPROVAL, "new")
            .put(AwsJiraWorkflowStatusSsmAutomationExecution.DECLINED, "done")
            .build();

    /**
     * Queues a move to Failed with no expected starting status, since the from parameter is left
     * out; the checked SchedulerServiceException is rethrown wrapped in a RuntimeException.
     */
    public static void queueFailed(final SchedulerService schedulerService, final Issue issue) {
        try {
            queueTransition(schedulerService, issue, Optional.empty(), AwsJiraWorkflowStatusAll.FAILED, AwsJiraWorkflowTransitionsAll.MARK_AS_FAILED);
        } catch (SchedulerServiceException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Catches any exception from queueing, including the wrapped scheduler failure, logs it and
     * drops it, so the caller's own error path carries on.
     */
    public static void queueFailedWhileAlreadyHandlingError(final SchedulerService schedulerService, final Issue issue) {
        try {
            queueFailed(schedulerService, issue);
        }catch (Exception e) {
            LOG.error("Unable to queue transition when handling failure, suppressing failure transition: " + e, e);
        }
    }

    /**
     * Schedules the change rather than applying it. Parameters carry the issue key, the expected
     * status only when from is present, the target status and the action. ImmutableMap.Builder
     * throws on null values, so the issue key, to and action must not be null.
     */
    public static void queueTransition(final SchedulerService schedulerService, final Issue issue, final Optional<String> from, final String to, final String action) throws SchedulerServiceException {
        ImmutableMap.Builder<String,Serializable> paramsB = ImmutableMap.builder();
        paramsB.put("PARAM_ISSUE_KEY", issue.getKey());

        if (from.isPresent()) {
            paramsB.put("PARAM_FROM_STATUS_KEY", from.get());
        }
        paramsB.put("PARAM_TO_STATUS_KEY", to);
        paramsB.put("PARAM_ACTION_KEY", action);

        // Runs once across the cluster 500 ms from now; the runner key is WorkflowTransitionJob's
        // class name, so a runner must be registered under that same key for the job to run.
        JobConfig jobConfig = JobConfig.forJobRunnerKey(JobRunnerKey.of(WorkflowTransitionJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.runOnce(new Date(System.currentTimeMillis() + RETRY_DELAY_MS)))
                .withParameters(paramsB.build());
        // The ID joins class name, issue key and action, for example ending in :job:ABC-1:Mark as
        // failed, so different actions on one issue get different IDs while a repeat of the same
        // action on the same issue reuses one.
        schedulerService.scheduleJob(JobId.of(WorkflowTransitionJob.class.getName() + ":job:" + issue.getKey() + ":" + action), jobConfig);
        LOG.debug("Queued transition for issue key \"{}\" - {}", issue.getKey(), action);
    }

    public static void transition(final Issue issue, final Optional<String> from, final String to, final String action) {
        // Transitions workflow to a new state using an action.

        final ApplicationUser admin = ConnectorUtils.getJiraAdminUser();
        // The transition and the issue update below run as the admin user fetched above, not as
        // the current user.
        final IssueService issueService = ComponentAccessor.getIssueService();
        final IssueManager issueManager = ComponentAccessor.getIssueManager();
        final WorkflowManager workflowManager = ComponentAccessor.getWorkflowManager();

        // Read once before any checks and reused in every later message, including those of
        // retries.
        final Status current = issue.getStatus();
        // Issue types with no connector accessor are rejected first, even when the issue already
        // has the target status.
        if (ConnectorUtils.getAwsIssueAndRequestTypeAccessor(issue) == null) {
            throw new IllegalArgumentException(String.format("Invalid issue type \"%s\" for transition", issue.getIssueType().getName()));
        }
        // Already at the target status: returns without changes, so calling again after success
        // does nothing.
        if (current.getName().equals(to)) {
            LOG.debug("Issue \"{}\" already has status \"{}\"", issue.getId(), to);
            return;
        }
        // A mismatch with the expected status only logs a warning and returns, for example
        // expecting Launching while the issue is Available; the caller gets no exception.
        if (from.isPresent() && !current.getName().equals(from.get())) {
            LOG.warn("Issue \"{}\" has status \"{}\" but expected \"{}\"", issue.getKey(), current.getName(), from.get());
            return;
        }

        final JiraWorkflow workflow = workflowManager.getWorkflow(issue);
        final Collection<ActionDescriptor> actions = workflow.getActionsByName(action);
        // Both no match and several matches throw, since the name must select one action.
        if (actions.size() != 1) {
            String message = String.format("Found %d actions for \"%s\"", actions.size(), action);
            LOG.error(message);
            throw new IllegalStateException(message);
        }

        ActionDescriptor actionDescriptor = actions.stream().findFirst().orElseThrow(IllegalStateException::new);
        int attemptCount = 0;
        boolean succeeded = false;
        while (!succeeded) {
            attemptCount++;

            // Each attempt validates again with empty input parameters, skipping workflow
            // conditions and flagging the transition as automatic; validators are not skipped.
            IssueService.TransitionValidationResult transition = issueService.validateTransition(admin, issue.getId(), actionDescriptor.getId(), issueService.newIssueInputParameters(), new TransitionOptions.Builder().skipConditions().setAutomaticTransition().build());
            if (transition.isValid()) {
                IssueService.IssueResult result = issueService.transition(admin, transition);
                // A failure at this stage is not retried; it throws with the service's error map.
                if (result.isValid()) {
                    // Saves the transitioned issue and fires an issue updated event, without
                    // sending mail.
                    issueManager.updateIssue(admin, result.getIssue(), EventDispatchOption.ISSUE_UPDATED, false);
                    LOG.debug("Successfully transitioned issue \"{}\" with action \"{}\" to state \"{}\"", issue.getKey(), action, to);
                    succeeded = true;
                } else {
                    String message = String.format("Failed to transition issue \"%s\" with action \"%s\" from \"%s\" to \"%s\": %s",
                            issue.getKey(),
                            action,
                            current.getName(),
                            to,
                            result.getErrorCollection().getErrors());
                    LOG.error(message);
                    throw new IllegalStateException(message);
                }
            } else {
                // Only an invalid result with neither errors nor warnings can be retried; the
                // message then points to a transition possibly already in progress.
                boolean hasErrors = !transition.getErrorCollection().getErrors().isEmpty(),
                        hasWarnings = transition.hasWarnings();
                String message = String.format("Transition for issue \"%s\" (%s) with action \"%s\" from \"%s\" to \"%s\" is invalid: %s",
                        issue.getKey(),
                        issue.getStatus().getName(),
                        action,
                        current.getName(),
                        to,
                        (hasErrors ? transition.getErrorCollection().getErrors() : hasWarnings ?
                                transition.getWarningCollection().getWarnings() :
                                "no errors or warnings, but possibly transition conflict (a transition currently in progress)"));
                // Trace: attempts 1 to 9 without errors or warnings sleep and loop; attempt 10
                // reaches MAX_RETRIES and throws, as does any attempt reporting errors or
                // warnings.
                if (hasErrors || hasWarnings || attemptCount >= MAX_RETRIES) {
                    throw new IllegalStateException(message);
                } else {
                    LOG.warn(message + "; attempt " + attemptCount + " - retrying after delay");
                    // The fresh Throwable is there only to put the calling stack into the debug
                    // log.
                    LOG.debug("Trace for retry needed " + issue + " (" + issue.getClass() + ", " + issue.getStatus().getName() + ") " + action + ":" + from + "->" + to, new Throwable("call stack for transition"));

                    try {
                        Thread.sleep(RETRY_DELAY_MS);
                    } catch (InterruptedException e) {
                        // Interruption ends the retries through an unchecked exception.
                        throw new RuntimeException(e);
                    }
                }
            }
        }
        // Logged only when retries were needed, for example success on attempt 3 reports 3
        // attempts.
        if (attemptCount > 1) {
            LOG.info("Successfully transitioned issue \"{}\" with action \"{}\" to state \"{}\" after {} attempts", issue.getKey(), action, to, attemptCount);
        }
    }
}
