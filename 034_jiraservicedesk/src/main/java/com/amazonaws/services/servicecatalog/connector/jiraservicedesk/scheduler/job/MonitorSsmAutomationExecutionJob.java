/*
 * Runs one monitoring pass for an SSM automation execution. It reads the execution's AWS ID from
 * the job parameters, has SsmAutomationExecutionService sync it, and returns the execution's AWS
 * status as the success message. Any Throwable raised by the sync or the status reads is logged,
 * and the scheduled job that invoked this run is unscheduled. A single failed pass therefore stops
 * further monitoring of that execution.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.SsmAutomationExecutionService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.scheduler.config.JobId;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link JobRunner} which monitors a single automation execution.
 *
 * When monitoring fails the {@link #schedulerService} is used to remove monitoring.
 */
public class MonitorSsmAutomationExecutionJob implements JobRunner {
    private static final Logger LOG = LoggerFactory.getLogger(MonitorSsmAutomationExecutionJob.class.getName());

    /**
     * Job parameter key whose value must be the execution's AWS ID as a String.
     */
    public static final String PARAM_EXECUTION_AWS_ID = "PARAM_EXECUTION_AWS_ID";

    @ComponentImport
    private final SchedulerService schedulerService;
    private final SsmAutomationExecutionService ssmAutomationExecutionService;

    public MonitorSsmAutomationExecutionJob(SsmAutomationExecutionService ssmAutomationExecutionService,
            SchedulerService schedulerService) {
        this.ssmAutomationExecutionService = ssmAutomationExecutionService;
        this.schedulerService = schedulerService;
    }

    @Nullable
    @Override
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        // Read outside the try so the error log can include it. A null value is passed to the sync
        // call as it is.
        String executionAwsId = (String) jobRunnerRequest.getJobConfig().getParameters().get(
                PARAM_EXECUTION_AWS_ID);
        try {
            AutomationExecution execution = ssmAutomationExecutionService.syncAutomationExecution(executionAwsId);
            LOG.debug("Extra monitoring of {} detected status {}",
                    execution.getIssueKey(), execution.getAwsStatus());
            return JobRunnerResponse.success(execution.getAwsStatus());
        } catch (Throwable throwable) {
            LOG.error("Error monitoring provisioned product " + executionAwsId + ": " + throwable, throwable);
            LOG.debug("Removing monitoring from provisioned product " + executionAwsId);
            // Removes the schedule by the ID of the job now running, not by the execution ID.
            schedulerService.unscheduleJob(JobId.of(jobRunnerRequest.getJobId().toString()));
            return JobRunnerResponse.failed(throwable);
        }
    }
}
