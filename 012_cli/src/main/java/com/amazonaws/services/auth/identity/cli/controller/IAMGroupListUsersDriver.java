/*
 * Lists the members of one IAM group, one user ARN per line, using getGroup with the marker and
 * max-items from the request so the caller can page through large groups. After the users it
 * prints IsTruncated and, when more remain, the marker to pass on the next run. Other request
 * types go to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupListUsersRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupRequest;
import com.amazonaws.services.identitymanagement.model.GetGroupResult;
import com.amazonaws.services.identitymanagement.model.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMGroupListUsersDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMGroupListUsersDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupListUsersRequest) {
            GroupListUsersRequest req = (GroupListUsersRequest) request;
            LOG.debug("List users in group " + request);

            /* Setup */
            GetGroupRequest getGroupRequest = new GetGroupRequest();
            getGroupRequest.setGroupName(req.getGroupName());
            // Unlike the plain group lookup, the paging fields are set here, which is what lets
            // truncation be reported below.
            getGroupRequest.setMarker(req.getMarker());
            getGroupRequest.setMaxItems(req.getMaxItems());

            GetGroupResult result = getClient().getGroup(getGroupRequest);

            for (User user : result.getUsers()) {
                LOG.info(user.getArn());
            }

            LOG.info("IsTruncated: " + result.getIsTruncated());
            if (result.getIsTruncated()) {
                LOG.info("Marker: " + result.getMarker());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
