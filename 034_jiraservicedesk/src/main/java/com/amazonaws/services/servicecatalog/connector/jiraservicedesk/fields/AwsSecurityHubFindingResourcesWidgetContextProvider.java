/*
 * Supplies the template context for the Security Hub finding resources details widget, set up with
 * the Security Hub field utilities in its base class. Beyond the base entries it adds the project
 * id, whether the Config feature is enabled for that project, and the finding's resource list,
 * fetched through the same static helper the matching display condition uses.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.securityhub.model.Resource;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import java.util.List;

import javax.inject.Inject;

public class AwsSecurityHubFindingResourcesWidgetContextProvider extends AbstractDetailsWidgetContextProvider {

    @Inject
    public AwsSecurityHubFindingResourcesWidgetContextProvider(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, ConnectorUtils.getAwsSecurityHubFieldUtils());
    }

    @Override
    protected void addExtraEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
        builder.put("projectId", issue.getProjectObject().getId());
        builder.put("projectEnabledForConfig", services.awsPluginSettings.isEnabledFor(issue.getProjectObject(),
                ConnectorUtils.getAwsConfigFieldUtils().getFeature()));
        List<Resource> resourceList = AwsSecurityHubFindingResourcesWidgetShouldShow.getResources(issue, services);
        // The resources key is left out when the list is null or empty, so the template has to
        // handle its absence.
        if (resourceList != null && !resourceList.isEmpty()) {
            builder.put("resources", resourceList);
        }
    }
}
