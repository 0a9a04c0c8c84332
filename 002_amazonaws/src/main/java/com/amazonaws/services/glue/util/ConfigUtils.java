/*
 * Loads and layers Typesafe configs. It combines a domain-region file over global.conf with the
 * region forced in, lets a command config's overrides subtree take precedence over the application
 * config, and turns missing-key lookups into Optional.empty.
 */
package com.amazonaws.services.glue.util;

import com.typesafe.config.Config;
import com.typesafe.config.ConfigException;
import com.typesafe.config.ConfigFactory;
import com.typesafe.config.ConfigValueFactory;

import java.util.Optional;
import java.util.function.Function;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class ConfigUtils {
    private static final Logger log = LogManager.getLogger(ConfigUtils.class);

    private static final String COMMON_CONFIG_FILE = "global.conf";

    /**
     * Returns the default config for given domain and region.
     *
     * @param domain Operational domain
     * @param region AWS region
     * @return Crawler configuration
     */
    public static Config getDefaultConfig(String domain, String region) {
        // delete config caches
        ConfigFactory.invalidateCaches();
        // For example, domain "integ-tests" with region "us-west-2" yields
        // "integ-tests.us-west-2.conf".
        String configFile = String.format("%s.%s.conf", domain, region);
        log.info("Using config file: {}", configFile);
        // Keys in the domain-region file win over global.conf. The aws.region value is then set
        // from the argument, so it overrides both files.
        return ConfigFactory.load(configFile)
                .withFallback(ConfigFactory.load(COMMON_CONFIG_FILE))
                .withValue("aws.region", ConfigValueFactory.fromAnyRef(region));
    }

    /**
     * Only ConfigException.Missing becomes Optional.empty; other failures, such as a wrong value
     * type, still propagate. For example, getOptionalFromConfig(config::getInt, "a.b") is empty
     * when a.b is absent but throws when a.b holds text.
     */
    public static <R> Optional<R> getOptionalFromConfig(Function<String, R> function, String path) {
        try {
            return Optional.of(function.apply(path));
        } catch (ConfigException.Missing e) {
            return Optional.empty();
        }
    }

    /**
     * When the command config has an overrides block, its keys take precedence and the application
     * config fills the gaps. Without that block, the application config is returned unchanged.
     */
    public static Config addOverrides(Config applicationConfig, Config commandConfig) {
        if (commandConfig.hasPath("overrides")) {
            Config overrides = commandConfig.getConfig("overrides");
            return overrides.withFallback(applicationConfig);
        } else {
            return applicationConfig;
        }
    }


}
