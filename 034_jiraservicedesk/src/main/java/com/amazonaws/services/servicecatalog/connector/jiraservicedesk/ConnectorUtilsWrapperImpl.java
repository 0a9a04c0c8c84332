/*
 * Backs ConnectorUtilsWrapper by passing each call, with its arguments unchanged, to the
 * same-named static method in ConnectorUtils. The class keeps no state, so one shared instance can
 * serve every caller.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer.AwsPluginSettings;
import com.atlassian.jira.avatar.AvatarManager;
import com.atlassian.jira.icon.IconType;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.io.IOException;

import javax.inject.Named;

@Scanned
@ExportAsService({ConnectorUtilsWrapper.class})
@Named
public class ConnectorUtilsWrapperImpl implements ConnectorUtilsWrapper {

    @Override
    public ApplicationUser getJiraAdminUser() {
        return ConnectorUtils.getJiraAdminUser();
    }

    @Override
    public long createAvatar(AvatarManager avatarManager, ApplicationUser owner, IconType iconType) throws IOException {
        // Any IOException from ConnectorUtils.createAvatar propagates to the caller, and the
        // returned long is handed back untouched.
        return ConnectorUtils.createAvatar(avatarManager, owner, iconType);
    }

    @Override
    public ConnectorUtils.IssueAndRequestTypeAccessor getSvcCatUtils() {
        return ConnectorUtils.getSvcCatUtils();
    }

    @Override
    public ConnectorUtils.IssueAndRequestTypeAccessor getSsmAutomationUtils() {
        return ConnectorUtils.getSsmAutomationUtils();
    }

    @Override
    public ConnectorUtils.IssueAndRequestTypeAccessor getAwsConfigFieldUtils() {
        return ConnectorUtils.getAwsConfigFieldUtils();
    }

    @Override
    public ConnectorUtils.IssueAndRequestTypeAccessor getAwsIssueAndRequestTypeAccessor(Issue issue) {
        // Whatever ConnectorUtils returns is passed back as is, including null, which
        // WorkflowUtils.transition treats as an issue type the connector does not handle.
        return ConnectorUtils.getAwsIssueAndRequestTypeAccessor(issue);
    }

    @Override
    public ConnectorUtils.IssueAndRequestTypeAccessor getAwsIssueAndRequestTypeAccessor(AwsPluginSettings.ConnectorFeature feature) {
        return ConnectorUtils.getAwsIssueAndRequestTypeAccessor(feature);
    }
}
