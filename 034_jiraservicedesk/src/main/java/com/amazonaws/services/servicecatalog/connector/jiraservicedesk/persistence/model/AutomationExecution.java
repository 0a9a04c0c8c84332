/*
 * Defines a table row for one run of an AutomationDocument, tied to a Jira issue by its key and to
 * the AWS side by an id. It holds a status for each side, audit stamps, a last sync time and a
 * scheduled date. AutomationExecutionImpl attaches a change listener whenever an instance is
 * wrapped.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.Implementation;
import net.java.ao.Preload;
import net.java.ao.schema.Indexed;
import net.java.ao.schema.StringLength;

/**
 * Database Table - AutomationExecution
 *
 */
@Preload
@Implementation(AutomationExecutionImpl.class)
public interface AutomationExecution extends Entity {

    /**
     * Sets the parent document; AutomationDocument.getAutomationExecution reads this link back.
     */
    void setAutomationDocument(AutomationDocument automationDocument);

    AutomationDocument getAutomationDocument();

    //jira issue and AWS SC record mapping stored here
    @StringLength(150)
    void setAwsId(String awsId);

    String getAwsId();

    //status gets updated from both side
    @StringLength(64)
    void setJiraStatus(String jiraStatus);

    String getJiraStatus();

    @StringLength(64)
    void setAwsStatus(String awsStatus);

    String getAwsStatus();

    @Indexed
    void setLastSyncTime(Timestamp lastSyncTime);

    Timestamp getLastSyncTime();

    /**
     * Indexed so a row can be found from its Jira issue key; keys longer than 32 characters won't
     * fit.
     */
    @Indexed
    @StringLength(32)
    void setIssueKey(String issueKey);

    String getIssueKey();

    void setCreatedTime(Timestamp createdTime);

    Timestamp getCreatedTime();

    void setCreatedBy(String createdBy);

    String getCreatedBy();

    void setUpdatedTime(Timestamp updatedTime);

    Timestamp getUpdatedTime();

    void setUpdatedBy(String updatedBy);

    String getUpdatedBy();

    /**
     * schedule date that the users wants to run the request
     */
    void setScheduledDate(Timestamp scheduledDate);

    Timestamp getScheduledDate();
}
