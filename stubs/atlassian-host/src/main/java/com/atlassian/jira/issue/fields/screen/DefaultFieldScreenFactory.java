// Stand-in for the host API (Jira / Jira Service Desk / Atlassian plug-in framework): only what 034_jiraservicedesk calls, written from its callers.
package com.atlassian.jira.issue.fields.screen;

import java.util.*;
import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.fields.Field;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeManager;

public class DefaultFieldScreenFactory {
    private final FieldScreenManager fieldScreenManager;
    public DefaultFieldScreenFactory(ConstantsManager constantsManager, FieldScreenManager fieldScreenManager,
            FieldScreenSchemeManager fieldScreenSchemeManager, IssueTypeScreenSchemeManager issueTypeScreenSchemeManager) {
        this.fieldScreenManager = fieldScreenManager;
    }
    /** A new screen with the default tab, stored through the screen manager. */
    public FieldScreen createScreen() {
        FieldScreen screen = fieldScreenManager.createFieldScreen();
        screen.addTab("Field Tab");
        return screen;
    }
}
