/*
 * Base condition for issue details panels. shouldDisplay passes only when the issue carries the
 * feature's details field and its project is enabled for the feature. Legacy checks remain
 * available: a Jira path that tests project enablement and issue type, and a Service Desk path
 * that tests portal enablement and request type. A pass through a legacy check is logged as a
 * warning. The issue-type helpers are shared with subclasses that skip the field check.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.project.Project;
import com.atlassian.servicedesk.api.ServiceDesk;

import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Condition used to decide whether to show the AWS information
 */
public abstract class AbstractDetailsWidgetShouldShow extends AbstractAwsCondition {
    private static final Logger log = LoggerFactory.getLogger(AbstractDetailsWidgetShouldShow.class);

    public AbstractDetailsWidgetShouldShow(InjectedServices services, AwsPluginSettings.ConnectorFeature feature) {
        super(services, feature);
    }

    public AbstractDetailsWidgetShouldShow(InjectedServices services, ConnectorUtils.IssueAndRequestTypeAccessor issueUtils) {
        super(services, issueUtils);
    }

    @Override
    public boolean shouldDisplay(Map<String, Object> context) {
        log.trace("Checking {}: {}", this, context);
        // Show only for issues that carry our field and whose project is enabled for the feature.
        Issue issue = (Issue) context.get("issue");
        // hasOurField runs first and returns false for a null issue. The short-circuit keeps
        // issue.getProjectObject() from running on null.
        if (hasOurField(issue) && isEnabledForOurFeature(issue.getProjectObject())) {
            return true;
        }

        return false;
    }

    /**
     * The Jira path is tried first, and the Service Desk path runs only if it fails. Either
     * success returns true and logs a warning naming the issue and context.
     */
    protected boolean oldShouldDisplayCheck(Map<String, Object> context) {
        if (oldShouldDisplayForJira(context) || oldShouldDisplayForServiceDesk(context)) {
            Issue issue = (Issue) context.get("issue");
            log.warn("Issue " + issue + " did not have field, but passed old check to display " + this + ": " + context);
            return true;
        }

        return false;
    }

    /**
     * Needs all four keys present; containsKey checks presence, not non-null values. Enablement is
     * checked before any cast. The stored requestTypeId is cast to Long and unboxed for the match.
     */
    private boolean oldShouldDisplayForServiceDesk(Map<String, Object> context) {
        if (!context.containsKey("user") || !context.containsKey("issue")
                || !context.containsKey("serviceDesk") || !context.containsKey("requestTypeId")) {
            return false;
        }


        if (!hasServiceDeskProjectEnabledForThisFeature(context)) {
            return false;
        }

        ServiceDesk serviceDesk = (ServiceDesk) context.get("serviceDesk");
        Issue issue = (Issue) context.get("issue");
        long requestTypeId = (Long) context.get("requestTypeId");

        return issueUtils().jsdRequestTypeMatches(serviceDesk, issue, requestTypeId);
    }

    /**
     * Needs the user, issue and project keys. Then requires the project to be enabled for the
     * feature and the issue to have the feature's issue type.
     */
    private boolean oldShouldDisplayForJira(Map<String, Object> context) {
        if (!context.containsKey("user") || !context.containsKey("issue") || !context.containsKey("project")) {
            return false;
        }

        if (!isEnabledForOurFeature((Project) context.get("project"))) {
            return false;
        }

        return isOurIssueType(context);
    }

    protected boolean isOurIssueType(Map<String, Object> context) {
        return isIssueType(context, issueUtils().optionalIssueType());
    }

    /**
     * An empty Optional becomes null, and equals(null) is false, so a feature without an issue
     * type never matches. A null or absent issue also gives false.
     */
    protected boolean isIssueType(Map<String, Object> context, Optional<IssueType> maybeIssueType) {
        Issue issue = (Issue) context.get("issue");
        return issue != null && issue.getIssueType().equals(maybeIssueType.orElse(null));
    }
}
