/*
 * Binds the create-widget visibility check inherited from AbstractCreateWidgetShouldShowJsd to the
 * SERVICE_CATALOG connector feature, adding no logic of its own.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;

import javax.inject.Inject;

public class AwsProvisionedProductCreateWidgetShouldShowJsd extends AbstractCreateWidgetShouldShowJsd {
    @Inject
    public AwsProvisionedProductCreateWidgetShouldShowJsd(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SERVICE_CATALOG);
    }
}
