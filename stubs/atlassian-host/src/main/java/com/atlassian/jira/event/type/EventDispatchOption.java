// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.event.type;

import java.util.*;

public enum EventDispatchOption {
    ISSUE_UPDATED, DO_NOT_DISPATCH;
}
