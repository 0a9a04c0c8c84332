/*
 * Backs the Systems Manager automation endpoints: one lists automation documents and another
 * records that a new issue was opened to remediate an existing one. The listing keeps only
 * documents at their default version and sorts them by name. Remediation resolves both issue keys
 * through checkAndGetIssue and comments on the problem issue. It then tries to link the two
 * issues, and a failure while linking is logged and does not fail the request.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.MessageUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationDocumentService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.rest.serialize.AutomationDocumentSerializable;
import com.atlassian.jira.component.ComponentAccessor;
import com.atlassian.jira.issue.Issue;
import com.atlassian.jira.issue.IssueManager;
import com.atlassian.jira.issue.comments.CommentManager;
import com.atlassian.jira.issue.link.IssueLinkType;
import com.atlassian.jira.issue.link.IssueLinkTypeManager;
import com.atlassian.jira.security.groups.GroupManager;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.base.Objects;

import java.util.Collection;
import java.util.Optional;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Path("/ssm_automation")
public class SsmAutomationResource extends AbstractResource {
    private static final Logger log = LoggerFactory.getLogger(SsmAutomationResource.class);

    private final AutomationDocumentService documentService;
    private final AutomationExecutionService executionService;
    @ComponentImport private final GroupManager groupManager;
    @ComponentImport private final IssueManager issueManager;
    @ComponentImport private final CommentManager commentManager;

    public SsmAutomationResource(AutomationDocumentService documentService,
                                 AutomationExecutionService executionService,
                                 GroupManager groupManager,
                                 IssueManager issueManager,
                                 CommentManager commentManager) {
        this.documentService = documentService;
        this.executionService = executionService;
        this.groupManager = groupManager;
        this.issueManager = issueManager;
        this.commentManager = commentManager;
    }

    @GET
    @Path("/documents")
    @Produces({MediaType.APPLICATION_JSON})
    public Response getDocuments() {

        // Holds one serialised entry per document that passes isDocumentWorthy, ordered by name
        // ignoring case, so "ami-patch" comes before "Backup".
        Object[] result = documentService.all().stream()
            .filter(this::isDocumentWorthy)
            .sorted((o1, o2) -> o1.getName().compareToIgnoreCase(o2.getName()))
            .map(AutomationDocumentSerializable::new)
            .toArray();

        return buildSuccessResponse(result);
    }

    /**
     * Guava's Objects.equal is null-safe, so a document whose version and default version are both
     * null is kept, while one with only one of them null is hidden. For example, version 3 with
     * default 2 is dropped.
     */
    private boolean isDocumentWorthy(AutomationDocument d) {
        // hide versions other than default
        if (!Objects.equal(d.getDocumentVersion(), d.getDefaultVersion())) {
            return false;
        }

        return true;
    }

    @PUT
    @Path("/remediate/{problemIssue}/with/{newIssue}")
    @Produces({MediaType.APPLICATION_JSON})
    public Response remediate(@PathParam("problemIssue") final String problemIssue,
                              @PathParam("newIssue") final String newIssue) {

        // Both issues are resolved before the comment or the link is written.
        final Issue problem = checkAndGetIssue(issueManager, problemIssue);
        final Issue remediation = checkAndGetIssue(issueManager, newIssue);

        // The comment is posted outside the try block, so an exception here is not caught by the
        // link handling below.
        MessageUtils.commentForAction(commentManager, problem,
            "Issue " + newIssue + " opened to use AWS Systems Manager to remediate this issue, ");

        // link the problem issue to the remediation issue, if a suitable link type exists
        try {
            // A link type named "remediation" (any case) is used first, and failing that the first
            // "relates" type. If neither exists, only a debug message is logged. The link runs
            // from the problem issue to the remediation issue and is created as the current user.
            Collection<IssueLinkType> issueLinkTypes = ComponentAccessor
                .getComponent(IssueLinkTypeManager.class).getIssueLinkTypes();
            Optional<IssueLinkType> preferredLinkType =	issueLinkTypes.stream()
                .filter(lt -> "remediation".equalsIgnoreCase(lt.getName()))
                .findFirst();
            if (!preferredLinkType.isPresent()) {
                preferredLinkType =	issueLinkTypes.stream()
                    .filter(lt -> "relates".equalsIgnoreCase(lt.getName()))
                    .findFirst();
            }
            if (!preferredLinkType.isPresent()) {
                log.debug("Not establishing link between " + problemIssue + " and remediation " + newIssue +
                    " because there is no 'remediation' or 'relates' link.");
            } else {
                ComponentAccessor.getIssueLinkManager().createIssueLink(
                    problem.getId(), remediation.getId(),
                    preferredLinkType.get().getId(),
                    null, getCurrentUser());
            }
        } catch (Exception e) {
            // don't throw, just log if this fails
            log.error("Unable to link " + problemIssue + " and remediation " + newIssue + ": "+e, e);
        }
        // Returns true once the comment has been posted, whether or not the link could be made,
        // since any exception from the link step is logged and swallowed.
        return buildSuccessResponse(true);
    }
}
