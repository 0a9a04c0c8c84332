/*
 * Links Jira issues to SSM automation runs and mirrors AWS state into local records through three
 * collaborators: the AWS wrapper makes the calls, and the two persistence services store documents
 * and executions. Document syncs walk each region of an account; executions are synced one at a
 * time or all live ones together, and both batch syncs gather failures and raise one SyncException
 * after finishing. Starting a run uses the account's end-user key pair, while every read from AWS
 * uses the account's own access key pair.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SsmAutomationAwsService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws.SyncException;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationDocumentService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService.AutomationExecutionStatusJira;
import com.amazonaws.services.simplesystemsmanagement.model.AutomationExecutionMetadata;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentIdentifier;
import com.amazonaws.services.simplesystemsmanagement.model.Tag;
import com.atlassian.jira.issue.Issue;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs SSM automation documents for Jira issues and keeps the local documents and executions in
 * step with AWS. Status changes on an execution start or stop its monitoring through the entity's
 * property listener.
 */
@Scanned
@Named
@ExportAsService
public class SsmAutomationExecutionService {

    private static final Logger LOG = LoggerFactory.getLogger(SsmAutomationExecutionService.class.getName());

    /**
     * Listed identifiers whose document type differs from this exact string are dropped before
     * storing or pruning.
     */
    private static final String AUTOMATION_DOCUMENT_TYPE = "Automation";

    private final SsmAutomationAwsService ssmAutomationAwsService;
    private final AutomationDocumentService automationDocumentService;
    private final AutomationExecutionService automationExecutionService;

    @Inject
    public SsmAutomationExecutionService(final SsmAutomationAwsService ssmAutomationAwsService,
                                         final AutomationDocumentService automationDocumentService,
                                         final AutomationExecutionService automationExecutionService) {
        this.ssmAutomationAwsService = ssmAutomationAwsService;
        this.automationDocumentService = automationDocumentService;
        this.automationExecutionService = automationExecutionService;
    }

    /**
     * Starts the document with the account's end-user credentials and records the execution id on
     * the issue's execution (created when the issue has none yet).
     */
    public AutomationExecution executeAutomation(int automationDocumentJiraId, Issue issue,
                                                 @Nullable Map<String, List<String>> parameters, List<Tag> tags) {
        // An unknown document id fails before any record is made or AWS is called.
        final AutomationDocument document = automationDocumentService.get(automationDocumentJiraId);
        if (document == null) {
            throw new IllegalArgumentException(String.format("Automation document %d does not exist", automationDocumentJiraId));
        }
        final Account account = document.getAccount();
        // An existing execution for the issue is reused rather than a second one made, so a new
        // run on the same issue moves that record to the new AWS execution id.
        AutomationExecution execution = automationExecutionService.getByIssueKey(issue.getKey());
        if (execution == null) {
            execution = automationExecutionService.create(document, issue.getKey(), AutomationExecutionStatusJira.EXECUTE, null);
        }
        // The parameters map may be null and is passed on as it is.
        final String awsId = ssmAutomationAwsService.startAutomationExecution(account.getEndUserAccessKey(),
                account.getEndUserSecretAccessKey(), document.getRegion(), document.getName(), tags, parameters)
                .getAutomationExecutionId();
        LOG.info("Automation \"{}\" started for issue {} as execution {}", document.getName(), issue.getKey(), awsId);
        // The AWS id must be stored first, because the sync below looks the run up in AWS by
        // execution.getAwsId().
        execution = automationExecutionService.updateOnExecutionSubmitted(execution, awsId);
        // Syncing at once returns the record with the status AWS reports right after the start.
        return syncAutomationExecution(execution, ConnectorUtils.getTimestamp());
    }

