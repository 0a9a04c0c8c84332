package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import net.java.ao.Entity;
import net.java.ao.Preload;

/**
 * Database Entry of Approver that assigned into portfolio
 *
 */
@Preload
public interface PortfolioApprover extends Entity {
    void setPortfolio(Portfolio portfolio);

    Portfolio getPortfolio();

    /**
     * One row per group, and a portfolio lists them through Portfolio.getPortfolioApprover.
     */
    void setGroupId(String groupId);

    String getGroupId();
}
