// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.sal.api.auth;

import java.util.*;

public interface LoginUriProvider {
    java.net.URI getLoginUri(java.net.URI returnUri);
}
