// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.web;

import java.util.*;
import com.atlassian.plugin.PluginParseException;

public interface Condition {
    void init(Map<String, String> params) throws PluginParseException;
    boolean shouldDisplay(Map<String, Object> context);
}
