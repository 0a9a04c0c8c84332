/*
 * Adds a screen-to-operation item to a field screen scheme unless the scheme already holds an item
 * for the same screen and operation, so repeating a call with the same arguments adds nothing. It
 * builds a FieldScreenSchemeItemImpl from the two injected managers and hands it to the scheme.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenManager;
import com.atlassian.jira.issue.fields.screen.FieldScreenScheme;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeItem;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeItemImpl;
import com.atlassian.jira.issue.fields.screen.FieldScreenSchemeManager;
import com.atlassian.jira.issue.operation.ScreenableIssueOperation;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
@ExportAsService(ScreenActionSchemaAssociation.class)
public class ScreenActionSchemaAssociationImpl implements ScreenActionSchemaAssociation {
    private static final Logger LOG = LoggerFactory.getLogger(ScreenActionSchemaAssociationImpl.class.getName());

    @ComponentImport
    private final FieldScreenManager fieldScreenManager;
    @ComponentImport
    private final FieldScreenSchemeManager fieldScreenSchemeManager;

    @Inject
    public ScreenActionSchemaAssociationImpl(
        FieldScreenManager fieldScreenManager,
        FieldScreenSchemeManager fieldScreenSchemeManager
    ) {
        this.fieldScreenManager = fieldScreenManager;
        this.fieldScreenSchemeManager = fieldScreenSchemeManager;
    }

    @Override
    public void associate(FieldScreenScheme fieldScreenScheme, FieldScreen fieldScreen, ScreenableIssueOperation issueOperation) {
        // A match needs both the same screen and the same operation; an item for this operation
        // with a different screen does not match, so another item is added next to it.
        Optional<FieldScreenSchemeItem> existingFieldScreenSchemeItem = fieldScreenScheme.getFieldScreenSchemeItems().stream()
                .filter((fssi) -> fssi.getFieldScreen().equals(fieldScreen) && issueOperation.equals(fssi.getIssueOperation()))
                .findFirst();

        if(existingFieldScreenSchemeItem.isPresent()) {
            LOG.debug("Field Screen \"{}\" for Field Screen Scheme \"{}\" and Operation \"{}\" already associated. Skipping...", fieldScreen.getName(), fieldScreenScheme.getName(), issueOperation.getNameKey());
        } else {
            LOG.debug("Associating Field Screen \"{}\" for Field Screen Scheme \"{}\" and Operation \"{}\"", fieldScreen.getName(), fieldScreenScheme.getName(), issueOperation.getNameKey());
            // The item is constructed with the scheme and screen managers, and its operation and
            // screen are set before it is added to the scheme.
            FieldScreenSchemeItem fieldScreenSchemeItem = new FieldScreenSchemeItemImpl(fieldScreenSchemeManager, fieldScreenManager);
            fieldScreenSchemeItem.setIssueOperation(issueOperation);
            fieldScreenSchemeItem.setFieldScreen(fieldScreen);
            fieldScreenScheme.addFieldScreenSchemeItem(fieldScreenSchemeItem);
        }
    }
}
