// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.permission;

import java.util.*;

public class ProjectPermissionKey {
    private final String key;
    public ProjectPermissionKey(String key) { this.key = key; }
    public String permissionKey() { return key; }
}
