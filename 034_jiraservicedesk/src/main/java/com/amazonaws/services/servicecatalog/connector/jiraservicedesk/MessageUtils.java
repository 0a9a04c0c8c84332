/*
 * Writes connector messages both to the log and as Jira comments on an issue, each comment
 * authored by the admin user from ConnectorUtils. The helpers differ in log level, and the error
 * helper also formats a two-part body and logs the exception.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk;

import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.comments.CommentManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MessageUtils {
    private static final Logger LOG = LoggerFactory.getLogger(MessageUtils.class);

    public static void commentForError(final CommentManager commentManager, final Issue issue, final String description, String errorMessage, final Exception e) {
        // A null or empty error message is replaced by a fixed placeholder, so the part below the
        // separator is never blank.
        if (errorMessage == null || errorMessage.length() == 0) {
            errorMessage = "Unexpected error";
        }
        LOG.error("::: " + issue.getKey() + ": " + description + ": " + errorMessage , e);
        // The body is the description, a line of four dashes, then the error message; the final
        // true asks Jira to dispatch a comment event.
        commentManager.create(issue, ConnectorUtils.getJiraAdminUser(), String.format("%s\n----\n%s", description, errorMessage), true);
    }

    public static void commentAndLog(final CommentManager commentManager, final Issue issue, final String msg) {
        LOG.info(issue.getKey() + ": " + msg);
        commentManager.create(issue, ConnectorUtils.getJiraAdminUser(), msg, true);
    }

    public static void commentAndLogDebug(final CommentManager commentManager, final Issue issue, final String msg) {
        LOG.debug(issue.getKey() + ": " + msg);
        commentManager.create(issue, ConnectorUtils.getJiraAdminUser(), msg, true);
    }

    public static void commentAndLogWarn(final CommentManager commentManager, final Issue issue, final String msg) {
        LOG.warn(issue.getKey() + ": " + msg);
        commentManager.create(issue, ConnectorUtils.getJiraAdminUser(), msg, true);
    }

    public static void commentForAction(final CommentManager commentManager, final Issue  awsIssue, final String action) {
        // For example, action Terminate produces Terminate requested by, then the current user's
        // name and a full stop, logged at info level.
        commentAndLog(commentManager, awsIssue, action + " requested by " + ConnectorUtils.getCurrentUserName() + ".");
    }
}
