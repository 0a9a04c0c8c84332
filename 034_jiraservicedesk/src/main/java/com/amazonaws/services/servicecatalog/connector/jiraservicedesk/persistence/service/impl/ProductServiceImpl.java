/*
 * Stores and looks up Product rows through ActiveObjects, each tied to a portfolio and carrying
 * the AWS product ARN and IDs. create and update copy the given fields onto an entity, stamp times
 * and user names from ConnectorUtils, and save it. updateOrCreate builds on both: it queries rows
 * matching portfolio, ARN and product ID, creates one when none match or updates the first when
 * some do, then deletes every further match. deleteAllInPortfolioExcept compares a portfolio's
 * rows with a set of ARNs and removes the rows whose ARN is absent. All state lives in the
 * ActiveObjects store; the class holds only the injected handle.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProductService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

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

import static com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils.checkGetterType;
import static com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils.sortByJiraId;
import static io.atlassian.fugue.Functions.compose;

@Scanned
@Named
public class ProductServiceImpl implements ProductService
{
    private static final Logger LOG = LoggerFactory.getLogger(ProductServiceImpl.class);

    @ComponentImport
    private final ActiveObjects ao;

    @Inject
    public ProductServiceImpl(ActiveObjects ao)
    {
        this.ao = ao;
    }

    @Override
    public Product create(final Portfolio portfolio, final String productArn, final String prodviewId,
                          final String productId, final String name, final String shortDescription,
                          final String type, final String status, final String owner,
                          final Boolean hasDefaultPath)
    {
        // ActiveObjects inserts the row as soon as create is called; the setters below change only
        // the in-memory entity until save runs.
        final Product product = ao.create(Product.class);
        product.setPortfolio(portfolio);
        product.setProductArn(productArn);
        product.setProdviewId(prodviewId);
        product.setProductId(productId);
        product.setName(name);
        product.setShortDescription(shortDescription);
        product.setType(type);
        product.setStatus(status);
        product.setOwner(owner);
        product.setHasDefaultPath(hasDefaultPath);

        // Set the time and author of creation
        product.setCreatedTime(ConnectorUtils.getTimestamp());
        product.setCreatedBy(ConnectorUtils.getCurrentUserName());
        product.setUpdatedTime(ConnectorUtils.getTimestamp());
        product.setUpdatedBy(ConnectorUtils.getCurrentUserName());

        // Set the last sync time to the creation time
        product.setLastSyncTime(ConnectorUtils.getTimestamp());

        product.save();
        return product;
    }

    @Override
    public Product get(final int id)
    {
        // Looks up by the Jira-side primary key and returns null when no row has that ID.
        final Product[] results = ao.find(
            Product.class,
            Query.select()
                .where("ID = ?", checkGetterType(Product::getID, id))
                .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    @Override
    public Product get(final String awsId)
    {
        // Matches the PRODUCT_ID column against the AWS product ID; no order is set, so if several
        // portfolios hold the same product, any one matching row may be returned.
        final Product[] results = ao.find(
            Product.class,
            Query.select()
                .where("PRODUCT_ID = ?", checkGetterType(Product::getProductId, awsId))
                .limit(1)
        );
        return results.length > 0 ? results[0] : null;
    }

    /**
     * Changes name, description, type, status, owner and default-path flag, and stamps update and sync
     * time. Portfolio, ARN, prodview ID and product ID are left as created.
     */
    @Override
    public Product update(final Product product, final String name, final String shortDescription,
                          final String type, final String status, final String owner,
                          final Boolean hasDefaultPath)
    {
        product.setName(name);
        product.setShortDescription(shortDescription);
        product.setType(type);
        product.setStatus(status);
        product.setOwner(owner);
        product.setHasDefaultPath(hasDefaultPath);

        // Set the username and time for the update
        product.setUpdatedTime(ConnectorUtils.getTimestamp());
        product.setUpdatedBy(ConnectorUtils.getCurrentUserName());

        product.setLastSyncTime(ConnectorUtils.getTimestamp());

        // Without save the new field values stay on the entity and never reach the store.
        product.save();
        return product;
    }

    /**
     * Only the sync time changes here; updated time and updated-by are left as they were.
     */
    @Override
    public void updateSyncTime(final Product product, final Timestamp sync) {
        product.setLastSyncTime(sync);
        product.save();
    }

    @Override
    public List<Product> all()
    {
        // Returns rows from every portfolio, in a fixed-size list backed by the found array, so
        // callers cannot add or remove elements.
        return Arrays.asList(ao.find(Product.class));
    }

    @Override
    public void delete(final Product product) {
        ao.delete(product);
    }

    @Override
    public Product updateOrCreate(final Portfolio portfolio, final String productArn, final String prodviewId,
                                  final String productId, final String name, final String shortDescription,
                                  final String type, final String status, final String owner,
                                  final Boolean hasDefaultPath)
    {
        // Held as a Supplier because the query runs twice when a row has to be created; each get()
        // runs a fresh query and sorts the result with sortByJiraId.
        final Supplier<List<Product>> getProducts = () -> sortByJiraId(Arrays.asList(ao.find(Product.class,
            Query.select()
                .where("PORTFOLIO_ID = ? AND PRODUCT_ARN = ? AND PRODUCT_ID = ?",
                    checkGetterType(compose(Entity::getID, Product::getPortfolio), portfolio.getID()),
                    checkGetterType(Product::getProductArn, productArn),
                    checkGetterType(Product::getProductId, productId))
        )));

        Iterator<Product> products = getProducts.get().iterator();
        final Product result;
        // The return value of create is not used; re-querying also picks up rows inserted
        // concurrently, and the first in sorted order becomes the result while the others drop
        // into the duplicate loop below.
        if (!products.hasNext()) {
            LOG.info("Processing {} of product \"{}\" ({}) for portfolio \"{}\" ({}) in account {}",
                "discovery", name, productId, portfolio.getDisplayName(), portfolio.getAwsId(),
                portfolio.getAccount().getAwsAccountId()
            );
            create(portfolio, productArn, prodviewId, productId, name, shortDescription, type, status, owner, hasDefaultPath);
            products = getProducts.get().iterator();
            result = products.next();
        } else {
            LOG.debug("Processing {} of product \"{}\" ({}) for portfolio \"{}\" ({}) in account {}",
                "update", name, productId, portfolio.getDisplayName(), portfolio.getAwsId(),
                portfolio.getAccount().getAwsAccountId()
            );
            result = products.next();
            // prodviewId and productArn are not passed to update, so an existing row keeps the
            // values it was created with.
            update(result, name, shortDescription, type, status, owner, hasDefaultPath);
        }
        // Every match after the first is deleted. A failed delete is logged at debug level and
        // skipped, so the method still returns the chosen row.
        while (products.hasNext()) {
            final Product duplicate = products.next();
            try {
                delete(duplicate);
                LOG.debug("Deleted duplicate product " + duplicate + " (normal if discovery runs concurrently)");
            } catch (final Exception e) {
                LOG.debug("Unable to delete duplicate product " + duplicate + " (not unusual if discovery runs concurrently): " + e, e);
            }
        }
        return result;
    }

    @Override
    public void deleteAllInPortfolioExcept(final Portfolio portfolio, Set<String> awsProductArnsToKeep) {
        // Every row of the portfolio, put in sortByJiraId order before matching.
        final List<Product> productsInPortfolio = sortByJiraId(Arrays.asList(ao.find(Product.class,
            Query.select()
                .where("PORTFOLIO_ID = ?", checkGetterType(compose(Entity::getID, Product::getPortfolio), portfolio.getID()))
        )));
        // Copying leaves the caller's set untouched, because each ARN is removed from this copy
        // when it is first matched. A second row with the same ARN therefore finds nothing to
        // remove and is deleted. For example, keeping {A} with rows [A(1), A(2), B(3)] keeps 1 and
        // deletes 2 and 3; an empty set deletes every row.
        awsProductArnsToKeep = new LinkedHashSet<>(awsProductArnsToKeep);
        final List<Product> productsToDelete = new ArrayList<>();
        for (final Product product : productsInPortfolio) {
            if (!awsProductArnsToKeep.remove(product.getProductArn())) {
                productsToDelete.add(product);
            }
        }
        // When every row is kept, nothing is logged or deleted.
        if (!productsToDelete.isEmpty()) {
            LOG.info("Detected products no longer present in AWS portfolio " + portfolio + " (deleting): " + productsToDelete);
            productsToDelete.forEach(this::delete);
        }
    }
}
