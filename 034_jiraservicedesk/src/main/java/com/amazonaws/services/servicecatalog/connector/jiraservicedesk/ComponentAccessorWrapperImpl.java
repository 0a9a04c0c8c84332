/*
 * Implements the lookup interface by forwarding each call unchanged to the matching static method
 * on Jira's ComponentAccessor. The class has no fields, so every call returns whatever instance
 * Jira hands out at that moment rather than a copy kept here.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.fields.config.manager.IssueTypeSchemeManager;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.webresource.WebResourceUrlProvider;

import javax.inject.Named;

@Scanned
@ExportAsService({ComponentAccessorWrapper.class})
@Named
public class ComponentAccessorWrapperImpl implements ComponentAccessorWrapper {

    @Override
    public WebResourceUrlProvider getWebResourceUrlProvider() {
        return ComponentAccessor.getWebResourceUrlProvider();
    }

    @Override
    public GroupManager getGroupManager() {
        return ComponentAccessor.getGroupManager();
    }

    @Override
    public JiraAuthenticationContext getJiraAuthenticationContext() {
        return ComponentAccessor.getJiraAuthenticationContext();
    }

    @Override
    public IssueTypeSchemeManager getIssueTypeSchemeManager() {
        return ComponentAccessor.getIssueTypeSchemeManager();
    }

    @Override
    public IssueTypeScreenSchemeManager getIssueTypeScreenSchemeManager() {
        return ComponentAccessor.getIssueTypeScreenSchemeManager();
    }

    @Override
    public <T> T getComponent(final Class<T> aClass) {
        return ComponentAccessor.getComponent(aClass);
    }

    @Override
    public ConstantsManager getConstantsManager() {
        return ComponentAccessor.getConstantsManager();
    }
}
