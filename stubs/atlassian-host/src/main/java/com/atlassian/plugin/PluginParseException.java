// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin;

import java.util.*;

public class PluginParseException extends RuntimeException {
    public PluginParseException(String message) { super(message); }
}
