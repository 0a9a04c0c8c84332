/*
 * Runs one monitoring pass for a provisioned product. It reads the product ID, the AWS
 * provisioned-product ID and the AWS record ID from the job parameters, asks ProvisioningService
 * to sync the product, then looks up the matching RecordDetail and returns the product's AWS
 * status as the success message. A failure inside the try block is logged, and the scheduled job
 * that triggered this run is unscheduled through the SchedulerService. A missing record counts as
 * such a failure. So monitoring of that product ends after its first failed pass, while a
 * successful pass leaves the schedule untouched.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.RecordDetail;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.RecordDetailService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;
import com.atlassian.scheduler.SchedulerService;
import com.atlassian.scheduler.config.JobId;

import java.io.Serializable;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A {@link JobRunner} which monitors a single provisioned product instance.
 *
 * When monitoring fails the {@link #schedulerService} is used to remove monitoring.
 */
public class MonitorProvisionedProductJob implements JobRunner {
    private static final Logger LOG = LoggerFactory.getLogger(MonitorProvisionedProductJob.class.getName());

    /**
     * These are the parameter keys the scheduling side must use when it builds the job config.
     * PARAM_PRODUCT_ID must map to an Integer and the other two to Strings.
     */
    public static final String PARAM_PRODUCT_ID = "PARAM_PRODUCT_ID";
    public static final String PARAM_AWS_RECORD_ID = "PARAM_AWS_RECORD_ID";
    public static final String PARAM_AWS_PROVISIONED_PRODUCT_ID = "PARAM_AWS_PROVISIONED_PRODUCT_ID";

    @ComponentImport
    private final SchedulerService schedulerService;
    private final ProvisioningService provisioningService;
    private final RecordDetailService recordDetailService;

    public MonitorProvisionedProductJob(ProvisioningService provisioningService, SchedulerService schedulerService,
            RecordDetailService recordDetailService) {
        this.provisioningService = provisioningService;
        this.schedulerService = schedulerService;
        this.recordDetailService = recordDetailService;
    }

    @Nullable
    @Override
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        // Read before the try block so the catch branch can name the product in its logs. A
        // non-String value here throws outside the try and is not caught by this method.
        String provisionedProductAwsId = (String) jobRunnerRequest.getJobConfig().getParameters().get(
                PARAM_AWS_PROVISIONED_PRODUCT_ID);
        try {
            // Casting the Serializable to int unboxes an Integer. A missing value throws
            // NullPointerException and another type throws ClassCastException, and both take the
            // catch path and unschedule the job.
            int productId = (int) jobRunnerRequest.getJobConfig().getParameters().get(PARAM_PRODUCT_ID);
            String recordId = (String) jobRunnerRequest.getJobConfig().getParameters().get(PARAM_AWS_RECORD_ID);

            ProvisionedProduct provisionedProduct =
                    provisioningService.syncProvisionedProduct(productId, provisionedProductAwsId, recordId, null);
            RecordDetail recordDetail = recordDetailService.getFromAwsRecordId(recordId);
            // A record ID with no stored RecordDetail is treated as a failure even when the sync
            // succeeded, which sends control to the catch block.
            if (recordDetail == null) {
                throw new IllegalStateException(String.format("Record with ID \"%s\" does not exist for provisioned " +
                        "product with ID \"%s\"", recordId, provisionedProductAwsId));
            }
            LOG.debug("Extra monitoring of {} detected product status {} and last record status {}",
                    provisionedProduct.getIssueKey(), provisionedProduct.getAwsStatus(), recordDetail.getStatus());
            return JobRunnerResponse.success(provisionedProduct.getAwsStatus());
        } catch (Throwable throwable) {
            LOG.error("Error monitoring provisioned product " + provisionedProductAwsId + ": " + throwable, throwable);
            LOG.debug("Removing monitoring from provisioned product " + provisionedProductAwsId);
            // Rebuilds a JobId from the running job's own ID string, so exactly the schedule that
            // invoked this run is removed.
            schedulerService.unscheduleJob(JobId.of(jobRunnerRequest.getJobId().toString()));
            return JobRunnerResponse.failed(throwable);
        }
    }
}
