package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.ProvisionedProduct;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.ProvisionedProductService;
import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.jira.event.ProjectDeletedEvent;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.util.function.Consumer;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Monitors JIRA projects for deletion events.
 *
 * When an project is deleted:
 * <ul>
 * <li>its associated products and SSM executions are also deleted.</li>
 * <li>the project is removed from the connector.</li>
 * </ul>
 */
@Scanned
@Named
@ExportAsService({DeletedProjectListener.class})
public class DeletedProjectListener {

    private static final Logger LOG = LoggerFactory.getLogger(DeletedProjectListener.class.getName());
    private final EventPublisher eventPublisher;
    private final ProvisionedProductService provisionedProductService;
    private final AutomationExecutionService automationExecutionService;
    private AwsPluginSettings awsPluginSettings;

    @Inject
    public DeletedProjectListener(EventPublisher eventPublisher,
                                  ProvisionedProductService provisionedProductService,
                                  AutomationExecutionService automationExecutionService,
                                  final AwsPluginSettings awsPluginSettings) {
        this.eventPublisher = eventPublisher;
        this.provisionedProductService = provisionedProductService;
        this.automationExecutionService = automationExecutionService;
        this.awsPluginSettings = awsPluginSettings;
    }

    // Registration is paired with the unregister call in onPluginDestroy, so events stop arriving
    // once the plugin is destroyed.
    @PostConstruct
    public void onPluginInit() {
        LOG.debug("Register {} to the {}", getClass().getName(), EventPublisher.class.getSimpleName());
        eventPublisher.register(this);
    }

    @PreDestroy
    public void onPluginDestroy() {
        LOG.debug("Unregister {} from the {}", getClass().getName(), EventPublisher.class.getSimpleName());
        eventPublisher.unregister(this);
    }

    // Records are deleted first and the project is removed from the connector last. If any delete
    // throws, the project stays registered with the connector.
    @EventListener
    public void onProjectDeletedEvent(final ProjectDeletedEvent projectDeletedEvent) {
      
      final String projectKey = projectDeletedEvent.getKey();

      // delete any associated provisioned product
      deleteAll(projectKey, provisionedProductService.getAllForProjectKey(projectKey), (item) -> provisionedProductService.delete(item));

      // delete any associated automation executions
      deleteAll(projectKey, automationExecutionService.getAllForProjectKey(projectKey), (item) -> automationExecutionService.delete(item));

      // finally, remove the project from the connector
      awsPluginSettings.removeProjectFromConnector(projectKey, "because it has been deleted");
    }

    /**
     * Delete each item in the collection by invoking the given deleter.
     *
     * @param <T> type of the entities iterated over, null items are ignored
     * @param projectKey key of the deleted project
     * @param items items to delete
     * @param deleter deleter
     */
    protected <T> void deleteAll(final String projectKey, final Iterable<T> items, final Consumer<T> deleter) {
      for (final T item : items) {
        if (item != null) {
          LOG.debug("Deleting \"{}\" because its associated project \"{}\" has been deleted", item, projectKey);
          deleter.accept(item);
        }
      }
    }

}
