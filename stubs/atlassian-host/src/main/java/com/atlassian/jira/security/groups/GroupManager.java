// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.security.groups;

import java.util.*;
import com.atlassian.jira.user.ApplicationUser;

public interface GroupManager {
    Collection<String> getGroupNamesForUser(ApplicationUser user);
    Collection<ApplicationUser> getUsersInGroup(String groupName);
    boolean isUserInGroup(ApplicationUser user, String groupName);
}
