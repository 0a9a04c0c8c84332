/*
 * Declares instance methods that mirror static helpers in ConnectorUtils, covering the admin user,
 * avatar creation and the accessors that link an issue or connector feature to its issue and
 * request type, so callers can receive them by injection.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.avatar.AvatarManager;
import com.atlassian.jira.icon.IconType;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;

import java.io.IOException;

public interface ConnectorUtilsWrapper {

    ApplicationUser getJiraAdminUser();

    long createAvatar(final AvatarManager avatarManager, final ApplicationUser owner, final IconType iconType) throws IOException;

    ConnectorUtils.IssueAndRequestTypeAccessor getSvcCatUtils();

    ConnectorUtils.IssueAndRequestTypeAccessor getSsmAutomationUtils();

    ConnectorUtils.IssueAndRequestTypeAccessor getAwsConfigFieldUtils();

    /**
     * Two overloads choose the accessor either from an existing issue or from a connector feature.
     */
    ConnectorUtils.IssueAndRequestTypeAccessor getAwsIssueAndRequestTypeAccessor(Issue issue);

    ConnectorUtils.IssueAndRequestTypeAccessor getAwsIssueAndRequestTypeAccessor(final AwsPluginSettings.ConnectorFeature feature);
}
