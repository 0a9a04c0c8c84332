/*
 * Declares creation and deletion of PortfolioGroup records, each created from one Portfolio and
 * one group name; both calls run in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioGroup;
import com.atlassian.activeobjects.tx.Transactional;

@Transactional
public interface PortfolioGroupService {
    PortfolioGroup create(Portfolio portfolio, String name);

    PortfolioGroup delete(PortfolioGroup portfolioGroup);
}
