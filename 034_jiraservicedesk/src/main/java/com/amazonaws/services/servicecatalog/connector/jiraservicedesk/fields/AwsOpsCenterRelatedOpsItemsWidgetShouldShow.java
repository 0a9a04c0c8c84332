/*
 * Shows the related OpsItems panel when the issue has the OpsCenter accessor's issue type and its
 * related-items field holds a non-empty string. The base shouldDisplay is bypassed, so the details
 * field and project enablement are not checked.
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
public class AwsOpsCenterRelatedOpsItemsWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    private static final Logger log = LoggerFactory.getLogger(AwsOpsCenterRelatedOpsItemsWidgetShouldShow.class);

    @Inject
    public AwsOpsCenterRelatedOpsItemsWidgetShouldShow(final InjectedServices services) {
        super(services, ConnectorUtils.getAwsOpsCenterFieldUtils());
    }

    @Override
    public boolean shouldDisplay(final Map<String, Object> context) {
        log.trace("Checking {}: {}", this, context);
        // isOurIssueType is false for a null issue, so the issue below is non-null.
        if (!isOurIssueType(context)) {
            return false;
        }

        final Issue issue = (Issue) context.get("issue");
        final Object items = issue.getCustomFieldValue(issueUtils.getCustomField(ResourceInitializerService.AWS_OPS_ITEM_RELATED_ITEMS_FIELD));
        // Non-String values, including null, hide the panel. A blank but non-empty string still
        // shows it.
        return items instanceof String && !((String) items).isEmpty();
    }
}
