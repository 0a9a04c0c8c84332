/*
 * Synchronises Service Catalog portfolios for one stored account. The account ID comes from the
 * job parameters, and the account is loaded through AccountService and handed to
 * ProvisioningService.syncPortfolios. The success message lists the account name and the regions
 * of its AccountSync entries.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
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
 * Job to synchronise the portfolios between Service Catalog and the connector.
 */
public class SyncPortfoliosJob implements JobRunner {
    /**
     * Uses the same key string as SyncSsmAutomationJob.PARAM_ACCOUNT_ID, and its value must be an
     * Integer.
     */
    public static final String PARAM_ACCOUNT_ID = "ACCOUNT_ID";

    private static final Logger LOG = LoggerFactory.getLogger(SyncPortfoliosJob.class.getName());

    private final ProvisioningService provisioningService;

    private final AccountService accountService;

    public SyncPortfoliosJob(ProvisioningService provisioningService, AccountService accountService) {
        this.provisioningService = provisioningService;
        this.accountService = accountService;
    }

    @Nullable
    @Override
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        // Read before the try, so a missing or non-Integer parameter throws out of runJob instead
        // of returning a failed response.
        int accountId = (int) jobRunnerRequest.getJobConfig().getParameters().get(PARAM_ACCOUNT_ID);

        try {
            Account account = accountService.get(accountId);
            provisioningService.syncPortfolios(account);
            // Regions are joined with ", ". For example, AccountSync entries for us-east-1 and
            // eu-west-1 give "in regions us-east-1, eu-west-1".
            String message = String.format("Portfolios synchronised successfully for account %s in regions %s",
                    account.getName(),
                    Arrays.stream(account.getAccountSync()).map(AccountSync::getRegion).collect(Collectors.joining(", ")));

            LOG.debug(message);
            return JobRunnerResponse.success(message);
        } catch (Exception e) {
            // Only Exception is caught, so an Error propagates to the scheduler.
            LOG.error("Failed to synchronise portfolios", e);
            return JobRunnerResponse.failed(e);
        }
    }
}
