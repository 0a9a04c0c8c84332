// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.workflow;

import java.util.*;

public class TransitionOptions {
    private final boolean skipConditions, automaticTransition;
    private TransitionOptions(boolean skipConditions, boolean automaticTransition) { this.skipConditions = skipConditions; this.automaticTransition = automaticTransition; }
    public boolean skipConditions() { return skipConditions; }
    public boolean isAutomaticTransition() { return automaticTransition; }
    public static class Builder {
        private boolean skipConditions, automaticTransition;
        public Builder skipConditions() { skipConditions = true; return this; }
        public Builder setAutomaticTransition() { automaticTransition = true; return this; }
        public TransitionOptions build() { return new TransitionOptions(skipConditions, automaticTransition); }
    }
}
