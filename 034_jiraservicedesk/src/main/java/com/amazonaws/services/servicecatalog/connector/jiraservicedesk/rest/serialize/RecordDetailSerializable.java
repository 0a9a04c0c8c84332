/*
 * Converts one persisted provisioning record into a JSON bean. The constructor copies the record's
 * timestamps, identifiers, type and status. It turns each of the record's three child arrays
 * (outputs, errors, tags) into a list of the matching serializable wrapper.
 * ProvisionedProductSerializable creates one of these for each recent record, and the class offers
 * only getters.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.codehaus.jackson.annotate.JsonProperty;

public class RecordDetailSerializable {

    /**
     * The two timestamps are the only non-final fields; every other field is final and set once in
     * the constructor.
     */
    @JsonProperty
    private Timestamp createdTime;

    @JsonProperty
    private Timestamp updatedTime;

    @JsonProperty
    private final String idempotencyToken;

    @JsonProperty
    private final String pathId;

    @JsonProperty
    private final String productId;

    @JsonProperty
    private final String provisionedProductName;

    @JsonProperty
    private final String provisionedProductType;

    @JsonProperty
    private final String provisioningArtifactId;

    @JsonProperty
    private final String recordId;

    @JsonProperty
    private final String recordType;

    @JsonProperty
    private final String status;

    /**
     * Built from recordDetail.getRecordOutputs(); an empty array gives an empty list, so once
     * construction succeeds this is never null.
     */
    @JsonProperty
    private final List<RecordOutputSerializable> recordOutputs;

    @JsonProperty
    private final List<RecordErrorSerializable> recordErrors;

    @JsonProperty
    private final List<RecordTagSerializable> recordTags;


    /**
     * The record must be non-null, and each of its three array getters must return a non-null
     * array, since Arrays.stream throws NullPointerException on null.
     */
    public RecordDetailSerializable(RecordDetail recordDetail) {
        this.createdTime = recordDetail.getCreatedTime();
        this.updatedTime = recordDetail.getUpdatedTime();
        this.idempotencyToken = recordDetail.getIdempotencyToken();
        this.pathId = recordDetail.getPathId();
        this.productId = recordDetail.getProductId();
        this.provisionedProductName = recordDetail.getProvisionedProductName();
        this.provisionedProductType = recordDetail.getProvisionedProductType();
        this.provisioningArtifactId = recordDetail.getProvisioningArtifactId();
        this.recordId = recordDetail.getRecordId();
        this.recordType = recordDetail.getRecordType();
        this.status = recordDetail.getStatus();
        // Each child list keeps its array order: an outputs array of length 3 becomes a list of 3
        // RecordOutputSerializable objects, each copying one output's description, key and value.
        this.recordOutputs = Arrays.stream(recordDetail.getRecordOutputs()).map(RecordOutputSerializable::new).collect(Collectors.toList());
        this.recordErrors = Arrays.stream(recordDetail.getRecordErrors()).map(RecordErrorSerializable::new).collect(Collectors.toList());
        // Collectors.toList makes no promise about the list's mutability, and getRecordTags hands
        // that same list straight to callers.
        this.recordTags = Arrays.stream(recordDetail.getRecordTags()).map(RecordTagSerializable::new).collect(Collectors.toList());
    }

    public Timestamp getCreatedTime() {
        return createdTime;
    }

    public Timestamp getUpdatedTime() {
        return updatedTime;
    }

    public String getIdempotencyToken() {
        return idempotencyToken;
    }

    public String getPathId() {
        return pathId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProvisionedProductName() {
        return provisionedProductName;
    }

    public String getProvisionedProductType() {
        return provisionedProductType;
    }

    public String getProvisioningArtifactId() {
        return provisioningArtifactId;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getRecordType() {
        return recordType;
    }

    public String getStatus() {
        return status;
    }

    public List<RecordOutputSerializable> getRecordOutputs() {
        return recordOutputs;
    }

    public List<RecordErrorSerializable> getRecordErrors() {
        return recordErrors;
    }

    public List<RecordTagSerializable> getRecordTags() {
        return recordTags;
    }
}
