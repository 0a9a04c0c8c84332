package com.amazonaws.services.glue.mds;

import com.typesafe.config.Config;

/**
 * Initializes metadata state from a configuration.
 */
public interface MetadataControl {

    /**
     * Implementations receive the whole Config and read whichever keys they need from it.
     */
    void initializeState(Config config);
}
