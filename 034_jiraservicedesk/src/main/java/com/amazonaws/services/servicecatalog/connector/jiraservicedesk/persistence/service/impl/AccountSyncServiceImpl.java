/*
 * Creates and deletes the rows that tie an account to one region, stamping creator and updater
 * audit fields on creation. Deleting a sync also asks PortfolioService to clear the portfolios for
 * that account and region, passing an empty set of items to keep.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountSyncService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Collections;

import javax.inject.Inject;
import javax.inject.Named;

@Scanned
@Named
public class AccountSyncServiceImpl implements AccountSyncService {
    @ComponentImport
    private final ActiveObjects ao;
    private final PortfolioService portfolioService;

    @Inject
    public AccountSyncServiceImpl(ActiveObjects ao, PortfolioService portfolioService) {
        this.ao = ao;
        this.portfolioService = portfolioService;
    }

    @Override
    public AccountSync create(Account account, String region) {
        // Account and region are set before save, so the stored row is tied to its parent account
        // and region.
        AccountSync accountSync = ao.create(AccountSync.class);
        accountSync.setAccount(account);
        accountSync.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        accountSync.setUpdated(ConnectorUtils.getTimestamp());
        accountSync.setRegion(region);
        accountSync.setCreated(ConnectorUtils.getTimestamp());
        accountSync.setCreatedBy(ConnectorUtils.getCurrentUserName());
        accountSync.save();
        return accountSync;
    }

    @Override
    public AccountSync delete(AccountSync accountSync) {
        ao.delete(accountSync);
        // An empty keep-set is passed, so no portfolio in this account and region is exempted from
        // removal.
        portfolioService.deleteAllInAccountAndRegionExcept(accountSync.getAccount(), accountSync.getRegion(), Collections.emptySet());
        return accountSync;
    }
}
