/*
 * Looks up a role by name and prints three lines: its ARN, its role ID and its trust policy
 * document. The request subtype is checked first, and anything else is passed to Utils.exit with
 * status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleGetAttributesRequest;
import com.amazonaws.services.identitymanagement.model.GetRoleRequest;
import com.amazonaws.services.identitymanagement.model.GetRoleResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class IAMRoleGetAttributesDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMRoleGetAttributesDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof RoleGetAttributesRequest) {
            RoleGetAttributesRequest req = (RoleGetAttributesRequest)request;
            LOG.debug("Getting role " + req);
            GetRoleRequest getRoleRequest = new GetRoleRequest();
            getRoleRequest.setRoleName(req.getRoleName());
            // This single GetRole call supplies all three printed values.
            GetRoleResult result = getClient().getRole(getRoleRequest);
            LOG.info(result.getRole().getArn());
            LOG.info(result.getRole().getRoleId());
            // IAM returns policy documents URL-encoded, so the inherited urlDecodePolicy helper is
            // applied before printing.
            LOG.info(urlDecodePolicy(result.getRole().getAssumeRolePolicyDocument()));
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
