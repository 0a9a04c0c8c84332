/*
 * Decides whether an AWS web panel may show, based on the plugin context map: it follows the
 * request type to its portal and service desk and asks the plugin settings whether the feature is
 * enabled there. Subclasses combine this with a request-type match and a details-field check in
 * their shouldDisplay.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.fields;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.compatibility.JiraVersionBridge;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.web.Condition;
import com.atlassian.servicedesk.api.ServiceDesk;
import com.atlassian.servicedesk.api.portal.Portal;
import com.atlassian.servicedesk.api.requesttype.RequestType;

import java.util.Map;
import java.util.Optional;

/**
 * Condition that filters by checking JSD status of the portal and the types of requests
 */
public abstract class AbstractAwsCondition extends AbstractAwsJiraFieldCustomizer implements Condition {
    /**
     * Resolves the feature-specific accessor through the injected wrapper; the other constructor
     * accepts a ready accessor.
     */
    public AbstractAwsCondition(InjectedServices services, AwsPluginSettings.ConnectorFeature feature) {
        super(services, feature);
    }

    public AbstractAwsCondition(InjectedServices services, ConnectorUtils.IssueAndRequestTypeAccessor issueUtils) {
        super(services, issueUtils);
    }

    /**
     * Reads "requestType" and "user" from the context. Any missing step yields false, including an
     * absent request type or a portal or service desk lookup that returns null, because
     * Optional.map turns a null result into empty. Uses the three-argument isEnabledFor, which
     * takes a service desk rather than a project.
     */
    protected boolean hasServiceDeskProjectEnabledForThisFeature(Map<String, Object> context) {
        ApplicationUser user = (ApplicationUser) context.get("user");

        Boolean descVisibility = Optional.ofNullable(context.get("requestType"))
                .map(RequestType.class::cast)
                .map(RequestType::getPortalId)
                .map((Integer p) -> getPortal(user, p))
                .map(p -> getServiceDesk(user, p))
                .map(p -> services.awsPluginSettings.isEnabledFor(p, services.projectManagerFactory, issueUtils.getFeature()))
                .orElse(false);


        return descVisibility;
    }

    private ServiceDesk getServiceDesk(ApplicationUser user, Portal portal) {
        return JiraVersionBridge.getServiceDesk(user, portal);
    }

    private Portal getPortal(ApplicationUser user, Integer portalId) {
        return JiraVersionBridge.getPortal(user, portalId);
    }

    /**
     * False when the context has no request type; otherwise the feature accessor decides whether
     * the type belongs to this feature.
     */
    protected boolean hasRequestTypeForThisFeature(Map<String, Object> context) {
        RequestType requestType = (RequestType) context.get("requestType");
        return requestType != null && issueUtils().jsdRequestTypeMatches(requestType);
    }

    /**
     * A null issue gives false before the field is read. Any non-null value in the feature's
     * details field counts as present.
     */
    protected boolean hasOurField(Issue issue) {
        return issue != null && issue.getCustomFieldValue(issueUtils().detailsField()) != null;
    }
}
