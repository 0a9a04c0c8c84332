// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.event.issue.field.config.manager;

import java.util.*;

public class IssueTypeSchemeCreatedEvent {
}
