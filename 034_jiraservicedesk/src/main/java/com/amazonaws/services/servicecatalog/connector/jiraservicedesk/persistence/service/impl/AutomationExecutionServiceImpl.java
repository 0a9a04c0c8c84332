/*
 * Stores runs of automation documents as ActiveObjects rows, each tied to a document and a Jira
 * issue key and tracked by a Jira-side status and an AWS-side status. A row starts with a Jira
 * status and no AWS ID. updateOnExecutionSubmitted records the AWS ID and sets the Jira status to
 * EXECUTING, and later updates copy the AWS status or change the Jira status. getAllLive selects
 * rows in the EXECUTING state. Single-row lookups go by entity ID, AWS ID or issue key and return
 * null when nothing matches.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.simplesystemsmanagement.model.AutomationExecutionMetadata;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.base.Preconditions;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import net.java.ao.Entity;
import net.java.ao.Query;

@Scanned
@Named
public class AutomationExecutionServiceImpl implements AutomationExecutionService {

    @ComponentImport
    private final ActiveObjects ao;

    @Inject
    public AutomationExecutionServiceImpl(ActiveObjects ao) {
        // A null ActiveObjects fails here rather than on first use.
        this.ao = Preconditions.checkNotNull(ao);
    }

    @Override
    public AutomationExecution create(AutomationDocument document, @NotNull String issueKey, @NotNull AutomationExecutionStatusJira jiraStatus, Timestamp scheduledDate) {
        // The AWS ID and AWS status stay unset here; updateOnExecutionSubmitted and the metadata
        // update fill them later. The Jira status is stored in its enum string form, as in the
        // other setters.
        AutomationExecution automationExecution = ao.create(AutomationExecution.class);
        automationExecution.setAutomationDocument(document);
        automationExecution.setIssueKey(issueKey);
        automationExecution.setJiraStatus(jiraStatus.toString());
        automationExecution.setScheduledDate(scheduledDate);
        automationExecution.setCreatedTime(ConnectorUtils.getTimestamp());
        automationExecution.setCreatedBy(ConnectorUtils.getCurrentUserName());
        automationExecution.setUpdatedTime(ConnectorUtils.getTimestamp());
        automationExecution.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        automationExecution.setLastSyncTime(ConnectorUtils.getTimestamp());
        automationExecution.save();
        return automationExecution;
    }

    @Override
    public AutomationExecution getFromJiraId(int id) {
        AutomationExecution[] results = ao.find(AutomationExecution.class,
                Query.select()
                        .where("ID = ?", ConnectorUtils.checkGetterType(Entity::getID, id))
                        .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public AutomationExecution getFromAwsId(String id) {
        // AWS_ID is only set by updateOnExecutionSubmitted, so executions not yet submitted can't
        // be found this way.
        AutomationExecution[] results = ao.find(AutomationExecution.class,
                Query.select()
                        .where("AWS_ID = ?", ConnectorUtils.checkGetterType(AutomationExecution::getAwsId, id))
                        .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public AutomationExecution updateOnExecutionSubmitted(AutomationExecution automationExecution, String awsId) {
        // Records the AWS-side ID passed in and moves the Jira status to EXECUTING, the state
        // getAllLive selects on.
        automationExecution.setAwsId(awsId);
        automationExecution.setJiraStatus(AutomationExecutionStatusJira.EXECUTING.toString());
        automationExecution.setUpdatedTime(ConnectorUtils.getTimestamp());
        automationExecution.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        automationExecution.save();
        return automationExecution;
    }

    @Override
    public AutomationExecution update(@NotNull AutomationExecution automationExecution, AutomationExecutionMetadata metadata, Timestamp sync) {
        // The AWS status goes through ConnectorUtils.setIfDifferent with this row's getter and
        // setter. The last-sync time takes the caller's timestamp, while the updated time is the
        // current one.
        ConnectorUtils.setIfDifferent(automationExecution::getAwsStatus, automationExecution::setAwsStatus, metadata.getAutomationExecutionStatus());
        automationExecution.setLastSyncTime(sync);
        automationExecution.setUpdatedTime(ConnectorUtils.getTimestamp());
        automationExecution.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        automationExecution.save();
        return automationExecution;
    }

    @Override
    public AutomationExecution update(AutomationExecution automationExecution, AutomationExecutionStatusJira jiraStatus) {
        // Changes only the Jira status and the update audit fields; AWS ID, AWS status and sync
        // time are untouched.
        automationExecution.setJiraStatus(jiraStatus.toString());
        automationExecution.setUpdatedTime(ConnectorUtils.getTimestamp());
        automationExecution.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        automationExecution.save();
        return automationExecution;
    }

    @Override
    public void updateSyncTime(AutomationExecution automationExecution, Timestamp sync) {
        // Only the sync time is written; the update audit fields stay as they were.
        automationExecution.setLastSyncTime(sync);
        automationExecution.save();
    }

    @Override
    public void delete(AutomationExecution automationExecution) {
        // Removes just this row. AutomationDocumentServiceImpl calls this for each execution
        // before deleting their document.
        ao.delete(automationExecution);
    }

    @Override
    public List<AutomationExecution> getAllForProjectKey(String projectKey) {
        // Issue keys are matched by prefix: project "ABC" gives the pattern "ABC-%", which matches
        // ABC-1 and ABC-42 but not ABCD-1.
        return Arrays.asList(ao.find(AutomationExecution.class, Query.select().where("ISSUE_KEY LIKE ?", projectKey + "-%")));
    }

    @Override
    public AutomationExecution getByIssueKey(String issueKey) {
        // The issue key is matched exactly; if several rows share it, only one is returned.
        AutomationExecution[] results = ao.find(AutomationExecution.class,
                Query.select()
                        .where("ISSUE_KEY = ?", ConnectorUtils.checkGetterType(AutomationExecution::getIssueKey, issueKey))
                        .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public List<AutomationExecution> getAllLive() {
        // Not capped: every row whose JIRA_STATUS matches EXECUTING comes back, as a fixed-size
        // list.
        return Arrays.asList(
                ao.find(AutomationExecution.class,
                        Query.select()
                                .where("JIRA_STATUS = ?", AutomationExecutionStatusJira.EXECUTING)
                )
        );
    }

}
