/*
 * Keeps the recurring AwsFullSyncTask scheduled for as long as this plugin is active. It schedules
 * the job on application start and on plugin enable, and unschedules it on plugin disable and on
 * bean destroy. The task receives the services injected here through the job data map, keyed by
 * the constants below, which AwsFullSyncTask reads back. The interval starts from plugin settings
 * and can be replaced through rescheduleTask. Registration with the event publisher happens after
 * construction and is undone on destroy, so the enable and disable listeners act only in between.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.task;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.SsmAutomationExecutionService;
import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.plugin.event.events.PluginDisabledEvent;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.sal.api.lifecycle.LifecycleAware;
import com.atlassian.sal.api.scheduling.PluginScheduler;
import com.google.common.collect.ImmutableMap;

import java.util.Date;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Monitor executing the synchronization job.
 *
 */
@Scanned
@Named
@ExportAsService
public class SyncMonitorImpl implements SyncMonitor, LifecycleAware {

    /**
     * These keys are shared with AwsFullSyncTask, which looks up each service by the same string;
     * renaming one side only would make that lookup return null.
     */
    static final String KEY = SyncMonitorImpl.class.getName() + ":instance";
    static final String ACCOUNT_SERVICE = SyncMonitorImpl.class.getName()
            + ":service:account";
    static final String PROVISIONING_SERVICE = SyncMonitorImpl.class.getName()
            + ":service:provisioning";
    static final String AUTOMATION_EXECUTION_SERVICE = SyncMonitorImpl.class.getName()
            + ":service:ssm-automation-execution";

    /**
     * The same name is used to schedule and to unschedule, so every call addresses one job.
     */
    private static final String JOB_AWS_FULL_SYNC = SyncMonitorImpl.class
            .getName() + ":job:aws-full-sync";

    private static final Logger LOG = LoggerFactory
            .getLogger(SyncMonitorImpl.class);

    @ComponentImport
    private final PluginScheduler pluginScheduler;

    @ComponentImport
    private final EventPublisher eventPublisher;

    private final AccountService accountService;

    private final ProvisioningService provisioningService;

    private final SsmAutomationExecutionService automationService;

    /**
     * Not final because rescheduleTask replaces it; scheduleTask reads the current value each time
     * it runs.
     */
    private long intervalMillis;

    @Inject
    public SyncMonitorImpl(final PluginScheduler pluginScheduler,
            final EventPublisher eventPublisher,
            final AwsPluginSettings awsPluginSettings,
            final AccountService accountService,
            final ProvisioningService provisioningService,
            SsmAutomationExecutionService automationService) {

        this.pluginScheduler = pluginScheduler;
        this.eventPublisher = eventPublisher;
        this.accountService = accountService;
        this.provisioningService = provisioningService;
        this.automationService = automationService;
        // The settings are read once here; later changes take effect only through rescheduleTask.
        this.intervalMillis = awsPluginSettings.getSyncIntervalMillis();
    }

    @Override
    public void onStart() {
        // Called by SAL once the host application has started, which is one of the two places the
        // job gets scheduled.
        scheduleTask();
    }

    @PostConstruct
    public void onPluginInit() throws Exception {
        LOG.debug("Register {} to the {}", getClass().getName(), eventPublisher
                .getClass().getName());
        // Registration is what lets the @EventListener methods below receive plugin events.
        eventPublisher.register(this);
    }

    @PreDestroy
    public void onPluginDestroy() throws Exception {
        try {
            pluginScheduler.unscheduleJob(JOB_AWS_FULL_SYNC);
        }
        catch (IllegalArgumentException e) {
            // this is supposed to happen when pluginScheduler.unscheduleJob(JOB_AWS_FULL_SYNC) was already
            // called in onPluginDisabled, so it can be safely ignored.
            LOG.debug("Sync job has already been unscheduled. Ignoring: " + e);
        }
        LOG.debug("Unregister {} from the {}", getClass().getName(),
                eventPublisher.getClass().getName());
        // Unregistering comes after unscheduling, so no enable event can reschedule the job once
        // it has been removed.
        eventPublisher.unregister(this);
    }

    @EventListener
    public void onPluginEnabled(PluginEnabledEvent event) {
        // Plugin events arrive for every plugin, and comparing keys limits the reaction to this
        // connector.
        if (ConnectorUtils.getPluginKey().equals(event.getPlugin().getKey())) {
            scheduleTask();
        }
    }

    @EventListener
    public void onPluginDisabled(PluginDisabledEvent event) {
        if (ConnectorUtils.getPluginKey().equals(event.getPlugin().getKey())) {
            // After this, the unschedule in onPluginDestroy is expected to throw
            // IllegalArgumentException, which it catches.
            pluginScheduler.unscheduleJob(JOB_AWS_FULL_SYNC);
        }
    }

    @Override
    public void scheduleTask() {
        // The first run is due now, and later runs repeat every intervalMillis. Passing this under
        // KEY also makes the monitor itself reachable from the task.
        pluginScheduler
                .scheduleJob(JOB_AWS_FULL_SYNC, AwsFullSyncTask.class,
                        ImmutableMap.of(KEY, this, ACCOUNT_SERVICE,
                                accountService, PROVISIONING_SERVICE,
                                provisioningService, AUTOMATION_EXECUTION_SERVICE,
                                automationService), new Date(),
                        intervalMillis);
        LOG.info(String.format(
                "AWS synchronization scheduled to run every %dms",
                intervalMillis));
    }

    @Override
    public long getIntervalMillis() {
        return intervalMillis;
    }

    @Override
    public void rescheduleTask(long intervalMillis) {
        // The field is set before scheduleTask because that method reads it. For example,
        // rescheduleTask(60000) schedules the job to run every 60000ms starting now.
        this.intervalMillis = intervalMillis;
        scheduleTask();
    }

}
