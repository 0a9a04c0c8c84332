/*
 * Supplies one shared Jackson ObjectMapper that reads and writes CrawlerConfiguration through the
 * converters on CrawlerConfigurationMixIn; every caller of get receives the same instance.
 */
package com.amazonaws.services.glue.mds.io;

import com.amazonaws.services.glue.mds.CrawlerConfiguration;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

public class ConfigurationObjectMapper {
    /**
     * Holder idiom: the JVM initializes this nested class on the first get call, once and
     * thread-safely, so the mapper is built lazily.
     */
    private static class ObjectMapperHolder {
        static final ObjectMapper instance = setupObjectMapper();

        private static ObjectMapper setupObjectMapper() {
            ObjectMapper mapper = new ObjectMapper();
            // Attaches the mix-in's converter annotations to CrawlerConfiguration without changing
            // that class.
            mapper.addMixIn(CrawlerConfiguration.class, CrawlerConfigurationMixIn.class);
            mapper.configure(DeserializationFeature.ACCEPT_SINGLE_VALUE_AS_ARRAY, true);
            // Null properties are left out of the written JSON.
            mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            return mapper;
        }
    }

    public static ObjectMapper get() {
        return ObjectMapperHolder.instance;
    }
}
