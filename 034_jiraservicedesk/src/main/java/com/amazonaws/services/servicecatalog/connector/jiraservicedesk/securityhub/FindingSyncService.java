/*
 * Decides, for one finding message from SQS, whether to update an existing Jira issue, create a
 * new one or do nothing. sync builds a correlation ID from the finding, account sync and queue,
 * asks FindingHelper for a matching issue, and hands the writing to FindingIssueHelper. It bumps
 * the statistics counter after each write. While a create or update runs, getThreadSyncStatus
 * returns "CREATE" or "UPDATE" for that thread.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import com.amazonaws.services.securityhub.model.AwsSecurityFinding;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.IssueUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SqsFindingMessage;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.project.Project;

import java.sql.Timestamp;
import java.time.Instant;
import java.util.List;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
public class FindingSyncService {

    private static final Logger LOG = LoggerFactory.getLogger(FindingSyncService.class);
    public static final String JIRA_CONNECTOR_SYNC_KEY = "JiraConnectorSync";
    /**
     * Set only for the span of a create or update call and removed in finally; code on the same
     * thread sees null outside those calls, and a pooled thread never keeps a stale status.
     */
    private static ThreadLocal<String> THREAD_SYNC_STATUS = new ThreadLocal<>();
    private final IssueManager issueManager;
    private final JiraLicenseService jiraLicenseService;
    private final FindingIssueHelper findingIssueHelper;
    private final ConnectorUtilsWrapper connectorUtils;
    private final IssueUtils issueUtils;
    private final AwsPluginSettings awsPluginSettings;
    private final FindingHelper findingHelper;


    @Inject
    public FindingSyncService(IssueManager issueManager,
                              JiraLicenseService jiraLicenseService,
                              FindingIssueHelper findingIssueHelper,
                              ConnectorUtilsWrapper connectorUtils,
                              IssueUtils issueUtils,
                              AwsPluginSettings awsPluginSettings,
                              FindingHelper findingHelper) {
        this.issueManager = issueManager;
        this.jiraLicenseService = jiraLicenseService;
        this.findingIssueHelper = findingIssueHelper;
        this.connectorUtils = connectorUtils;
        this.issueUtils = issueUtils;
        this.awsPluginSettings = awsPluginSettings;
        this.findingHelper = findingHelper;
    }

    /**
     * Found issue and newer message means update; found issue and older or equal message means
     * nothing; no issue and no correlation-ID key in the finding's user-defined fields means
     * create, if severity allows. No issue but the key present means the message is skipped.
     */
    public void sync(SqsFindingMessage sqsFindingMessage,
                     Timestamp timestamp,
                     FindingsSyncStatistics statistics,
                     Project queue,
                     AccountSync accountSync) {
        AwsSecurityFinding finding = sqsFindingMessage.getFinding();
        CorrelationId correlationId = CorrelationId.create(jiraLicenseService, finding, accountSync, queue);

        Optional<MutableIssue> issueOptional = findingHelper.findIssue(finding, queue, correlationId);

        if (issueOptional.isPresent()) {
            MutableIssue issue = issueOptional.get();
            // Older or equal messages are dropped, so a redelivered or out-of-order message can't
            // overwrite newer data; the severity settings are not checked on this path.
            if (isNewerThanLatestSeen(sqsFindingMessage, issue)) {
                syncIssueFromAws(finding, issue, timestamp, accountSync);
                statistics.incrementUpdate();
            }
        }
        else if (hasNoMatchingCorrelationID(finding, correlationId)) {
            createIssueFromAws(finding, queue, timestamp, statistics, accountSync, correlationId);
        }
    }

    /**
     * Returns true if the Message is newer than the issue's last update.
     * False indicates the Message has been seen
     */
    private boolean isNewerThanLatestSeen(SqsFindingMessage sqsFindingMessage, MutableIssue issue) {
        Instant messageInstant = sqsFindingMessage.getInstant();
        Instant issueInstant = issue.getUpdated().toInstant();
        // Strictly after: a message stamped 10:00:00 against an issue updated at 10:00:00 counts
        // as already seen.
        return messageInstant.isAfter(issueInstant);
    }

    private boolean hasNoMatchingCorrelationID(AwsSecurityFinding finding, CorrelationId correlationId) {
        return !hasMatchingCorrelationID(finding, correlationId);
    }

    /**
     * Only the presence of the key is checked, not its value; null user-defined fields count as no
     * match.
     */
    private boolean hasMatchingCorrelationID(AwsSecurityFinding finding, CorrelationId correlationId) {
        return Optional.ofNullable(finding.getUserDefinedFields())
                .map(udf -> udf.containsKey(correlationId.value()))
                .orElse(false);
    }

    /**
     * Returns null when the calling thread is not inside createIssueFromAws or syncIssueFromAws.
     */
    public static String getThreadSyncStatus() {
        return THREAD_SYNC_STATUS.get();
    }

    private void createIssueFromAws(AwsSecurityFinding finding, Project project, Timestamp timestamp, FindingsSyncStatistics statistics, AccountSync accountSync, CorrelationId correlationId) {
        if (shouldCreateGivenSeverity(finding)) {
            try {
                THREAD_SYNC_STATUS.set("CREATE");
                findingIssueHelper.create(finding, timestamp, project, accountSync, correlationId);
                // Counted only after create returns; an exception skips the count but the finally
                // block still clears the status.
                statistics.incrementInsert();
            } finally {
                THREAD_SYNC_STATUS.remove();
            }
        }
    }

    /**
     * The label must appear verbatim in the configured list: with settings CRITICAL and HIGH, a
     * MEDIUM finding creates no issue and is not counted.
     */
    private boolean shouldCreateGivenSeverity(AwsSecurityFinding finding) {
        String findingSeverityLabel = finding.getSeverity().getLabel();
        List<String> severitySettings = awsPluginSettings.getSecurityHubSeveritySettings();
        return severitySettings.contains(findingSeverityLabel);
    }

    private MutableIssue syncIssueFromAws(AwsSecurityFinding finding, MutableIssue issue, Timestamp timestamp, AccountSync accountSync) {
        try {
            THREAD_SYNC_STATUS.set("UPDATE");
            return findingIssueHelper.update(finding, timestamp, issue, accountSync);
        } finally {
            THREAD_SYNC_STATUS.remove();
        }
    }

}
