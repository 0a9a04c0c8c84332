/*
 * Hooks each wrapped AutomationExecution up to an AutomationExecutionPropertiesListener, so
 * property changes on the entity reach the ConnectorScheduler.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener.AutomationExecutionPropertiesListener;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ConnectorScheduler;
import com.atlassian.jira.component.ComponentAccessor;

/**
 * Wrapper Class
 *
 */
public class AutomationExecutionImpl {
    private AutomationExecution automationExecution;

    public AutomationExecutionImpl(AutomationExecution automationExecution) {
        this.automationExecution = automationExecution;
        // The listener is added in the constructor, so each new wrapper instance registers another
        // listener on its entity.
        this.automationExecution.addPropertyChangeListener(new AutomationExecutionPropertiesListener(ComponentAccessor.getOSGiComponentInstanceOfType(ConnectorScheduler.class)));
    }
}
