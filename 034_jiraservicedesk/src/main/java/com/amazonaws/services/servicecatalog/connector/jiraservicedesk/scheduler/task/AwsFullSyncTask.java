/*
 * Runs one scheduled pass of AWS synchronization, driven by the scheduler rather than holding
 * state of its own. All services arrive through the job data map, under keys that SyncMonitorImpl
 * defines when it schedules the job. Each stored account first has its portfolios and automation
 * documents synced, and a failure is collected without stopping the loop. Then the
 * provisioned-product sync and the automation-execution sync run. Each is wrapped so that its
 * failure is logged and does not prevent the next one.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.task;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SyncException;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.SsmAutomationExecutionService;
import com.atlassian.sal.api.scheduling.PluginJob;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AwsFullSyncTask implements PluginJob {

    private static final Logger LOG = LoggerFactory
            .getLogger(AwsFullSyncTask.class.getName());

    @Override
    public void execute(Map<String, Object> jobDataMap) {
        LOG.debug("::: Start synchronization of all connected AWS accounts");

        // The casts rely on the map that SyncMonitorImpl.scheduleTask builds; an entry of another
        // type under one of these keys would throw ClassCastException here.
        SyncMonitorImpl monitor = (SyncMonitorImpl) jobDataMap
                .get(SyncMonitorImpl.KEY);
        AccountService accountService = (AccountService) jobDataMap
                .get(SyncMonitorImpl.ACCOUNT_SERVICE);
        ProvisioningService provisioningService = (ProvisioningService) jobDataMap
                .get(SyncMonitorImpl.PROVISIONING_SERVICE);
        SsmAutomationExecutionService automationService = (SsmAutomationExecutionService) jobDataMap
                .get(SyncMonitorImpl.AUTOMATION_EXECUTION_SERVICE);

        // These checks run only when the JVM has assertions enabled.
        assert monitor != null;
        assert accountService != null;
        assert provisioningService != null;
        assert automationService != null;

        // The per-account step runs first, then the two global syncs in a fixed order.
        syncAccounts(accountService, provisioningService, automationService);

        // The returned counts are not used here; they show up only in the log lines of
        // invokeSafeSynch.
        invokeSafeSynch("live Provisioned Products",
                provisioningService::syncProvisionedProducts);
        invokeSafeSynch("Automation Documents",automationService::syncAutomationExecutions);
    }

    protected void syncAccounts(AccountService accountService,
                                ProvisioningService provisionerService,
            SsmAutomationExecutionService automationService
    ) {
        // This stays true only if every account passed both steps; with no accounts at all the
        // loop never runs and the success message is logged.
        Boolean overallSuccess = true;

        List<Account> accounts = accountService.all();
        List<String> awsAccountIds = new ArrayList<>();
        for (Account account : accounts) {
            Boolean success = true;
            try {
                // Both steps are tried for every account, so a portfolio failure still lets the
                // document sync run.
                provisionerService.syncPortfolios(account);
            } catch (SyncException e) {
                LOG.error(String.format(
                        "Synchronization of portfolios failed for account %s",
                        account.getAwsAccountId()), e);

                // An account that fails both steps is added twice, so it appears twice in the
                // warning.
                awsAccountIds.add(account.getAwsAccountId());

                success = false;
            }
            try {
                automationService.syncAutomationDocuments(account);
            } catch (SyncException e) {
                LOG.error(String.format(
                        "Synchronization of automation documents failed for account %s",
                        account.getAwsAccountId()), e);

                awsAccountIds.add(account.getAwsAccountId());

                success = false;
            }
            // Once any account fails, this becomes false and stays false for the rest of the loop.
            overallSuccess = (overallSuccess && success);
        }
        if (overallSuccess.equals(true)) {
            LOG.debug("Successfully synchronized all connected AWS accounts");
        } else {
            LOG.warn(
                    "Failed to synchronize some connected AWS accounts: {}",
                    String.join(", ", awsAccountIds));
        }

        LOG.debug("::: End of synchronization for all connected AWS accounts");
    }

    /**
     * Returns the count produced by call, or -1 when it throws. SyncException is caught first so
     * that its collected exceptions are logged. Any other Exception is caught as well, so none
     * escapes to the caller.
     */
    protected int invokeSafeSynch(String context, Callable<Integer> call) {
        LOG.info("::: Start synchronization of " + context);
        int count = -1;
        try {
            count = call.call();
            LOG.debug("Successfully synchronized " + context);
        } catch (SyncException e) {
            LOG.error("Failed to synchronize " + context + ": "
                    + e.getExceptions(), e);
        } catch (Exception e) {
            LOG.error("Failed to synchronize " + context + ": " + e, e);
        }
        LOG.info("::: End of synchronization for " + context + " (" + count
                + ")");
        return count;
    }

}