    /**
     * Stores every automation document the account sees in each of its regions, and removes local
     * documents AWS no longer lists. Failures are collected and raised together at the end.
     */
    public void syncAutomationDocuments(Account account) throws SyncException {
        // A null account is a silent no-op, not an error.
        if (account == null) {
            return;
        }
        // One timestamp for the whole run, so every document updated here gets the same sync time.
        final Timestamp syncStart = ConnectorUtils.getTimestamp();
        final List<Throwable> errors = new ArrayList<>();
        for (AccountSync accountSync : account.getAccountSync()) {
            final String region = accountSync.getRegion();
            final List<DocumentIdentifier> identifiers;
            try {
                identifiers = ssmAutomationAwsService.listDocumentIdentifiers(account.getAccessKey(), account.getSecretAccessKey(), region)
                        .stream()
                        .filter(d -> AUTOMATION_DOCUMENT_TYPE.equals(d.getDocumentType()))
                        .collect(Collectors.toList());
                // Pruning shares the try with the listing, so if either fails the region's
                // documents are neither pruned further nor updated, and the loop moves on to the
                // next region.
                automationDocumentService.deleteAllInAccountAndRegionExcept(account, region, identifiers);
            } catch (Exception e) {
                LOG.error("Failed to list automation documents for account {} in {}", account.getAwsAccountId(), region, e);
                errors.add(e);
                continue;
            }
            // Each document is described and saved on its own, so one failure is recorded and the
            // rest of the region still syncs.
            for (DocumentIdentifier identifier : identifiers) {
                try {
                    final AutomationDocument document = automationDocumentService.updateOrCreate(account, region,
                            ssmAutomationAwsService.describeDocument(account.getAccessKey(), account.getSecretAccessKey(),
                                    region, identifier.getName(), identifier.getDocumentVersion()));
                    automationDocumentService.updateSyncTime(document, syncStart);
                } catch (Exception e) {
                    LOG.error("Failed to process automation document \"{}\" in account {} {}", identifier.getName(),
                            account.getAwsAccountId(), region, e);
                    errors.add(e);
                }
            }
        }
        // Example: three regions where one listing fails and two documents fail elsewhere give a
        // SyncException with three entries, the first being its cause.
        if (!errors.isEmpty()) {
            throw new SyncException(errors);
        }
    }

    /**
     * Reads the AWS status of one execution into its local record.
     */
    public AutomationExecution syncAutomationExecution(String executionAwsId) {
        // Looked up by the AWS id, not the Jira id; an unknown id throws instead of returning
        // null.
        final AutomationExecution execution = automationExecutionService.getFromAwsId(executionAwsId);
        if (execution == null) {
            throw new IllegalArgumentException(String.format("Automation execution \"%s\" does not exist", executionAwsId));
        }
        return syncAutomationExecution(execution, ConnectorUtils.getTimestamp());
    }

    /**
     * Syncs every live execution; returns how many were tried.
     */
    public int syncAutomationExecutions() throws SyncException {
        // Shared sync time for all executions in this pass.
        final Timestamp syncStart = ConnectorUtils.getTimestamp();
        final List<Throwable> errors = new ArrayList<>();
        int count = 0;
        for (AutomationExecution execution : automationExecutionService.getAllLive()) {
            // Counted before the call, so failed executions are counted too; but when any fails
            // the exception is thrown and the count never returned, e.g. 5 live with 2 failing
            // raises a SyncException with 2 entries.
            count++;
            try {
                syncAutomationExecution(execution, syncStart);
            } catch (Exception e) {
                LOG.warn("Failed to sync automation execution \"{}\" for {}", execution.getAwsId(), execution.getIssueKey(), e);
                errors.add(e);
            }
        }
        if (!errors.isEmpty()) {
            throw new SyncException(errors);
        }
        return count;
    }

    /**
     * Works on an already loaded record, using the document's account and region; an SSM failure
     * propagates to the caller.
     */
    private AutomationExecution syncAutomationExecution(AutomationExecution execution, Timestamp syncTime) {
        final AutomationDocument document = execution.getAutomationDocument();
        final Account account = document.getAccount();
        final List<AutomationExecutionMetadata> metadata = ssmAutomationAwsService.describeAutomationExecution(
                account.getAccessKey(), account.getSecretAccessKey(), document.getRegion(), execution.getAwsId());
        // No metadata from AWS leaves the stored status as it was and only moves the sync time.
        if (metadata == null || metadata.isEmpty()) {
            automationExecutionService.updateSyncTime(execution, syncTime);
            return execution;
        }
        // Only the first metadata entry is applied; any others are ignored.
        return automationExecutionService.update(execution, metadata.get(0), syncTime);
    }
}
