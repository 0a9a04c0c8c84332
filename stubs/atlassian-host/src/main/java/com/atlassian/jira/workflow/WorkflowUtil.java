// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;

public class WorkflowUtil {
    public static com.opensymphony.workflow.loader.WorkflowDescriptor convertXMLtoWorkflowDescriptor(String xml) throws com.opensymphony.workflow.FactoryException {
        try {
            return com.opensymphony.workflow.loader.WorkflowLoader.load(new java.io.ByteArrayInputStream(xml.getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new com.opensymphony.workflow.FactoryException("Invalid workflow XML: " + e.getMessage(), e);
        }
    }
}
