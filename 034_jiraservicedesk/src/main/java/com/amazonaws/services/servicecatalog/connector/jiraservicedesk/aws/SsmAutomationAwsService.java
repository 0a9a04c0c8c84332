/*
 * Wraps Systems Manager document and automation calls for callers that pass credentials and a
 * region on every call. Each method gets a client from the inherited getSimpleSystemsManagement,
 * builds one SDK request from its arguments and returns the response or a part of it.
 * listDocumentIdentifiers instead hands the inherited getPagedResults a request plus method
 * references for fetching a page, setting and reading the pagination token, and extracting items.
 * The class keeps no state of its own beyond what the superclass holds.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.model.AutomationExecutionFilter;
import com.amazonaws.services.simplesystemsmanagement.model.AutomationExecutionFilterKey;
import com.amazonaws.services.simplesystemsmanagement.model.AutomationExecutionMetadata;
import com.amazonaws.services.simplesystemsmanagement.model.DescribeAutomationExecutionsRequest;
import com.amazonaws.services.simplesystemsmanagement.model.DescribeAutomationExecutionsResult;
import com.amazonaws.services.simplesystemsmanagement.model.DescribeDocumentRequest;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentDescription;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentIdentifier;
import com.amazonaws.services.simplesystemsmanagement.model.GetAutomationExecutionRequest;
import com.amazonaws.services.simplesystemsmanagement.model.GetAutomationExecutionResult;
import com.amazonaws.services.simplesystemsmanagement.model.GetDocumentRequest;
import com.amazonaws.services.simplesystemsmanagement.model.GetDocumentResult;
import com.amazonaws.services.simplesystemsmanagement.model.ListDocumentsRequest;
import com.amazonaws.services.simplesystemsmanagement.model.ListDocumentsResult;
import com.amazonaws.services.simplesystemsmanagement.model.StartAutomationExecutionRequest;
import com.amazonaws.services.simplesystemsmanagement.model.StartAutomationExecutionResult;
import com.amazonaws.services.simplesystemsmanagement.model.Tag;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.inject.Inject;
import javax.inject.Named;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A generic service for interacting with the AWS SDK
 */
@Named
@ExportAsService(SsmAutomationAwsService.class)
public class SsmAutomationAwsService extends AbstractSystemsManagementService {

    private static final Logger LOG = LoggerFactory.getLogger(SsmAutomationAwsService.class.getName());

    /**
     * Results per listDocuments call only; the paged total is not capped by this value.
     */
    private static final int PAGE_SIZE = 20;

    @Inject
    public SsmAutomationAwsService(final @ComponentImport JiraLicenseService jiraLicenseService,
                                   final AWSClientFactory awsClientFactory) {
        // Both dependencies are passed to the superclass, which provides the client and paging
        // helpers used below.
        super(jiraLicenseService, awsClientFactory);
    }

    /**
     * Get a flat list of document identifiers across all pages returned by {@link AWSSimpleSystemsManagement#listDocuments}
     *
     * @return a fully paged and flattened list of all of the document identifiers that an account can see, in the given region
     */
    public List<DocumentIdentifier> listDocumentIdentifiers(@NotNull String accessKey,
                                                        @NotNull String secretAccessKey,
                                                        @NotNull String region) {
        // The same request object receives each next token through withNextToken. getNextToken
        // reads the token from each response, and getDocumentIdentifiers supplies the items that
        // are joined into the one returned list.
        return getPagedResults(accessKey,
                secretAccessKey,
                region,
                new ListDocumentsRequest().withMaxResults(PAGE_SIZE),
                AWSSimpleSystemsManagement::listDocuments,
                ListDocumentsRequest::withNextToken,
                ListDocumentsResult::getNextToken,
                ListDocumentsResult::getDocumentIdentifiers);
    }

    public DocumentDescription describeDocument(@NotNull String accessKey,
                                                @NotNull String secretAccessKey,
                                                @NotNull String region,
                                                @NotNull String documentName,
                                                @NotNull String documentVersion) {
        // The version is added only when it is non-null; otherwise the request names just the
        // document.
        DescribeDocumentRequest request = new DescribeDocumentRequest()
                .withName(documentName);
        if (documentVersion != null) {
            request = request.withDocumentVersion(documentVersion);
        }
        // Returns only the DocumentDescription part of the response, not the whole result object.
        return getSimpleSystemsManagement(accessKey, secretAccessKey, region)
                .describeDocument(request)
                .getDocument();
    }

    public GetDocumentResult getDocument(@NotNull String accessKey,
                                         @NotNull String secretAccessKey,
                                         @NotNull String region,
                                         @NotNull String documentName,
                                         String documentVersion) {
        // Same optional-version handling as describeDocument, but the full GetDocumentResult is
        // returned to the caller.
        GetDocumentRequest request = new GetDocumentRequest()
                .withName(documentName);
        if (documentVersion != null) {
            request = request.withDocumentVersion(documentVersion);
        }
        return getSimpleSystemsManagement(accessKey, secretAccessKey, region)
                .getDocument(request);
    }

    public GetAutomationExecutionResult getAutomationExecution(@NotNull String accessKey,
                                                               @NotNull String secretAccessKey,
                                                               @NotNull String region,
                                                               @NotNull String awsId) {
        // awsId is the automation execution id, as returned by startAutomationExecution.
        return getSimpleSystemsManagement(accessKey, secretAccessKey, region)
                .getAutomationExecution(new GetAutomationExecutionRequest().withAutomationExecutionId(awsId));
    }

    public StartAutomationExecutionResult startAutomationExecution(@NotNull String accessKey,
                                                                   @NotNull String secretAccessKey,
                                                                   @NotNull String region,
                                                                   @NotNull String documentName,
                                                                   @NotNull List<Tag> tags,
                                                                   @Nullable Map<String, List<String>> parameters) {

        // parameters maps each parameter name to a list of values and may be null; tags are
        // attached to the started execution.
        final StartAutomationExecutionRequest
                startAutomationExecutionRequest = new StartAutomationExecutionRequest().withDocumentName(documentName)
                .withParameters(parameters)
                .withTags(tags);
        // The result carries the new execution's id, which getAutomationExecution and
        // describeAutomationExecution take as input.
        return getSimpleSystemsManagement(accessKey, secretAccessKey, region).startAutomationExecution(
                startAutomationExecutionRequest);
    }

    public List<AutomationExecutionMetadata> describeAutomationExecution(@NotNull String accessKey,
                                                                         @NotNull String secretAccessKey,
                                                                         @NotNull String region,
                                                                         @NotNull String automationExecutionId) {
        // Filters on the ExecutionId key with the one given id.
        DescribeAutomationExecutionsRequest describeAutomationExecutionsRequest = new DescribeAutomationExecutionsRequest()
                .withFilters(new AutomationExecutionFilter().withKey(AutomationExecutionFilterKey.ExecutionId)
                                .withValues(automationExecutionId));
        DescribeAutomationExecutionsResult out = getSimpleSystemsManagement(accessKey,
                secretAccessKey,
                region).describeAutomationExecutions(describeAutomationExecutionsRequest);
        // Reads only this single response; no next token is followed.
        return out.getAutomationExecutionMetadataList();
    }

}
