/*
 * Defines a portfolio table row owned by an Account in one region. It holds the portfolio's AWS
 * ARN and id, display text, provider, audit stamps, last sync time and an optional Budget link.
 * Products, groups, approvers and automated tags refer back to it through their getPortfolio
 * getters.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import java.sql.Timestamp;

import net.java.ao.Entity;
import net.java.ao.OneToMany;
import net.java.ao.Preload;
import net.java.ao.schema.Indexed;
import net.java.ao.schema.StringLength;

@Preload
public interface Portfolio extends Entity {
    /**
     * Lists the Product rows whose getPortfolio points here; the reverse name must match that
     * getter exactly.
     */
    @OneToMany(reverse = "getPortfolio")
    Product[] getProduct();

    @OneToMany(reverse = "getPortfolio")
    PortfolioGroup[] getPortfolioGroup();

    @OneToMany(reverse = "getPortfolio")
    PortfolioApprover[] getPortfolioApprover();

    @OneToMany(reverse = "getPortfolio")
    AutomatedTag[] getAutomatedTags();

    void setAccount(Account account);

    Account getAccount();

    @StringLength(150)
    void setArn(String arn);

    String getArn();

    void setAwsId(String awsId);

    String getAwsId();

    void setCreatedTime(Timestamp createdTime);

    Timestamp getCreatedTime();

    void setCreatedBy(String createdBy);

    String getCreatedBy();

    @StringLength(-1)
    void setDescription(String description);

    String getDescription();

    @StringLength(100)
    void setDisplayName(String displayName);

    String getDisplayName();

    /**
     * Indexed, like region, so rows can be selected by when they were last synced.
     */
    @Indexed
    void setLastSyncTime(Timestamp lastSyncTime);

    Timestamp getLastSyncTime();

    @StringLength(50)
    void setProviderName(String providerName);

    String getProviderName();

    @Indexed
    @StringLength(32)
    void setRegion(String region);

    String getRegion();

    void setUpdatedTime(Timestamp updatedTime);

    Timestamp getUpdatedTime();

    void setUpdatedBy(String updatedBy);

    String getUpdatedBy();

    /**
     * Budget.getPortfolios reads this link back.
     */
    void setBudget(Budget budget);

    Budget getBudget();
}
