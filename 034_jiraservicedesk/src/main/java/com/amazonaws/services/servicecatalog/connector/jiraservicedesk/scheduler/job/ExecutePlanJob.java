/*
 * Runs a scheduled plan execution for the provisioned product linked to a Jira issue whose key
 * arrives as the PARAM_ISSUE_KEY job parameter. It looks the product up by issue key, reads the
 * issue's Service Catalog payload to get the plan id, and passes both to the provisioning service.
 * Every error, including a missing product, is logged and returned as a failed response.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;

import java.util.Map;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Scheduler job for executing the plan attached to a provisioned product in the ServiceCatalog
 */
public class ExecutePlanJob implements JobRunner {

    public static final String PARAM_ISSUE_KEY = "PARAM_ISSUE_KEY";

    private static final Logger LOG = LoggerFactory.getLogger(ExecutePlanJob.class.getName());

    private final ProvisioningService provisioningService;
    private final ProvisionedProductService provisionedProductService;

    public ExecutePlanJob(ProvisioningService provisioningService, ProvisionedProductService provisionedProductService) {
        this.provisioningService = provisioningService;
        this.provisionedProductService = provisionedProductService;
    }

    @Override
    @Nullable
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        String issueKey = null;
        try {
            issueKey = (String) jobRunnerRequest.getJobConfig().getParameters().get(PARAM_ISSUE_KEY);
            final ProvisionedProduct provisionedProduct = provisionedProductService.getByIssueKey(issueKey);
            // The payload is read before the product check, so an error here ends the run even
            // when no product exists; both cases reach the outer catch.
            Map<String, Object> payload = ConnectorUtils.getSvcCatUtils().getIssuePayload(issueKey);

            if (provisionedProduct == null) {
                throw new IllegalStateException(
                        String.format("No provisioned product attached to the issue with key \"%s\"", issueKey));
            }

            LOG.debug("Executing plan execution job " + jobRunnerRequest.getJobId() + " for provisioned product " +
                    provisionedProduct.getAwsProvisionedProductId() + " (" + provisionedProduct.getAwsName() + ")");

            // The plan id comes from the payload's planId entry; a non-String value throws
            // ClassCastException, caught below.
            String planId = (String) payload.get("planId");

            provisioningService.executePlan(provisionedProduct, planId);

            // Success only means the request to AWS was sent, not that the plan finished.
            return JobRunnerResponse.success(String.format("AWS request to execute plan attached to issue with key \"%s\" has been successfully sent", issueKey));
        } catch (Throwable throwable) {
            LOG.error("Error running plan creation job for " + issueKey + ": " + throwable, throwable);
            // Failures are returned as a failed response instead of being thrown to the scheduler.
            return JobRunnerResponse.failed(throwable);
        }
    }
}
