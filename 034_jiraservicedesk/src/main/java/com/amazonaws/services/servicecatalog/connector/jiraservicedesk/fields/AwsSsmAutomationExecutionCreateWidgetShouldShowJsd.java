/*
 * Display condition for the SSM Automation create widget in Jira Service Desk, taking all of its
 * behavior from its base class bound to the SSM Automation feature.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;

import javax.inject.Inject;

public class AwsSsmAutomationExecutionCreateWidgetShouldShowJsd extends AbstractCreateWidgetShouldShowJsd {
    @Inject
    public AwsSsmAutomationExecutionCreateWidgetShouldShowJsd(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SSM_AUTOMATION);
    }
}
