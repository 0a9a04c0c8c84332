// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.servicedesk.api.requesttype;

import java.util.*;

public interface RequestTypeService {
    RequestTypeQuery.Builder newQueryBuilder();
    RequestTypeCreateParameters.Builder newCreateBuilder();
    RequestTypeDeleteParameters.Builder newDeleteBuilder();
}
