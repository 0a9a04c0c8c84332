/*
 * Defines a table row that ties a region string of up to 32 characters to an Account, with created
 * and updated stamps; Account.getAccountSync returns the rows that point at a given account.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.Preload;
import net.java.ao.schema.StringLength;

/**
 * Database Table - AccountSync
 *
 */
@Preload
public interface AccountSync extends Entity {

    void setAccount(Account account);

    Account getAccount();

    void setCreated(Timestamp created);

    Timestamp getCreated();

    void setCreatedBy(String createdBy);

    String getCreatedBy();

    @StringLength(32)
    void setRegion(String region);

    String getRegion();

    void setUpdated(Timestamp updated);

    Timestamp getUpdated();

    void setUpdatedBy(String updatedBy);

    String getUpdatedBy();
}
