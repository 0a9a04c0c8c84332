/*
 * Decides when the connector's Jira resources get created and stops trying once initialise reports
 * success. Three triggers feed one synchronized method. The first is application start through
 * LifecycleAware.onStart, the second the connector plugin's own PluginEnabledEvent, and the third
 * an IssueTypeSchemeCreatedEvent while the Service Catalog issue type is still missing. Each
 * attempt first checks that the default issue type scheme and the multi-user picker field type are
 * available, and returns early if not, leaving the next trigger to retry. Event delivery depends
 * on registering with the EventPublisher after construction and unregistering before destruction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.jira.event.issue.field.config.manager.IssueTypeSchemeCreatedEvent;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.fields.config.manager.IssueTypeSchemeManager;
import com.atlassian.plugin.event.events.PluginEnabledEvent;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.atlassian.sal.api.lifecycle.LifecycleAware;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
@ExportAsService(ResourcesInitializer.class)
public class ResourcesInitializer implements LifecycleAware {
    private static final Logger LOG = LoggerFactory.getLogger(ResourcesInitializer.class.getName());

    @ComponentImport
    private final EventPublisher eventPublisher;
    @ComponentImport
    private final CustomFieldManager customFieldManager;
    @ComponentImport
    private final IssueTypeSchemeManager issueTypeSchemeManager;

    private final ResourceInitializerService resourceInitializerService;
    private final ConnectorUtilsWrapper connectorUtilsWrapper;

    /**
     * Only read and written inside the synchronized initializeOurResources, so the lock also
     * covers its visibility between threads; once true, every later trigger returns at once.
     */
    private boolean initializationCompleted = false;

    @Inject
    public ResourcesInitializer(
            EventPublisher eventPublisher,
            CustomFieldManager customFieldManager,
            IssueTypeSchemeManager issueTypeSchemeManager,
            ResourceInitializerService resourceInitializerService,
            ConnectorUtilsWrapper connectorUtilsWrapper
    ) {
        this.eventPublisher = eventPublisher;
        this.customFieldManager = customFieldManager;
        this.issueTypeSchemeManager = issueTypeSchemeManager;
        this.resourceInitializerService = resourceInitializerService;
        this.connectorUtilsWrapper = connectorUtilsWrapper;
    }

    /**
     * Used only to label log lines and to choose warn over debug when the start-up attempt has to
     * defer.
     */
    private enum InitTrigger {
        PLUGIN_ENABLED, LIFECYCLE_AWARE_ON_START, ISSUE_TYPE_SCHEME_CREATED
    }

    @Override
    public void onStart() {
        // Try to initialize on application start in case the plugin has already been enabled
        LOG.info("Initializing {} on plugin start", this.getClass().getName());
        initializeOurResources(InitTrigger.LIFECYCLE_AWARE_ON_START);
    }

    @PostConstruct
    public void onPostConstruct() {
        LOG.debug("Register {} to the {}", this.getClass().getName(), EventPublisher.class.getName());
        // Registration lets the @EventListener methods below receive events; without it only
        // onStart could ever start initialisation.
        eventPublisher.register(this);
    }

    @PreDestroy
    public void onPreDestroy() {
        LOG.debug("Unregister {} to the {}", this.getClass().getName(), EventPublisher.class.getName());
        // Unregistering stops the publisher from delivering events to this instance after it is
        // destroyed.
        eventPublisher.unregister(this);
    }

    @EventListener
    public void onPluginEnabled(final PluginEnabledEvent event) {
        // Initialize when the Connector plugin is enabled
        if (ConnectorUtils.getPluginKey().equals(event.getPlugin().getKey())) {
            LOG.debug("Initializing {} on plugin enablement", this.getClass().getName());
            initializeOurResources(InitTrigger.PLUGIN_ENABLED);
        }
    }

    @EventListener
    public void onIssueTypeSchemeCreated(final IssueTypeSchemeCreatedEvent event) {
        // Only initialize while the Service Catalog issue type does not exist yet
        if (!connectorUtilsWrapper.getSvcCatUtils().optionalIssueType().isPresent()) {
            // Once that issue type exists this handler does nothing, even if initialisation never
            // completed; the other two triggers can still run it.
            LOG.debug("Initializing {} on {} (after startup)", this.getClass().getName(), event);
            initializeOurResources(InitTrigger.ISSUE_TYPE_SCHEME_CREATED);
        }
    }

    /**
     * Synchronized because onStart and the event handlers can run on different threads. The checks
     * run in a fixed order: completion flag, default issue type scheme, multi-user picker type,
     * then the actual work.
     */
    private synchronized void initializeOurResources(final InitTrigger trigger) {
        if (initializationCompleted) {
            LOG.debug("Initialization of {} already completed, skipping on {}", this.getClass().getName(), trigger);
            return;
        }

        // Ensure all dependencies and pre conditions are met, otherwise defer it
        if (issueTypeSchemeManager.getDefaultIssueTypeScheme() == null) {
            // Only the start-up attempt logs its deferral at warn; deferrals on event triggers log
            // at debug.
            if (InitTrigger.LIFECYCLE_AWARE_ON_START == trigger) {
                LOG.warn("Deferring {} initialization on {} because the default Issue Type Scheme is not available yet", this.getClass().getName(), trigger);
            } else {
                LOG.debug("Deferring {} initialization on {} because the default Issue Type Scheme is not available yet", this.getClass().getName(), trigger);
            }
            return;
        }
        // Ensure required custom fields are available
        if (customFieldManager.getCustomFieldType(ResourceInitializerService.MULTI_USER_SELECT_WIDGET) == null) {
            if (InitTrigger.LIFECYCLE_AWARE_ON_START == trigger) {
                LOG.warn("Deferring {} initialization on {} because custom fields are not available yet", this.getClass().getName(), trigger);
            } else {
                LOG.debug("Deferring {} initialization on {} because custom fields are not available yet", this.getClass().getName(), trigger);
            }
            return;
        }
        // A false result leaves the flag unset so the next trigger retries; if initialise throws,
        // the flag is likewise left unchanged.
        initializationCompleted = resourceInitializerService.initialise();
    }
}
