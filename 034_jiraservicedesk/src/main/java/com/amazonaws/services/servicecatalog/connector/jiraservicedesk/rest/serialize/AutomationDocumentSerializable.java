/*
 * Copies a persisted automation document into a read-only snapshot for REST output, taken once at
 * construction so later changes to the entity do not show through.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;

/**
 * JSON view of an SSM automation document with the id of its account.
 */
public class AutomationDocumentSerializable {
    private final int id;
    private final int accountId;
    private final String region;
    private final String name;
    private final String description;
    private final String status;
    private final String documentVersion;
    private final String defaultVersion;
    private final String latestVersion;
    private final String owner;

    public AutomationDocumentSerializable(final AutomationDocument document) {
        this.id = document.getID();
        // Only the account's id is kept, not the account itself; a document without an account
        // makes this line throw a NullPointerException.
        this.accountId = document.getAccount().getID();
        this.region = document.getRegion();
        this.name = document.getName();
        this.description = document.getDescription();
        this.status = document.getStatus();
        // The three version strings are copied as they are, with no check that they agree.
        this.documentVersion = document.getDocumentVersion();
        this.defaultVersion = document.getDefaultVersion();
        this.latestVersion = document.getLatestVersion();
        this.owner = document.getOwner();
    }

    public int getId() { return id; }
    public int getAccountId() { return accountId; }
    public String getRegion() { return region; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public String getStatus() { return status; }
    public String getDocumentVersion() { return documentVersion; }
    public String getDefaultVersion() { return defaultVersion; }
    public String getLatestVersion() { return latestVersion; }
    public String getOwner() { return owner; }
}
