package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.WorkflowUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordDetailService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.SsmAutomationExecutionService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.scheduler.SchedulerServiceException;
import com.atlassian.scheduler.config.JobConfig;
import com.atlassian.scheduler.config.JobId;
import com.atlassian.scheduler.config.JobRunnerKey;
import com.atlassian.scheduler.config.RunMode;
import com.atlassian.scheduler.config.Schedule;
import com.atlassian.scheduler.status.JobDetails;
import com.google.common.collect.ImmutableMap;

import java.util.Date;
import java.util.Optional;
import java.util.function.Supplier;

import javax.annotation.Nullable;
import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Service for managing scheduled actions (jobs) in the plugin.
 * <p>
 * This class is scanned by Atlassian SpringScanner and exported
 * as a service so it is available for dependency injection.
 */
@Scanned
@Named
@ExportAsService
public class ConnectorScheduler {
    private static final Logger LOG = LoggerFactory.getLogger(ConnectorScheduler.class.getName());

    /* Interval on which monitoring jobs poll for status */
    private static final long MONITOR_ACTIVE_PERIOD_MILLIS = 5000;

    @ComponentImport
    private final SchedulerService schedulerService;
    @ComponentImport
    private final ActiveObjects ao;

    private final ProvisioningService provisioningService;
    private final AccountService accountService;
    private final RecordDetailService recordDetailService;
    private final ProvisionedProductService provisionedProductService;
    private final SsmAutomationExecutionService ssmAutomationService;
    private final IssueManager issueManager;
    private final CommentManager commentManager;

    /**
     * Creates the scheduler with its injected dependencies.
     *
     * @param schedulerService The scheduler service
     */
    @Inject
    public ConnectorScheduler(SchedulerService schedulerService, ActiveObjects ao, ProvisioningService provisioningService, AccountService accountService, RecordDetailService recordDetailService, ProvisionedProductService provisionedProductService, SsmAutomationExecutionService ssmAutomationService, @ComponentImport IssueManager issueManager, @ComponentImport CommentManager commentManager) {
        this.schedulerService = schedulerService;
        this.ao = ao;
        this.provisioningService = provisioningService;
        this.accountService = accountService;
        this.recordDetailService = recordDetailService;
        this.provisionedProductService = provisionedProductService;
        this.ssmAutomationService = ssmAutomationService;
        this.issueManager = issueManager;
        this.commentManager = commentManager;
    }

    /**
     * This is the Initialization callback for this class (bean).
     * <p>
     * It will be called by the Spring Container when all the properties are set.
     *
     * @throws Exception If there is an error in the init of the bean.
     */
    @PostConstruct
    public void onPluginInit() throws Exception {
        // Each runner is registered under its fully qualified class name, and every JobConfig
        // below builds its JobRunnerKey the same way. Renaming or moving a job class changes the
        // key, and jobs already scheduled under the old name then have no runner.
        registerJob(SyncSsmAutomationJob.class, () -> new SyncSsmAutomationJob(ssmAutomationService, accountService));
        registerJob(SyncPortfoliosJob.class, () -> new SyncPortfoliosJob(provisioningService, accountService));
        registerJob(MonitorProvisionedProductJob.class, () -> new MonitorProvisionedProductJob(provisioningService, schedulerService, recordDetailService));
        registerJob(MonitorSsmAutomationExecutionJob.class, () -> new MonitorSsmAutomationExecutionJob(ssmAutomationService, schedulerService));
        registerJob(ProvisionProductJob.class, () -> new ProvisionProductJob(ao, issueManager, commentManager, schedulerService, provisioningService));
        registerJob(ExecuteAutomationJob.class, () -> new ExecuteAutomationJob(ao, issueManager, commentManager, schedulerService, ssmAutomationService));
        registerJob(WorkflowTransitionJob.class, () -> new WorkflowTransitionJob(issueManager));
        registerJob(ExecutePlanJob.class, () -> new ExecutePlanJob(provisioningService, provisionedProductService));
    }

