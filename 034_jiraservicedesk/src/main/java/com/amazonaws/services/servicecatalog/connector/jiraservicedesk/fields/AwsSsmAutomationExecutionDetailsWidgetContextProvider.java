/*
 * Context provider for the SSM Automation execution details widget, bound to the SSM Automation
 * feature and adding nothing to the base context.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

public class AwsSsmAutomationExecutionDetailsWidgetContextProvider extends AbstractDetailsWidgetContextProvider {
    @Inject
    public AwsSsmAutomationExecutionDetailsWidgetContextProvider(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.SSM_AUTOMATION);
    }

    /**
     * This widget needs no entries beyond those the base class builds, so the hook is left empty.
     */
    @Override
    protected void addExtraEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
    }
}
