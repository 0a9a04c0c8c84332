// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.option;

import java.util.*;
import com.atlassian.jira.issue.customfields.option.Option;

public interface OptionSet {
    Collection<com.atlassian.jira.issue.fields.option.Option> getOptions();
}
