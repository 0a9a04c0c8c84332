/*
 * Snapshots a portfolio-to-group link for REST output, flattening the portfolio to its id.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioGroup;

/**
 * JSON view of a Jira group that may request from a portfolio.
 */
public class PortfolioGroupSerializable {
    private final int id;
    private final int portfolioId;
    private final String groupId;

    public PortfolioGroupSerializable(final PortfolioGroup portfolioGroup) {
        this.id = portfolioGroup.getID();
        // Throws a NullPointerException if the link has no portfolio; the group stays its string
        // id and is not resolved to a group object.
        this.portfolioId = portfolioGroup.getPortfolio().getID();
        this.groupId = portfolioGroup.getGroupId();
    }

    public int getId() { return id; }
    public int getPortfolioId() { return portfolioId; }
    public String getGroupId() { return groupId; }
}
