package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import net.java.ao.Entity;
import net.java.ao.Preload;

/**
 * Database Entry of Group that assigned into portfolio
 *
 */
@Preload
public interface PortfolioGroup extends Entity {
    void setPortfolio(Portfolio portfolio);

    Portfolio getPortfolio();

    /**
     * One row per group, and a portfolio lists them through Portfolio.getPortfolioGroup.
     */
    void setGroupId(String groupId);

    String getGroupId();
}
