package org.renrivex.common;

import org.renrivex.common.config.ConfigurationTemplate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 *         A concrete configuration read from a simple properties file.
 *         <p/>
 *         RENRIVEX config files are in the format field=value. For example,
 *         localPort=11112
 *         <p/>
 *         The following lines are of significance to all config files where
 *         logging is required: UniqueCentreName=string to be used as prefix in logging
 *         filename LogLevel=Log level as defined by the javadocs for org.apache.log4j.Level
 */
public class ConfigurationSimple extends ConfigurationTemplate {
    /**
     * Adds no behaviour of its own. The file is read on the first property lookup, so a missing or
     * unreadable file only shows up then, not here.
     */
    static final Logger	logger	= LoggerFactory.getLogger(ConfigurationSimple.class);

    public ConfigurationSimple(String filename) {
        super(filename);
    }
}
