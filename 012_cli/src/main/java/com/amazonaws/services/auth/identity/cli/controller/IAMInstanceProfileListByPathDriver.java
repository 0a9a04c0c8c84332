/*
 * Lists instance profiles whose path starts with a given prefix and prints one ARN per line,
 * followed by the paging state. The CLIRequest is checked for the expected subtype and copied
 * field by field into an IAM ListInstanceProfilesRequest. That request goes out through the
 * inherited client. Any other request type goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileListByPathRequest;
import com.amazonaws.services.identitymanagement.model.InstanceProfile;
import com.amazonaws.services.identitymanagement.model.ListInstanceProfilesRequest;
import com.amazonaws.services.identitymanagement.model.ListInstanceProfilesResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMInstanceProfileListByPathDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMInstanceProfileListByPathDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof InstanceProfileListByPathRequest) {
            InstanceProfileListByPathRequest listRequest =
                (InstanceProfileListByPathRequest)request;
            LOG.debug("Listing Instance Profiles: " + listRequest);
            String pathPrefix = listRequest.getPathPrefix();
            // A missing prefix becomes "/", which every IAM path begins with, so leaving the
            // prefix out lists profiles at every path.
            if (pathPrefix == null) {
                pathPrefix = "/";
            }
            ListInstanceProfilesRequest iipListRequest = new ListInstanceProfilesRequest();
            iipListRequest.setPathPrefix(pathPrefix);
            iipListRequest.setMarker(listRequest.getMarker());
            iipListRequest.setMaxItems(listRequest.getMaxItems());
            ListInstanceProfilesResult result =
                getClient().listInstanceProfiles(iipListRequest);
            for (InstanceProfile prof: result.getInstanceProfiles()) {
                LOG.info(prof.getArn());
            }
            LOG.info("IsTruncated: " + result.getIsTruncated());
            // The marker is printed only for a truncated page. Passing it back as a later
            // request's marker continues the listing from where this page stopped.
            if (result.getIsTruncated()) {
                LOG.info("Marker: " + result.getMarker());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
