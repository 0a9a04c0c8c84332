/*
 * Flattens a persisted product into a read-only snapshot for REST output, replacing the portfolio
 * with its id and the budget with its serializable view.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Product;

/**
 * JSON view of a Product with the id of its portfolio.
 */
public class ProductSerializable {
    private final int id;
    private final int portfolioId;
    private final String productArn;
    private final String productId;
    private final String prodviewId;
    private final String name;
    private final String shortDescription;
    private final String type;
    private final String status;
    private final String owner;
    /**
     * Boxed Boolean, so an unknown value stays null instead of turning into false.
     */
    private final Boolean hasDefaultPath;
    private final BudgetSerializable budget;

    public ProductSerializable(final Product product) {
        this.id = product.getID();
        // The product must belong to a portfolio, or this throws a NullPointerException.
        this.portfolioId = product.getPortfolio().getID();
        this.productArn = product.getProductArn();
        this.productId = product.getProductId();
        this.prodviewId = product.getProdviewId();
        this.name = product.getName();
        this.shortDescription = product.getShortDescription();
        this.type = product.getType();
        this.status = product.getStatus();
        this.owner = product.getOwner();
        // Copied as the object, so no unboxing happens and a null from the entity cannot throw
        // here.
        this.hasDefaultPath = product.getHasDefaultPath();
        // No budget gives a null field, not an empty budget view.
        this.budget = product.getBudget() == null ? null : new BudgetSerializable(product.getBudget());
    }

    public int getId() { return id; }
    public int getPortfolioId() { return portfolioId; }
    public String getProductArn() { return productArn; }
    public String getProductId() { return productId; }
    public String getProdviewId() { return prodviewId; }
    public String getName() { return name; }
    public String getShortDescription() { return shortDescription; }
    public String getType() { return type; }
    public String getStatus() { return status; }
    public String getOwner() { return owner; }
    public Boolean getHasDefaultPath() { return hasDefaultPath; }
    public BudgetSerializable getBudget() { return budget; }
}
