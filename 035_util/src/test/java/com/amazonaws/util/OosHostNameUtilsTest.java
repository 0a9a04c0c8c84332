/*
 * Checks how OosHostNameUtils reads region and service from an endpoint URI: "oos-cn-East" gives
 * region "cn-east" in lower case with service "s3", "oos-cn-iam" gives region "cn" with service
 * "sts", and a bare IP host gives a null region but still "s3".
 */
package com.amazonaws.util;

import static org.junit.jupiter.api.Assertions.*;

import java.net.URI;

import org.junit.jupiter.api.Test;

class OosHostNameUtilsTest {

    @Test
    void regionAndServiceFromEndpoint() {
        URI s3 = URI.create("https://oos-cn-East.ctyunapi.cn/bucket");
        assertEquals("cn-east", OosHostNameUtils.parseRegionName(s3));
        assertEquals("s3", OosHostNameUtils.parseServiceName(s3));

        URI iam = URI.create("https://oos-cn-iam.ctyunapi.cn");
        assertEquals("cn", OosHostNameUtils.parseRegionName(iam));
        assertEquals("sts", OosHostNameUtils.parseServiceName(iam));
    }

    @Test
    void unknownHost() {
        // The IP-and-port host has no "oos-" prefix to parse.
        URI other = URI.create("http://127.0.0.1:9000");
        assertNull(OosHostNameUtils.parseRegionName(other));
        assertEquals("s3", OosHostNameUtils.parseServiceName(other));
    }
}