    /**
     * This is the Destruction callback for this class (bean).
     * <p>
     * Called by the Spring Container when the application context terminates.
     *
     * @throws Exception If there is an error in the destroy of the bean.
     */
    @PreDestroy
    public void onPluginDestroy() throws Exception {
        // Keep this list in step with onPluginInit, so that every runner registered there is also
        // removed here.
        unregisterJob(SyncSsmAutomationJob.class);
        unregisterJob(SyncPortfoliosJob.class);
        unregisterJob(MonitorProvisionedProductJob.class);
        unregisterJob(MonitorSsmAutomationExecutionJob.class);
        unregisterJob(ProvisionProductJob.class);
        unregisterJob(ExecuteAutomationJob.class);
        unregisterJob(WorkflowTransitionJob.class);
        unregisterJob(ExecutePlanJob.class);
    }

    /**
     * Registers a JobRunner with the Scheduler.
     * <p>
     * The JobRunner to be registered is defined using a generic Class param
     * and the actual creation of the instance is done using a Supplier
     * functional interface - so not created until the job is registered.
     *
     * @param clazz A reference to the Class param
     * @param job   A Supplier<T> to lazily create the job instance
     * @param <T>   The Class param represents a JobRunner
     */
    protected <T extends JobRunner> void registerJob(final Class<T> clazz, Supplier<T> job) {
        LOG.debug("Register {} to the {}", clazz.getSimpleName(), SchedulerService.class.getSimpleName());
        // job.get() is called once per registration, so one runner instance serves every run of
        // its key. A runner must therefore keep no per-run state in fields.
        schedulerService.registerJobRunner(JobRunnerKey.of(clazz.getName()), job.get());
    }

    /**
     * Unregisters a JobRunner from the Scheduler.
     * <p>
     * The JobRunner to be unregistered is defined using a generic Class param.
     *
     * @param clazz A reference to the Class param
     * @param <T>   The Class param represents a JobRunner
     */
    protected <T extends JobRunner> void unregisterJob(final Class<T> clazz) {
        LOG.debug("Unregister {} from the {}", clazz, SchedulerService.class.getSimpleName());
        schedulerService.unregisterJobRunner(JobRunnerKey.of(clazz.getName()));
    }

