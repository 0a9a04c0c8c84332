// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.user.util;

import java.util.*;
import com.atlassian.jira.user.ApplicationUser;

public interface UserUtil {
    Collection<ApplicationUser> getJiraAdministrators();
}
