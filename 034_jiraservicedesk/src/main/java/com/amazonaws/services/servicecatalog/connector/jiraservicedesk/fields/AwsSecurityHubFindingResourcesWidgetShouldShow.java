/*
 * Decides whether the Security Hub finding resources widget is shown: only for issues of the base
 * class's issue type whose finding carries at least one resource. The static resource lookup is
 * shared with the resources context provider, so the condition and the rendered list come from the
 * same source.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.securityhub.model.Resource;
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

//Resourcesがあるかどうかを基準にウィジェットを表示するか判断する
@Named
@ExportAsService(AwsSecurityHubFindingResourcesWidgetShouldShow.class)
public class AwsSecurityHubFindingResourcesWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    private static final Logger log = LoggerFactory.getLogger(AwsSecurityHubFindingResourcesWidgetShouldShow.class);

    @Inject
    public AwsSecurityHubFindingResourcesWidgetShouldShow(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, ConnectorUtils.getAwsSecurityHubFieldUtils());
    }

    @Override
    public boolean shouldDisplay(Map<String, Object> context) {
        log.trace("Checking {}: {}", this, context);
        // Issues of other types are rejected before the issue is read from the context or wrapped
        // as a finding.
        if (!isOurIssueType(context)) {
            return false;
        }

        Issue issue = (Issue) context.get("issue");

        //「Resources」がある場合のみ表示する
        List<Resource> resourceList = getResources(issue, services);
        return resourceList != null && !resourceList.isEmpty();
    }

    //Findingのフィールドからリソース情報を取得
    static List<Resource> getResources(Issue issue, AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        // A fresh finding wrapper is built from the issue on each call; a null resources value is
        // passed on as null, which both callers treat like an empty list.
        JiraFinding jiraFinding = services.findingHelper.createJiraFindingWrapper(issue);

        return (jiraFinding.getResources() == null) ? null : jiraFinding.getResources();
    }


}
