/*
 * Gathers Jira manager lookups, plus a generic lookup by class, behind one interface so code can
 * receive them by injection instead of calling static accessors; ComponentAccessorWrapperImpl
 * supplies the live versions.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.fields.config.manager.IssueTypeSchemeManager;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.plugin.webresource.WebResourceUrlProvider;

public interface ComponentAccessorWrapper {
    WebResourceUrlProvider getWebResourceUrlProvider();

    GroupManager getGroupManager();

    JiraAuthenticationContext getJiraAuthenticationContext();

    IssueTypeSchemeManager getIssueTypeSchemeManager();

    IssueTypeScreenSchemeManager getIssueTypeScreenSchemeManager();

    <T> T getComponent(Class<T> aClass);

    ConstantsManager getConstantsManager();
}
