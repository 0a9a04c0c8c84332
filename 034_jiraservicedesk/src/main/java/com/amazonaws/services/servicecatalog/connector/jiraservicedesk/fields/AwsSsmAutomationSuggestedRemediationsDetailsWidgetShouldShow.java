/*
 * Display condition for the suggested remediations details widget, exported as a Jira web
 * Condition. Unlike the Security Hub conditions, it skips the issue type check and shows the
 * widget whenever the inherited hasOurField check passes for the issue taken from the context.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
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
public class AwsSsmAutomationSuggestedRemediationsDetailsWidgetShouldShow extends AbstractDetailsWidgetShouldShow {
    private static final Logger log = LoggerFactory.getLogger(AwsSsmAutomationSuggestedRemediationsDetailsWidgetShouldShow.class);

    @Inject
    public AwsSsmAutomationSuggestedRemediationsDetailsWidgetShouldShow(AbstractAwsJiraFieldCustomizer.InjectedServices services) {
        super(services, ConnectorUtils.getSsmAutomationSuggestedRemediationFieldUtils());
    }

    @Override
    public boolean shouldDisplay(Map<String, Object> context) {
        log.trace("Checking {}: {}", this, context);
        Issue issue = (Issue) context.get("issue");
        return hasOurField(issue);
    }
}
