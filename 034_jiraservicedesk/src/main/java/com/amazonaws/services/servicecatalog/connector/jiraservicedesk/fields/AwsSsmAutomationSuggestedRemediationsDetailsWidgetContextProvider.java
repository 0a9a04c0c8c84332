/*
 * Builds the context for the suggested remediations details widget, set up with the
 * suggested-remediation field utilities. Its entries are written by a package-visible static
 * helper that takes the services explicitly instead of reading the instance field.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

public class AwsSsmAutomationSuggestedRemediationsDetailsWidgetContextProvider extends AbstractDetailsWidgetContextProvider {
    @Inject
    public AwsSsmAutomationSuggestedRemediationsDetailsWidgetContextProvider(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, ConnectorUtils.getSsmAutomationSuggestedRemediationFieldUtils());
    }


    @Override
    protected void addExtraEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
        addSsmAutomationEntries(builder, issue, services);
    }


    /**
     * Adds the project id, whether SSM Automation is enabled for that project, and the id of the
     * SSM Automation execution details field.
     */
    static void addSsmAutomationEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue, AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        builder.put("projectId", issue.getProjectObject().getId());
        builder.put("projectEnabledForAutomation", services.awsPluginSettings.isEnabledFor(issue.getProjectObject(), AwsPluginSettings.ConnectorFeature.SSM_AUTOMATION));
        builder.put("executionDetailsFieldId", ConnectorUtils.getSsmAutomationUtils().detailsField().getId());
        // The issue type id is added only when the SSM Automation utilities report an issue type;
        // otherwise the key is absent from the context.
        ConnectorUtils.getSsmAutomationUtils().optionalIssueType().ifPresent(it -> builder.put("ssmAutomationIssueType", it.getId()));
    }
}
