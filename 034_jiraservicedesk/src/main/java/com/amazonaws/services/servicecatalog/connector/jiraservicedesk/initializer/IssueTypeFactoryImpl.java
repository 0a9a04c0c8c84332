/*
 * Returns the Jira issue type with a given name, creating it with a custom avatar when none
 * exists. Existing types are found by scanning IssueTypeManager. For a new type, the admin user
 * from ConnectorUtilsWrapper creates two avatars through AvatarManager, and only the first becomes
 * the issue type's icon. If avatar creation fails with an IOException, a default avatar id is used
 * and the type is still created.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.initializer;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtilsWrapper;
import com.atlassian.jira.avatar.AvatarManager;
import com.atlassian.jira.config.IssueTypeManager;
import com.atlassian.jira.icon.IconType;
import com.atlassian.jira.issue.fields.screen.issuetype.IssueTypeScreenSchemeManager;
import com.atlassian.jira.issue.issuetype.IssueType;
import com.atlassian.jira.user.ApplicationUser;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.io.IOException;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Create Issue Type within Jira.
 */
@Scanned
@Named
@ExportAsService({
        IssueTypeFactory.class
})
public class IssueTypeFactoryImpl implements IssueTypeFactory {
    private static final Logger LOG = LoggerFactory.getLogger(IssueTypeFactoryImpl.class.getName());

    // Jira components
    @ComponentImport private final IssueTypeManager issueTypeManager;
    @ComponentImport private final AvatarManager avatarManager;
    @SuppressWarnings("unused")
    @ComponentImport private final IssueTypeScreenSchemeManager issueTypeScreenSchemeManager;

    // Plugin components
    private final ConnectorUtilsWrapper connectorUtils;

    @Inject
    public IssueTypeFactoryImpl(
            final IssueTypeManager issueTypeManager,
            final AvatarManager avatarManager,
            final IssueTypeScreenSchemeManager issueTypeScreenSchemeManager,
            final ConnectorUtilsWrapper connectorUtils
    ) {
        this.issueTypeManager = issueTypeManager;
        this.avatarManager = avatarManager;
        this.issueTypeScreenSchemeManager = issueTypeScreenSchemeManager;
        this.connectorUtils = connectorUtils;
    }

    /**
     * Creates a new Issue Type in Jira. Will return existing Issue Type if one exists.
     *
     * @param issueTypeName        Issue Type name.
     * @param issueTypeDescription Issue Type description.
     * @return Specified issue type.
     */
    @Override
    public IssueType create(final String issueTypeName, final String issueTypeDescription) {
        // Create new issue type or use existing
        final Optional<IssueType> existingIssueType = issueTypeManager.getIssueTypes().stream()
                                                                .filter(i -> i.getName().equals(issueTypeName))
                                                                .findFirst();
        // The name match is exact and case-sensitive. A found type is returned as is, so the
        // description argument is ignored and no avatars are made.
        if (existingIssueType.isPresent()) {
            LOG.debug("Issue Type \"{}\" already exists. Skipping...", issueTypeName);
            return existingIssueType.get();
        }

        LOG.debug("Creating Issue Type \"{}\"", issueTypeName);

        // Create an avatar for this issue type
        final ApplicationUser admin = connectorUtils.getJiraAdminUser();
        // avatarId is reassigned in the catch block, so it cannot be final; it ends as either the
        // created issue-type avatar or the default one.
        Long avatarId;
        try {
            avatarId = connectorUtils.createAvatar(avatarManager, admin, IconType.ISSUE_TYPE_ICON_TYPE);
            LOG.debug("Created AWS avatar ID for {}: {}", issueTypeName, avatarId);
            // The second avatar, of icon type ConnectorUtils.ICON_TYPE_SD_REQTYPE, is created
            // alongside the first; its id is only logged here and is not passed to
            // createIssueType.
            final long jsdAvatarId = connectorUtils.createAvatar(avatarManager, admin, ConnectorUtils.ICON_TYPE_SD_REQTYPE);
            LOG.debug("Created AWS avatar ID for JSD: {}", jsdAvatarId);
        } catch (IOException e) {
            // An IOException from either avatar call lands here. So if the first avatar succeeded
            // but the second failed, the first id is replaced by the default. The full exception
            // goes to debug and a short message goes to error.
            LOG.debug("Failed to create the AWS avatar (defaulting to lightning bolt): ", e);
            LOG.error("Failed to create the AWS avatar for \"{}\" issue type. Defaulting to lightning bolt.", issueTypeName);
            // Use default if there is a problem with avatar creation
            avatarId = ResourceInitializerService.ISSUE_TYPE_DEFAULT_AVATAR_ID;
        }

        // Create an Issue Type
        return issueTypeManager.createIssueType(
                issueTypeName,
                issueTypeDescription,
                avatarId);
    }
}
