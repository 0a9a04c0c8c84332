// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.plugin.workflow;

import java.util.*;

public class WorkflowNoInputPluginFactory {
}
