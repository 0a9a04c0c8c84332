/*
 * Defines the Active Objects table for a connected AWS account: its account id, two access key
 * pairs, audit stamps and sync position, plus reverse lookups to the Service, AccountSync,
 * Portfolio and AutomationDocument rows that point back to it. The secret getters and setters and
 * getCode are served by AccountImpl through the @Implementation link.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Accessor;
import net.java.ao.Entity;
import net.java.ao.Implementation;
import net.java.ao.OneToMany;
import net.java.ao.Preload;
import net.java.ao.schema.Indexed;
import net.java.ao.schema.StringLength;

/**
 * Database Table - Account
 *
 */
@Preload
@Implementation(AccountImpl.class)
public interface Account extends Entity {

    /**
     * Returns every Service row whose getAccount refers to this row; the reverse name must match
     * that getter exactly.
     */
    @OneToMany(reverse = "getAccount")
    Service[] getService();

    @OneToMany(reverse = "getAccount")
    AccountSync[] getAccountSync();

    @OneToMany(reverse = "getAccount")
    Portfolio[] getPortfolio();

    @OneToMany(reverse = "getAccount")
    AutomationDocument[] getAutomationDocument();

    @StringLength(32)
    void setAwsAccountId(String awsAccountId);

    String getAwsAccountId();

    /**
     * Stored as plain text; only the secret halves of the key pairs go through encryption.
     */
    @StringLength(128)
    void setAccessKey(String accessKey);

    String getAccessKey();

    void setCreated(Timestamp created);

    Timestamp getCreated();

    void setCreatedBy(String createdBy);

    String getCreatedBy();

    @Indexed
    @StringLength(128)
    void setName(String name);

    String getName();

    /**
     * The column holds ciphertext; AccountImpl encrypts on set and decrypts on get.
     */
    void setSecretAccessKey(String secretAccessKey);

    String getSecretAccessKey();

    @StringLength(128)
    void setEndUserAccessKey(String endUserAccessKey);

    String getEndUserAccessKey();

    void setEndUserSecretAccessKey(String endUserSecretAccessKey);

    String getEndUserSecretAccessKey();

    void setUpdated(Timestamp updated);

    /**
     * Reads the UPDATED column that setUpdated writes, even though the getter name differs.
     */
    @Accessor("UPDATED")
    Timestamp getUpdate();

    void setUpdateBy(String updateBy);

    @Accessor("UPDATE_BY")
    String getUpdatedBy();

    Timestamp getIMLastSyncTime();

    void setIMLastSyncTime(Timestamp imLastSyncTime);

    Long getIMSyncOffset();

    void setIMSyncOffset(Long imSyncOffset);

    /**
     * No column backs this; AccountImpl builds it from the AWS account id and the row ID.
     */
    String getCode();
}
