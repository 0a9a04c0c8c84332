/*
 * Context provider for the SSM Automation create widget, exported as a Jira ContextProvider
 * service; all of its behavior comes from the base create-widget provider, set up with the SSM
 * Automation connector feature.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.web.ContextProvider;

import javax.inject.Inject;
import javax.inject.Named;

@Named
@ExportAsService(ContextProvider.class)
public class AwsSsmAutomationExecutionCreateWidgetContextProvider extends AbstractCreateWidgetContextProvider {
    @Inject
    public AwsSsmAutomationExecutionCreateWidgetContextProvider(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SSM_AUTOMATION);
    }
}
