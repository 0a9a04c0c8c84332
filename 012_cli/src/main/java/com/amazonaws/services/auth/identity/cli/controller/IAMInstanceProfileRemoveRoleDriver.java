/*
 * Detaches a role from an instance profile with a single RemoveRoleFromInstanceProfile call. The
 * request subtype is checked first. Both names are required, and a null one is reported through
 * Utils.exit with status 1. Nothing is printed on success.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileRemoveRoleRequest;
import com.amazonaws.services.identitymanagement.model.RemoveRoleFromInstanceProfileRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMInstanceProfileRemoveRoleDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMInstanceProfileRemoveRoleDriver.class);
    
    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof InstanceProfileRemoveRoleRequest) {
            InstanceProfileRemoveRoleRequest removeRequest = 
                (InstanceProfileRemoveRoleRequest)request;
            LOG.debug("Dissociating IAM role from Instance Profile: " + removeRequest);
            // Both names are checked before the IAM request is built, so a missing value is
            // reported locally rather than as a service error.
            if (removeRequest.getInstanceProfileName() == null) {
                Utils.exit(1, "no Instance Profile name has been passed in.", null);
            }
            if (removeRequest.getRoleName() == null) {
                Utils.exit(1, "no role name has been passed in.", null);
            }
            RemoveRoleFromInstanceProfileRequest roleRemoveRequest =
                new RemoveRoleFromInstanceProfileRequest();
            roleRemoveRequest.setInstanceProfileName(removeRequest.getInstanceProfileName());
            roleRemoveRequest.setRoleName(removeRequest.getRoleName());
            // No result is read or logged afterwards, so success shows only as the absence of an
            // exception from the client.
            getClient().removeRoleFromInstanceProfile(roleRemoveRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
