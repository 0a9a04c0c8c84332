/*
 * Declares persistence of ProvisionedProduct records, which track one launched product and its
 * ProvisionedProductStatus. A record can be created from an AWS RecordDetail plus a Jira request
 * id, or from a Product plus an AWS provisioned product id. Records can be found by AWS id, Jira
 * id, issue key, project key or an Active Objects Query. Four update overloads apply AWS detail
 * data, record data or a status, and recent stored record details can be read back. Every call
 * runs in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductDetail;
import com.amazonaws.services.servicecatalog.model.RecordDetail;
import com.atlassian.activeobjects.tx.Transactional;

import java.sql.Timestamp;
import java.util.List;

import javax.annotation.Nullable;
import javax.validation.constraints.NotNull;

import net.java.ao.Query;

@Transactional
public interface ProvisionedProductService {

    /**
     * Create a Product Instances objects.
     */
    ProvisionedProduct create(@NotNull RecordDetail awsRecordDetail, int jiraRequestID, @NotNull String awsRecordId);

    ProvisionedProduct create(Product product, @NotNull String awsProvisionedProductId,
                              @NotNull ProvisionedProductStatus status,  @Nullable Timestamp provisionedProductExecutionSync);

    ProvisionedProduct getFromAwsId(@NotNull String awsProvisionedProductId);

    ProvisionedProduct getFromJiraId(int jiraId);

    ProvisionedProduct getByIssueKey(@NotNull String issueKey);

    List<ProvisionedProduct> getAllForProjectKey(@NotNull String projectKey);

    List<ProvisionedProduct> all(@Nullable Query query);

    /**
     * The four update overloads differ in source: AWS ProvisionedProductDetail with an optional
     * sync time, a RecordDetail with a status, a RecordDetail alone, or a status alone.
     */
    ProvisionedProduct update(@NotNull ProvisionedProduct provisionedProduct, @NotNull ProvisionedProductDetail detail, @Nullable Timestamp provisionedProductExecutionSync);

    ProvisionedProduct update(@NotNull ProvisionedProduct provisionedProduct, @NotNull RecordDetail awsRecordDetail, @NotNull ProvisionedProductStatus status);

    ProvisionedProduct update(@NotNull ProvisionedProduct provisionedProduct, @NotNull RecordDetail awsRecordDetail);

    ProvisionedProduct update(@NotNull ProvisionedProduct provisionedProduct, @NotNull ProvisionedProductStatus status);

    ProvisionedProduct delete(@NotNull ProvisionedProduct provisionedProduct);

    /**
     * Returns the plugin's stored RecordDetail model, fully qualified because the imported
     * RecordDetail is the AWS type.
     */
    com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail[] getRecentRecordDetails(@NotNull ProvisionedProduct provisionedProduct);

    List<ProvisionedProduct> getAllLive();

    /**
     * Statuses for a provisioned product. Each value string equals its constant's name, so
     * LIVE.toString() returns "LIVE", the same as name().
     */
    enum ProvisionedProductStatus {
        WAITING_FOR_APPROVAL("WAITING_FOR_APPROVAL"),
        APPROVED("APPROVED"),
        SCHEDULED("SCHEDULED"),
        LAUNCH("LAUNCH"),
        LAUNCHING("LAUNCHING"),
        LIVE("LIVE"),
        TERMINATED("TERMINATED");

        private final String value;

        ProvisionedProductStatus(String value) {
            this.value = value;
        }
        @Override
        public String toString() {
            return value;
        }
    }
}
