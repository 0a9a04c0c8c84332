// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue;

import java.util.*;

public class ModifiedValue {
    private final Object oldValue, newValue;
    public ModifiedValue(Object oldValue, Object newValue) { this.oldValue = oldValue; this.newValue = newValue; }
    public Object getOldValue() { return oldValue; }
    public Object getNewValue() { return newValue; }
}
