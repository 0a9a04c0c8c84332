package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import javax.inject.Inject;

/**
 * Context provider for the details widget of AWS Config linked resources
 */
public class AwsConfigLinkedResourcesDetailsWidgetContextProvider extends AbstractDetailsWidgetContextProvider {
    @Inject
    public AwsConfigLinkedResourcesDetailsWidgetContextProvider(InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.AWS_CONFIG);
    }

    /**
     * Compares against the Service Catalog issue type, not this feature's. If that type is absent
     * the flag is never set, and expandRelationships is then missing from the JSON.
     */
    @Override
    protected void addExtraEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
        // tell the frontend to expand the relationships for Service Catalog issues
        if (issue != null && issue.getIssueType().equals(ConnectorUtils.getSvcCatUtils().optionalIssueType().orElse(null))) {
            builder.put("expandRelationships", true);
        }
    }
}
