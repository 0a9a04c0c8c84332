/*
 * Attaches an inline policy to a role, with the policy document built from the request's effect,
 * actions and resources rather than read from a file. The generated document, role name and policy
 * name go into one PutRolePolicy call. The document is echoed only in verbose mode.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleAddPolicyRequest;
import com.amazonaws.services.auth.identity.cli.policy.PolicyBuilder;
import com.amazonaws.services.identitymanagement.model.PutRolePolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMRoleAddPolicyDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMRoleAddPolicyDriver.class);

    @Override
    public void invokeRequestImpl(CLIRequest request){

        if (request instanceof RoleAddPolicyRequest) {
            RoleAddPolicyRequest req = (RoleAddPolicyRequest)request;
            String doc = null;
            try {
                LOG.debug("Generating policy doc from request " + request);
                // Any exception from building the document is handed to Utils.exit with status 1.
                // Its message is appended to the text, and the exception itself is passed along.
                doc = PolicyBuilder.buildPolicy(
                    req.getEffect(), req.getActions(), req.getResources());
            } catch(Exception e) {
                Utils.exit(1, "Error generating policy document from parameters. " +
                    e.getMessage(), e);
            }

            PutRolePolicyRequest policyRequest = new PutRolePolicyRequest();
            policyRequest.setPolicyDocument(doc);
            policyRequest.setRoleName(req.getRoleName());
            policyRequest.setPolicyName(req.getPolicyName());
            LOG.debug("Calling putpolicy with request " + request + " and policy document: ");
            LOG.debug(doc);
            getClient().putRolePolicy(policyRequest);
            // The document is printed only after putRolePolicy has returned, so a verbose echo
            // also means the put did not throw.
            if (req.isVerbose()) {
                LOG.info(doc);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
