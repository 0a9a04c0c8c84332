// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.web.api;

import java.util.*;

public interface WebItem {
    String getCompleteKey();
    int getWeight();
    String getId();
    String getLabel();
    String getTitle();
    String getStyleClass();
    String getSection();
    String getUrl();
}
