/*
 * Defines a table row for a product provisioned from a Jira issue. It pairs the issue key and a
 * local status with the AWS product, provisioned product, artifact and last record identifiers,
 * and adds audit stamps, a last sync time and a scheduled date. RecordDetail rows refer back to
 * it, and ProvisionedProductImpl attaches a change listener whenever an instance is wrapped.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.Implementation;
import net.java.ao.OneToMany;
import net.java.ao.Preload;
import net.java.ao.schema.Indexed;
import net.java.ao.schema.StringLength;

/**
 * Database Table - ProvisionedProduct
 *
 */
@Preload
@Implementation(ProvisionedProductImpl.class)
public interface ProvisionedProduct extends Entity {
    @StringLength(100)
    void setAwsProductId(String awsProductId);

    String getAwsProductId();

    @StringLength(-1)
    void setAwsName(String awsName);

    String getAwsName();

    @StringLength(-1)
    void setAwsArn(String awsArn);

    String getAwsArn();

    void setAwsType(String awsType);

    String getAwsType();

    /**
     * Indexed for lookups by the AWS provisioned product id; no length is set here, so the
     * framework default applies.
     */
    @Indexed
    void setAwsProvisionedProductId(String awsProvisionedProductId);

    String getAwsProvisionedProductId();

    void setAwsStatus(String awsStatus);

    String getAwsStatus();

    void setAwsLastRecordId(String awsLastRecordId);

    String getAwsLastRecordId();

    @StringLength(100)
    void setAwsProvisioningArtifactId(String awsProvisioningArtifactId);

    String getAwsProvisioningArtifactId();

    /**
     * A primitive int rather than a Product link, so no relation is declared for it.
     */
    void setProductId(int productId);

    int getProductId();

    /**
     * Indexed so the row can be found from its Jira issue key of at most 32 characters.
     */
    @Indexed
    @StringLength(32)
    void setIssueKey(String issueKey);

    String getIssueKey();

    void setStatus(String status);

    String getStatus();

    /**
     * DataBase Stamps
     */
    void setCreatedTime(Timestamp createdTime);

    Timestamp getCreatedTime();

    void setCreatedBy(String createdBy);

    String getCreatedBy();

    void setUpdatedTime(Timestamp updatedTime);

    Timestamp getUpdatedTime();

    void setUpdatedBy(String updatedBy);

    String getUpdatedBy();

    void setLastSyncTime(Timestamp lastSyncTime);

    Timestamp getLastSyncTime();

    void setScheduledDate(Timestamp scheduledDate);

    Timestamp getScheduledDate();
    /**
     * One to Many Reference
     */

    @OneToMany(reverse = "getProvisionedProduct")
    RecordDetail[] getRecordDetails();

}
