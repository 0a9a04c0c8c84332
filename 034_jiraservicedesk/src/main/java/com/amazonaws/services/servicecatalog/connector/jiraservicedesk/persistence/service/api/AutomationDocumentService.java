/*
 * Declares persistence of AutomationDocument records, which are scoped by an Account plus a region
 * string. Records can be created from plain fields, or updated and created from an AWS Systems
 * Manager DocumentDescription. Sync times can be stamped, and a whole account-and-region scope can
 * be listed or pruned. Every call runs in an Active Objects transaction.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AutomationDocument;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentDescription;
import com.amazonaws.services.simplesystemsmanagement.model.DocumentIdentifier;
import com.atlassian.activeobjects.tx.Transactional;

import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;

@Transactional
public interface AutomationDocumentService {

    List<AutomationDocument> all();

    AutomationDocument create(Account account, String region, String name, String status);

    AutomationDocument get(int id);

    AutomationDocument update(AutomationDocument automationDocument, DocumentDescription documentDescription);

    /**
     * Takes the account and region that scope a document, together with the AWS
     * DocumentDescription that update applies to an existing record.
     */
    AutomationDocument updateOrCreate(Account account, String region, DocumentDescription documentDescription);

    void updateSyncTime(AutomationDocument automationDocument, Timestamp timestamp);

    void delete(AutomationDocument automationDocument);

    /**
     * Deletes within one account and region; the collection of AWS DocumentIdentifiers names the
     * documents to keep, and the others in that scope are removed.
     */
    void deleteAllInAccountAndRegionExcept(Account account, String region, Collection<DocumentIdentifier> documentIdentifiers);

    List<AutomationDocument> getAllInAccountAndRegion(Account account, String region);
}
