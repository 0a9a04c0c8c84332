/*
 * Shows the AWS Config linked-resources panel only when the base check passes and the details
 * field holds a non-empty List.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.issue.Issue;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.web.Condition;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Shows the AWS Config linked resources widget when the issue has a non-empty list of resources
 */
@Named
@ExportAsService(Condition.class)
public class AwsConfigLinkedResourcesDetailsWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    @Inject
    public AwsConfigLinkedResourcesDetailsWidgetShouldShow(InjectedServices services) {
        super(services, AwsPluginSettings.ConnectorFeature.AWS_CONFIG);
    }

    @Override
    public boolean shouldDisplay(Map<String, Object> context) {
        if (!super.shouldDisplay(context)) {
            return false;
        } else {
            Issue issue = (Issue) context.get("issue");
            // Reads the details value again after the base check. Any non-List value, such as
            // null, a string or a map, hides the panel. For example, [] gives false and a
            // one-element list gives true.
            Object v = issueUtils.detailsFieldValue(issue);
            if (v instanceof List && !((List) v).isEmpty()) {
                return true;
            } else {
                return false;
            }
        }
    }
}
