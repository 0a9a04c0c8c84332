/*
 * Defines a table row for an automation document that belongs to an Account in one region. It
 * holds the document's name, versions, owner, status and last sync time, and lists the
 * AutomationExecution rows created from it. Region and last sync time are indexed for lookups.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.OneToMany;
import net.java.ao.Preload;
import net.java.ao.schema.Indexed;
import net.java.ao.schema.StringLength;

/**
 * Database Table - AutomationDocument
 *
 */
@Preload
public interface AutomationDocument extends Entity {

    /**
     * Lists the rows whose getAutomationDocument points here, so each execution belongs to one
     * document.
     */
    @OneToMany(reverse = "getAutomationDocument")
    AutomationExecution[] getAutomationExecution();

    void setAccount(Account account);

    Account getAccount();

    @StringLength(32)
    @Indexed
    void setRegion(String region);

    String getRegion();

    @StringLength(255)
    void setName(String name);

    String getName();

    /**
     * A length of -1 makes this an unlimited text column, so long descriptions are not cut to 255
     * characters.
     */
    @StringLength(-1)
    void setDescription(String description);

    String getDescription();

    @StringLength(255)
    void setStatus(String status);

    String getStatus();

    /**
     * Last status response from AWS.
     */
    @StringLength(-1)
    void setStatusInformation(String statusInformation);

    String getStatusInformation();

    /**
     * Last time document was pulled in to sync from AWS.
     */
    @Indexed
    void setLastSyncTime(Timestamp lastSyncTime);

    Timestamp getLastSyncTime();

    @StringLength(255)
    void setDocumentVersion(String documentVersion);

    String getDocumentVersion();

    @StringLength(255)
    void setDefaultVersion(String defaultVersion);

    String getDefaultVersion();

    @StringLength(255)
    void setLatestVersion(String latestVersion);

    String getLatestVersion();

    @StringLength(255)
    void setOwner(String owner);

    String getOwner();
}
