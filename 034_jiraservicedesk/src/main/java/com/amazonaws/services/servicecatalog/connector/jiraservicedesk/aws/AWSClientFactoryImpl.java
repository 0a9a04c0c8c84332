/*
 * Builds AWS SDK clients with the standard builders, giving each a region, static credentials and
 * a client configuration. That configuration's user-agent prefix carries the plugin's
 * implementation version and a server id. Nothing is cached, so every call builds a new client
 * with a new configuration. The key-based methods take the server id from the caller. The Security
 * Hub, Support and Incident Manager methods read it from Jira's license service instead.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.services.budgets.AWSBudgets;
import com.amazonaws.services.budgets.AWSBudgetsClientBuilder;
import com.amazonaws.services.config.AmazonConfig;
import com.amazonaws.services.config.AmazonConfigClientBuilder;
import com.amazonaws.services.ec2.AmazonEC2;
import com.amazonaws.services.ec2.AmazonEC2ClientBuilder;
import com.amazonaws.services.route53.AmazonRoute53;
import com.amazonaws.services.route53.AmazonRoute53ClientBuilder;
import com.amazonaws.services.securityhub.AWSSecurityHub;
import com.amazonaws.services.securityhub.AWSSecurityHubClientBuilder;
import com.amazonaws.services.securitytoken.AWSSecurityTokenService;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder;
import com.amazonaws.services.servicecatalog.AWSServiceCatalog;
import com.amazonaws.services.servicecatalog.AWSServiceCatalogClientBuilder;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.ConnectorUtils;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.Account;
import com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.model.AccountSync;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagement;
import com.amazonaws.services.simplesystemsmanagement.AWSSimpleSystemsManagementClientBuilder;
import com.amazonaws.services.sqs.AmazonSQS;
import com.amazonaws.services.sqs.AmazonSQSClientBuilder;
import com.amazonaws.services.ssmincidents.AWSSSMIncidents;
import com.amazonaws.services.ssmincidents.AWSSSMIncidentsClientBuilder;
import com.amazonaws.services.support.AWSSupport;
import com.amazonaws.services.support.AWSSupportClientBuilder;
import com.atlassian.jira.bc.license.JiraLicenseService;
import com.atlassian.plugin.spring.scanner.annotation.export.ExportAsService;
import com.atlassian.plugin.spring.scanner.annotation.imports.ComponentImport;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Registered as a named component and exported under the AWSClientFactory interface, so other
 * components inject it by that type.
 */
@Named
@ExportAsService(AWSClientFactory.class)
public class AWSClientFactoryImpl implements AWSClientFactory {

    /**
     * Used only to read the server id for the three account-based clients.
     */
    private final JiraLicenseService jiraLicenseService;

    /**
     * ComponentImport takes Jira's license service from the host application rather than from this
     * plugin.
     */
    @Inject
    public AWSClientFactoryImpl(@ComponentImport JiraLicenseService jiraLicenseService) {
        this.jiraLicenseService = jiraLicenseService;
    }


    /**
     * The key-based methods here and below share one pattern: region, static credentials, then the
     * user-agent configuration, and they differ only in the builder used.
     */
    @Override
    public AWSBudgets getBudgets(String accessKey, String secretAccessKey, String region, String serverId) {
        return AWSBudgetsClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(getClientConfiguration(serverId))
                .build();
    }

    @Override
    public AmazonConfig getConfig(String accessKey, String secretAccessKey, String region, String serverId) {
        return AmazonConfigClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(getClientConfiguration(serverId))
                .build();
    }

    @Override
    public AWSServiceCatalog getServiceCatalog(String accessKey, String secretAccessKey, String region, String serverId) {
        return AWSServiceCatalogClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(getClientConfiguration(serverId))
                .build();
    }

    @Override
    public AWSSecurityTokenService getSecurityTokenServiceClient(String accessKey, String secretAccessKey, String region, String serverId) {
        return AWSSecurityTokenServiceClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(getClientConfiguration(serverId))
                .build();
    }

