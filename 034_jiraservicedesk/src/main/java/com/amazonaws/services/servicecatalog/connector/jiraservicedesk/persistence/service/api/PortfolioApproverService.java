/*
 * Declares creation and deletion of PortfolioApprover records, each created from one Portfolio and
 * one approver credential id string; both calls run in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioApprover;
import com.atlassian.activeobjects.tx.Transactional;

@Transactional
public interface PortfolioApproverService {
    /**
     * Create an approver for a portfolio
     */
    PortfolioApprover create(Portfolio portfolio, String approverCredentialId);

    PortfolioApprover delete(PortfolioApprover portfolioApprover);
}
