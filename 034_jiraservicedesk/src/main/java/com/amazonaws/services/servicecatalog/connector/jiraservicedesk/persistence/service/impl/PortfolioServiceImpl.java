/*
 * Keeps local Portfolio rows for an account and region in step with discovered AWS portfolios,
 * together with their group and approver links. updateOrCreate matches on account, region, ARN and
 * AWS id, creates or refreshes the row, then deletes any extra matches left by concurrent runs.
 * delete cascades to products through ProductService, then to group and approver rows, and removes
 * the portfolio last. deleteAllInAccountAndRegionExcept prunes portfolios whose AWS id is not in a
 * keep set. setPortfolioGroups and setPortfolioApprovers reconcile stored group ids against a
 * desired list.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioApprover;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.PortfolioGroup;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioApproverService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioGroupService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.PortfolioService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.base.Preconditions;

import io.atlassian.fugue.Functions;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Named;

import net.java.ao.Entity;
import net.java.ao.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
public class PortfolioServiceImpl implements PortfolioService {
    private static final Logger LOG = LoggerFactory.getLogger(PortfolioServiceImpl.class);

    @ComponentImport
    private final ActiveObjects ao;
    private final PortfolioGroupService portfolioGroupService;
    private final PortfolioApproverService portfolioApproverService;
    private final ProductService productService;

    @Inject
    public PortfolioServiceImpl(final ActiveObjects ao, final PortfolioGroupService portfolioGroupService,
            final PortfolioApproverService portfolioApproverService, final ProductService productService) {
        // Only ActiveObjects is null-checked; the three child services are stored as given and are
        // first needed by delete or the set methods.
        this.ao = Preconditions.checkNotNull(ao);
        this.portfolioGroupService = portfolioGroupService;
        this.portfolioApproverService = portfolioApproverService;
        this.productService = productService;
    }

    /**
     * Add a new Portfolio
     *
     * @param account     the account this Portfolio belongs to
     * @param region      the AWS region
     * @param arn         the internal AWS ARN
     * @param awsId       the AWS portfolio ID
     * @param description the description
     * @param displayName the displayName
     * @param providerName the provider name
     * @return the portfolio
     */
    @Override
    public Portfolio create(final Account account, final String region, final String arn, final String awsId,
            final String description, final String displayName, final String providerName) {
        final Portfolio portfolio = ao.create(Portfolio.class);
        portfolio.setAccount(account);
        portfolio.setAwsId(awsId);
        portfolio.setArn(arn);
        portfolio.setDescription(description);
        portfolio.setDisplayName(displayName);
        portfolio.setProviderName(providerName);
        portfolio.setRegion(region);
        // A new row gets both created and updated stamps plus a sync time, so it looks freshly
        // synced without a separate update call.
        portfolio.setCreatedTime(ConnectorUtils.getTimestamp());
        portfolio.setCreatedBy(ConnectorUtils.getCurrentUserName());
        portfolio.setUpdatedTime(ConnectorUtils.getTimestamp());
        portfolio.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        portfolio.setLastSyncTime(ConnectorUtils.getTimestamp());
        portfolio.save();
        return portfolio;
    }

    /**
     * Add a new Portfolio or update an existing one
     *
     * @param account      the account this Portfolio belongs to
     * @param region      the AWS region
     * @param arn          the ARN of the Portfolio
     * @param awsId       the AWS portfolio ID
     * @param description the description
     * @param displayName the displayName
     * @param providerName the provider name
     * @return the existing or newly created Portfolio
     */
    @Override
    public Portfolio updateOrCreate(final Account account, final String region, final String arn, final String awsId, final String description,
            final String displayName, final String providerName) {
        // The query is a Supplier so it can be run again after create. Results pass through
        // ConnectorUtils.sortByJiraId, so the survivor is chosen by that order, not by the order
        // the database returns.
        Supplier<List<Portfolio>> getPortfolios = () -> ConnectorUtils.sortByJiraId(Arrays.asList(ao.find(Portfolio.class,
                Query.select().where("ACCOUNT_ID = ? AND REGION = ? AND ARN = ? AND AWS_ID = ?",
                        ConnectorUtils.checkGetterType(Functions.compose(Entity::getID, Portfolio::getAccount), account.getID()),
                        ConnectorUtils.checkGetterType(Portfolio::getRegion, region),
                        ConnectorUtils.checkGetterType(Portfolio::getArn, arn),
                        ConnectorUtils.checkGetterType(Portfolio::getAwsId, awsId)
                ))));

        Iterator<Portfolio> portfolios = getPortfolios.get().iterator();

        final Portfolio result;
        // When nothing matches, the new row is not taken from create's return value. The query is
        // run again and the first entry in sorted order is kept. For example, if two discoveries
        // both insert and the re-query returns [A, B], A is returned and B is removed by the loop
        // below.
        if (!portfolios.hasNext()) {
            LOG.info("Processing {} of portfolio \"{}\" ({}) in account {} {}", "discovery", displayName, awsId, account.getAwsAccountId(), region);
            create(account, region, arn, awsId, description, displayName, providerName);

            portfolios = getPortfolios.get().iterator();
            // If the freshly created row has vanished before the re-query, for example because
            // another run deleted it, next() throws NoSuchElementException.
            result = portfolios.next();
        } else {
            result = portfolios.next();
            LOG.debug("Processing {} of portfolio \"{}\" ({}) in account {} {}", "update", displayName, awsId, account.getAwsAccountId(), region);
            // Account, region, ARN and AWS id form the match key and are left untouched; only the
            // descriptive fields and stamps change.
            update(result, description, displayName, providerName);
        }

        //  Purge duplicates for the same arn (if discovery occurs concurrently for example)
        while (portfolios.hasNext()) {
            final Portfolio duplicate = portfolios.next();
            // A failed delete is logged at debug and swallowed, so the chosen portfolio is still
            // returned even if another run already removed the duplicate.
            try {
                delete(duplicate);
                LOG.debug("Deleted duplicate portfolio " + duplicate + " (normal if discovery runs concurrently)");
            } catch (final Exception e) {
                LOG.debug("Unable to delete duplicate portfolio "
                        + duplicate + " (not unusual if discovery runs concurrently): " + e, e);
            }
        }

        return result;
    }

    /**
     * Find the existing Portfolio, if any
     *
     * @param id the id of the portfolio
     * @return the Portfolio (null if none was found)
     */
    @Override
    public Portfolio get(final int id) {
        // The lookup is by primary key, so at most one row can match; null means no such id.
        final Portfolio[] results = ao.find(Portfolio.class,
                Query.select().where("ID = ?",
                        ConnectorUtils.checkGetterType(Entity::getID, id)).limit(1));
        return results.length > 0 ? results[0] : null;
    }

    /**
     * Update an existing Portfolio
     *
     * @param portfolio    the portfolio to update
     * @param description the description
     * @param displayName the displayName
     * @param providerName the provider name
     * @return the portfolio
     */
    @Override
    public Portfolio update(final Portfolio portfolio, final String description, final String displayName, final String providerName) {
        portfolio.setDisplayName(displayName);
        portfolio.setDescription(description);
        portfolio.setProviderName(providerName);
        // Updated time and last sync time come from separate getTimestamp calls.
        portfolio.setUpdatedTime( ConnectorUtils.getTimestamp());
        portfolio.setUpdatedBy(ConnectorUtils.getCurrentUserName());
        portfolio.setLastSyncTime(ConnectorUtils.getTimestamp());
        portfolio.save();
        return portfolio;
    }

    @Override
    public void updateSyncTime(final Portfolio portfolio, final Timestamp sync) {
        // Only the sync time changes; the updated time and user are left as they were.
        portfolio.setLastSyncTime(sync);
        portfolio.save();
    }

    @Override
    public void delete(final Portfolio portfolio) {
        // Children are removed before the portfolio row, in this order: products, groups,
        // approvers, then the portfolio itself.
        final List<Product> products = Arrays.asList(portfolio.getProduct());
        products.forEach(productService::delete);

        final List<PortfolioGroup> portfolioGroups = Arrays.asList(portfolio.getPortfolioGroup());
        portfolioGroups.forEach(portfolioGroupService::delete);

        final List<PortfolioApprover> portfolioApprovers = Arrays.asList(portfolio.getPortfolioApprover());
        portfolioApprovers.forEach(portfolioApproverService::delete);
        ao.delete(portfolio);
    }

    @Override
    public void deleteAllInAccountAndRegionExcept(final Account account, final String region, Set<String> awsIdsToKeep) {
        // All portfolios for the account and region are loaded in sorted order, so when AWS ids
        // repeat, the first one in that order is the one kept.
        final List<Portfolio> portfoliosInAccount = ConnectorUtils.sortByJiraId(Arrays.asList(ao.find(Portfolio.class,
                Query.select().where("ACCOUNT_ID = ? AND REGION = ?", ConnectorUtils.checkGetterType(Functions.compose(Entity::getID, Portfolio::getAccount),
                        account.getID()), ConnectorUtils.checkGetterType(Portfolio::getRegion, region)))));
        // Copying keeps the caller's set unchanged by the remove calls below; a null set throws
        // here.
        awsIdsToKeep = new LinkedHashSet<>(awsIdsToKeep);
        final List<Portfolio> portfoliosToDelete = new ArrayList<>();
        for (final Portfolio portfolio : portfoliosInAccount) {
            // remove returns true only the first time an id is met, so later portfolios with the
            // same AWS id are deleted too. For example, with keep {p-1} and rows [X(p-1), Y(p-1),
            // Z(p-2)], X stays and Y and Z are deleted. The logged "IDs to keep" are then only the
            // ids no portfolio matched.
            if (!awsIdsToKeep.remove(portfolio.getAwsId())) {
                portfoliosToDelete.add(portfolio);
            }
        }
        // When every portfolio is kept, nothing is logged or deleted.
        if (!portfoliosToDelete.isEmpty()) {
            LOG.info("Detected portfolios no longer present in AWS account " + account + " (deleting): "
                        + portfoliosToDelete + " (AWS IDs to keep: " + awsIdsToKeep);
            portfoliosToDelete.forEach(this::delete);
        }
    }

    @Override
    public void setPortfolioGroups(final Portfolio portfolio, final List<String> portfolioGroups) {
        LOG.info("Setting enabled groups for " + portfolio + " to "  + portfolioGroups + " (requested by " + ConnectorUtils.getCurrentUserName() + ")");
        final List<PortfolioGroup> currentPortfolioGroups = Arrays.asList(portfolio.getPortfolioGroup());
        // The list becomes a set, so repeated desired ids create at most one row each; a null list
        // throws here.
        final Set<String> desiredPortfolioGroupsAsSet = new LinkedHashSet<>(portfolioGroups);
        final Set<String> alreadyConfiguredDesiredPortfolioGroups = new LinkedHashSet<>();

        // Existing rows whose group id is not desired are deleted. Desired ones are recorded, so
        // two existing rows with the same wanted id both remain.
        currentPortfolioGroups.forEach(currentPortfolioGroup -> {
            if (!desiredPortfolioGroupsAsSet.contains(currentPortfolioGroup.getGroupId())) {
                portfolioGroupService.delete(currentPortfolioGroup);
            } else {
                alreadyConfiguredDesiredPortfolioGroups.add(currentPortfolioGroup.getGroupId());
            }
        });

        // Only desired ids with no existing row are created. For example, current [g1, g2] and
        // desired [g2, g3, g3] deletes g1, keeps g2 and creates g3 once.
        final Set<String> addedPortfolioGroups = new LinkedHashSet<>(desiredPortfolioGroupsAsSet);
        addedPortfolioGroups.removeAll(alreadyConfiguredDesiredPortfolioGroups);
        addedPortfolioGroups.forEach(group -> {
            portfolioGroupService.create(portfolio, group);
        });
    }

    @Override
    public void setPortfolioApprovers(final Portfolio portfolio, final List<String> portfolioApprovers) {
        LOG.info("Setting enabled approvers for " + portfolio + " to "  + portfolioApprovers + " (requested by " + ConnectorUtils.getCurrentUserName() + ")");
        final List<PortfolioApprover> currentPortfolioApprovers = Arrays.asList(portfolio.getPortfolioApprover());
        // The list becomes a set, so repeated desired approver ids create at most one row each; a
        // null list throws here.
        final Set<String> desiredPortfolioApproversAsSet = new LinkedHashSet<>(portfolioApprovers);
        final Set<String> alreadyConfiguredDesiredPortfolioApprovers = new LinkedHashSet<>();

        // Approver rows whose group id is no longer desired are deleted; the rest are recorded so
        // they are not created again.
        currentPortfolioApprovers.forEach(currentPortfolioApprover -> {
            if (!desiredPortfolioApproversAsSet.contains(currentPortfolioApprover.getGroupId())) {
                portfolioApproverService.delete(currentPortfolioApprover);
            } else {
                alreadyConfiguredDesiredPortfolioApprovers.add(currentPortfolioApprover.getGroupId());
            }
        });

        // Only desired approver ids with no existing row are created. For example, current [a1]
        // and desired [a1, a2] keeps a1 and creates a2.
        final Set<String> addedPortfolioApprovers = new LinkedHashSet<>(desiredPortfolioApproversAsSet);
        addedPortfolioApprovers.removeAll(alreadyConfiguredDesiredPortfolioApprovers);
        addedPortfolioApprovers.forEach(approver -> {
            portfolioApproverService.create(portfolio, approver);
        });
    }
}