    @Override
    public AWSSimpleSystemsManagement getSimpleSystemsManagement(String accessKey, String secretAccessKey, String region, String serverId) {
        return AWSSimpleSystemsManagementClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(getClientConfiguration(serverId))
                .build();
    }

    @Override
    public AmazonEC2 getEc2(String accessKey, String secretAccessKey, String region, String serverId, boolean isParamLookup) {
        // A fresh configuration per call means the header added below reaches only this EC2
        // client, not clients built later.
        ClientConfiguration clientConfiguration = getClientConfiguration(serverId);
        if (isParamLookup) {
            // Once set, the header goes with every request this client sends.
            clientConfiguration.withHeader("X-Aws-Parameter-Lookup", "true");
        }

        return AmazonEC2ClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(clientConfiguration)
                .build();
    }

    @Override
    public AmazonRoute53 getRoute53(String accessKey, String secretAccessKey, String region, String serverId) {
        return AmazonRoute53ClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(getClientConfiguration(serverId))
                .build();
    }

    @Override
    public AmazonSQS getSqs(String accessKey, String secretAccessKey, String region, String serverId) {
        return AmazonSQSClientBuilder
                .standard()
                .withRegion(region)
                .withCredentials(getCredentialsProvider(accessKey, secretAccessKey))
                .withClientConfiguration(getClientConfiguration(serverId))
                .build();
    }

    @Override
    public AWSSecurityHub getSecurityHub(AccountSync accountSync) {
        // Region and both keys come from the sync record and its Account; if getAccount() returns
        // null, this throws NullPointerException.
        return AWSSecurityHubClientBuilder
                .standard()
                .withRegion(accountSync.getRegion())
                .withCredentials(getCredentialsProvider(accountSync.getAccount().getAccessKey(),
                        accountSync.getAccount().getSecretAccessKey()))
                .withClientConfiguration(getClientConfiguration(serverId()))
                .build();
    }

    @Override
    public AWSSupport getSupport(Account account) {
        return AWSSupportClientBuilder
                .standard()
                .withRegion(ConnectorUtils.isGovCloudAccount(account) ? "us-gov-west-1" : "us-east-1")
                .withCredentials(getCredentialsProvider(account.getAccessKey(), account.getSecretAccessKey()))
                .withClientConfiguration(getClientConfiguration(serverId()))
                .build();
    }

    @Override
    public AWSSSMIncidents getIncidentManager(AccountSync accountSync) {
        return AWSSSMIncidentsClientBuilder
                .standard()
                .withRegion(accountSync.getRegion())
                .withCredentials(getCredentialsProvider(accountSync.getAccount().getAccessKey(),
                        accountSync.getAccount().getSecretAccessKey()))
                .withClientConfiguration(getClientConfiguration(serverId()))
                .build();
    }

    /**
     * The license service is queried on every call, so each client carries the server id current
     * at build time.
     */
    private String serverId() {
        return jiraLicenseService.getServerId();
    }

    /**
     * The keys are fixed inside the client once it is built; rotated keys need a newly built
     * client.
     */
    private AWSStaticCredentialsProvider getCredentialsProvider(String accessKey, String secretAccessKey) {
        return new AWSStaticCredentialsProvider(new BasicAWSCredentials(accessKey, secretAccessKey));
    }

    private ClientConfiguration getClientConfiguration(String serverId) {
        // getImplementationVersion reads the package's manifest and returns null when none is
        // available, and String.format then writes the text null into the prefix. With version V
        // and server id S, the prefix is AWS-JiraSD-Connector/V/S.
        String version = getClass().getPackage().getImplementationVersion();
        return new ClientConfiguration()
                .withUserAgentPrefix(String.format("AWS-JiraSD-Connector/%s/%s", version, serverId));
    }

}
