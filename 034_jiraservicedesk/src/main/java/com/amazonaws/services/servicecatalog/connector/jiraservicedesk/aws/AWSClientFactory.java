/*
 * Declares how the connector obtains AWS SDK clients. Most methods take an access key, a secret
 * key, a region and a server id directly. The Security Hub, Support and Incident Manager clients
 * instead derive their credentials and region from persisted Account or AccountSync records.
 * Callers receive ready-to-use clients and do not assemble builders themselves.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.services.budgets.AWSBudgets;
import com.amazonaws.services.config.AmazonConfig;
import com.amazonaws.services.ec2.AmazonEC2;
import com.amazonaws.services.route53.AmazonRoute53;
import com.amazonaws.services.securityhub.AWSSecurityHub;
import com.amazonaws.services.securitytoken.AWSSecurityTokenService;
import com.amazonaws.services.servicecatalog.AWSServiceCatalog;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.ssmincidents.AWSSSMIncidents;
import com.amazonaws.services.support.AWSSupport;

public interface AWSClientFactory {

    AWSBudgets getBudgets(String accessKey, String secretAccessKey, String region, String serverId);

    AWSServiceCatalog getServiceCatalog(String accessKey, String secretAccessKey, String region, String serverId);

    AmazonConfig getConfig(String accessKey, String secretAccessKey, String region, String serverId);

    AWSSecurityTokenService getSecurityTokenServiceClient(String accessKey, String secretAccessKey, String region, String serverId);

    AWSSimpleSystemsManagement getSimpleSystemsManagement(String accessKey, String secretAccessKey, String region, String serverId);

    /**
     * isParamLookup marks an EC2 client used for parameter lookups; AWSClientFactoryImpl adds a
     * request header when it is true.
     */
    AmazonEC2 getEc2(String accessKey, String secretAccessKey, String region, String serverId, boolean isParamLookup);

    AmazonRoute53 getRoute53(String accessKey, String secretAccessKey, String region, String serverId);

    AmazonSQS getSqs(String accessKey, String secretAccessKey, String region, String serverId);

    /**
     * Region and keys come from the sync record and its linked account, not from separate
     * arguments.
     */
    AWSSecurityHub getSecurityHub(AccountSync accountSync);

    /**
     * Only the account is passed; the implementation picks the region from the kind of account.
     */
    AWSSupport getSupport(Account account);

    AWSSSMIncidents getIncidentManager(AccountSync accountSync);

}
