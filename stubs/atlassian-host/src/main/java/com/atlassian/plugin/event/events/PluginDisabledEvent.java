// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.event.events;

import java.util.*;
import com.atlassian.plugin.Plugin;

public class PluginDisabledEvent {
    private final Plugin plugin;
    public PluginDisabledEvent(Plugin plugin) { this.plugin = plugin; }
    public Plugin getPlugin() { return plugin; }
}
