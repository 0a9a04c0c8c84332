/*
 * Deletes a role, optionally first stripping everything attached to it, with a dry-run mode that
 * only reports. In recursive mode the role is removed from each instance profile on the returned
 * list and each inline policy named by ListRolePolicies is deleted; then the role itself is
 * deleted. IAM refuses to delete a role that is still in an instance profile or still has inline
 * policies, which is why that order is kept. With noop set, the profiles and policies are printed
 * instead of changed and the final delete is skipped.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleDelRequest;
import com.amazonaws.services.identitymanagement.model.DeleteRolePolicyRequest;
import com.amazonaws.services.identitymanagement.model.DeleteRoleRequest;
import com.amazonaws.services.identitymanagement.model.InstanceProfile;
import com.amazonaws.services.identitymanagement.model.ListInstanceProfilesForRoleRequest;
import com.amazonaws.services.identitymanagement.model.ListInstanceProfilesForRoleResult;
import com.amazonaws.services.identitymanagement.model.ListRolePoliciesRequest;
import com.amazonaws.services.identitymanagement.model.ListRolePoliciesResult;
import com.amazonaws.services.identitymanagement.model.RemoveRoleFromInstanceProfileRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMRoleDelDriver extends IAMDriver{

    private static final Log LOG = LogFactory.getLog(IAMRoleDelDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof RoleDelRequest) {
            LOG.debug("Deleting role " + request);
            RoleDelRequest req = (RoleDelRequest)request;
            // With noop set but recursive not set, nothing is listed or deleted, so the command
            // only logs the request at debug level.
            boolean noop = req.isNoop();
            if (req.isRecursive()) {
                ListInstanceProfilesForRoleRequest iipListRequest = 
                    new ListInstanceProfilesForRoleRequest();
                iipListRequest.setRoleName(req.getRoleName());
                ListInstanceProfilesForRoleResult iipListResult =
                    getClient().listInstanceProfilesForRole(iipListRequest);
                // A null or empty profile list skips this block entirely, and the code goes on to
                // the policy step.
                if (!(iipListResult.getInstanceProfiles() == null) &&
                    !iipListResult.getInstanceProfiles().isEmpty()) {
                    //Remove role from instance profiles before deleting role.
                    if (noop) {
                        LOG.info("instance profiles");
                        for (InstanceProfile iProfile: iipListResult.getInstanceProfiles()) {
                            LOG.info("\t" + iProfile.getArn());
                        }
                    } else {
                        LOG.debug("Removing roles from instance profiles");
                        // One request object is reused: the role name is set once, and only the
                        // profile name changes before each call.
                        RemoveRoleFromInstanceProfileRequest roleRemoveRequest = new RemoveRoleFromInstanceProfileRequest();
                        roleRemoveRequest.setRoleName(req.getRoleName());
                        for (InstanceProfile iProfile: iipListResult.getInstanceProfiles()) {
                            roleRemoveRequest.setInstanceProfileName(iProfile.getInstanceProfileName());
                            LOG.debug("Removing from instance profile " + iProfile.getInstanceProfileName());
                            getClient().removeRoleFromInstanceProfile(roleRemoveRequest);
                        }
                    }
                }

                //Remove role policies
                ListRolePoliciesRequest listPoliciesRequest = new ListRolePoliciesRequest();
                listPoliciesRequest.setRoleName(req.getRoleName());
                LOG.debug("Listing policies in role");
                ListRolePoliciesResult listPoliciesResult =
                    getClient().listRolePolicies(listPoliciesRequest);
                // Policy removal runs whether or not any instance profiles were found, since the
                // two kinds of attachment are handled independently.
                if (listPoliciesResult.getPolicyNames().isEmpty() != true) {
                    if (noop) {
                        LOG.info("Policies");
                        for (String policy: listPoliciesResult.getPolicyNames()) {
                            LOG.info("\t" + policy);
                        }
                    } else {
                        // As with the profiles, one DeleteRolePolicy request is reused, and its
                        // policy name is reset for each name returned.
                        DeleteRolePolicyRequest deletePolicyRequest =
                            new DeleteRolePolicyRequest();
                        deletePolicyRequest.setRoleName(req.getRoleName());
                        for (String policy: listPoliciesResult.getPolicyNames()) {
                            deletePolicyRequest.setPolicyName(policy);
                            LOG.debug("Deleting policy " + policy);
                            getClient().deleteRolePolicy(deletePolicyRequest);
                        }
                    }
                }
            }
            // This step runs in both recursive and plain mode. In plain mode the role must already
            // be free of profiles and inline policies, or the service rejects the delete.
            if (noop == false) {
                DeleteRoleRequest deleteRoleRequest = new DeleteRoleRequest();
                deleteRoleRequest.setRoleName(req.getRoleName());
                LOG.debug("Deleting role");
                getClient().deleteRole(deleteRoleRequest);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
