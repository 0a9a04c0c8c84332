/*
 * Decides whether the Security Hub related findings widget is shown: the issue must be of the base
 * class's issue type and its finding must list at least one related finding. The static getter is
 * also called by the related findings context provider, so the condition and the rendered items
 * come from the same lookup.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.securityhub.model.RelatedFinding;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub.JiraFinding;
import com.atlassian.jira.issue.Issue;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Named
@ExportAsService(AwsSecurityHubRelatedFindingsWidgetShouldShow.class)
public class AwsSecurityHubRelatedFindingsWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    private static final Logger log = LoggerFactory.getLogger(AwsSecurityHubRelatedFindingsWidgetShouldShow.class);

    @Inject
    public AwsSecurityHubRelatedFindingsWidgetShouldShow(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, ConnectorUtils.getAwsSecurityHubFieldUtils());
    }

    @Override
    public boolean shouldDisplay(Map<String, Object> context) {
        log.trace("Checking {}: {}", this, context);
        // The type check runs first, so only issues of the matching type are wrapped as findings.
        if (!isOurIssueType(context)) {
            return false;
        }

        Issue issue = (Issue) context.get("issue");
        //「Related Findings」がある場合のみ表示する
        List<RelatedFinding> relatedFindings = getRelatedFindings(issue, services);
        return relatedFindings != null && !relatedFindings.isEmpty();

    }
    //Findingのフィールドから関連Finding情報を取得
    static List<RelatedFinding> getRelatedFindings(Issue issue, AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        // A null related-findings value is passed on as null; callers treat null and an empty list
        // alike as nothing to show.
        JiraFinding jiraFinding = services.findingHelper.createJiraFindingWrapper(issue);

        return (jiraFinding.getRelatedFindings() == null) ? null : jiraFinding.getRelatedFindings();
    }


}
