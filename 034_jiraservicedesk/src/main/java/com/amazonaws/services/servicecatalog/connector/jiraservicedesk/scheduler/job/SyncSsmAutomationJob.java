/*
 * Synchronises the SSM automation documents of one stored account. It loads the account named by
 * the job's account ID parameter and passes it to
 * SsmAutomationExecutionService.syncAutomationDocuments. It then returns a message naming the
 * account and the regions of its AccountSync entries.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.SsmAutomationExecutionService;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;

import java.io.Serializable;
import java.util.Arrays;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Job to synchronise the SSM automation documents of an account with the connector.
 */
public class SyncSsmAutomationJob implements JobRunner {
    /**
     * Same key string as SyncPortfoliosJob.PARAM_ACCOUNT_ID, so one parameter map can serve either
     * job. The value must be an Integer.
     */
    public static final String PARAM_ACCOUNT_ID = "ACCOUNT_ID";

    private static final Logger LOG = LoggerFactory.getLogger(SyncSsmAutomationJob.class.getName());

    private final SsmAutomationExecutionService ssmAutomationService;
    private final AccountService accountService;

    public SyncSsmAutomationJob(SsmAutomationExecutionService ssmAutomationService,
                                AccountService accountService) {
        this.ssmAutomationService = ssmAutomationService;
        this.accountService = accountService;
    }

    @Nullable
    @Override
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        // Unboxed outside the try, so a null or non-Integer value escapes runJob as an exception
        // rather than a failed response.
        int accountId = (int) jobRunnerRequest.getJobConfig().getParameters().get(PARAM_ACCOUNT_ID);

        try {
            Account account = accountService.get(accountId);
            ssmAutomationService.syncAutomationDocuments(account);

            // For an account with no AccountSync entries the region list is empty, so the message
            // ends with "in regions ".
            String message = String.format("AutomationDocuments synchronised successfully for account %s in regions %s",
                    account.getName(),
                    Arrays.stream(account.getAccountSync()).map(AccountSync::getRegion).collect(Collectors.joining(", ")));

            LOG.debug(message);
            return JobRunnerResponse.success(message);
        } catch (Exception e) {
            // Exceptions from loading or syncing become a failed response carrying the cause.
            // Errors are not caught.
            LOG.error("Failed to synchronise portfolios", e);
            return JobRunnerResponse.failed(e);
        }
    }
}
