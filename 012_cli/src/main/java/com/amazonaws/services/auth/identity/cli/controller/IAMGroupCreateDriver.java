/*
 * Maps a GroupCreateRequest to one createGroup call, passing the path through IAMDriver's
 * verifyPathAndAddSlashSuffix first; other request types end in Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupCreateRequest;
import com.amazonaws.services.identitymanagement.model.CreateGroupRequest;
import com.amazonaws.services.identitymanagement.model.CreateGroupResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Creates an empty group; in verbose mode prints its ARN and id.
 */
public class IAMGroupCreateDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMGroupCreateDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupCreateRequest) {
            GroupCreateRequest req = (GroupCreateRequest) request;
            CreateGroupRequest createGroupRequest = new CreateGroupRequest();
            createGroupRequest.setGroupName(req.getGroupName());
            createGroupRequest.setPath(verifyPathAndAddSlashSuffix(req.getPath()));
            LOG.debug("Creating group with request " + request);
            // Any exception from the call propagates out of this method; the result is read only
            // in verbose mode.
            CreateGroupResult result = getClient().createGroup(createGroupRequest);
            if (req.isVerbose()) {
                // ARN and id are logged on separate lines at info level, ARN first.
                LOG.info(result.getGroup().getArn());
                LOG.info(result.getGroup().getGroupId());
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
