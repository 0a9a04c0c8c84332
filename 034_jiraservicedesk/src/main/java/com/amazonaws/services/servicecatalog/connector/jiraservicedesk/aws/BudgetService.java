/*
 * Fetches one AWS budget description for a caller of the plugin. Each call to describeBudget asks
 * AWSClientFactory for a Budgets client built from the caller's key pair, the region and this Jira
 * server's id. It then sends a DescribeBudgetRequest naming the budget and its owning account, and
 * returns the SDK result unchanged.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.budgets.model.DescribeBudgetRequest;
import com.amazonaws.services.budgets.model.DescribeBudgetResult;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

@Scanned
@Named
@ExportAsService ({ BudgetService.class })
public class BudgetService {

    private final JiraLicenseService jiraLicenseService;
    private final AWSClientFactory awsClientFactory;

    @Inject
    public BudgetService(@ComponentImport JiraLicenseService jiraLicenseService, AWSClientFactory awsClientFactory) {
        this.jiraLicenseService = jiraLicenseService;
        this.awsClientFactory = awsClientFactory;
    }

    public DescribeBudgetResult describeBudget(@NotNull String accessKey, @NotNull String secretAccessKey,
                                               @NotNull String region, @NotNull String account, @NotNull String budgetName) {

        // No client is kept in a field; one is obtained on every call, so credentials and region
        // can differ from one call to the next.
        return awsClientFactory.getBudgets(accessKey, secretAccessKey, region, jiraLicenseService.getServerId())
                .describeBudget(new DescribeBudgetRequest().withBudgetName(budgetName).withAccountId(account));

    }
}
