/*
 * Turns status changes on a ProvisionedProduct into scheduler actions. propertyChange drops events
 * whose new value is null or equal to the old one, then dispatches on the property name. An AWS
 * status change starts or stops monitoring. A Jira-side status change marks the issue for
 * approval, provisions now or at a scheduled date, executes a plan, or stops monitoring. Event
 * sources are cast to ProvisionedProduct and new values to String, and a SchedulerServiceException
 * is rethrown as an unchecked IllegalStateException.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ConnectorScheduler;
import com.amazonaws.services.servicecatalog.model.ProvisionedProductStatus;
import com.atlassian.scheduler.SchedulerServiceException;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Date;
import java.util.Map;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProvisionedProductPropertiesListener implements PropertyChangeListener {
    private static final Logger LOG = LoggerFactory.getLogger(ProvisionedProductPropertiesListener.class.getName());

    /**
     * Property names matched in propertyChange; events for any other name pass through the switch
     * with no action.
     */
    private static final String PROPERTY_AWS_STATUS = "AWS_STATUS";
    private static final String PROPERTY_JIRA_STATUS = "STATUS";

    private final ConnectorScheduler connectorScheduler;

    @Inject
    public ProvisionedProductPropertiesListener(ConnectorScheduler connectorScheduler) {
        this.connectorScheduler = connectorScheduler;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        LOG.trace("PPPL received property change: {}", evt);
        // Equal old and new values mean no transition, so the scheduler is not called again. For
        // example, "AVAILABLE" to "AVAILABLE" returns here.
        if ((evt.getNewValue() == null) ||
            evt.getNewValue().equals(evt.getOldValue())) {
            return;
        }
        // A switch on a String throws NullPointerException if the event carries a null property
        // name.
        switch (evt.getPropertyName()) {
            case PROPERTY_AWS_STATUS:
                processAwsStatusChange(evt);
                break;
            case PROPERTY_JIRA_STATUS:
                processJiraStatusChange(evt);
                break;
        }
    }

    private void processAwsStatusChange(PropertyChangeEvent event) {
        ProvisionedProduct provisionedProduct = (ProvisionedProduct) event.getSource();
        String provisionedProductAwsStatus = (String) event.getNewValue();
        try {
            // Only SchedulerServiceException is caught below, so an exception from fromValue for
            // an unrecognised status string reaches the caller unwrapped.
            switch (ProvisionedProductStatus.fromValue(provisionedProductAwsStatus)) {
                // AVAILABLE, ERROR and TAINTED end monitoring. Any other AWS status, such as
                // UNDER_CHANGE, starts it.
                case AVAILABLE:
                case ERROR:
                case TAINTED:
                    LOG.debug("Provisioned product with AWS ID \"{}\" is {}, stop monitoring it and its record detail",
                        provisionedProduct.getAwsProvisionedProductId(), provisionedProductAwsStatus);
                    connectorScheduler.stopMonitorProvisionProduct(provisionedProduct);
                    break;
                default:
                    LOG.debug("Provisioned product with AWS ID \"{}\" is {}, start monitoring it and its record detail...",
                        provisionedProduct.getAwsProvisionedProductId(), provisionedProductAwsStatus);
                    connectorScheduler.startMonitorProvisionProduct(provisionedProduct);
                    break;
            }
        } catch (SchedulerServiceException ex) {
            // Wrapped because propertyChange cannot declare the checked scheduler exception.
            throw new IllegalStateException(ex);
        }
    }

    private void processJiraStatusChange(PropertyChangeEvent event) {
        try {
            ProvisionedProduct provisionedProduct = (ProvisionedProduct) event.getSource();
            String provisionedProductJiraStatus = (String) event.getNewValue();
            // Fetched for every status, but only the LAUNCH case reads it.
            Map<String, Object> payload = ConnectorUtils.getSvcCatUtils().getIssuePayload(provisionedProduct.getIssueKey());
            // valueOf needs the exact constant name and throws IllegalArgumentException otherwise.
            // A status with no case below does nothing.
            switch (ProvisionedProductService.ProvisionedProductStatus.valueOf(provisionedProductJiraStatus)) {
                case WAITING_FOR_APPROVAL:
                    connectorScheduler.markForApproval(provisionedProduct.getIssueKey());
                    break;
                // APPROVED is only logged; the scheduler is not called in this case.
                case APPROVED:
                    LOG.debug("Issue {} provisioned product status now {}; approval will be processed following issue being reset to created.",
                        provisionedProduct.getIssueKey(), provisionedProductJiraStatus);
                    break;
                case LAUNCH:
                    LOG.debug("Issue {} provisioned product status now {}, provision it now...",
                        provisionedProduct.getIssueKey(), provisionedProductJiraStatus);
                    // A "planId" key in the issue payload selects plan execution; otherwise the
                    // product is provisioned directly, with a null date.
                    if (payload.containsKey("planId")) {
                        connectorScheduler.executeProvisionedProductPlan(provisionedProduct);
                    } else {
                        connectorScheduler.provisionProduct(provisionedProduct.getIssueKey(), null);
                    }
                    break;
                case SCHEDULED:
                    LOG.debug("Issue {} provisioned product status now {}, schedule it now...",
                        provisionedProduct.getIssueKey(), provisionedProductJiraStatus);
                    // Copies the scheduled date into a plain Date and needs getScheduledDate to be
                    // non-null.
                    connectorScheduler.provisionProduct(provisionedProduct.getIssueKey(),
                        new Date(provisionedProduct.getScheduledDate().getTime()));
                    break;
                case TERMINATED:
                    LOG.debug("Provisioned product for {} with AWS ID \"{}\" confirmed as terminated, stop monitoring it and its record detail",
                        provisionedProduct.getIssueKey(),
                        provisionedProduct.getAwsProvisionedProductId());
                    // A confirmed termination ends monitoring, the same call made for the terminal
                    // AWS statuses.
                    connectorScheduler.stopMonitorProvisionProduct(provisionedProduct);
                    break;
                case LIVE:
                    LOG.debug("Provisioned product with AWS ID \"{}\" detected as live", provisionedProduct.getAwsProvisionedProductId());
                    break;

            }
        } catch (SchedulerServiceException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
