package com.bradaria.plugins.aws.ssmexecutor;

import com.amazonaws.Request;
import com.amazonaws.handlers.RequestHandler2;

import java.net.URI;

/**
 * Test helper, listed in com/amazonaws/global/handlers/request.handler2s: when s3.stub.endpoint is
 * set, sends S3 requests there, moving a virtual-host bucket ("b.s3.region.amazonaws.com") into the
 * path, since the copier's client is set by region only.
 */
public class S3LoopbackHandler extends RequestHandler2 {
    @Override
    public void beforeRequest(Request<?> request) {
        String target = System.getProperty("s3.stub.endpoint");
        if (target == null) {
            return;
        }
        String host = request.getEndpoint().getHost();
        int s3 = host.indexOf(".s3.");
        if (s3 > 0) {
            request.setResourcePath(host.substring(0, s3) + "/" + request.getResourcePath());
        }
        request.setEndpoint(URI.create(target));
    }
}
