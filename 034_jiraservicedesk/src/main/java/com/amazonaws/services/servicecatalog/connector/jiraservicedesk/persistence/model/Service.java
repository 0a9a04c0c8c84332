/*
 * Defines a named, coded service row with an update time, owned by an Account and listing its
 * Category rows; Account.getService returns the services that point at a given account.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.OneToMany;
import net.java.ao.Preload;

/**
 * Database Table - Service
 *
 */
@Preload
public interface Service extends Entity {

    @OneToMany(reverse = "getService")
    Category[] getCategory();

    void setName(String name);

    String getName();

    void setCode(String code);

    String getCode();

    void setUpdatedTime(Timestamp updatedTime);

    Timestamp getUpdatedTime();

    void setAccount(Account account);

    Account getAccount();
}
