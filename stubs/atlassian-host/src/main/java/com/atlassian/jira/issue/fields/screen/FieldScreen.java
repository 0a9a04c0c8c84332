// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.screen;

import java.util.*;

public interface FieldScreen {
    Long getId();
    String getName();
    void setName(String name);
    void setDescription(String description);
    void store();
    List<FieldScreenTab> getTabs();
    FieldScreenTab addTab(String name);
}
