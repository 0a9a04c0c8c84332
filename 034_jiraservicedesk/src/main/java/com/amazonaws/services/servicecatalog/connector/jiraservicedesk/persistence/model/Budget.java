/*
 * Defines a budget table row holding a budgeted amount, a current cost and a forecast cost, each
 * stored as a string with its own unit string. It also lists the Portfolio and Product rows whose
 * getBudget points to it.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import net.java.ao.Entity;
import net.java.ao.OneToMany;
import net.java.ao.Preload;
import net.java.ao.schema.StringLength;

@Preload
public interface Budget extends Entity {
    @OneToMany(reverse = "getBudget")
    Portfolio[] getPortfolios();

    @OneToMany(reverse = "getBudget")
    Product[] getProducts();

    @StringLength(100)
    void setName(String name);

    String getName();

    /**
     * Amounts are text, not numbers, so any arithmetic must parse them first.
     */
    void setBudgeted(String budgeted);

    String getBudgeted();

    void setBudgetedUnit(String budgetedUnit);

    String getBudgetedUnit();

    void setCurrentCost(String currentCost);

    String getCurrentCost();

    void setCurrentCostUnit(String currentCostUnit);

    String getCurrentCostUnit();

    void setForecastCost(String forecastCost);

    String getForecastCost();

    void setForecastedCostUnit(String forecastedCostUnit);

    String getForecastedCostUnit();
}
