// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package org.ofbiz.core.entity;

import java.util.*;

public class GenericEntityException extends Exception {
    public GenericEntityException(String message) { super(message); }
}
