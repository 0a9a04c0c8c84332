/*
 * Declares persistence of Budget records built from AWS Budgets model objects, with the stored
 * type and the AWS type sharing a simple name; get looks a record up by its AWS budget name. The
 * interface carries no @Transactional annotation.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Budget;

public interface BudgetService {

    Budget create(com.amazonaws.services.budgets.model.Budget awsBudget);

    Budget get(String awsBudgetName);

    Budget update(Budget budget, com.amazonaws.services.budgets.model.Budget awsBudget);

    Budget updateOrCreate(com.amazonaws.services.budgets.model.Budget awsBudget);

    void delete(Budget budget);

    void deleteUnassociated();
}
