/*
 * Mirrors AWS Systems Manager automation documents as ActiveObjects rows keyed by account, region,
 * name and document version. updateOrCreate finds or creates the row for one AWS document
 * description, copies the description fields onto it and deletes any duplicates.
 * deleteAllInAccountAndRegionExcept removes local rows whose name and version are not in the given
 * AWS identifiers. Deleting a document first deletes its automation executions through
 * AutomationExecutionService. Wherever one row is picked out of several, rows are ordered with
 * ConnectorUtils.sortByJiraId.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.impl;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationExecution;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationDocumentService;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api.AutomationExecutionService;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentDescription;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentIdentifier;
import com.atlassian.activeobjects.external.ActiveObjects;
import com.atlassian.plugin.spring.scanner.annotation.component.Scanned;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;
import com.google.common.base.Preconditions;

import io.atlassian.fugue.Functions;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import net.java.ao.Entity;
import net.java.ao.Query;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Scanned
@Named
public class AutomationDocumentServiceImpl implements AutomationDocumentService {


    private static final Logger LOG = LoggerFactory.getLogger(AutomationDocumentServiceImpl.class);
    @ComponentImport
    private final ActiveObjects ao;
    private final AutomationExecutionService automationExecutionService;

    @Inject
    public AutomationDocumentServiceImpl(ActiveObjects ao, AutomationExecutionService automationExecutionService) {
        // A null ActiveObjects fails at construction; the execution service is not checked.
        this.ao = Preconditions.checkNotNull(ao);
        this.automationExecutionService = automationExecutionService;
    }


    @Override
    public List<AutomationDocument> all() {
        // Returns a fixed-size list view over the found array.
        return Arrays.asList(ao.find(AutomationDocument.class));
    }

    @Override
    public AutomationDocument create(Account account, String region, String name, String documentVersion) {
        // Sets only the identifying fields and the sync time; description, owner, status and the
        // rest stay unset until update fills them.
        AutomationDocument automationDocument = ao.create(AutomationDocument.class);
        automationDocument.setAccount(account);
        automationDocument.setRegion(region);
        automationDocument.setName(name);
        automationDocument.setDocumentVersion(documentVersion);
        automationDocument.setLastSyncTime(ConnectorUtils.getTimestamp());
        automationDocument.save();
        return automationDocument;
    }

    @Override
    public AutomationDocument updateOrCreate(Account account, String region, DocumentDescription docD) {
        // The supplier can run twice, so the same query and ordering apply both before and after a
        // create. The second run also sees rows made concurrently for the same key.
        Supplier<List<AutomationDocument>> getDocuments = () -> ConnectorUtils.sortByJiraId(Arrays.asList(ao.find(AutomationDocument.class,
                Query.select().where("ACCOUNT_ID = ? AND REGION = ? AND NAME = ? AND DOCUMENT_VERSION = ?",
                        ConnectorUtils.checkGetterType(Functions.compose(Entity::getID, AutomationDocument::getAccount), account.getID()),
                        ConnectorUtils.checkGetterType(AutomationDocument::getRegion, region),
                        ConnectorUtils.checkGetterType(AutomationDocument::getName, docD.getName()),
                        ConnectorUtils.checkGetterType(AutomationDocument::getDocumentVersion, docD.getDocumentVersion())
                ))
        ));

        Iterator<AutomationDocument> documents = getDocuments.get().iterator();

        AutomationDocument result;
        // With no match, the row is created and then the query is re-run instead of using create's
        // return value. The first row in sortByJiraId order becomes the result, even if another
        // run inserted one meanwhile, and any others remain in the iterator.
        if (!documents.hasNext()) {
            LOG.info("Processing {} of AutomationDocument \"{}\" in account {} {}", "discovery", docD.getName() + ":" + docD.getDocumentVersion(), account.getAwsAccountId(), region);
            create(account, region, docD.getName(), docD.getDocumentVersion());
            documents = getDocuments.get().iterator();
            result = documents.next();
        } else {
            // With matches, the first row in sort order is kept; the rest stay in the iterator for
            // removal below.
            result = documents.next();
            LOG.debug("Processing {} of AutomationDocument \"{}\" in account {} {}", "update", docD.getName() + ":" + docD.getDocumentVersion(), account.getAwsAccountId(), region);
        }
        //Update inline
        update(result, docD);

        //Delete duplicates but do not throw error as discovery may run concurrently
        while (documents.hasNext()) {
            // Example: rows for one key sort as A, B, C. A was taken above and updated; B and C
            // are deleted here, each with its executions.
            AutomationDocument duplicate = documents.next();
            // A delete that throws is logged at debug level and the loop moves on to the next
            // duplicate.
            try {
                delete(duplicate);
                LOG.debug("Deleted duplicate AutomationDocument " + duplicate + " (normal if discovery runs concurrently)");
            } catch (Exception e) {
                LOG.debug("Unable to delete duplicate AutomationDocument " + duplicate + " (not unusual if discovery runs concurrently): " + e, e);
            }
        }
        return result;
    }

    @Override
    public AutomationDocument get(int id) {
        // Primary-key lookup capped at one row; null when absent.
        AutomationDocument[] results = ao.find(AutomationDocument.class,
                Query.select()
                        .where("ID = ?", ConnectorUtils.checkGetterType(Entity::getID, id))
                        .limit(1)
        );
        return results.length > 0 ? results[0] : null;

    }

    @Override
    public AutomationDocument update(AutomationDocument automationDocument, DocumentDescription docD) {
        // Copies the AWS description fields and stamps a new sync time; account, region and name
        // are left unchanged. The document version is overwritten from docD, which in
        // updateOrCreate is the version the row was matched on.
        automationDocument.setDescription(docD.getDescription());
        automationDocument.setDocumentVersion(docD.getDocumentVersion());
        automationDocument.setLatestVersion(docD.getLatestVersion());
        automationDocument.setOwner(docD.getOwner());
        automationDocument.setDefaultVersion(docD.getDefaultVersion());
        automationDocument.setStatus(docD.getStatus());
        automationDocument.setStatusInformation(docD.getStatusInformation());
        automationDocument.setLastSyncTime(ConnectorUtils.getTimestamp());
        automationDocument.save();
        return automationDocument;
    }

    @Override
    public void updateSyncTime(AutomationDocument automationDocument, Timestamp sync) {
        // Stores the caller's timestamp rather than the current time and leaves every other field
        // as it is.
        automationDocument.setLastSyncTime(sync);
        automationDocument.save();
    }

    @Override
    public void delete(AutomationDocument automationDocument) {
        // The document's executions are removed before the document row they belong to.
        List<AutomationExecution> executions = Arrays.asList(automationDocument.getAutomationExecution());
        executions.forEach(automationExecutionService::delete);
        ao.delete(automationDocument);
    }

    @Override
    public void deleteAllInAccountAndRegionExcept(Account account, String region, Collection<DocumentIdentifier> awsDocsToKeep) {
        // Keep-keys take the form "name:version", and local rows are keyed the same way below, so
        // a document Doc at version 2 matches only "Doc:2".
        Set<String> docIdsToKeep = awsDocsToKeep.stream()
                .map(d -> d.getName() + ":" + d.getDocumentVersion())
                .collect(Collectors.toSet());

        List<AutomationDocument> itemsInAccount = ConnectorUtils.sortByJiraId(Arrays.asList(ao.find(AutomationDocument.class, Query.select()
                .where("ACCOUNT_ID = ? AND REGION = ?",
                        ConnectorUtils.checkGetterType(Functions.compose(Entity::getID, AutomationDocument::getAccount), account.getID()),
                        ConnectorUtils.checkGetterType(AutomationDocument::getRegion, region)
                ))));

        List<AutomationDocument> itemsToDelete = new ArrayList<>();
        for (AutomationDocument item : itemsInAccount) {
            // Keys are removed, not just checked, so each key spares one row only. With keep-set
            // {"Doc:1"} and local rows Doc:1, Doc:1, Doc:2 in sort order, the first Doc:1 stays
            // and the second Doc:1 and Doc:2 are deleted. An empty keep-set deletes every row in
            // the account and region.
            if (!docIdsToKeep.remove(item.getName() + ":" + item.getDocumentVersion())) {
                itemsToDelete.add(item);
            }
        }

        // The info log is written only when at least one row is deleted.
        if (!itemsToDelete.isEmpty()) {
            LOG.info("Detected AutomationDocuments no longer present in AWS account " + account + " (deleting): " + itemsToDelete);
            itemsToDelete.forEach(this::delete);
        }

    }

    @Override
    public List<AutomationDocument> getAllInAccountAndRegion(Account account, String region) {
        // Uses the same account-and-region filter and sortByJiraId ordering as
        // deleteAllInAccountAndRegionExcept.
        return ConnectorUtils.sortByJiraId(Arrays.asList(ao.find(AutomationDocument.class,
                Query.select().where("ACCOUNT_ID = ? AND REGION = ?",
                        ConnectorUtils.checkGetterType(Functions.compose(Entity::getID, AutomationDocument::getAccount), account.getID()),
                        ConnectorUtils.checkGetterType(AutomationDocument::getRegion, region)
                ))));
    }

}
