/*
 * Flattens a persisted portfolio into a read-only snapshot for REST output, keeping the account
 * only as its id and wrapping the budget in its own serializable view.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Portfolio;

/**
 * JSON view of a Portfolio with the id of its account.
 */
public class PortfolioSerializable {
    private final int id;
    private final int accountId;
    private final String arn;
    private final String awsId;
    private final String displayName;
    private final String description;
    private final String providerName;
    private final String region;
    private final BudgetSerializable budget;

    public PortfolioSerializable(final Portfolio portfolio) {
        this.id = portfolio.getID();
        // The portfolio must have an account, or this throws a NullPointerException.
        this.accountId = portfolio.getAccount().getID();
        this.arn = portfolio.getArn();
        this.awsId = portfolio.getAwsId();
        this.displayName = portfolio.getDisplayName();
        this.description = portfolio.getDescription();
        this.providerName = portfolio.getProviderName();
        this.region = portfolio.getRegion();
        // A portfolio without a budget leaves budget null rather than an empty view; the budget
        // getter is called twice, once to test and once to wrap.
        this.budget = portfolio.getBudget() == null ? null : new BudgetSerializable(portfolio.getBudget());
    }

    public int getId() { return id; }
    public int getAccountId() { return accountId; }
    public String getArn() { return arn; }
    public String getAwsId() { return awsId; }
    public String getDisplayName() { return displayName; }
    public String getDescription() { return description; }
    public String getProviderName() { return providerName; }
    public String getRegion() { return region; }
    public BudgetSerializable getBudget() { return budget; }
}
