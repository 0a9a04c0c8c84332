// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.project;

import java.util.*;

public interface ProjectManager {
    Project getProjectObj(Long id);
    Project getProjectObjByKey(String key);
    List<Project> getProjectObjects();
}
