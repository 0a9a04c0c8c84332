// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;

/**
 * Keeps only the name and descriptor: in this stub the workflow manager passed to the constructor
 * is ignored, whereas Jira's class keeps it.
 */
public class ConfigurableJiraWorkflow implements JiraWorkflow {
    private final String name;
    private final com.opensymphony.workflow.loader.WorkflowDescriptor descriptor;
    public ConfigurableJiraWorkflow(String name, com.opensymphony.workflow.loader.WorkflowDescriptor descriptor, WorkflowManager workflowManager) {
        this.name = name; this.descriptor = descriptor;
    }
    public String getName() { return name; }
    public com.opensymphony.workflow.loader.WorkflowDescriptor getDescriptor() { return descriptor; }
    public Collection<com.opensymphony.workflow.loader.ActionDescriptor> getActionsByName(String actionName) {
        List<com.opensymphony.workflow.loader.ActionDescriptor> out = new ArrayList<>();
        for (Object o : descriptor.getGlobalActions()) add(out, o, actionName);
        for (Object o : descriptor.getInitialActions()) add(out, o, actionName);
        for (Object s : descriptor.getSteps())
            for (Object o : ((com.opensymphony.workflow.loader.StepDescriptor) s).getActions()) add(out, o, actionName);
        return out;
    }
    private static void add(List<com.opensymphony.workflow.loader.ActionDescriptor> out, Object o, String name) {
        com.opensymphony.workflow.loader.ActionDescriptor a = (com.opensymphony.workflow.loader.ActionDescriptor) o;
        if (name.equals(a.getName()) && !out.contains(a)) out.add(a);
    }
}
