/*
 * Builds the template context for the Security Hub related findings widget. Each related finding
 * of the issue's finding, fetched through the same static helper as the display condition, becomes
 * an ordered map holding its finding id and, when a Jira issue is found for that id, that issue's
 * summary and key. The maps go under the items key next to the project id.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.securityhub.model.RelatedFinding;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.atlassian.jira.issue.Issue;
import com.google.common.collect.ImmutableMap;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Inject;

public class AwsSecurityHubRelatedFindingsWidgetContextProvider extends AbstractDetailsWidgetContextProvider {

    @Inject
    public AwsSecurityHubRelatedFindingsWidgetContextProvider(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, ConnectorUtils.getAwsSecurityHubFieldUtils());
    }

    @Override
    protected void addExtraEntries(ImmutableMap.Builder<Object, Object> builder, Issue issue) {
        builder.put("projectId", issue.getProjectObject().getId());

        // A LinkedHashMap keeps the entries in insertion order: findingId first, then summary and
        // issueKey.
        Function<RelatedFinding, Map<?, ?>> toMap = relatedFinding -> {
            Map<String, String> map = new LinkedHashMap<>();
            map.put("findingId", relatedFinding.getId());
            List<Issue> issues = services.securityHubHelper.findIssuesListForFindingId(relatedFinding.getId());
            //relatedIssueが存在すればsummaryとissueKeyを取得する
            if (!issues.isEmpty()) {
                Iterator<Issue> iterator = issues.iterator();
                // Only the first issue returned for the finding id is used; when none is found,
                // the map holds just findingId.
                Issue relatedIssue = iterator.next();
                map.put("summary", relatedIssue.getSummary());
                map.put("issueKey", relatedIssue.getKey());
            }
            return map;
        };


        List<RelatedFinding> relatedFindings = AwsSecurityHubRelatedFindingsWidgetShouldShow.getRelatedFindings(issue, services);
        // The items key is left out for a null or empty list, so the template has to handle its
        // absence.
        if (relatedFindings != null && !relatedFindings.isEmpty()) {
            List<Map<?, ?>> ns = relatedFindings.stream().map(toMap).collect(Collectors.toList());

            builder.put("items", ns);
        }


    }

}
