/*
 * Creates and deletes the PortfolioApprover rows that link a portfolio to a group id, saving each
 * new row through ActiveObjects.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioApprover;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioApproverService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implements interface for PortfolioApprover interactions
 */
@Scanned
@Named
public class PortfolioApproverServiceImpl implements PortfolioApproverService {
    @ComponentImport
    private final ActiveObjects ao;

    @Inject
    public PortfolioApproverServiceImpl(final ActiveObjects ao) {
        // No null check is made here; a missing ActiveObjects only fails at the first create or
        // delete.
        this.ao = ao;
    }

    @Override
    public PortfolioApprover create(final Portfolio portfolio, final String groupId) {
        // No lookup is made first, so calling this twice with the same portfolio and group id
        // stores two rows; callers such as setPortfolioApprovers avoid that by comparing against
        // existing rows.
        final PortfolioApprover portfolioApprover = ao.create(PortfolioApprover.class);
        portfolioApprover.setPortfolio(portfolio);
        portfolioApprover.setGroupId(groupId);
        portfolioApprover.save();
        return portfolioApprover;
    }

    @Override
    public PortfolioApprover delete(final PortfolioApprover portfolioApprover) {
        // The argument is returned after the row is removed, so callers can chain on the same
        // reference.
        ao.delete(portfolioApprover);
        return portfolioApprover;
    }
}
