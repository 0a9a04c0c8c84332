/*
 * Declares persistence of Product records, each created from a Portfolio and AWS product fields,
 * with a visible flag. Products can be fetched by int id or by AWS product id, and updateOrCreate
 * takes the same inputs as create. deleteAllInPortfolioExcept prunes one portfolio's products down
 * to a kept set. Every call runs in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;
import com.atlassian.activeobjects.tx.Transactional;

import java.sql.Timestamp;
import java.util.List;
import java.util.Set;

@Transactional
public interface ProductService {
    /**
     * Create a Product objects.
     */
    Product create(Portfolio portfolio, String awsProductId, String displayName, String productType, String productOwner, String productDescription, String productDistributor, String supportDescription, String supportEmail, Boolean visible);

    Product get(int id);

    /**
     * This overload looks a product up by its AWS product id string rather than by the int id.
     */
    Product get(String awsProductId);

    /**
     * Unlike create, update takes no support description or support email, so those two fields
     * cannot change through it.
     */
    Product update(Product product, String displayName, String productType, String productOwner, String productDescription, String productDistributor, Boolean visible);

    Product updateOrCreate(Portfolio portfolio, String awsProductId, String displayName, String productType, String productOwner, String productDescription, String productDistributor, String supportDescription, String supportEmail, Boolean visible);

    void updateSyncTime(Product product, Timestamp syncTime);

    List<Product> all();

    void delete(Product product);

    /**
     * Scoped to one portfolio; the set lists the AWS product ids to keep.
     */
    void deleteAllInPortfolioExcept(Portfolio portfolio, Set<String> awsProductIds);
}
