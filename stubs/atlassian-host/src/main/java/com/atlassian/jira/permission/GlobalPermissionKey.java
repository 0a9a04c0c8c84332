// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.permission;

import java.util.*;

public class GlobalPermissionKey {
    public static final GlobalPermissionKey ADMINISTER = new GlobalPermissionKey("ADMINISTER");
    private final String key;
    private GlobalPermissionKey(String key) { this.key = key; }
    public String getKey() { return key; }
}
