/*
 * Declares persistence of AutomationExecution records, each tied to an AutomationDocument and to
 * an AWS execution id. Records can be looked up by Jira id, AWS id, issue key or project key. They
 * can be updated either from a Jira-side status or from AWS AutomationExecutionMetadata, and their
 * last sync time can be stamped. getAllLive lists records for ongoing polling. The nested enum
 * holds the Jira-side status values, and every call runs in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.simplesystemsmanagement.model.AutomationExecutionMetadata;
import com.atlassian.activeobjects.tx.Transactional;

import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

@Transactional
public interface AutomationExecutionService {

    List<AutomationExecution> getAllForProjectKey(String projectKey);

    AutomationExecution create(AutomationDocument automationDocument, @NotNull String awsExecutionId,
                               @NotNull AutomationExecutionStatusJira status, @Nullable Timestamp executionLastSync);

    AutomationExecution getFromJiraId(int jiraId);

    AutomationExecution getFromAwsId(String awsExecutionId);

    AutomationExecution getByIssueKey(@NotNull String issueKey);

    AutomationExecution update(AutomationExecution automationExecution, AutomationExecutionStatusJira status);

    /**
     * Takes the AWS execution id, linking an existing record to the execution that AWS started for
     * it.
     */
    AutomationExecution updateOnExecutionSubmitted(AutomationExecution automationExecution, String awsExecutionId);

    /**
     * This overload takes AWS metadata and a sync time, whereas the overload above it changes only
     * the Jira-side status.
     */
    AutomationExecution update(@NotNull AutomationExecution automationExecution, AutomationExecutionMetadata metadata, Timestamp executionLastSync);

    void updateSyncTime(AutomationExecution automationExecution, Timestamp executionLastSync);

    void delete(AutomationExecution automationExecution);

    List<AutomationExecution> getAllLive();

    /**
     * Jira-side statuses for an execution. Each value string equals its constant's name, so
     * EXECUTING.toString() returns "EXECUTING", the same as name().
     */
    enum AutomationExecutionStatusJira {
        WAITING_FOR_APPROVAL("WAITING_FOR_APPROVAL"),
        APPROVED("APPROVED"),
        SCHEDULED("SCHEDULED"),
        EXECUTE("EXECUTE"),
        EXECUTING("EXECUTING"),
        DONE("DONE");

        private final String value;

        AutomationExecutionStatusJira(String value) {
            this.value = value;
        }
        @Override
        public String toString() {
            return value;
        }
    }

}
