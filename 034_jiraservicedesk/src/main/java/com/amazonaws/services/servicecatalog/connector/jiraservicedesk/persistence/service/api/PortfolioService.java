/*
 * Declares persistence of Portfolio records, each created from an Account and an AWS region
 * together with AWS portfolio fields. updateOrCreate takes the same inputs as create, and
 * deleteAllInAccountAndRegionExcept prunes records by account and region. Group names and approver
 * ids attached to a portfolio are set as whole lists. Every call runs in an Active Objects
 * transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.atlassian.activeobjects.tx.Transactional;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

@Transactional
public interface PortfolioService {
    /**
     * Create a Portfolio objects.
     */
    Portfolio create(Account account, String awsPortfolioId, String displayName, String description, String providerName, String ownerName, String awsRegion);

    Portfolio get(int id);

    /**
     * Only display name, description and provider name are inputs here; owner name, region and AWS
     * id are fixed at create.
     */
    Portfolio update(Portfolio portfolio, String displayName, String description, String providerName);

    Portfolio updateOrCreate(Account account, String awsPortfolioId, String displayName, String description, String providerName, String ownerName, String awsRegion);

    void updateSyncTime(Portfolio portfolio, Timestamp syncTime);

    void delete(Portfolio portfolio);

    /**
     * The account and region scope the deletion, and the set lists the AWS portfolio ids to keep.
     */
    void deleteAllInAccountAndRegionExcept(Account account, String awsRegion, Set<String> awsPortfolioIds);

    /**
     * Takes a whole list of names, the same kind of value that PortfolioGroupService.create takes
     * one at a time.
     */
    void setPortfolioGroups(Portfolio portfolio, List<String> groupNames);

    /**
     * Takes a whole list of ids, the same kind of value that PortfolioApproverService.create takes
     * one at a time as a credential id.
     */
    void setPortfolioApprovers(Portfolio portfolio, List<String> approverIds);

}
