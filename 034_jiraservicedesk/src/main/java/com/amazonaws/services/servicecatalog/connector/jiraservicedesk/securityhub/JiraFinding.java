/*
 * Read-side view of a finding held in a Jira issue, exposing its ID, region, account, related
 * findings, resources, JSON, a conversion back to an AWS finding DTO, and close, which
 * JiraFindingService.close invokes.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.securityhub;

import com.amazonaws.services.securityhub.model.AwsSecurityFinding;
import com.amazonaws.services.securityhub.model.RelatedFinding;
import com.amazonaws.services.securityhub.model.Resource;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;

import java.util.List;

public interface JiraFinding {
    
    AwsSecurityFinding toAwsFindingDto();
    
    String getId();

    String getRegion();

    Account getAccount();

    List<RelatedFinding> getRelatedFindings();

    List<Resource> getResources();

    String getJSON();

    void close();

}
