/*
 * Creates and looks up Jira custom fields through the CustomFieldManager, matching fields only by
 * their display name. Creation does nothing new when a field with that name exists and returns
 * that field unchanged. Otherwise it makes a new field with an exact-text searcher, a global
 * context and the requested issue types. Lookup returns the first field found by name.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.config.IssueTypeManager;
import com.atlassian.jira.issue.CustomFieldManager;
import com.atlassian.jira.issue.customfields.CustomFieldType;
import com.atlassian.jira.issue.customfields.CustomFieldUtils;
import com.atlassian.jira.issue.fields.CustomField;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.project.ProjectManager;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.collect.Iterables;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.ofbiz.core.entity.GenericEntityException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
@ExportAsService({CustomFieldFactory.class})
public class CustomFieldFactoryImpl implements CustomFieldFactory {
    private static final Logger LOG = LoggerFactory.getLogger(ResourceInitializerServiceImpl.class.getName());
    @ComponentImport
    private final CustomFieldManager customFieldManager;

    @ComponentImport
    private final ProjectManager projectManager;

    @ComponentImport
    private final IssueTypeManager issueTypeManager;

    @Inject
    public CustomFieldFactoryImpl(CustomFieldManager customFieldManager, ProjectManager projectManager,
            IssueTypeManager issueTypeManager) {
        this.customFieldManager = customFieldManager;
        this.projectManager = projectManager;
        this.issueTypeManager = issueTypeManager;
    }

    @Override
    public CustomField create(
            final String fieldName, final String fieldDescription, final String fieldKey,
            List<IssueType> issueTypesOrNullForAll) throws GenericEntityException {
        CustomField customField;

        Collection<CustomField> customFieldObjectsByName = customFieldManager.getCustomFieldObjectsByName(fieldName);
        // Any field with the same name counts as existing; its type, description and issue types
        // are neither compared nor updated, and when several fields match, the first one from the
        // collection is used.
        if (customFieldObjectsByName.size() > 0) {
            LOG.debug("Custom Field \"{}\" already exists. Skipping...", fieldName);
            customField = Iterables.get(customFieldObjectsByName, 0);
        } else {
            LOG.debug("Creating Custom Field \"{}\"", fieldName);

            // An unknown type key fails with IllegalStateException before anything is created. A
            // new field gets a global context (true, with no project ids) and the exact-text
            // searcher.
            final CustomFieldType<?, ?> type = customFieldManager.getCustomFieldType(fieldKey);
            if (type==null) throw new IllegalStateException("Could not find field type for custom field '"+fieldName+"'");
            // a single null issue type means the field applies to all issue types
            customField = customFieldManager.createCustomField(
                    fieldName, fieldDescription, type, customFieldManager.getCustomFieldSearcher("com.atlassian.jira.plugin.system.customfieldtypes:exacttextsearcher"),
                    CustomFieldUtils.buildJiraIssueContexts(
                            true,
                            new Long[0],
                            projectManager
                    ),
                    issueTypesOrNullForAll!=null ? issueTypesOrNullForAll : Arrays.asList((IssueType) null) );
        }

        return customField;
    }

    @Override
    public CustomField get(String fieldName, IssueType issueType) {
        // Returns the first field with that name. issueType does not filter the result; it appears
        // only in the exception message thrown when no field has that name.
        Collection<CustomField> fields = customFieldManager.getCustomFieldObjectsByName(fieldName);
        for (CustomField f : fields) {
            return f;
        }
        throw new IllegalStateException("Cannot find CustomField record for "+fieldName+" which supports "+issueType+": "+fields);
    }

}
