/*
 * Deletes an instance profile, optionally detaching its roles first, with a dry-run (no-op) mode.
 * In recursive mode it fetches the profile and either lists its role ARNs (in no-op mode) or
 * removes each role in turn. Outside no-op mode it then deletes the profile. A missing profile
 * name, or a request of another type, goes to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.InstanceProfileDelRequest;
import com.amazonaws.services.identitymanagement.model.DeleteInstanceProfileRequest;
import com.amazonaws.services.identitymanagement.model.GetInstanceProfileRequest;
import com.amazonaws.services.identitymanagement.model.GetInstanceProfileResult;
import com.amazonaws.services.identitymanagement.model.RemoveRoleFromInstanceProfileRequest;
import com.amazonaws.services.identitymanagement.model.Role;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Driver for deleting Instance Profiles
 * @see InstanceProfileDelRequest
 */
public class IAMInstanceProfileDelDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMInstanceProfileDelDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof InstanceProfileDelRequest) {
            InstanceProfileDelRequest delRequest = (InstanceProfileDelRequest)request;
            LOG.debug("Deleting Instance Profile: " + delRequest);

            // No-op blocks every change. A recursive no-op run only prints roles, and a
            // non-recursive no-op run makes no service calls at all.
            boolean noop = delRequest.isNoop();

            if (delRequest.getInstanceProfileName() == null) {
                Utils.exit(1, "no Instance Profile name has been passed in.", null);
            }

            if (delRequest.isRecursive()) {
                // Get Instance Profile Attributes
                GetInstanceProfileRequest iipGetAttributesRequest = new GetInstanceProfileRequest();
                iipGetAttributesRequest.setInstanceProfileName(delRequest.getInstanceProfileName());
                GetInstanceProfileResult iipGetResult = getClient().getInstanceProfile(iipGetAttributesRequest);

                // A null or empty role list skips the detach step; the delete below still runs
                // unless in no-op mode.
                if (iipGetResult.getInstanceProfile().getRoles() == null || iipGetResult.getInstanceProfile().getRoles().isEmpty()) {
                    // There are no roles associated with this Instance Profile. Do nothing.
                } else {
                    if (noop) {
                        LOG.info("roles");
                        for (Role role : iipGetResult.getInstanceProfile().getRoles()) {
                            LOG.info("\t" + role.getArn());
                        }
                    } else {
                        LOG.debug("Removing roles from instance profiles");
                        // One remove request is reused for all roles, with only the role name
                        // changed. For a profile with roles A and B, a recursive run makes one
                        // get, two remove calls and one delete, in that order.
                        RemoveRoleFromInstanceProfileRequest roleRemoveRequest = new RemoveRoleFromInstanceProfileRequest();
                        roleRemoveRequest.setInstanceProfileName(delRequest.getInstanceProfileName());
                        for (Role role : iipGetResult.getInstanceProfile().getRoles()) {
                            roleRemoveRequest.setRoleName(role.getRoleName());
                            LOG.debug("Removing role " + role.getRoleName());
                            getClient().removeRoleFromInstanceProfile(roleRemoveRequest);
                        }
                    }
                }
            }
            // Without the recursive flag, the delete is sent with any roles still attached, so
            // whether it succeeds is up to the service.
            if (!noop) {
                DeleteInstanceProfileRequest iipDeleteRequest = new DeleteInstanceProfileRequest();
                iipDeleteRequest.setInstanceProfileName(delRequest.getInstanceProfileName());
                getClient().deleteInstanceProfile(iipDeleteRequest);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
