/*
 * Supplies Jira's ProjectManager through an injectable interface.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.atlassian.jira.project.ProjectManager;

public interface ProjectManagerFactory {
    ProjectManager getProjectManager();
}
