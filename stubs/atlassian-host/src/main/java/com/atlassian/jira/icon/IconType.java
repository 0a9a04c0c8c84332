// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.icon;

import java.util.*;

public class IconType {
    public static final IconType ISSUE_TYPE_ICON_TYPE = new IconType("issuetype");
    private final String key;
    private IconType(String key) { this.key = key; }
    public static IconType of(String key) { return new IconType(key); }
    public String getKey() { return key; }
    @Override public boolean equals(Object o) { return o instanceof IconType && ((IconType) o).key.equals(key); }
    @Override public int hashCode() { return key.hashCode(); }
}
