/*
 * Looks up a crawler's named security configuration in AWS Glue and converts it to the crawler's
 * own configuration type.
 */
package com.amazonaws.services.glue.util;

import com.amazonaws.services.glue.AWSGlue;
import com.amazonaws.services.glue.configuration.CrawlerSecurityConfiguration;
import com.amazonaws.services.glue.mds.CrawlerEntry;
import com.amazonaws.services.glue.model.GetSecurityConfigurationRequest;
import com.amazonaws.services.glue.model.SecurityConfiguration;

import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityUtils {
    private static final Logger log = LogManager.getLogger(SecurityUtils.class);

    /**
     * Fetch security configuration using an AWS Glue client.
     */
    public static Optional<CrawlerSecurityConfiguration> getSecurityConfiguration(CrawlerEntry crawler, AWSGlue awsGlue) {
        CrawlerSecurityConfiguration securityConfiguration = null;
        String securityConfigurationName = crawler.getCrawlerSecurityConfiguration();
        // StringUtils.isEmpty treats null and "" alike, so a crawler with no configuration name
        // gets Optional.empty() without any call to Glue.
        if (!StringUtils.isEmpty(securityConfigurationName)) {
            GetSecurityConfigurationRequest req = new GetSecurityConfigurationRequest()
                    .withName(securityConfigurationName);
            // One GetSecurityConfiguration call per lookup, with no retry or catch here, so any
            // client exception reaches the caller.
            SecurityConfiguration glueSecurityConfig = awsGlue.getSecurityConfiguration(req).getSecurityConfiguration();
            securityConfiguration = CrawlerSecurityConfiguration.jesSecurityConfigurationToCrawlerSecurityConfiguration(glueSecurityConfig);
            return Optional.of(securityConfiguration);
        }
        return Optional.empty();
    }
}
