// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.web;

import java.util.*;
import com.atlassian.plugin.PluginParseException;

public interface ContextProvider {
    void init(Map<String, String> params) throws PluginParseException;
    Map<String, Object> getContextMap(Map<String, Object> context);
}
