/*
 * Adds a field to a screen tab only when the tab holds no layout item for that field id, so
 * repeated calls leave a single entry per field.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.FieldManager;
import com.atlassian.jira.issue.fields.screen.FieldScreenLayoutItem;
import com.atlassian.jira.issue.fields.screen.FieldScreenTab;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default field screen tab associator. Implementation can associate field to tab.
 */
@Scanned
@Named
@ExportAsService({FieldScreenTabAssociation.class})
public class FieldScreenTabAssociationImpl implements FieldScreenTabAssociation {
    private static final Logger LOG = LoggerFactory.getLogger(FieldScreenTabAssociationImpl.class.getName());

    @ComponentImport
    private final FieldManager fieldManager;

    @Inject
    public FieldScreenTabAssociationImpl(final FieldManager fieldManager) {
        this.fieldManager = fieldManager;
    }

    // The check compares each item's orderable field id with fieldId by exact equality; screenName
    // is used only in the log messages.
    @Override
    public void associateFields(String screenName, FieldScreenTab fieldScreenTab, String fieldId) {
        final Optional<FieldScreenLayoutItem> existingFieldScreenLayoutItem = fieldScreenTab.getFieldScreenLayoutItems().stream()
                .filter(fsli -> fsli.getOrderableField().getId().equals(fieldId))
                .findFirst();
        if (existingFieldScreenLayoutItem.isPresent()) {
            // The tab name in both messages is the literal "Default fields", not read from
            // fieldScreenTab, so the log shows that name whichever tab is passed.
            LOG.debug("Custom Field \"{}\" on Tab \"{}\" for Field Screen \"{}\" already added. Skipping...", fieldId, "Default fields", screenName);
        } else {
            LOG.debug("Adding Custom Field \"{}\" on Tab \"{}\" for Field Screen \"{}\"", fieldId, "Default fields", screenName);
            fieldManager.getOrderableField(fieldId);
            // The field is added by its id string; a second call with the same id then takes the
            // skip branch above.
            fieldScreenTab.addFieldScreenLayoutItem(fieldId);
        }
    }
}
