/*
 * Creates and deletes the PortfolioGroup rows that link a portfolio to a group id, saving each new
 * row through ActiveObjects.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioGroup;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioGroupService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implements interface for PortfolioGroup interactions
 */
@Scanned
@Named
public class PortfolioGroupServiceImpl implements PortfolioGroupService {
    @ComponentImport
    private final ActiveObjects ao;

    @Inject
    public PortfolioGroupServiceImpl(final ActiveObjects ao) {
        // No null check is made here; a missing ActiveObjects only fails at the first create or
        // delete.
        this.ao = ao;
    }

    @Override
    public PortfolioGroup create(final Portfolio portfolio, final String groupId) {
        // Nothing checks for an existing row with the same portfolio and group id, so repeated
        // calls store duplicates unless the caller filters them first, as setPortfolioGroups does.
        final PortfolioGroup portfolioGroup = ao.create(PortfolioGroup.class);
        portfolioGroup.setPortfolio(portfolio);
        portfolioGroup.setGroupId(groupId);
        portfolioGroup.save();
        return portfolioGroup;
    }

    @Override
    public PortfolioGroup delete(final PortfolioGroup portfolioGroup) {
        // The argument is returned after the row is removed, so callers can chain on the same
        // reference.
        ao.delete(portfolioGroup);
        return portfolioGroup;
    }
}
