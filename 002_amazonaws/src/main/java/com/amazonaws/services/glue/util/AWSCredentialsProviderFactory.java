/*
 * Builds AWS credential providers from Typesafe config. The base provider comes from the material
 * set named at config key credentials.odin, or from the SDK default chain when that lookup fails.
 * Role-assuming session providers layer an STS AssumeRole on top of that base provider, using the
 * crawler session name and the caller's external id. The deprecated overloads use a fixed
 * integ-tests/us-west-2 config file; the config-based ones use whatever Config the caller
 * supplies.
 */
package com.amazonaws.services.glue.util;

import amazon.odin.awsauth.OdinAWSCredentialsProvider;
import amazon.odin.httpquery.OdinMaterialRetriever;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentialsProvider;
import com.amazonaws.auth.DefaultAWSCredentialsProviderChain;
import com.amazonaws.auth.STSAssumeRoleSessionCredentialsProvider;
import com.amazonaws.services.securitytoken.AWSSecurityTokenService;
import com.amazonaws.services.securitytoken.AWSSecurityTokenServiceClientBuilder;
import com.typesafe.config.Config;
import com.typesafe.config.ConfigFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class AWSCredentialsProviderFactory {

    private static final Logger logger = LogManager.getLogger();

    private AWSCredentialsProviderFactory() {

    }

    /**
     * Holds the shared lookup logic. The public getInstance overloads all delegate here, so every
     * base provider follows the same fallback rule.
     */
    private static class MyHolder {

        public static AWSCredentialsProvider provider(String domain, String region) {
            // The file name is built as domain.region.conf. For example, domain "prod" and region
            // "us-east-1" load "prod.us-east-1.conf".
            Config config = ConfigFactory.load(domain + "." + region + ".conf");
            return provider(config);
        }

        public static AWSCredentialsProvider provider(Config config) {
            try {
                String materialSet = config.getString("credentials.odin");
                // The pair is retrieved once up front so that a missing or unreadable material set
                // fails here and triggers the fallback, rather than failing later on first use.
                new OdinMaterialRetriever().retrievePair(materialSet);
                AWSCredentialsProvider odinProvider = new OdinAWSCredentialsProvider(materialSet);
                logger.info("Using Odin provider chain with materialSet " + materialSet);
                return odinProvider;
            } catch (RuntimeException e) {
                // Any RuntimeException lands here, including ConfigException.Missing when
                // credentials.odin is absent, and selects the SDK default chain without logging.
                return new DefaultAWSCredentialsProviderChain();
            }
        }
    }

    /**
     *
     * Use config based {@link #getInstance(Config)} instead.
     */
    @Deprecated
    public static AWSCredentialsProvider getInstance() {
        // Always reads integ-tests.us-west-2.conf, whatever environment the caller runs in.
        return MyHolder.provider("integ-tests", "us-west-2");
    }

    public static AWSCredentialsProvider getInstance(Config config) {
        return MyHolder.provider(config);
    }

    public static AWSCredentialsProvider getInstance(String domain, String region) {
        return MyHolder.provider(domain, region);
    }

    /**
     * Use config based {@link #getRoleCredentials(Config, String, String)} instead.
     */
    @Deprecated
    public static AWSSessionCredentialsProvider getRoleCredentials(String role, String externalId) {
        // This path builds no explicit STS client or proxy settings; the long-lived credentials
        // come from the fixed integ-tests config.
        return new STSAssumeRoleSessionCredentialsProvider.Builder(role, CrawlerConstants.CRAWLER_ROLE_SESSION_NAME)
                .withLongLivedCredentialsProvider(getInstance())
                .withExternalId(externalId)
                .build();
    }

    public static AWSSessionCredentialsProvider getRoleCredentials(Config config, String role, String externalId) {
        // Proxy host and port are read from the same config that supplies credentials and region.
        return getRoleCredentials(config, role, externalId, ProxyInfo.fromConfig(config));
    }

    public static AWSSessionCredentialsProvider getRoleCredentials(Config config, String role, String externalId, ProxyInfo proxy) {
        ClientConfiguration clientConfiguration = new ClientConfiguration()
                .withProxyHost(proxy.getHost())
                .withProxyPort(proxy.getPort());
        // The STS client signs with the config-based base provider and calls the region at
        // aws.region. ConfigException.Missing is thrown if that key is absent.
        AWSSecurityTokenService stsClient = AWSSecurityTokenServiceClientBuilder.standard()
                .withCredentials(getInstance(config))
                .withClientConfiguration(clientConfiguration)
                .withRegion(config.getString("aws.region"))
                .build();
        return new STSAssumeRoleSessionCredentialsProvider.Builder(role, CrawlerConstants.CRAWLER_ROLE_SESSION_NAME)
                .withStsClient(stsClient)
                .withExternalId(externalId)
                .build();
    }
}
