/*
 * Sends a Service Catalog provisioning request for one Jira issue. The job takes the issue key
 * from its parameters, loads the issue, fetches its provisioning payload through ConnectorUtils
 * and checks that every required field is present. It then converts the payload into
 * ProvisioningParameter, Tag and optional ProvisioningPreferences objects for
 * ProvisioningService.provisionProduct. ActiveObjects caches are flushed before the payload is
 * read and again after provisioning. Payload problems are reported as an issue comment plus a
 * queued failure transition before the job fails, while every other error is only logged and
 * returned as a failed response.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.MessageUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.WorkflowUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.service.ProvisioningService;
import com.amazonaws.services.servicecatalog.model.ProvisioningParameter;
import com.amazonaws.services.servicecatalog.model.ProvisioningPreferences;
import com.amazonaws.services.servicecatalog.model.Tag;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.MutableIssue;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.scheduler.JobRunner;
import com.atlassian.scheduler.JobRunnerRequest;
import com.atlassian.scheduler.JobRunnerResponse;
import com.atlassian.scheduler.SchedulerService;
import com.google.common.collect.Lists;

import java.io.IOException;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProvisionProductJob implements JobRunner {
    private static final Logger LOG = LoggerFactory.getLogger(ProvisionProductJob.class.getName());

    /**
     * Job parameter key holding the Jira issue key as a String.
     */
    public static final String PARAM_ISSUE_KEY = "PARAM_ISSUE_KEY";

    // Issue payload fields
    public static final String FIELD_ID = "id";
    public static final String FIELD_PROVISIONING_ARTIFACT_ID = "provisioningArtifactId";
    public static final String FIELD_PROVISIONED_PRODUCT_NAME = "provisionedProductName";
    public static final String FIELD_LAUNCH_PATH = "launchPath";
    public static final String FIELD_PROVISIONING_PARAMETERS = "provisioningParameters";
    public static final String FIELD_TAGS = "tags";
    public static final String FIELD_PROVISIONING_PREFERENCES = "provisioningPreferences";

    /**
     * Keys that must be present in the payload before any value is cast. provisioningPreferences
     * is left out because it is optional and parsed only when present. Presence is checked with
     * containsKey, so a key mapped to null still passes this check.
     */
    public static final List<String> REQUIRED_FIELDS = Lists.newArrayList(
            FIELD_ID,
            FIELD_PROVISIONING_ARTIFACT_ID,
            FIELD_PROVISIONED_PRODUCT_NAME,
            FIELD_LAUNCH_PATH,
            FIELD_PROVISIONING_PARAMETERS,
            FIELD_TAGS);

    private final ActiveObjects ao;
    private final IssueManager issueManager;
    private final CommentManager commentManager;
    /**
     * Used only to queue the failure transition when the payload cannot be used.
     */
    private final SchedulerService schedulerService;
    private final ProvisioningService provisioningService;

    public ProvisionProductJob(ActiveObjects ao, IssueManager issueManager, CommentManager commentManager,
            SchedulerService schedulerService,
            ProvisioningService provisioningService) {

        this.ao = ao;
        this.issueManager = issueManager;
        this.commentManager = commentManager;
        this.schedulerService = schedulerService;
        this.provisioningService = provisioningService;
    }

    @Nullable
    @Override
    public JobRunnerResponse runJob(JobRunnerRequest jobRunnerRequest) {
        // Declared outside the try so the final catch can log it. It stays null if the failure
        // happens before the parameter is read.
        String issueKey = null;
        try {
            // Flush the ActiveObjects cache before reading
            ao.flushAll();

            issueKey = (String) jobRunnerRequest.getJobConfig().getParameters().get(PARAM_ISSUE_KEY);
            MutableIssue issue = issueManager.getIssueObject(issueKey);

            if (issue == null) {
                throw new IllegalStateException(String.format("Issue with key \"%s\" does not exist (job %s)",
                        issueKey, jobRunnerRequest.getJobId()));
            }

            // The whole message, including the issue's status name, is built before LOG.debug is
            // called, whatever the log level.
            LOG.debug("Executing provisioned product job " + jobRunnerRequest.getJobId() + " on " + issue + " (" +
                    issue.getStatus().getName() + ")");

            Map<String, Object> payload;
            try {
                // Only failures inside this inner block, from fetching the payload or from the
                // required-field check, are reported on the issue. Errors while converting values
                // below go straight to the outer catch with no comment.
                payload = ConnectorUtils.getSvcCatUtils().getIssuePayload(issueKey);
                List<String> missingMetadata = REQUIRED_FIELDS.stream()
                        .filter(s -> !payload.containsKey(s))
                        .collect(Collectors.toList());
                // Missing names are listed in REQUIRED_FIELDS order. For example, a payload with
                // only id and tags yields "Missing provisioningArtifactId, provisionedProductName,
                // launchPath, provisioningParameters".
                if (missingMetadata.size() > 0) {
                    throw new IllegalArgumentException(String.format("Provisioning metadata does not contain " +
                            "necessary information. Missing %s", String.join(", ", missingMetadata)));
                }
            } catch (Exception ex) {
                // The user-facing detail depends on the exception type. IOException and
                // IllegalArgumentException messages are passed through, a NullPointerException
                // gets a fixed text, and any other type gets null as detail.
                MessageUtils.commentForError(commentManager, issue,
                        "Something went wrong while gathering provisioning metadata",
                        ex instanceof IOException || ex instanceof IllegalArgumentException ?
                                ex.getMessage() :
                                        ex instanceof NullPointerException ? "Invalid null field value supplied" : null,
                        ex
                );
                // Queues the failed workflow transition before rethrowing. The
                // IllegalStateException wrapper then reaches the outer catch, which logs it and
                // returns a failed response.
                WorkflowUtils.queueFailedWhileAlreadyHandlingError(schedulerService, issue);
                throw new IllegalStateException(ex);
            }

            // The id must be an Integer. A null value throws NullPointerException here, and
            // another type throws ClassCastException.
            int internalProductId = (int) payload.get(FIELD_ID);
            String provisioningArtifactId = (String) payload.get(FIELD_PROVISIONING_ARTIFACT_ID);
            String provisionedProductName = (String) payload.get(FIELD_PROVISIONED_PRODUCT_NAME);
            String launchPath = (String) payload.get(FIELD_LAUNCH_PATH);
            // Each list element must be a Map with String "key" and "value" entries. For example,
            // [{key: InstanceType, value: t2.micro}] becomes one ProvisioningParameter with that
            // key and value. A missing entry yields a null key or value, and a non-String one
            // throws ClassCastException.
            List<ProvisioningParameter> provisioningParameters = ((List<?>) payload.get(
                    FIELD_PROVISIONING_PARAMETERS)).stream()
                    .map(map -> new ProvisioningParameter()
                            .withKey((String) ((Map<?, ?>) map).get("key"))
                            .withValue((String) ((Map<?, ?>) map).get("value"))
                    ).collect(Collectors.toList());
            List<Tag> tags = ((List<?>) payload.get(FIELD_TAGS)).stream()
                    .map(map -> new Tag()
                            .withKey((String) ((Map<?, ?>) map).get("key"))
                            .withValue((String) ((Map<?, ?>) map).get("value"))
                    ).collect(Collectors.toList());
            // Stays null when the payload has no provisioningPreferences entry, and
            // provisionProduct then receives null.
            ProvisioningPreferences provisioningPreferences = null;
            if (payload.containsKey(FIELD_PROVISIONING_PREFERENCES)) {
                //noinspection unchecked
                Map<String, Object> payloadProvisioningPreferences =
                        (Map<String, Object>) payload.get(FIELD_PROVISIONING_PREFERENCES);
                //noinspection unchecked
                Collection<String> stackSetAccounts =
                        (Collection<String>) payloadProvisioningPreferences.get("stackSetAccounts");
                //noinspection unchecked
                Collection<String> stackSetRegions =
                        (Collection<String>) payloadProvisioningPreferences.get("stackSetRegions");

                // Each numeric option is set only when its key exists, and its value must then be
                // an Integer. For example, {stackSetRegions: [us-east-1],
                // stackSetMaxConcurrencyCount: 2} gives regions [us-east-1], a concurrency count
                // of 2, and null for the accounts and the other three options.
                provisioningPreferences = new ProvisioningPreferences()
                        .withStackSetAccounts(stackSetAccounts)
                        .withStackSetRegions(stackSetRegions)
                        .withStackSetMaxConcurrencyCount(
                                payloadProvisioningPreferences.containsKey("stackSetMaxConcurrencyCount") ?
                                        (Integer) payloadProvisioningPreferences.get("stackSetMaxConcurrencyCount") :
                                        null)
                        .withStackSetMaxConcurrencyPercentage(
                                payloadProvisioningPreferences.containsKey("stackSetMaxConcurrencyPercentage") ?
                                        (Integer) payloadProvisioningPreferences.get(
                                                "stackSetMaxConcurrencyPercentage") : null)
                        .withStackSetFailureToleranceCount(
                                payloadProvisioningPreferences.containsKey("stackSetFailureToleranceCount") ?
                                        (Integer) payloadProvisioningPreferences.get("stackSetFailureToleranceCount") :
                                        null)
                        .withStackSetFailureTolerancePercentage(
                                payloadProvisioningPreferences.containsKey("stackSetFailureTolerancePercentage") ?
                                        (Integer) payloadProvisioningPreferences.get(
                                                "stackSetFailureTolerancePercentage") : null);
            }

            ProvisionedProduct provisionedProduct = provisioningService.provisionProduct(internalProductId, issue,
                    provisioningArtifactId, provisionedProductName, launchPath, provisioningParameters,
                    provisioningPreferences, tags);

            // Flushes again after provisionProduct returns, so values cached before the call are
            // not served to later reads.
            ao.flushAll();

            // The success text carries the AWS provisioned product ID and the name from the entity
            // returned by provisionProduct.
            return JobRunnerResponse.success(String.format("AWS request to provision product \"%s\" (%s) has " +
                    "been successfully sent", provisionedProduct.getAwsProvisionedProductId(),
                    provisionedProduct.getAwsName()));
        } catch (Throwable throwable) {
            // Catches Throwable, so even Errors become a failed response. Unlike the monitoring
            // jobs, nothing is unscheduled here.
            LOG.error("Error running product provision job for " + issueKey + ": " + throwable, throwable);
            return JobRunnerResponse.failed(throwable);
        }
    }
}
