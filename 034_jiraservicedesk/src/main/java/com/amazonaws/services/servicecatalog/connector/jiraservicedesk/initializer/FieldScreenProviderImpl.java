/*
 * Returns the Jira field screen with a given name, reusing the first existing one or creating,
 * naming and storing a new one. Lookups scan every screen held by the injected FieldScreenManager.
 * Creation goes through Jira's DefaultFieldScreenFactory, built from the four injected managers.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.config.ConstantsManager;
import com.atlassian.jira.issue.fields.screen.DefaultFieldScreenFactory;
import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenManager;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeManager;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default field screen provider.
 */
@Scanned
@Named
@ExportAsService({FieldScreenProvider.class})
public class FieldScreenProviderImpl implements FieldScreenProvider {
    private static final Logger LOG = LoggerFactory.getLogger(FieldScreenProviderImpl.class.getName());

    @ComponentImport
    private final FieldScreenManager fieldScreenManager;
    @ComponentImport
    private final ConstantsManager constantsManager;
    @ComponentImport
    private final IssueTypeScreenSchemeManager issueTypeScreenSchemeManager;
    @ComponentImport
    private final FieldScreenSchemeManager fieldScreenSchemeManager;

    @Inject
    public FieldScreenProviderImpl(final FieldScreenManager fieldScreenManager,
                                   final ConstantsManager constantsManager,
                                   final IssueTypeScreenSchemeManager issueTypeScreenSchemeManager,
                                   final FieldScreenSchemeManager fieldScreenSchemeManager
    ) {
        this.fieldScreenManager = fieldScreenManager;
        this.constantsManager = constantsManager;
        this.issueTypeScreenSchemeManager = issueTypeScreenSchemeManager;
        this.fieldScreenSchemeManager = fieldScreenSchemeManager;
    }

    // Matching is by exact, case-sensitive name and takes the first hit. When a screen is found,
    // its description is left unchanged, so screenDescription only applies to newly created
    // screens.
    @Override
    public FieldScreen getFieldScreen(final String screenName, final String screenDescription) {
        // Create Field Screen if it doesn't exists.
        final Optional<FieldScreen> existingFieldScreen = fieldScreenManager.getFieldScreens().stream()
                .filter(fs -> fs.getName().equals(screenName))
                .findFirst();

        final FieldScreen fieldScreen;
        if (existingFieldScreen.isPresent()) {
            LOG.debug("Field Screen \"{}\" already exists. Skipping...", screenName);
            fieldScreen = existingFieldScreen.get();
        } else {
            LOG.debug("Creating Field Screen \"{}\"", screenName);
            // A new factory is built on each creation from the same managers; nothing is cached
            // between calls, so two calls with an unseen name each build their own factory.
            final DefaultFieldScreenFactory defaultFieldScreenFactory = new DefaultFieldScreenFactory(
                    constantsManager,
                    fieldScreenManager,
                    fieldScreenSchemeManager,
                    issueTypeScreenSchemeManager
            );
            fieldScreen = defaultFieldScreenFactory.createScreen();

            // The name and description are set before store is called, so the persisted screen
            // carries both; a later call with the same name then finds this screen in the lookup
            // above.
            fieldScreen.setName(screenName);
            fieldScreen.setDescription(screenDescription);
            fieldScreen.store();
        }
        return fieldScreen;
    }
}
