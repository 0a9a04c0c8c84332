/*
 * Returns the tab named "Default fields" on a screen, adding it when missing, so repeated calls
 * give the same tab rather than a new one each time.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.atlassian.jira.issue.fields.screen.FieldScreen;
import com.atlassian.jira.issue.fields.screen.FieldScreenTab;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;

import java.util.Optional;

import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default field screen tab provider.
 */
@Scanned
@Named
@ExportAsService({FieldScreenTabProvider.class})
public class FieldScreenTabProviderImpl implements FieldScreenTabProvider {
    private static final Logger LOG = LoggerFactory.getLogger(FieldScreenTabProviderImpl.class.getName());

    // The tab name is fixed and screenName only feeds the log messages; if several tabs carry that
    // exact name, the first one wins.
    @Override
    public FieldScreenTab getFieldScreenTab(String screenName, FieldScreen fieldScreen) {
        // Add tab to each screen.
        final Optional<FieldScreenTab> existingFieldScreenTab = fieldScreen.getTabs().stream()
                .filter(fst -> fst.getName().equals("Default fields"))
                .findFirst();

        final FieldScreenTab fieldScreenTab;
        if (existingFieldScreenTab.isPresent()) {
            LOG.debug("Tab \"{}\" for Field Screen \"{}\" already exists. Skipping...", "Default fields", screenName);
            fieldScreenTab = existingFieldScreenTab.get();
        } else {
            LOG.debug("Creating Tab \"{}\" for Field Screen \"{}\"", "Default fields", screenName);
            // addTab returns the new tab, which is handed back just like a found one.
            fieldScreenTab = fieldScreen.addTab("Default fields");
        }
        return fieldScreenTab;
    }
}
