package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.listener;

import com.atlassian.event.api.EventListener;
import com.atlassian.event.api.EventPublisher;
import com.atlassian.jira.event.issue.IssueChangedEvent;
import com.atlassian.jira.event.issue.IssueEvent;
import com.atlassian.jira.event.type.EventType;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.history.ChangeItemBean;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.Optional;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Listens for JIRA issue events and passes created AWS issues to the {@link OnCreatedIssueHandler}.
 */
@Scanned
@Named
@ExportAsService({IssueListener.class})
public class IssueListener {

    // Compared case-sensitively with the new status name in the change item, so a change to
    // "created" is not treated as a creation.
    private static final String CREATED_STATUS = "Created";
    private static final Logger LOG = LoggerFactory.getLogger(IssueListener.class.getName());
    private final EventPublisher eventPublisher;
    // Both decides which issues this listener handles, through accepts, and does the work for
    // them, through accept.
    private final OnCreatedIssueHandler onCreatedIssueHandler;

    @Inject
    public IssueListener(@ComponentImport EventPublisher eventPublisher, final OnCreatedIssueHandler onCreatedIssueHandler) {
        this.eventPublisher = eventPublisher;
        this.onCreatedIssueHandler = onCreatedIssueHandler;
    }

    @PostConstruct
    public void onPluginInit() {
        LOG.debug("Register {} to the {}", getClass().getName(), EventPublisher.class.getSimpleName());
        eventPublisher.register(this);
    }

    @PreDestroy
    public void onPluginDestroy() {
        LOG.debug("Unregister {} from the {}", getClass().getName(), EventPublisher.class.getSimpleName());
        eventPublisher.unregister(this);
    }

    @EventListener
    public void onIssueChangeEvent(final IssueChangedEvent issueEvent) {

        final Issue issue = issueEvent.getIssue();

        // Issues the handler does not accept return before any change item is read.
        if (!onCreatedIssueHandler.accepts(issue)) {
            return;
        }

        // The change item exists only when this update touched the status field; edits to other
        // fields return below.
        Optional<ChangeItemBean> statusChange =  issueEvent.getChangeItemForField("status");
        if (!statusChange.isPresent()) {
          return;  // failing fast; status isn't actually changed
        }

        LOG.trace("AWS issue status change event: {} {}", issue, issueEvent);

        // getToString is the display name of the new status, so a move from any status back to
        // Created sends the issue to the handler again.
        if (CREATED_STATUS.equals(statusChange.get().getToString())) {
          onCreatedIssueHandler.accept(issue);
        }
        else {
          LOG.trace("Ignoring {}, it isn't an issue status change that needs attention here", issue);
        }
    }

    // Runs alongside onIssueChangeEvent for the same publisher, but here the event type id chooses
    // the action.
    @EventListener
    public void onIssueEvent(final IssueEvent issueEvent) {

        final Issue issue = issueEvent.getIssue();

        if (!onCreatedIssueHandler.accepts(issue)) {
            return;
        }

        LOG.trace("AWS issue event: {}", issueEvent);

        final Long eventTypeId = issueEvent.getEventTypeId();

        // Only creation events reach the handler from here; generic, resolved and closed events
        // are only logged.
        if (eventTypeId.equals(EventType.ISSUE_CREATED_ID)) {
            LOG.debug("Issue {} has been created at {}.", issue.getKey(), issue.getCreated());
            onCreatedIssueHandler.accept(issue);
        }
        else if (eventTypeId.equals(EventType.ISSUE_GENERICEVENT_ID)) {
            // No handler call here: status changes carried by generic events are picked up by
            // onIssueChangeEvent, so calling the handler here as well could process one change
            // twice.
            LOG.debug("Issue {} generic event at {}, status {} (will be handled by IssueChangedEvent).",
                    issue.getKey(), issue.getUpdated(), issue.getStatus().getName());
            // changes seem to appear in onIssueChangeEvent({@link IssueChangedEvent})
        }
        else if (eventTypeId.equals(EventType.ISSUE_RESOLVED_ID)) {
            // Resolution only logs its date; the handler is not involved.
            LOG.debug("Issue {} has been resolved at {}.", issue.getKey(), issue.getResolutionDate());
        }
        else if (eventTypeId.equals(EventType.ISSUE_CLOSED_ID)) {
            // Closing likewise only logs; no connector record is changed.
            LOG.debug("Issue {} has been closed at {}.", issue.getKey(), issue.getUpdated());
        }
    }
}
