/*
 * Stores AWS account connections as ActiveObjects rows and keeps each account's per-region sync
 * rows in step with a list of region names. Creating or updating an account writes its credentials
 * and audit fields, saves the row, then creates or reconciles its AccountSync rows through
 * AccountSyncService. Deleting an account hands its sync rows, portfolios and automation documents
 * to their own services, and removes the account row itself last. Lookups by ID or name return the
 * first matching row, or null when none matches.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AccountSyncService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationDocumentService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Named;

import net.java.ao.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
public class AccountServiceImpl implements AccountService {

    private static final Logger LOG = LoggerFactory.getLogger(AccountServiceImpl.class.getName());
    @ComponentImport
    private final ActiveObjects ao;
    /**
     * Used when creating, deleting and reconciling regions; deleting a sync through it also clears
     * the portfolios held for that account and region.
     */
    private final AccountSyncService accountSyncService;
    private final PortfolioService portfolioService;
    private final AutomationDocumentService automationDocumentService;

    @Inject
    public AccountServiceImpl(ActiveObjects ao,
            AccountSyncService accountSyncService,
            PortfolioService portfolioService,
            AutomationDocumentService automationDocumentService) {
        this.ao = ao;
        this.accountSyncService = accountSyncService;
        this.portfolioService = portfolioService;
        this.automationDocumentService = automationDocumentService;
    }

    @Override
    public Account create(String awsAccountId, String name, String accessKey, String secretAccessKey,
            String endUserAccessKey, String endUserSecretAccessKey, List<String> regions) {
        LOG.info("Creating connection for account " + awsAccountId + ", regions " + regions + " (requested by " + ConnectorUtils.getCurrentUserName() + ")");
        Account account = ao.create(Account.class);
        account.setAwsAccountId(awsAccountId);
        account.setName(name);
        account.setAccessKey(accessKey);
        account.setSecretAccessKey(secretAccessKey);
        account.setEndUserAccessKey(endUserAccessKey);
        account.setEndUserSecretAccessKey(endUserSecretAccessKey);
        // Created and update audit fields both start with the current user and a fresh timestamp;
        // update later refreshes only the update pair.
        account.setCreatedBy(ConnectorUtils.getCurrentUserName());
        account.setCreated(ConnectorUtils.getTimestamp());
        account.setUpdateBy(ConnectorUtils.getCurrentUserName());
        account.setUpdated(ConnectorUtils.getTimestamp());
        // The row is saved before any sync rows are made, so each AccountSync links to an account
        // whose fields are already stored. Regions are not deduplicated here, so a region listed
        // twice gets two sync rows.
        account.save();
        regions.forEach(r -> accountSyncService.create(account, r));
        return account;
    }

    @Override
    public Account get(int id) {
        // Queries the ID column with at most one row; an unknown id gives an empty array and so
        // null.
        Account[] results = ao.find(Account.class,
                Query.select()
                        .where("ID = ?", ConnectorUtils.checkGetterType(Account::getID, id))
                        .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public Account getByName(String name) {
        // Names are matched exactly; if several accounts share a name, only the first row the
        // database returns is given back.
        Account[] results = ao.find(Account.class,
                Query.select()
                        .where("NAME = ?", ConnectorUtils.checkGetterType(Account::getName, name))
                        .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public void delete(Account account) {
        LOG.info("Deleting account " + account + " and all associated portfolios (requested by " + ConnectorUtils.getCurrentUserName() + ")");
        // Sync rows go first, and each sync delete also clears that region's portfolios. Any
        // portfolios left go next, then automation documents, whose deletes also remove their
        // executions. The account row goes last, after every child that references it.
        Arrays.asList(account.getAccountSync()).forEach(accountSyncService::delete);
        Arrays.asList(account.getPortfolio()).forEach(portfolioService::delete);
        Arrays.asList(account.getAutomationDocument()).forEach(automationDocumentService::delete);
        ao.delete(account);
    }

    @Override
    public Account update(Account account, String awsAccountId, String name, String accessKey, String secretAccessKey,
            String endUserAccessKey, String endUserSecretAccessKey, List<String> regions) {
        // The created fields are left as they were; only the update pair is refreshed.
        account.setAwsAccountId(awsAccountId);
        account.setName(name);
        account.setAccessKey(accessKey);
        account.setSecretAccessKey(secretAccessKey);
        account.setEndUserAccessKey(endUserAccessKey);
        account.setEndUserSecretAccessKey(endUserSecretAccessKey);
        account.setUpdateBy(ConnectorUtils.getCurrentUserName());
        account.setUpdated(ConnectorUtils.getTimestamp());
        account.save();
        // Regions go through the same reconciliation as setAccountSync, so a region that stays
        // wanted keeps its existing sync row and portfolios.
        setAccountSync(account, regions);
        return account;
    }

    @Override
    public List<Account> all() {
        // Copies the entity array into a mutable ArrayList, whereas the sibling services return
        // fixed-size Arrays.asList views.
        return Lists.newArrayList(ao.find(Account.class));
    }

    @Override
    public void setAccountSync(Account account, List<String> accountSyncs) {

        List<AccountSync> currentSyncAccounts = Arrays.asList(account.getAccountSync());
        // LinkedHashSet drops repeated region names but keeps the caller's order: [eu-west-1,
        // ap-south-1, eu-west-1] becomes {eu-west-1, ap-south-1}.
        Set<String> allDesiredRegionsAsSet = Sets.newLinkedHashSet(accountSyncs);
        Set<String> alreadyConfiguredDesiredRegions = Sets.newLinkedHashSet();

        // An existing sync whose region isn't wanted is deleted along with its portfolios; a
        // wanted one is only recorded. With current rows us-east-1 and eu-west-1 and the set
        // above, us-east-1 goes and eu-west-1 stays. Two existing rows for one wanted region are
        // both kept.
        currentSyncAccounts.forEach(s -> {
            if (!allDesiredRegionsAsSet.contains(s.getRegion())) {
                LOG.info("Deleting sync for region " + s.getRegion()+ " in account " + account+ " and all associated portfolios (requested by " + ConnectorUtils.getCurrentUserName() + ")");
                accountSyncService.delete(s);
            } else {
                alreadyConfiguredDesiredRegions.add(s.getRegion());
            }
        });

        // New regions are the wanted ones minus those already present. Here that is just
        // ap-south-1, which gets one new sync row. An empty wanted list deletes every sync and
        // adds none.
        Set<String> addedRegions = Sets.newLinkedHashSet(allDesiredRegionsAsSet);
        addedRegions.removeAll(alreadyConfiguredDesiredRegions);

        addedRegions.forEach(r -> {
            LOG.info("Adding sync for region " + r+ " in account " + account+ " (requested by " + ConnectorUtils.getCurrentUserName() + ")");
            accountSyncService.create(account, r);
        });

    }
}
