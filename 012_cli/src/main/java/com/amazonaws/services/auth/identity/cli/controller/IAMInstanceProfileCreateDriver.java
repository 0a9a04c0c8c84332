/*
 * Creates an instance profile and optionally attaches a role to it. When a role name is given, the
 * role is fetched first, then the profile is created under the checked path (root "/" by default),
 * and then the role is added to the new profile. The profile's ARN is printed last. A missing
 * profile name, or a request of another type, goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileCreateRequest;
import com.amazonaws.services.identitymanagement.model.AddRoleToInstanceProfileRequest;
import com.amazonaws.services.identitymanagement.model.CreateInstanceProfileRequest;
import com.amazonaws.services.identitymanagement.model.CreateInstanceProfileResult;
import com.amazonaws.services.identitymanagement.model.GetRoleRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver for creating Instance Profile
 * @see InstanceProfileCreateRequest
 */
public class IAMInstanceProfileCreateDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMInstanceProfileCreateDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof InstanceProfileCreateRequest) {
            InstanceProfileCreateRequest createRequest = (InstanceProfileCreateRequest)request;
            LOG.debug("Creating Instance Profile: " + createRequest);
            if (createRequest.getInstanceProfileName() == null) {
                Utils.exit(1, "no Instance Profile name has been passed in.", null);
            }

            if (createRequest.getRoleName() != null) {
                GetRoleRequest getRoleRequest = new GetRoleRequest();
                getRoleRequest.setRoleName(createRequest.getRoleName());
                // The result is unused. This lookup runs before anything is created, so if it
                // throws for a bad role name, no instance profile is left behind.
                getClient().getRole(getRoleRequest);
            }

            String iipPath = verifyPathAndAddSlashSuffix(createRequest.getPath());
            // If the path helper yields null, the profile is placed at the root path "/".
            if (iipPath == null) {
                iipPath = "/";
            }

            CreateInstanceProfileRequest iipCreateRequest = new CreateInstanceProfileRequest();
            iipCreateRequest.setInstanceProfileName(createRequest.getInstanceProfileName());
            iipCreateRequest.setPath(iipPath);
            CreateInstanceProfileResult iipCreateResult = getClient().createInstanceProfile(iipCreateRequest);

            // Adding the role must come after createInstanceProfile, since it names the profile
            // created just above.
            if (createRequest.getRoleName() != null) {
                AddRoleToInstanceProfileRequest roleAddRequest = new AddRoleToInstanceProfileRequest();
                roleAddRequest.setInstanceProfileName(createRequest.getInstanceProfileName());
                roleAddRequest.setRoleName(createRequest.getRoleName());
                getClient().addRoleToInstanceProfile(roleAddRequest);
            }
            LOG.info(iipCreateResult.getInstanceProfile().getArn());
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
