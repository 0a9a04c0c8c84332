/*
 * Builds Jira field screens and field screen schemes. Each screen is built in three steps, each
 * delegated to an injected helper: obtain the screen by name, obtain its tab under the screen's
 * name, then attach the summary field and each given custom field to that tab. Schemes are looked
 * up by exact name, and one is created and stored only when none exists.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.Field;
import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenScheme;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeImpl;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeManager;
import com.atlassian.jira.issue.fields.screen.FieldScreenTab;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
@ExportAsService({FieldScreenFactory.class})
public class FieldScreenFactoryImpl implements FieldScreenFactory {
    private static final Logger LOG = LoggerFactory.getLogger(FieldScreenFactoryImpl.class.getName());

    @ComponentImport
    private final FieldScreenSchemeManager fieldScreenSchemeManager;

    // Injected collaborators to which create delegates each of its steps.
    private final FieldScreenProvider fieldScreenProvider;
    private final FieldScreenTabProvider fieldScreenTabProvider;
    private final FieldScreenTabAssociation fieldScreenTabAssociation;

    @Inject
    public FieldScreenFactoryImpl(FieldScreenSchemeManager fieldScreenSchemeManager,
            FieldScreenProvider fieldScreenProvider, FieldScreenTabProvider fieldScreenTabProvider,
            FieldScreenTabAssociation fieldScreenTabAssociation) {
        this.fieldScreenSchemeManager = fieldScreenSchemeManager;
        this.fieldScreenProvider = fieldScreenProvider;
        this.fieldScreenTabProvider = fieldScreenTabProvider;
        this.fieldScreenTabAssociation = fieldScreenTabAssociation;
    }

    @Override
    public FieldScreen create(final String screenName, final String screenDescription,
            final List<CustomField> customFields) {
        FieldScreen fieldScreen = fieldScreenProvider.getFieldScreen(screenName, screenDescription);
        // The tab is requested with the screen name as its name and is tied to the screen just
        // obtained.
        FieldScreenTab fieldScreenTab = fieldScreenTabProvider.getFieldScreenTab(screenName, fieldScreen);

        // Summary always comes first, then the custom fields in the order given; with an empty
        // list only summary is attached. Guava's ImmutableList builder rejects null, so a null
        // field id throws here.
        final List<String> fieldIds = ImmutableList.<String>builder()
                .add("summary")
                .addAll(customFields.stream().map(Field::getId).collect(Collectors.toList()))
                .build();

        // Each field id is associated one at a time, with the screen name passed along with the
        // tab.
        fieldIds.forEach(fieldId -> fieldScreenTabAssociation.associateFields(screenName, fieldScreenTab, fieldId));

        return fieldScreen;
    }

    @Override
    public FieldScreenScheme createScheme(final String screenSchemeName, final String screenSchemeDescription) {
        FieldScreenScheme fieldScreenScheme;

        // Matches on the exact, case-sensitive name across all existing schemes; the first match
        // wins.
        Optional<FieldScreenScheme> existingFieldScreenScheme = fieldScreenSchemeManager.getFieldScreenSchemes()
                .stream()
                .filter(fss -> fss.getName().equals(screenSchemeName))
                .findFirst();
        if (existingFieldScreenScheme.isPresent()) {
            LOG.debug("Field Screen Scheme \"{}\" already exists. Skipping...", screenSchemeName);
            // An existing scheme keeps its own description; screenSchemeDescription is used only
            // for new schemes.
            fieldScreenScheme = existingFieldScreenScheme.get();
        } else {
            LOG.debug("Creating Field Screen Scheme \"{}\"", screenSchemeName);
            // The scheme is built in memory and persisted only by store(), after its name and
            // description are set.
            fieldScreenScheme = new FieldScreenSchemeImpl(fieldScreenSchemeManager);
            fieldScreenScheme.setName(screenSchemeName);
            fieldScreenScheme.setDescription(screenSchemeDescription);
            fieldScreenScheme.store();
        }

        return fieldScreenScheme;
    }

}
