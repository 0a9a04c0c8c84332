// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.plugin.spring.scanner.annotation.component;

import java.util.*;
import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface Scanned {
}
