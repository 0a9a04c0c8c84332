/*
 * Copies a persisted budget into a Jackson-annotated bean so its id, name and three amounts with
 * their units can be written as JSON. The amounts are kept as strings exactly as the model returns
 * them, each paired with its own unit string. The setters let callers overwrite any field after
 * construction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Budget;

import java.io.Serializable;

import org.codehaus.jackson.annotate.JsonProperty;

public class BudgetSerializable implements Serializable {
    /**
     * Fixed version id for Java serialization; changing it makes previously serialized instances
     * fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 2782247319247954492L;

    @JsonProperty
    private int id;

    @JsonProperty
    private String name;

    /**
     * Budgeted amount as a string; its unit is held separately in budgetedUnit rather than
     * combined into one value.
     */
    @JsonProperty
    private String budgeted;

    @JsonProperty
    private String budgetedUnit;

    @JsonProperty
    private String currentCost;

    @JsonProperty
    private String currentCostUnit;

    @JsonProperty
    private String forecastCost;

    @JsonProperty
    private String forecastCostUnit;

    /**
     * Copies each value once at construction, so later changes to the Budget are not reflected
     * here. The forecast unit is read from getForecastedCostUnit but stored as forecastCostUnit,
     * so the JSON key differs from the model getter's name.
     */
    public BudgetSerializable(final Budget budget) {
        this.id = budget.getID();
        this.name = budget.getName();
        this.budgeted = budget.getBudgeted();
        this.budgetedUnit = budget.getBudgetedUnit();
        this.currentCost = budget.getCurrentCost();
        this.currentCostUnit = budget.getCurrentCostUnit();
        this.forecastCost = budget.getForecastCost();
        this.forecastCostUnit = budget.getForecastedCostUnit();
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBudgeted() {
        return budgeted;
    }

    public void setBudgeted(String budgeted) {
        this.budgeted = budgeted;
    }

    public String getBudgetedUnit() {
        return budgetedUnit;
    }

    public void setBudgetedUnit(String budgetedUnit) {
        this.budgetedUnit = budgetedUnit;
    }

    public String getCurrentCost() {
        return currentCost;
    }

    public void setCurrentCost(String currentCost) {
        this.currentCost = currentCost;
    }

    public String getCurrentCostUnit() {
        return currentCostUnit;
    }

    public void setCurrentCostUnit(String currentCostUnit) {
        this.currentCostUnit = currentCostUnit;
    }

    public String getForecastCost() {
        return forecastCost;
    }

    public void setForecastCost(String forecastCost) {
        this.forecastCost = forecastCost;
    }

    public String getForecastCostUnit() {
        return forecastCostUnit;
    }

    public void setForecastCostUnit(String forecastCostUnit) {
        this.forecastCostUnit = forecastCostUnit;
    }
}
