// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.util;

import java.util.*;

public interface ErrorCollection {
    void addError(String field, String message, Reason reason);
    Map<String, String> getErrors();
    enum Reason { VALIDATION_FAILED }
}
