/*
 * Defines a product table row under a Portfolio. It holds AWS identifiers (ARN, product id,
 * product view id), descriptive text, a default path flag, audit stamps, an indexed last sync time
 * and an optional Budget link.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.Preload;
import net.java.ao.schema.Indexed;
import net.java.ao.schema.StringLength;

@Preload
public interface Product extends Entity {
    void setPortfolio(Portfolio portfolio);

    Portfolio getPortfolio();

    @StringLength(150)
    void setProductArn(String productArn);

    String getProductArn();

    @StringLength(100)
    void setProductId(String productId);

    String getProductId();

    void setProdviewId(String prodviewId);

    String getProdviewId();

    void setStatus(String status);

    String getStatus();

    /**
     * Unlimited-length text, like the type, short description and owner below.
     */
    @StringLength(-1)
    void setName(String name);

    String getName();

    @StringLength(-1)
    void setType(String type);

    String getType();

    @StringLength(-1)
    void setShortDescription(String shortDescription);

    String getShortDescription();

    @StringLength(-1)
    void setOwner(String owner);

    String getOwner();

    /**
     * A boxed Boolean, so the column can hold null as well as true or false.
     */
    void setHasDefaultPath(Boolean hasDefaultPath);

    Boolean getHasDefaultPath();

    void setCreatedTime(Timestamp createdTime);

    Timestamp getCreatedTime();

    void setCreatedBy(String createdBy);

    String getCreatedBy();

    void setUpdatedTime(Timestamp updatedTime);

    Timestamp getUpdatedTime();

    void setUpdatedBy(String updatedBy);

    String getUpdatedBy();

    @Indexed
    void setLastSyncTime(Timestamp lastSyncTime);

    Timestamp getLastSyncTime();

    /**
     * Budget.getProducts reads this link back.
     */
    void setBudget(Budget budget);

    Budget getBudget();
}
