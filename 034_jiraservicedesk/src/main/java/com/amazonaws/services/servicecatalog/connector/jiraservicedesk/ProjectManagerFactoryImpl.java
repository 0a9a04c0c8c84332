/*
 * Returns the ProjectManager from Jira's static ComponentAccessor on every call; Spring Scanner
 * registers the class and exports it as an OSGi service under ProjectManagerFactory.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.project.ProjectManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import javax.inject.Named;

@Scanned
@ExportAsService({ProjectManagerFactory.class})
@Named
public class ProjectManagerFactoryImpl implements ProjectManagerFactory {

    @Override
    public ProjectManager getProjectManager() {
        return ComponentAccessor.getProjectManager();
    }
}
