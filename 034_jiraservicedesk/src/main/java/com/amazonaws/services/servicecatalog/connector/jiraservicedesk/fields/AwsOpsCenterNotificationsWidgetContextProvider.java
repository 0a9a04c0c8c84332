/*
 * Builds the frontend data for the OpsCenter notifications panel. It adds the project id, whether
 * the project is enabled for the AWS Config feature, and the notification entries split from a
 * comma-separated custom field. The base getContextMap calls this after the common entries, and
 * catches and logs any exception thrown here.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Context provider for the details widget for the OpsCenter notifications
 */
public class AwsOpsCenterNotificationsWidgetContextProvider extends AbstractDetailsWidgetContextProvider {
    @Inject
    public AwsOpsCenterNotificationsWidgetContextProvider(final InjectedServices services) {
        super(services, ConnectorUtils.getAwsOpsCenterFieldUtils());
    }

    @Override
    protected void addExtraEntries(final ImmutableMap.Builder<Object, Object> builder, final Issue issue) {
        builder.put("projectId", issue.getProjectObject().getId());
        // Reports enablement for the AWS Config accessor's feature, not for the OpsCenter feature
        // this provider was built with.
        builder.put("projectEnabledForConfig", services.awsPluginSettings.isEnabledFor(issue.getProjectObject(), ConnectorUtils.getAwsConfigFieldUtils().getFeature()));

        Object notifications = issue.getCustomFieldValue(issueUtils.getCustomField(ResourceInitializerService.AWS_OPS_ITEM_NOTIFICATIONS_FIELD));
        // Non-String values, including null, add no "resources" key. "a, b ,c" becomes
        // ["a","b","c"]. An empty string becomes [""], because splitting it yields one empty
        // element.
        if (notifications instanceof String) {
            final List<String> ns = Arrays.stream(((String) notifications).split(","))
                    .map(String::trim)
                    .collect(Collectors.toList());
            builder.put("resources", ns);
        }
    }
}
