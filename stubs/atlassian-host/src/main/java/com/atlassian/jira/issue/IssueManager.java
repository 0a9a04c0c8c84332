// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue;

import java.util.*;
import com.atlassian.jira.event.type.EventDispatchOption;
import com.atlassian.jira.user.ApplicationUser;

public interface IssueManager {
    MutableIssue getIssueObject(String key);
    MutableIssue getIssueObject(Long id);
    MutableIssue getIssueByCurrentKey(String key);
    Issue updateIssue(ApplicationUser user, MutableIssue issue, EventDispatchOption option, boolean sendMail);
}
