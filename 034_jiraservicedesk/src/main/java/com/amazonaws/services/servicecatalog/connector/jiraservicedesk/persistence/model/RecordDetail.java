/*
 * Defines a table row for one AWS record of a ProvisionedProduct. It holds the record id and type,
 * the status, the product, artifact and path ids used, the provisioned product name and type, an
 * idempotency token and timestamps. Its errors, outputs and tags live in RecordError, RecordOutput
 * and RecordTag rows that point back to it.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.OneToMany;
import net.java.ao.Preload;
import net.java.ao.schema.Indexed;
import net.java.ao.schema.StringLength;

/**
 * Database Table - RecordDetail
 *
 */
@Preload
public interface RecordDetail extends Entity {
    void setCreatedTime(Timestamp createdTime);

    Timestamp getCreatedTime();

    void setIdempotencyToken(String idempotencyToken);

    String getIdempotencyToken();

    @StringLength(100)
    void setPathId(String pathId);

    String getPathId();

    @StringLength(100)
    void setProductId(String productId);

    String getProductId();

    /**
     * ProvisionedProduct.getRecordDetails lists every row whose link points here.
     */
    void setProvisionedProduct(ProvisionedProduct provisionedProduct);

    ProvisionedProduct getProvisionedProduct();

    @StringLength(128)
    void setProvisionedProductName(String provisionedProductName);

    String getProvisionedProductName();

    void setProvisionedProductType(String provisionedProductType);

    String getProvisionedProductType();

    @StringLength(100)
    void setProvisioningArtifactId(String provisioningArtifactId);

    String getProvisioningArtifactId();

    /**
     * Each reverse name must match the child's getRecordDetail getter for the lookup to resolve.
     */
    @OneToMany(reverse = "getRecordDetail")
    RecordError[] getRecordErrors();

    /**
     * Indexed so a row can be found directly by its AWS record id.
     */
    @Indexed
    @StringLength(100)
    void setRecordId(String recordId);

    String getRecordId();

    @OneToMany(reverse = "getRecordDetail")
    RecordOutput[] getRecordOutputs();

    @OneToMany(reverse = "getRecordDetail")
    RecordTag[] getRecordTags();

    void setRecordType(String recordType);

    String getRecordType();

    void setStatus(String status);

    String getStatus();

    void setUpdatedTime(Timestamp updatedTime);

    Timestamp getUpdatedTime();
}
