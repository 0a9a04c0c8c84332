/*
 * Directs Jackson to turn a CrawlerConfiguration into a plain map and back through two converters.
 * Writing delegates to the configuration's own serialize and skips null or empty values. Reading
 * requires a numeric "Version" key, removes it and passes the remaining map to
 * CrawlerConfigurationV1.deserialize when the version equals 1.0; any other version is rejected.
 */
package com.amazonaws.services.glue.mds.io;

import com.amazonaws.services.glue.exceptions.InvalidInputException;
import com.amazonaws.services.glue.mds.CrawlerConfiguration;
import com.amazonaws.services.glue.mds.configurationv1.CrawlerConfigurationV1;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.util.StdConverter;

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@JsonSerialize(converter = CrawlerConfigurationMixIn.ConfigSerConverter.class)
@JsonDeserialize(converter = CrawlerConfigurationMixIn.ConfigDeserConverter.class)
public class CrawlerConfigurationMixIn {
    private static final Logger log = LogManager.getLogger(CrawlerConfigurationMixIn.class);

    public static final String VERSION_KEY = "Version";

    /**
     * Writing side: null or empty configurations become null, which the mapper's NON_NULL setting
     * then omits.
     */
    static class ConfigSerConverter extends StdConverter<CrawlerConfiguration, Map<String, Object>> {
        @Override
        public Map<String, Object> convert(CrawlerConfiguration value) {
            // Logs the whole configuration at info level on every serialization.
            log.info("In convert with value: {}", value);
            if (value == null || value.isEmpty()) {
                return null;
            }
            return value.serialize();
        }
    }

    static class ConfigDeserConverter extends StdConverter<Map<String, Object>, CrawlerConfiguration> {
        @Override
        public CrawlerConfiguration convert(Map<String, Object> value) throws InvalidInputException {
            // An empty map means no configuration and returns null without needing a Version key.
            if (value.isEmpty()) {
                return null;
            }

            // Copy so we can find unrecognized keys
            value = new HashMap<>(value);
            // Version is removed so the versioned parser receives only its own keys.
            Object versionObj = value.remove(VERSION_KEY);

            Double version;
            if (versionObj == null) {
                throw ConfigurationExceptionHelper.getMissingVersionKeyException();
            } else {
                try {
                    // A JSON value like 1.0 arrives as Double; a whole number like 1 usually
                    // arrives as Integer or Long and is widened below.
                    version = (Double) versionObj;
                } catch (ClassCastException e) {
                    // Jackson usually interprets numbers as int instead of double
                    if (versionObj instanceof Integer) {
                        version = ((Integer) versionObj).doubleValue();
                    } else if (versionObj instanceof Long) {
                        version = ((Long) versionObj).doubleValue();
                    } else {
                        // Non-numeric versions fail, e.g. the string "1" gives "expected Double,
                        // received String".
                        throw ConfigurationExceptionHelper.getWrongTypeException(VERSION_KEY, Double.class, versionObj);
                    }
                }
            }
            // Both 1 and 1.0 pass this check; 2 is reported as "Version 2.0 is not supported".
            if (version.doubleValue() == 1.0) {
                return CrawlerConfigurationV1.deserialize(value);
            } else {
                throw ConfigurationExceptionHelper.getInvalidVersionException(version);
            }
        }
    }
}
