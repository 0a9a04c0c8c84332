/*
 * Shows the OpsCenter notifications panel when the issue has the OpsCenter accessor's issue type
 * and its notifications field holds a non-empty string. It does not call super.shouldDisplay, so
 * neither the details field nor project enablement is checked.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService;
import com.atlassian.jira.issue.Issue;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.web.Condition;

import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
@ExportAsService(Condition.class)
public class AwsOpsCenterNotificationsWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    private static final Logger log = LoggerFactory.getLogger(AwsOpsCenterNotificationsWidgetShouldShow.class);

    @Inject
    public AwsOpsCenterNotificationsWidgetShouldShow(final InjectedServices services) {
        super(services, ConnectorUtils.getAwsOpsCenterFieldUtils());
    }

    @Override
    public boolean shouldDisplay(final Map<String, Object> context) {
        log.trace("Checking {}: {}", this, context);
        // isOurIssueType returns false for a null issue, so the issue read below is non-null.
        if (!isOurIssueType(context)) {
            return false;
        }

        final Issue issue = (Issue) context.get("issue");
        final Object notifications = issue.getCustomFieldValue(issueUtils.getCustomField(ResourceInitializerService.AWS_OPS_ITEM_NOTIFICATIONS_FIELD));

        // Only emptiness is tested, so a value of only spaces or commas still shows the panel.
        return notifications instanceof String && !((String) notifications).isEmpty();
    }
}
