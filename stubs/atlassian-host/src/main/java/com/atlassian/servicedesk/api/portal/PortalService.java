// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.servicedesk.api.portal;

import java.util.*;
import com.atlassian.jira.user.ApplicationUser;

public interface PortalService {
    Object getPortalForId(ApplicationUser user, Integer portalId);
}
