/*
 * Runs a full sync of Security Hub findings for one account into a Jira project, but only when the
 * Security Hub feature is enabled in the plugin settings. Each AccountSync entry of the account is
 * handed in order to FindingFullSyncRegion.sync. Every region call receives the same timestamp,
 * error list and statistics object, so all regions add to shared counters and one error list.
 * After the loop, any collected errors are thrown together as one SyncException. The delta sync
 * does nothing.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SyncException;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SyncService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.atlassian.jira.project.Project;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class SecurityHubFindingsSyncService implements SyncService {

    public static final String ACCOUNT_ID = "ACCOUNT_ID";
    public static final String PROJECT_ID = "PROJECT_ID";

    private static final Logger LOG = LoggerFactory.getLogger(SecurityHubFindingsSyncService.class.getName());

    private final AwsPluginSettings awsPluginSettings;
    private final FindingFullSyncRegion fullSyncRegion;

    @Inject
    public SecurityHubFindingsSyncService(AwsPluginSettings awsPluginSettings,
                                          FindingFullSyncRegion fullSyncRegion) {

        this.awsPluginSettings = awsPluginSettings;
        this.fullSyncRegion = fullSyncRegion;
    }

    @Override
    public void syncFull(Account account, Project project) throws SyncException {
        // A null account ends the call quietly, with no log and no exception.
        if (account == null) {
            return;
        }
        if (!awsPluginSettings.isEnabledFor(AwsPluginSettings.ConnectorFeature.AWS_SECURITY_HUB)) {
            LOG.debug("::: AWS Security Hub feature is disabled, skipping Findings synchronization");
            return;
        }

        // The timestamp is taken once, before the loop, so every region receives the same value.
        final Timestamp timestamp = ConnectorUtils.getTimestamp();
        // This list is passed into each region sync. Whatever it holds after the loop, plus any
        // exception caught below, is thrown as one SyncException.
        final List<Throwable> errors = new ArrayList<>();
        final FindingsSyncStatistics statistics = new FindingsSyncStatistics();
        LOG.info("::: Start AWS Security Hub Findings full synchronization for account {}", account.getAwsAccountId());
        try {
            getRegions(account).forEach(region -> fullSyncRegion.sync(timestamp, errors, statistics, project, region));

            LOG.info("::: End AWS Security Hub Findings full synchronization for account {} " +
                            "(New Findings: {}, Updated Findings: {}, Errors: {})"
                    , account.getAwsAccountId(), statistics.getInsertCount(), statistics.getUpdateCount(), errors.size());
        } catch (Exception e) {
            // An exception that escapes the loop stops the remaining regions. It is logged here
            // and added to the same list so that it is rethrown below.
            LOG.warn("::: Error in AWS Security Hub Findings full synchronization for account " +
                    account.getAwsAccountId() + ": " + e, e);
            errors.add(e);
        }
        // For example, two entries added by region syncs and no caught exception give one
        // SyncException carrying both. An empty list returns normally.
        if (!errors.isEmpty()) {
            throw new SyncException(errors);
        }
    }

    /**
     * Only full sync does any work for findings; a delta sync call returns at once.
     */
    @Override
    public void syncDelta(Account account, Project project) throws SyncException {
    }

    /**
     * Each AccountSync element is treated as one region to sync. An empty array means no region
     * calls, no errors and only the start and end log lines.
     */
    private Stream<AccountSync> getRegions(Account account) {

        return Arrays.stream(account.getAccountSync());
    }
}
