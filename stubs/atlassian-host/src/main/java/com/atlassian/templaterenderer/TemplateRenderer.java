// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.templaterenderer;

import java.util.*;

public interface TemplateRenderer {
    void render(String templateName, java.io.Writer writer) throws java.io.IOException;
    void render(String templateName, Map<String, Object> context, java.io.Writer writer) throws java.io.IOException;
}
