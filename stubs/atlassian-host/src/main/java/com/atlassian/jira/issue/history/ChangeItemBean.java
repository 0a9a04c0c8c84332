// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.history;

import java.util.*;

public class ChangeItemBean {
    private final String field, fromString, toString;
    public ChangeItemBean(String field, String fromString, String toString) { this.field = field; this.fromString = fromString; this.toString = toString; }
    public String getField() { return field; }
    public String getFromString() { return fromString; }
    public String getToString() { return toString; }
}
