/*
 * Flattens a persisted automation execution into a JSON-ready object: the constructor copies the
 * execution's id, its automation document's id, its AWS id and its AWS status, and Jackson writes
 * the four annotated fields.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;

import org.codehaus.jackson.annotate.JsonProperty;

public class AutomationExecutionSerializable {
    @JsonProperty
    int id;

    @JsonProperty
    int automationDocumentId;

    @JsonProperty
    String awsId;

    @JsonProperty
    String status;

    /**
     * Reads the document id through getAutomationDocument(), so the execution must have a non-null
     * document or this throws NullPointerException. The AWS status is exposed under the plain name
     * status.
     */
    public AutomationExecutionSerializable(AutomationExecution automationExecution) {
        this.id = automationExecution.getID();
        this.automationDocumentId =  automationExecution.getAutomationDocument().getID();
        this.awsId = automationExecution.getAwsId();
        this.status = automationExecution.getAwsStatus();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAutomationDocumentId() {
        return automationDocumentId;
    }

    public void setAutomationDocumentId(int id) {
        this.automationDocumentId = id;
    }

    public String getAwsId() {
        return awsId;
    }

    public void setAwsId(String awsId) {
        this.awsId = awsId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