    /**
     * Starts synchronization of Service Catalog portfolios and SSM automation data into ActiveObjects
     */
    public void syncNow(@NotNull Account account) throws SchedulerServiceException {
        // runOnce(null) means run as soon as possible. Both sync jobs use JobIds that include the
        // account, so scheduleJob only replaces a pending job for the same account.
        final JobConfig jobConfigPortfolios = JobConfig
                .forJobRunnerKey(JobRunnerKey.of(SyncPortfoliosJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.runOnce(null))
                .withParameters(ImmutableMap.of("ACCOUNT_ID", account.getID()));
        schedulerService.scheduleJob(JobId.of(SyncPortfoliosJob.class.getName() + ":job:" + account.getID()), jobConfigPortfolios);

        final JobConfig jobConfigAutomation = JobConfig
                .forJobRunnerKey(JobRunnerKey.of(SyncSsmAutomationJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.runOnce(null))
                .withParameters(ImmutableMap.of("ACCOUNT_ID", account.getID()));
        schedulerService.scheduleJob(JobId.of(SyncSsmAutomationJob.class.getName() + ":job:" + account.getID()), jobConfigAutomation);

        LOG.debug("Synchronization scheduled for account {} ASAP", account.getName());
    }

    /**
     * Schedules JobRunner for monitoring product provisioning
     *
     * @param provisionedProduct provisioned product to monitor
     * @throws SchedulerServiceException if the job cannot be scheduled
     */
    public void startMonitorProvisionProduct(@NotNull ProvisionedProduct provisionedProduct) throws SchedulerServiceException {
        // An interval schedule with a null first run time starts now and repeats every
        // MONITOR_ACTIVE_PERIOD_MILLIS until stopMonitorProvisionProduct unschedules it.
        // ImmutableMap.of throws NullPointerException if any of the three IDs is null, so nothing
        // is scheduled in that case.
        final JobConfig jobConfig = JobConfig
                .forJobRunnerKey(JobRunnerKey.of(MonitorProvisionedProductJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.forInterval(MONITOR_ACTIVE_PERIOD_MILLIS, null))
                .withParameters(ImmutableMap.of("PARAM_PRODUCT_ID", provisionedProduct.getProductId(),
                        "PARAM_AWS_RECORD_ID", provisionedProduct.getAwsLastRecordId(),
                        "PARAM_AWS_PROVISIONED_PRODUCT_ID", provisionedProduct.getAwsProvisionedProductId()));

        // The job ID includes the last record ID, so each provisioning record gets its own
        // monitor. Stopping must use the same record ID, or this job keeps running.
        final JobId jobId = JobId.of(MonitorProvisionedProductJob.class.getName() + ":job:" + provisionedProduct.getAwsLastRecordId());
        if (doesJobNeedAdding(jobId, MONITOR_ACTIVE_PERIOD_MILLIS)) {
            schedulerService.scheduleJob(jobId, jobConfig);
            LOG.debug("Monitoring for record detail \"{}\" (provisioned product \"{}\") started",
                    provisionedProduct.getAwsLastRecordId(), provisionedProduct.getAwsProvisionedProductId());
        }
    }

    /**
     * Removes monitoring job for product provisioning
     *
     * @param provisionedProduct provisioned product whose monitoring stops
     */
    public void stopMonitorProvisionProduct(@NotNull ProvisionedProduct provisionedProduct) {
        // The job ID is rebuilt from the current getAwsLastRecordId(). If the record ID changed
        // after monitoring started, this unschedules a different job ID.
        schedulerService.unscheduleJob(JobId.of(MonitorProvisionedProductJob.class.getName() + ":job:" + provisionedProduct.getAwsLastRecordId()));
        LOG.debug("Monitoring for record detail \"{}\" (provisioned product \"{}\") stopped",
                provisionedProduct.getAwsLastRecordId(), provisionedProduct.getAwsProvisionedProductId());
    }

    /**
     * Schedules JobRunner for monitoring automation execution status
     *
     * @param execution automation execution to monitor
     * @throws SchedulerServiceException if the job cannot be scheduled
     */
    public void startMonitorAutomationExecution(AutomationExecution execution) throws SchedulerServiceException {
        // ImmutableMap.of throws NullPointerException when getAwsId() is null, before anything is
        // scheduled.
        final JobConfig jobConfig = JobConfig
                .forJobRunnerKey(JobRunnerKey.of(MonitorSsmAutomationExecutionJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.forInterval(MONITOR_ACTIVE_PERIOD_MILLIS, null))
                .withParameters(ImmutableMap.of("PARAM_EXECUTION_AWS_ID", execution.getAwsId()));

        // There is one monitor per execution ID. stopMonitorAutomationExecution builds the same ID
        // to remove it.
        final JobId jobId = JobId.of(MonitorSsmAutomationExecutionJob.class.getName() + ":job:" + execution.getAwsId());
        if (doesJobNeedAdding(jobId, MONITOR_ACTIVE_PERIOD_MILLIS)) {
            schedulerService.scheduleJob(jobId, jobConfig);
            LOG.debug("Monitoring for automation on issue \"{}\" (execution \"{}\") started",
                    execution.getIssueKey(), execution.getAwsId());
        }
    }

    private boolean doesJobNeedAdding(JobId jobId, long intervalMillis) {
        return true;
    }

    /**
     * Returns true only when a job with this ID exists and its next run falls before now plus
     * intervalMillis. For example, with 5000 ms a job due in 3 s counts and one due in 6 s does
     * not. A missing job or a missing next run time gives false.
     */
    private boolean willRunWithinSchedule(JobId jobId, long intervalMillis) {
        JobDetails existingJob = schedulerService.getJobDetails(jobId);
        if (existingJob == null) return false;
        Date next = existingJob.getNextRunTime();
        if (next == null) return false;
        return next.before(new Date(System.currentTimeMillis() + intervalMillis));
    }

    /**
     * Removes monitoring job for automation execution status
     *
     * @param execution automation execution whose monitoring stops
     */
    public void stopMonitorAutomationExecution(AutomationExecution execution) {
        schedulerService.unscheduleJob(JobId.of(MonitorSsmAutomationExecutionJob.class.getName() + ":job:" + execution.getAwsId()));
        LOG.debug("Monitoring for automation on issue \"{}\" (execution \"{}\") stopped",
                execution.getIssueKey(), execution.getAwsId());
    }

    /**
     * Creates a job for provisioning product from given issue
     * and schedules it.
     * <p>
     * All logic from the issue handled in the job itself.
     *
     * @param issueKey Jira issue key
     * @param when     The date and time when job should be run. Null if ASAP.
     * @throws SchedulerServiceException
     */
    public void provisionProduct(@NotNull String issueKey, @Nullable Date when) throws SchedulerServiceException {
        final JobConfig jobConfig = JobConfig
                .forJobRunnerKey(JobRunnerKey.of(ProvisionProductJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.runOnce(when))
                .withParameters(ImmutableMap.of("PARAM_ISSUE_KEY", issueKey));

        // The job ID is keyed by issue key, so provisioning the same issue again replaces any
        // pending job for that issue.
        String jobId = ProvisionProductJob.class.getName() + ":job:" + issueKey;
        executeScheduledJob(issueKey, when, jobConfig, jobId);
    }

    public void executeProvisionedProductPlan(@NotNull ProvisionedProduct provisionedProduct) throws SchedulerServiceException {
        final JobConfig jobConfig = JobConfig
                .forJobRunnerKey(JobRunnerKey.of(ExecutePlanJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.runOnce(null))
                .withParameters(ImmutableMap.of("PARAM_ISSUE_KEY", provisionedProduct.getIssueKey()));
        // The job ID is keyed by the provisioned product ID, while the job itself receives only
        // the issue key and looks the product up from it.
        final JobId jobId = JobId.of(ExecutePlanJob.class.getName() + ":job:" + provisionedProduct.getAwsProvisionedProductId());

        schedulerService.scheduleJob(jobId, jobConfig);
        LOG.debug("Execution for provisionedProduct with ID \"{}\" (for issue \"{}\") started",
                provisionedProduct.getAwsProvisionedProductId(), provisionedProduct.getIssueKey());
    }

    public void executeScheduledJob(String issueKey, @Nullable Date when, JobConfig jobConfig, String jobId) {
        // A run time closer than 500 ms is moved to 500 ms from now if still ahead, or to ASAP if already past
        if (when != null) {
            // Example with now = 10:00:00.000: 10:00:00.200 becomes 10:00:00.500, 09:59:59 becomes
            // null (ASAP), and 10:00:01 is kept.
            final Date soonest = new Date(System.currentTimeMillis() + 500);
            if (when.before(soonest)) {
                if (when.after(new Date())) {
                    when = soonest;
                } else {
                    when = null;
                }
            }
        }
        final JobConfig scheduledConfig = jobConfig.withSchedule(Schedule.runOnce(when));
        // getIssueObject returns null for an unknown key, so an unknown key throws
        // NullPointerException here before anything is scheduled.
        LOG.debug("Scheduling " + jobId + " for issue " + issueKey + " (" + issueManager.getIssueObject(issueKey).getStatus().getName() + ") for " + (when == null ? "ASAP" : when.toString()));
        // Flush pending ActiveObjects writes before the job is scheduled
        ao.flushAll();
        // Schedule on a separate thread
        new Thread(() -> {
            try {
                LOG.trace("Scheduling {}", jobId);
                schedulerService.scheduleJob(JobId.of(jobId), scheduledConfig);
                LOG.trace("Scheduled {}", jobId);
            } catch (SchedulerServiceException e) {
                LOG.error("Error scheduling " + jobId + " (issue will not transition): " + e, e);
            }
        }).start();
    }

    /**
     * Creates a job for executing SSM Automation from given issue
     * and schedules it.
     * <p>
     * All logic from the issue handled in the job itself.
     *
     * @param issueKey Jira issue key
     * @param when     The date and time when job should be run. Null if ASAP.
     */
    public void executeSsmAutomation(String issueKey, @Nullable Date when) {
        final JobConfig jobConfig = JobConfig
                .forJobRunnerKey(JobRunnerKey.of(ExecuteAutomationJob.class.getName()))
                .withRunMode(RunMode.RUN_ONCE_PER_CLUSTER)
                .withSchedule(Schedule.runOnce(when))
                .withParameters(ImmutableMap.of("PARAM_ISSUE_KEY", issueKey));

        String jobId = ExecuteAutomationJob.class.getName() + ":job:" + issueKey;
        executeScheduledJob(issueKey, when, jobConfig, jobId);
    }

    /**
     * Mark a jira issue for approval
     *
     * @param issueKey Key of Jira issue to be marked for approval
     */
    public void markForApproval(String issueKey) {
        final Issue issue = issueManager.getIssueObject(issueKey);
        try {
            WorkflowUtils.queueTransition(schedulerService, issue,
                    Optional.of("Created"), "Waiting for approval", "Mark for approval");
        } catch (Exception e) {
            // Any failure while queueing the transition is logged and rethrown as an unchecked
            // RuntimeException wrapping the cause.
            LOG.error("Failed marking for approval: " + e, e);
            throw new RuntimeException(e);
        }
    }

}
