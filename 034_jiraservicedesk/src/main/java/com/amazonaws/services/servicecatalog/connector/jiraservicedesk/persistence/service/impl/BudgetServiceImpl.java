/*
 * Persists AWS budgets as local Budget rows through ActiveObjects, copying the limit, actual spend
 * and forecast from an AWS Budgets model object into an entity keyed by budget name.
 * updateOrCreate looks the name up with get, then calls create for a new row or update for an
 * existing one, and both fill the fields through setBudgetFields before saving. deleteUnassociated
 * scans every stored budget and removes those that have no portfolios and no products attached.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.budgets.model.Spend;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Budget;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.BudgetService;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import net.java.ao.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
public class BudgetServiceImpl implements BudgetService {
    private static final Logger LOG = LoggerFactory.getLogger(PortfolioServiceImpl.class);

    @ComponentImport
    private final ActiveObjects ao;


    @Inject
    public BudgetServiceImpl(ActiveObjects ao) {
        // checkNotNull throws a NullPointerException during construction if no ActiveObjects is
        // injected, so a missing dependency fails at wiring time instead of on first use.
        this.ao = Preconditions.checkNotNull(ao);
    }

    /**
     * Add a new Budget
     *
     * @param awsBudget the budget to add
     * @return the budget
     */
    @Override
    public Budget create(com.amazonaws.services.budgets.model.Budget awsBudget) {
        final Budget budget = ao.create(Budget.class);
        // The name is set only here and update never changes it, so it stays the key that get and
        // updateOrCreate match on.
        budget.setName(awsBudget.getBudgetName());


        // The amounts are filled before save so the new row is not stored with only its name.
        setBudgetFields(budget, awsBudget);
        budget.save();
        return budget;
    }

    /**
     * Find the existing Budget
     *
     * @param name the name
     * @return the existing Budget (null if none was found)
     */
    @Override
    public Budget get(final String name) {
        // A null name returns null without running a query.
        if (name != null) {
            // The query has no ordering, so if several rows share a name, limit(1) returns
            // whichever the database yields first.
            final Budget[] results = ao.find(Budget.class, Query.select().where("NAME = ?",
                    ConnectorUtils.checkGetterType(Budget::getName, name)).limit(1));
            // An empty result maps to null, which updateOrCreate reads as "create a new row".
            return results.length > 0 ? results[0] : null;
        }
        return null;
    }

    /**
     * Update an existing budget
     *
     * @param budget the budget
     * @param awsBudget the budget to update
     * @return the budget
     */
    @Override
    public Budget update(final Budget budget, final com.amazonaws.services.budgets.model.Budget awsBudget) {
        // Only the amount and unit fields are rewritten; the name and any portfolio or product
        // links stay as they are.
        setBudgetFields(budget, awsBudget);
        budget.save();
        return budget;
    }

    /**
     * Update budget; create if necessary
     * @param awsBudget the budget
     * @return budget
     */
    @Override
    public Budget updateOrCreate(final com.amazonaws.services.budgets.model.Budget awsBudget) {
        // A budget name of null makes get return null, so this path always creates.
        final Budget existingBudget = get(awsBudget.getBudgetName());
        if (null == existingBudget) {
            return create(awsBudget);
        } else {
            return update(existingBudget, awsBudget);
        }
    }

    @Override
    public void delete(final Budget resourceBudget) {
        ao.delete(resourceBudget);
    }

    /**
     * Deletes unassociated {@link Budget} instances from the database without any
     * portfolios or products attached
     */
    @Override
    public void deleteUnassociated() {
        // Candidates are collected during the scan and passed to delete only after every budget
        // has been checked.
        final List<Budget> budgetsToDelete = new ArrayList<>();

        final List<Budget> allbudgets = Arrays.asList(ao.find(Budget.class));
        for (final Budget budget : allbudgets) {
            LOG.info(budget.getName() + " has " + budget.getProducts().length + " products and "
                    + budget.getPortfolios().length + " portfolios ");
            // A budget survives if it has at least one portfolio or at least one product.
            if (budget.getPortfolios().length == 0 && budget.getProducts().length == 0) {
                budgetsToDelete.add(budget);
            }
        }
        budgetsToDelete.forEach(this::delete);
    }

    private void setBudgetFields(final Budget budget, final com.amazonaws.services.budgets.model.Budget awsBudget) {
        // The calculated spend, budget limit and actual spend must all be non-null or this throws.
        // Only the forecasted spend may be missing, in which case both forecast fields are stored
        // as null. Amounts are stored as their toString text beside a separate unit string.
        final Spend forecastedSpend = awsBudget.getCalculatedSpend().getForecastedSpend();
        final String forecastCost = null != forecastedSpend ? forecastedSpend.getAmount().toString() : null;
        final String forecastedCostUnit = null != forecastedSpend ? forecastedSpend.getUnit() : null;
        budget.setBudgeted(awsBudget.getBudgetLimit().getAmount().toString());
        budget.setBudgetedUnit(awsBudget.getBudgetLimit().getUnit());
        budget.setCurrentCost(awsBudget.getCalculatedSpend().getActualSpend().getAmount().toString());
        budget.setCurrentCostUnit(awsBudget.getCalculatedSpend().getActualSpend().getUnit());
        budget.setForecastCost(forecastCost);
        budget.setForecastedCostUnit(forecastedCostUnit);
    }

}
