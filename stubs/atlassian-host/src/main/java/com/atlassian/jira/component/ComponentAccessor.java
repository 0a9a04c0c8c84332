// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.component;

import java.util.*;
import com.atlassian.jira.avatar.AvatarManager;
import com.atlassian.jira.bc.issue.IssueService;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.jira.issue.fields.config.manager.IssueTypeSchemeManager;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeManager;
import com.atlassian.jira.issue.link.IssueLinkManager;
import com.atlassian.jira.project.ProjectManager;
import com.atlassian.jira.security.GlobalPermissionManager;
import com.atlassian.jira.security.JiraAuthenticationContext;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.jira.user.util.UserUtil;
import com.atlassian.jira.workflow.WorkflowManager;
import com.atlassian.plugin.webresource.WebResourceUrlProvider;

/**
 * Serves every component from one static map that register fills, so a type never registered gives
 * null, whereas Jira looks components up in its own running container.
 */
public class ComponentAccessor {
    private static final Map<Class<?>, Object> COMPONENTS = new java.util.concurrent.ConcurrentHashMap<>();
    /** Host side: puts the component a plug-in call will get for its type. */
    public static <T> void register(Class<T> type, T component) { COMPONENTS.put(type, component); }
    public static <T> T getComponent(Class<T> type) { return type.cast(COMPONENTS.get(type)); }
    /**
     * Reads the same map as getComponent in this stub, unlike Jira, which looks the type up among
     * the OSGi services.
     */
    public static <T> T getOSGiComponentInstanceOfType(Class<T> type) { return getComponent(type); }
    public static AvatarManager getAvatarManager() { return getComponent(AvatarManager.class); }
    public static CommentManager getCommentManager() { return getComponent(CommentManager.class); }
    public static ConstantsManager getConstantsManager() { return getComponent(ConstantsManager.class); }
    public static CustomFieldManager getCustomFieldManager() { return getComponent(CustomFieldManager.class); }
    public static GlobalPermissionManager getGlobalPermissionManager() { return getComponent(GlobalPermissionManager.class); }
    public static GroupManager getGroupManager() { return getComponent(GroupManager.class); }
    public static IssueLinkManager getIssueLinkManager() { return getComponent(IssueLinkManager.class); }
    public static IssueManager getIssueManager() { return getComponent(IssueManager.class); }
    public static IssueService getIssueService() { return getComponent(IssueService.class); }
    public static IssueTypeSchemeManager getIssueTypeSchemeManager() { return getComponent(IssueTypeSchemeManager.class); }
    public static IssueTypeScreenSchemeManager getIssueTypeScreenSchemeManager() { return getComponent(IssueTypeScreenSchemeManager.class); }
    public static JiraAuthenticationContext getJiraAuthenticationContext() { return getComponent(JiraAuthenticationContext.class); }
    public static ProjectManager getProjectManager() { return getComponent(ProjectManager.class); }
    public static UserUtil getUserUtil() { return getComponent(UserUtil.class); }
    public static WebResourceUrlProvider getWebResourceUrlProvider() { return getComponent(WebResourceUrlProvider.class); }
    public static WorkflowManager getWorkflowManager() { return getComponent(WorkflowManager.class); }
}
