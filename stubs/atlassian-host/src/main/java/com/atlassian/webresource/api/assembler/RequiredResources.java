// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.webresource.api.assembler;

import java.util.*;

public interface RequiredResources {
    RequiredResources requireWebResource(String moduleCompleteKey);
    RequiredResources requireContext(String context);
}
