/*
 * Turns screen definitions into a list pairing each issue operation with its screen info and
 * fields. It then creates custom fields, and for each list entry it builds a screen scheme, a
 * field screen holding that entry's fields, and an association between the two and the operation.
 * buildScreensMap only assembles data. createScreens looks each field up by name and issue type
 * through the same CustomFieldFactory that createField creates fields with, so the fields are put
 * in place by createField. The actual work is delegated to the three injected plugin components,
 * which are set once in the constructor.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenScheme;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.issue.operation.IssueOperations;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.google.common.collect.ImmutableList;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import org.ofbiz.core.entity.GenericEntityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Builds Jira field screens for different workflow steps. In Jira, an IssueType can have different screens to
 * accommodate different use cases: Create Issue screen, Update Issue screen, View Issue screen, and so on.
 */
@Scanned
@Named
@ExportAsService({FieldScreenGroupFactory.class})
public class FieldScreenGroupFactoryImpl implements FieldScreenGroupFactory {
    private static final Logger LOG = LoggerFactory.getLogger(FieldScreenGroupFactoryImpl.class.getName());

    // Plugin components
    private final CustomFieldFactory customFieldFactory;
    private final FieldScreenFactory fieldScreenFactory;
    private final ScreenActionSchemaAssociation screenActionSchemaAssociation;

    @Inject
    public FieldScreenGroupFactoryImpl(final CustomFieldFactory customFieldFactory,
                                       final FieldScreenFactory fieldScreenFactory,
                                       final ScreenActionSchemaAssociation screenActionSchemaAssociation) {
        this.customFieldFactory = customFieldFactory;
        this.fieldScreenFactory = fieldScreenFactory;
        this.screenActionSchemaAssociation = screenActionSchemaAssociation;
    }

    // Each non-null screen info adds one entry, in the fixed order create, view, edit; a null one
    // is skipped, so passing all three as null gives an empty list. The create screen gets only
    // the request field, the view screen gets both fields and the edit screen gets only the
    // approvers field. For example, order and update info set with view info null yields two
    // entries: CREATE_ISSUE_OPERATION with the request field, then EDIT_ISSUE_OPERATION with the
    // approvers field.
    @Override
    public List<ScreenInfoAndFields> buildScreensMap(
            // Screen definitions
            final NameAndDescription orderScreenInfo,
            final NameAndDescription viewScreenInfo,
            final NameAndDescription updateScreenInfo,

            // Fields to display on each screen.
            final FieldDefinition requestField,
            final FieldDefinition approversField
    ) {

        // Custom Field Operation to Fields mapping.
        final ImmutableList.Builder<ScreenInfoAndFields> lb = ImmutableList.builder();

        if (orderScreenInfo != null) {
            lb.add(new ScreenInfoAndFields(IssueOperations.CREATE_ISSUE_OPERATION, orderScreenInfo, requestField));
        }

        if (viewScreenInfo != null) {
            lb.add(new ScreenInfoAndFields(IssueOperations.VIEW_ISSUE_OPERATION, viewScreenInfo, requestField, approversField));
        }

        if (updateScreenInfo != null) {
            lb.add(new ScreenInfoAndFields(IssueOperations.EDIT_ISSUE_OPERATION, updateScreenInfo, approversField));
        }

        return lb.build();
    }

    // GenericEntityException is checked, so it is wrapped in an unchecked RuntimeException;
    // callers see a failed create as a runtime error with the original exception as its cause.
    @Override
    public void createField(final FieldDefinition f, final List<IssueType> issueTypesOrNullForAll) {
        try {
            customFieldFactory.create(f.name, f.description, f.fieldType, issueTypesOrNullForAll);
        } catch (GenericEntityException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void createScreens(final IssueType issueType, final String screenSchemeName, final String screenSchemeDescription, final List<ScreenInfoAndFields> screens) {
        // The scheme name and description are the same for every entry, so createScheme is called
        // once per screen with identical arguments.
        for (final ScreenInfoAndFields screen : screens) {
            // Custom Field lookups.
            Set<CustomField> customFields = screen.fields.stream()
                    .map(f -> customFieldFactory.get(f.name, issueType))
                    .collect(Collectors.toSet());

            final FieldScreenScheme fieldScreenScheme = fieldScreenFactory.createScheme(screenSchemeName, screenSchemeDescription);

            // Field Screens
            final FieldScreen fieldScreen = fieldScreenFactory.create(screen.screenInfo.name, screen.screenInfo.description, ImmutableList.copyOf(customFields));

            // Associate operation with screen. This sets screen and field visibility.
            screenActionSchemaAssociation.associate(fieldScreenScheme, fieldScreen, screen.op);

            LOG.info("::: Field screen \"{}\" for operation \"{}\" is available with id \"{}\"", fieldScreen.getName(), screen.op, fieldScreen.getId());
        }
    }
}
