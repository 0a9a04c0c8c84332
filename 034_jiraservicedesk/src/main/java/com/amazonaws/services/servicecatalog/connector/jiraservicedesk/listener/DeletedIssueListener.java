/*
 * Removes connector records when a Jira issue is deleted. The bean registers itself with the event
 * publisher after construction and unregisters before destruction, so onIssueEvent receives issue
 * events only in between. For a deletion event on an issue recognised as an AWS request, it looks
 * up the provisioned product and the automation execution stored under the issue key. It deletes
 * whichever of them exists. Other event types and non-AWS issues are ignored.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.jira.event.issue.IssueEvent;
import com.atlassian.jira.event.type.EventType;
import com.atlassian.jira.issue.Issue;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Monitors JIRA issues for deletion events.
 *
 * When an issue is deleted, its associated product or SSM, if any, is also deleted.
 */
@Scanned
@Named
@ExportAsService({DeletedIssueListener.class})
public class DeletedIssueListener {

    private static final Logger LOG = LoggerFactory.getLogger(DeletedIssueListener.class.getName());
    private final EventPublisher eventPublisher;
    private final ProvisionedProductService provisionedProductService;
    private final AutomationExecutionService automationExecutionService;

    @Inject
    public DeletedIssueListener(final EventPublisher eventPublisher,
                                final ProvisionedProductService provisionedProductService,
                                final AutomationExecutionService automationExecutionService) {
        this.eventPublisher = eventPublisher;
        this.provisionedProductService = provisionedProductService;
        this.automationExecutionService = automationExecutionService;
    }

    @PostConstruct
    public void onPluginInit() throws Exception {
        LOG.debug("Register {} to the {}", getClass().getName(), EventPublisher.class.getSimpleName());
        // Without this registration the @EventListener method below is never called.
        eventPublisher.register(this);
    }

    @PreDestroy
    public void onPluginDestroy() throws Exception {
        LOG.debug("Unregister {} from the {}", getClass().getName(), EventPublisher.class.getSimpleName());
        // Unregistering stops the publisher from holding and calling this bean after its plugin is
        // torn down.
        eventPublisher.unregister(this);
    }

    @EventListener
    public void onIssueEvent(final IssueEvent issueEvent) {

      // Event type ids are boxed Longs, so equals compares their values where == could compare
      // references; any event other than a deletion returns here.
      if (!EventType.ISSUE_DELETED_ID.equals(issueEvent.getEventTypeId())) {
        return;
      }

      final Issue issue = issueEvent.getIssue();
      // A null accessor means the issue is not an AWS request, so there is nothing of the
      // connector's to remove.
      final ConnectorUtils.IssueAndRequestTypeAccessor accessor = ConnectorUtils.getAwsIssueAndRequestTypeAccessor(issue);
      if (accessor == null) {  // not an AWS request
        return;
      }

      LOG.debug("Issue {} has been deleted at {}.", issue.getKey(), issue.getUpdated());

      // The product and execution lookups are independent: an issue may have either, both or
      // neither, and each is deleted only when found.
      final ProvisionedProduct provisionedProduct = provisionedProductService.getByIssueKey(issue.getKey());
      if (provisionedProduct != null) {
        LOG.debug("Deleting associated provisioned product {}.", provisionedProduct.getAwsProvisionedProductId());
        provisionedProductService.delete(provisionedProduct);
      }

      final AutomationExecution ssm = automationExecutionService.getByIssueKey(issue.getKey());
      if (ssm != null) {
        LOG.debug("Deleting associated automation execution {}.", ssm.getAwsId());
        automationExecutionService.delete(ssm);
      }
    }
}
