/*
 * Builds the frontend data for the related OpsItems panel. It adds the project id and an "items"
 * list with one map per comma-separated OpsItem id in the related-items field. Each map carries
 * the summary and key of the first Jira issue found for that id. Exceptions here are caught and
 * logged by the base getContextMap.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.ResourceInitializerService;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Context provider for the details widget for related OpsItems
 */
public class AwsOpsCenterRelatedOpsItemsWidgetContextProvider extends AbstractDetailsWidgetContextProvider {
    @Inject
    public AwsOpsCenterRelatedOpsItemsWidgetContextProvider(final InjectedServices services) {
        super(services, ConnectorUtils.getAwsOpsCenterFieldUtils());
    }

    @Override
    protected void addExtraEntries(final ImmutableMap.Builder<Object, Object> builder, final Issue issue) {
        builder.put("projectId", issue.getProjectObject().getId());

        final Object items = issue.getCustomFieldValue(issueUtils.getCustomField(ResourceInitializerService.AWS_OPS_ITEM_RELATED_ITEMS_FIELD));
        if (items instanceof String) {
            // The LinkedHashMap keeps the keys in the order opsItemId, summary, issueKey in the
            // JSON. Only the first matching issue is used. With no match, the map holds just
            // opsItemId.
            final Function<String, Map<?,?>> toMap = opsItemId -> {
                final Map<String, String> map = new LinkedHashMap<>();
                map.put("opsItemId", opsItemId);

                final List<Issue> issues = services.opsItemHelper.findIssueForOpsItemId(opsItemId);
                if (!issues.isEmpty()) {
                    final Issue relatedIssue = issues.iterator().next();
                    map.put("summary", relatedIssue.getSummary());
                    map.put("issueKey", relatedIssue.getKey());
                }

                return map;
            };

            // Each id costs one findIssueForOpsItemId lookup. For example, "id1, id2" gives two
            // maps. An empty string gives one map for id "", because split returns one empty
            // element.
            final List<Map<?, ?>> ns = Arrays.stream(((String) items).split(","))
                    .map(String::trim)
                    .map(toMap)
                    .collect(Collectors.toList());
            builder.put("items", ns);
        }
    }
}
