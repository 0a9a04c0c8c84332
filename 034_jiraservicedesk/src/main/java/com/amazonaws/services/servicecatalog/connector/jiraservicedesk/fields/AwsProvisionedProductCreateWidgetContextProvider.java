/*
 * Supplies the context for the Service Catalog create widget by handing the injected services and
 * the SERVICE_CATALOG connector feature to the shared create-widget base class, which holds all
 * the behavior.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.web.ContextProvider;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * {@link ContextProvider} implementation for the Service Catalog create widget.
 */
@Scanned
@Named
@ExportAsService(ContextProvider.class)
public class AwsProvisionedProductCreateWidgetContextProvider extends AbstractCreateWidgetContextProvider {

    @Inject
    public AwsProvisionedProductCreateWidgetContextProvider(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        // The feature argument is the only thing this subclass adds to the base constructor.
        super(services, AwsPluginSettings.ConnectorFeature.SERVICE_CATALOG);
    }

}
