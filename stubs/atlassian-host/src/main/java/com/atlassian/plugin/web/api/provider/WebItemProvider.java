// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.web.api.provider;

import java.util.*;
import com.atlassian.plugin.web.api.WebItem;

public interface WebItemProvider {
    Iterable<WebItem> getItems(Map<String, Object> context);
}
