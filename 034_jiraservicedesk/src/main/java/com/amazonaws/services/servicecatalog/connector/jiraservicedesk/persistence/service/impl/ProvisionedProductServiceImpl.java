/*
 * Stores ProvisionedProduct rows through ActiveObjects, each linking a Jira issue key and the Jira
 * ID of a Product to a Service Catalog provisioned product. A row is created in one of two ways:
 * from an AWS RecordDetail with the AWS fields filled, or from a local Product with a status and
 * scheduled date and no AWS fields. Update overloads then copy fields from a RecordDetail or
 * ProvisionedProductDetail, or change only the local status, and each one stamps the updated time
 * and user. Lookups run by AWS ID, Jira ID, issue key, project key prefix or LIVE status. Deleting
 * a row first deletes its record details through the injected RecordDetailService.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordDetailService;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductDetail;
import com.amazonaws.services.servicecatalog.model.RecordDetail;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import net.java.ao.Query;

import static com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils.checkGetterType;
import static com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils.setIfDifferent;
import static com.google.common.collect.Lists.newArrayList;

@Scanned
@Named
public class ProvisionedProductServiceImpl implements ProvisionedProductService
{
    @ComponentImport
    private final ActiveObjects ao;

    /**
     * Used only by delete, to remove a row's record details before the row itself.
     */
    private final RecordDetailService recordDetailService;

    @Inject
    public ProvisionedProductServiceImpl(ActiveObjects ao, RecordDetailService recordDetailService)
    {
        this.ao = ao;
        this.recordDetailService = recordDetailService;
    }

    /**
     * The local status starts as LIVE and the AWS status as UNDER_CHANGE. The AWS ARN is not set
     * here; only the ProvisionedProductDetail overload of update writes it.
     */
    @Override
    public ProvisionedProduct create(RecordDetail recordDetail, int productId, String issueKey)
    {
        final ProvisionedProduct provisionedProduct = ao.create(ProvisionedProduct.class);
        provisionedProduct.setAwsProvisionedProductId(recordDetail.getProvisionedProductId());
        provisionedProduct.setAwsProductId(recordDetail.getProductId());
        provisionedProduct.setAwsName(recordDetail.getProvisionedProductName());
        provisionedProduct.setAwsType(recordDetail.getProvisionedProductType());
        // The AWS status uses the SDK's ProvisionedProductStatus, fully qualified because the
        // unqualified name in this class refers to the connector's own status type, which is
        // stored in the separate STATUS column.
        setIfDifferent(
            provisionedProduct::getAwsStatus, provisionedProduct::setAwsStatus,
            com.amazonaws.services.servicecatalog.model.ProvisionedProductStatus.UNDER_CHANGE.toString()
        );
        provisionedProduct.setAwsLastRecordId(recordDetail.getRecordId());
        provisionedProduct.setAwsProvisioningArtifactId(recordDetail.getProvisioningArtifactId());

        provisionedProduct.setProductId(productId);
        provisionedProduct.setIssueKey(issueKey);
        provisionedProduct.setStatus(ProvisionedProductStatus.LIVE.toString());

        // Set the time and author of creation
        provisionedProduct.setCreatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setCreatedBy(ConnectorUtils.getCurrentUserName());
        provisionedProduct.setUpdatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedBy(ConnectorUtils.getCurrentUserName());

        // Set the last sync time to the creation time
        provisionedProduct.setLastSyncTime(ConnectorUtils.getTimestamp());

        provisionedProduct.save();
        return provisionedProduct;
    }

    /**
     * Sets no AWS fields; they keep the entity defaults until an update copies a RecordDetail or
     * ProvisionedProductDetail onto the row.
     */
    @Override
    public ProvisionedProduct create(Product product, String issueKey, ProvisionedProductStatus status,
                                     Timestamp scheduledDate)
    {
        final ProvisionedProduct provisionedProduct = ao.create(ProvisionedProduct.class);

        // Stores the Product's Jira row ID, not its AWS product ID.
        provisionedProduct.setProductId(product.getID());
        provisionedProduct.setIssueKey(issueKey);
        provisionedProduct.setStatus(status.toString());
        provisionedProduct.setScheduledDate(scheduledDate);

        // Set the time and author of creation
        provisionedProduct.setCreatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setCreatedBy(ConnectorUtils.getCurrentUserName());
        provisionedProduct.setUpdatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedBy(ConnectorUtils.getCurrentUserName());

        // Set the last sync time to the creation time
        provisionedProduct.setLastSyncTime(ConnectorUtils.getTimestamp());

        provisionedProduct.save();
        return provisionedProduct;
    }

    @Override
    public ProvisionedProduct getFromAwsId(String provisionedProductAwsId)
    {
        // Returns the first row whose AWS provisioned product ID matches, or null when none does.
        final ProvisionedProduct[] results = ao.find(
            ProvisionedProduct.class,
            Query.select()
                .where("AWS_PROVISIONED_PRODUCT_ID = ?", checkGetterType(ProvisionedProduct::getAwsProvisionedProductId, provisionedProductAwsId))
                .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public ProvisionedProduct getFromJiraId(int provisionedProductJiraId)
    {
        // Looks up by Jira primary key and returns null when no row has that ID.
        final ProvisionedProduct[] results = ao.find(
            ProvisionedProduct.class,
            Query.select()
                .where("ID = ?", checkGetterType(ProvisionedProduct::getID, provisionedProductJiraId))
                .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public ProvisionedProduct getByIssueKey(String issueKey)
    {
        // Returns the first row linked to the issue key, or null when none is linked.
        final ProvisionedProduct[] results = ao.find(
            ProvisionedProduct.class,
            Query.select()
                .where("ISSUE_KEY = ?", checkGetterType(ProvisionedProduct::getIssueKey, issueKey))
                .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public List<ProvisionedProduct> getAllForProjectKey(String projectKey)
    {
        // Appending "-%" limits matches to keys of that project: for projectKey "ABC", "ABC-12"
        // matches but "ABCD-1" does not, because the hyphen must follow the key directly.
        return Arrays.asList(ao.find(ProvisionedProduct.class,
            Query.select().where("ISSUE_KEY LIKE ?", projectKey + "-%")
        ));
    }

    @Override
    public List<ProvisionedProduct> getAllLive() {
        // Filters on the connector's local status column, not on the AWS status.
        return Arrays.asList(ao.find(ProvisionedProduct.class,
            Query.select().where("STATUS = ?", ProvisionedProductStatus.LIVE.toString())
        ));
    }

    @Override
    public List<ProvisionedProduct> all(Query query) {
        // Runs whatever query the caller builds and returns a mutable copy, unlike the fixed-size
        // lists returned by the other finders.
        return newArrayList(ao.find(ProvisionedProduct.class, query));
    }

    /**
     * Copies every AWS field, including ARN and status, as AWS reports them. A null sync falls
     * back to the current time, while the updated time is always the current time.
     */
    @Override
    public ProvisionedProduct update(ProvisionedProduct provisionedProduct, ProvisionedProductDetail provisionedProductDetail, Timestamp sync) {
        provisionedProduct.setAwsArn(provisionedProductDetail.getArn());
        provisionedProduct.setAwsProvisionedProductId(provisionedProductDetail.getId());
        provisionedProduct.setAwsLastRecordId(provisionedProductDetail.getLastRecordId());
        provisionedProduct.setAwsName(provisionedProductDetail.getName());
        provisionedProduct.setAwsProductId(provisionedProductDetail.getProductId());
        provisionedProduct.setAwsProvisioningArtifactId(provisionedProductDetail.getProvisioningArtifactId());
        setIfDifferent(provisionedProduct::getAwsStatus, provisionedProduct::setAwsStatus, provisionedProductDetail.getStatus());
        provisionedProduct.setAwsType(provisionedProductDetail.getType());

        provisionedProduct.setLastSyncTime(sync != null ? sync : ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        provisionedProduct.save();
        return provisionedProduct;
    }

    /**
     * Same as the RecordDetail-only overload below, but it also sets the local status. The AWS
     * product ID is not copied here, and the AWS status is set to UNDER_CHANGE whatever the record
     * says.
     */
    @Override
    public ProvisionedProduct update(ProvisionedProduct provisionedProduct, RecordDetail recordDetail, ProvisionedProductStatus status)
    {
        provisionedProduct.setAwsProvisionedProductId(recordDetail.getProvisionedProductId());
        provisionedProduct.setAwsName(recordDetail.getProvisionedProductName());
        provisionedProduct.setAwsType(recordDetail.getProvisionedProductType());
        provisionedProduct.setAwsProvisioningArtifactId(recordDetail.getProvisioningArtifactId());
        provisionedProduct.setAwsLastRecordId(recordDetail.getRecordId());
        setIfDifferent(provisionedProduct::getAwsStatus, provisionedProduct::setAwsStatus,
            com.amazonaws.services.servicecatalog.model.ProvisionedProductStatus.UNDER_CHANGE.toString());
        provisionedProduct.setStatus(status.toString());

        provisionedProduct.setLastSyncTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        provisionedProduct.save();
        return provisionedProduct;
    }

    /**
     * Refreshes the AWS fields from the record, sets the AWS status to UNDER_CHANGE and leaves the
     * local status unchanged.
     */
    @Override
    public ProvisionedProduct update(ProvisionedProduct provisionedProduct, RecordDetail recordDetail)
    {
        provisionedProduct.setAwsProvisionedProductId(recordDetail.getProvisionedProductId());
        provisionedProduct.setAwsName(recordDetail.getProvisionedProductName());
        provisionedProduct.setAwsType(recordDetail.getProvisionedProductType());
        provisionedProduct.setAwsProvisioningArtifactId(recordDetail.getProvisioningArtifactId());
        provisionedProduct.setAwsLastRecordId(recordDetail.getRecordId());
        setIfDifferent(provisionedProduct::getAwsStatus, provisionedProduct::setAwsStatus,
            com.amazonaws.services.servicecatalog.model.ProvisionedProductStatus.UNDER_CHANGE.toString());

        provisionedProduct.setLastSyncTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        provisionedProduct.save();
        return provisionedProduct;
    }

    /**
     * Changes only the local status and the updated stamp; the AWS fields and the sync time stay
     * as they were.
     */
    @Override
    public ProvisionedProduct update(ProvisionedProduct provisionedProduct, ProvisionedProductStatus status)
    {
        provisionedProduct.setStatus(status.toString());

        provisionedProduct.setUpdatedTime(ConnectorUtils.getTimestamp());
        provisionedProduct.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        provisionedProduct.save();
        return provisionedProduct;
    }

    @Override
    public ProvisionedProduct delete(ProvisionedProduct provisionedProduct)
    {
        // Child record details are deleted one by one before the parent row, so none is left
        // pointing at a row that no longer exists.
        Arrays.stream(provisionedProduct.getRecordDetails()).forEach(recordDetailService::delete);
        ao.delete(provisionedProduct);
        return provisionedProduct;
    }

    @Override
    public com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail[] getRecentRecordDetails(final ProvisionedProduct provisionedProduct) {
        // Returns this row's record details, newest first by CREATED_TIME, at most 21 of them; the
        // array is empty when there are none.
        return ao.find(com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail.class, Query.select()
            .where("PROVISIONED_PRODUCT_ID = ?", provisionedProduct.getID())
            .order("CREATED_TIME DESC")
            .limit(21)
        );
    }
}
