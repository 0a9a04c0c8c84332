/*
 * Lists IAM groups whose path starts with the requested prefix and logs each group's ARN, followed
 * by the IsTruncated flag. The caller's marker and max-items are passed straight through, so
 * paging is driven from the command line. When the result is truncated, the returned marker is
 * printed for use in the next call. Other request types go to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListByPathRequest;
import com.amazonaws.services.identitymanagement.model.Group;
import com.amazonaws.services.identitymanagement.model.ListGroupsRequest;
import com.amazonaws.services.identitymanagement.model.ListGroupsResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IAMGroupListByPathDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMGroupListByPathDriver.class);

    
    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupListByPathRequest) {
            LOG.debug("Listing groups " + request);
            GroupListByPathRequest req = (GroupListByPathRequest) request;

            /* Setup */
            ListGroupsRequest listGroupsRequest = new ListGroupsRequest();
            listGroupsRequest.setPathPrefix(req.getPath());
            // Marker and max-items come from the request unchanged. A marker printed by an earlier
            // truncated run resumes the listing after that run's last group.
            listGroupsRequest.setMarker(req.getMarker());
            listGroupsRequest.setMaxItems(req.getMaxItems());

            LOG.debug("Listing groups under path prefix");
            ListGroupsResult listGroupsResult = getClient().listGroups(listGroupsRequest);

            if (!listGroupsResult.getGroups().isEmpty()) {
                for (Group group : listGroupsResult.getGroups()) {
                    LOG.info(group.getArn());
                }
            }
            
            LOG.info("IsTruncated: " + listGroupsResult.getIsTruncated());
            if (listGroupsResult.getIsTruncated()) {
                LOG.info("Marker: " + listGroupsResult.getMarker());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
