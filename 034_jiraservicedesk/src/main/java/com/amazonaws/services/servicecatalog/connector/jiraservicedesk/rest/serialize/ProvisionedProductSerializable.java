/*
 * Builds the JSON view of a provisioned product. The constructor copies the persisted product's
 * AWS identifiers, status values, audit fields and timestamps. It then asks the
 * ProvisionedProductService for the product's recent record details and wraps each one, which in
 * turn wraps that record's outputs, errors and tags. The class exposes no setters, and the service
 * is used only during construction and is not kept.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.jackson.annotate.JsonProperty;

public class ProvisionedProductSerializable implements Serializable {

    private static final long serialVersionUID = -5698306018667434640L;

    @JsonProperty
    private int id;

    @JsonProperty
    private String awsProvisionedProductId;

    @JsonProperty
    private String awsProductId;

    @JsonProperty
    private String awsName;

    @JsonProperty
    private String awsArn;

    @JsonProperty
    private String awsType;

    /**
     * AWS-side status of the product, held apart from the status field below.
     */
    @JsonProperty
    private String awsStatus;

    @JsonProperty
    private String awsLastRecordId;

    @JsonProperty
    private String awsProvisioningArtifactId;

    @JsonProperty
    private Timestamp createdTime;

    @JsonProperty
    private String createdBy;

    @JsonProperty
    private Timestamp updatedTime;

    @JsonProperty
    private String updatedBy;

    @JsonProperty
    private Timestamp lastSyncTime;

    @JsonProperty
    private int productId;

    /**
     * Status copied from ProvisionedProduct.getStatus(), kept alongside awsStatus so both values
     * reach the JSON.
     */
    @JsonProperty
    private String status;

    /**
     * Holds whatever Timestamp object the model getter returned; java.sql.Timestamp is mutable and
     * is not cloned here.
     */
    @JsonProperty
    private Timestamp scheduledDate;

    @JsonProperty
    private List<RecordDetailSerializable> recordDetails;

    /**
     * Takes the service so the recent record history can be fetched while building; the product
     * must be non-null because it is dereferenced immediately.
     */
    public ProvisionedProductSerializable(ProvisionedProduct provisionedProduct, final ProvisionedProductService svc) {
        this.id = provisionedProduct.getID();
        this.awsProvisionedProductId = provisionedProduct.getAwsProvisionedProductId();
        this.awsProductId = provisionedProduct.getAwsProductId();
        this.awsName = provisionedProduct.getAwsName();
        this.awsArn = provisionedProduct.getAwsArn();
        this.awsType = provisionedProduct.getAwsType();
        this.awsStatus = provisionedProduct.getAwsStatus();
        this.awsLastRecordId = provisionedProduct.getAwsLastRecordId();
        this.awsProvisioningArtifactId = provisionedProduct.getAwsProvisioningArtifactId();
        this.createdTime = provisionedProduct.getCreatedTime();
        this.createdBy = provisionedProduct.getCreatedBy();
        this.updatedTime = provisionedProduct.getUpdatedTime();
        this.updatedBy = provisionedProduct.getUpdatedBy();
        this.lastSyncTime = provisionedProduct.getLastSyncTime();
        this.productId = provisionedProduct.getProductId();
        this.status = provisionedProduct.getStatus();
        this.scheduledDate = provisionedProduct.getScheduledDate();

        // Arrays.stream throws NullPointerException if the service returns null, so the service
        // must return an array, possibly empty, which yields an empty list. The list keeps the
        // array's order: records [r1, r2] become two RecordDetailSerializable entries in that
        // order. The service call runs every time an instance is built.
        this.recordDetails = Arrays.stream(svc.getRecentRecordDetails(provisionedProduct)).map(RecordDetailSerializable::new).collect(Collectors.toList());
    }

    public int getId() { return id; }

    public String getAwsProvisionedProductId(){ return awsProvisionedProductId; }

    public String getAwsProductId(){ return awsProductId; }

    public String getAwsName(){ return awsName; }

    public String getAwsArn() { return awsArn; }

    public String getAwsType() { return awsType; }

    public String getAwsStatus() { return awsStatus; }

    public String getAwsLastRecordId() { return awsLastRecordId; }

    public String getAwsProvisioningArtifactId() { return awsProvisioningArtifactId; }

    public Timestamp getCreatedTime() { return createdTime; }

    public String getCreatedBy() { return createdBy; }

    public Timestamp getUpdatedTime() { return updatedTime; }

    public String getUpdatedBy() { return updatedBy; }

    public Timestamp getLastSyncTime() { return lastSyncTime; }

    public int getProductId() { return productId; }

    public String getStatus(){ return status; }

    public Timestamp getScheduledDate() { return scheduledDate; }

    public List<RecordDetailSerializable> getRecordDetails() { return recordDetails; }
}
