package com.amazon.glue.context;

/**
 * Stand-in for the internal Glue context's PubSub (com.amazon.glue.context): where metering records
 * are published, named by domain and region.
 */
public class PubSub {
    private final String domain;
    private final String region;

    public PubSub(String domain, String region) {
        this.domain = domain;
        this.region = region;
    }

    public String getDomain() {
        return domain;
    }

    public String getRegion() {
        return region;
    }
}
