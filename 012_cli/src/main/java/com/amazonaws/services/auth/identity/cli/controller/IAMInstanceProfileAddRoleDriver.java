/*
 * Associates an IAM role with an instance profile by sending one addRoleToInstanceProfile call.
 * The instance profile name and the role name are each checked for null first, each with its own
 * Utils.exit message at status 1. Other request types also go to Utils.exit with status 1, and
 * nothing is printed on success.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileAddRoleRequest;
import com.amazonaws.services.identitymanagement.model.AddRoleToInstanceProfileRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver for adding (associates) a role to an Instance Profile
 * @see InstanceProfileAddRoleRequest
 */
public class IAMInstanceProfileAddRoleDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMInstanceProfileAddRoleDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof InstanceProfileAddRoleRequest) {
            InstanceProfileAddRoleRequest addRequest = (InstanceProfileAddRoleRequest)request;
            LOG.debug("Associating IAM role to Instance Profile: " + addRequest);

            if (addRequest.getInstanceProfileName() == null) {
                Utils.exit(1, "no Instance Profile name has been passed in.", null);
            }

            if (addRequest.getRoleName() == null) {
                Utils.exit(1, "no role name has been passed in.", null);
            }

            // The two names are copied unchanged into the service request. No lookup of the
            // profile or role is done beforehand, unlike the create driver, which fetches the role
            // first.
            AddRoleToInstanceProfileRequest roleAddRequest = new AddRoleToInstanceProfileRequest();
            roleAddRequest.setInstanceProfileName(addRequest.getInstanceProfileName());
            roleAddRequest.setRoleName(addRequest.getRoleName());
            getClient().addRoleToInstanceProfile(roleAddRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
