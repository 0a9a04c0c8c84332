package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;

import java.util.Map;

/**
 * Condition used for the create widget of a Service Desk request type enabled for the feature
 */
public abstract class AbstractCreateWidgetShouldShowJsd extends AbstractAwsCondition {

    public AbstractCreateWidgetShouldShowJsd(InjectedServices services, AwsPluginSettings.ConnectorFeature feature) {
        super(services, feature);
    }

    /**
     * Both checks read requestType from the context. The service desk check runs first, and the
     * request type match runs only when it passes.
     */
    @Override
    public boolean shouldDisplay(Map<String, Object> context) {
        return hasServiceDeskProjectEnabledForThisFeature(context) && hasRequestTypeForThisFeature(context);
    }
}
