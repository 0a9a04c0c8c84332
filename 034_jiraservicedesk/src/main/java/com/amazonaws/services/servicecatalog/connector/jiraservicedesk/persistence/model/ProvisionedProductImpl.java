/*
 * Hooks each wrapped ProvisionedProduct up to a ProvisionedProductPropertiesListener, so property
 * changes on the entity reach the ConnectorScheduler.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener.ProvisionedProductPropertiesListener;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.scheduler.job.ConnectorScheduler;
import com.atlassian.jira.component.ComponentAccessor;

/**
 * Wrapper Class
 *
 */
public class ProvisionedProductImpl {
    private ProvisionedProduct provisionedProduct;

    public ProvisionedProductImpl(ProvisionedProduct provisionedProduct) {
        this.provisionedProduct = provisionedProduct;
        // Registered in the constructor, so each new wrapper instance adds one more listener to
        // its entity.
        this.provisionedProduct.addPropertyChangeListener(new ProvisionedProductPropertiesListener(ComponentAccessor.getOSGiComponentInstanceOfType(ConnectorScheduler.class)));
    }
}
