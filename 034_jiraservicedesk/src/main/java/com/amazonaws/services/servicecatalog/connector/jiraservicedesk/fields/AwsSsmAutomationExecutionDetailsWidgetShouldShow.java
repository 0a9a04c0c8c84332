/*
 * Display condition for the SSM Automation execution details widget, exported as a Jira web
 * Condition; nothing is overridden, so the inherited check, set up with the SSM Automation
 * feature, decides visibility.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.web.Condition;

import javax.inject.Inject;
import javax.inject.Named;

@Named
@ExportAsService(Condition.class)
public class AwsSsmAutomationExecutionDetailsWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    @Inject
    public AwsSsmAutomationExecutionDetailsWidgetShouldShow(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SSM_AUTOMATION);
    }
}
