/*
 * Turns a role-policy upload command into a PutRolePolicy call on the IAM client.
 * invokeRequestImpl accepts only a RoleUploadPolicyRequest and requires exactly one policy source:
 * inline text, or a file whose contents are read. It then copies the role and policy names and
 * sends the request through the inherited getClient().
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleUploadPolicyRequest;
import com.amazonaws.services.identitymanagement.model.PutRolePolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMRoleUploadPolicyDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMRoleUploadPolicyDriver.class);

    @Override
    protected void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof RoleUploadPolicyRequest) {
            final RoleUploadPolicyRequest req = (RoleUploadPolicyRequest) request;
            LOG.debug("Uploading policy document" + req);

            // Exactly one of the inline policy and the policy file must be set. Once the first
            // test rules out both being null, the negated XOR is true only when both are set. For
            // example, both non-null gives false ^ false = false, which the negation turns to
            // true.
            if (req.getPolicyFile() == null && req.getPolicy() == null) {
                Utils.exit(1, "must specify policy document to upload", null);
            } else if (!(req.getPolicyFile() == null ^ req.getPolicy() == null)) {
                // we have both of these! ambiguous!
                Utils.exit(1, "can specify only one of -f -o", null);
            }

            final PutRolePolicyRequest policyRequest = new PutRolePolicyRequest();
            // Inline text is used when present; otherwise the file path is read whole into the
            // document.
            if (req.getPolicy() != null) {
                policyRequest.setPolicyDocument(req.getPolicy());
            } else {
                final String policy = Utils.readFile(req.getPolicyFile());
                LOG.debug("Policy document from file is: " + policy);
                policyRequest.setPolicyDocument(policy);
            }

            policyRequest.setRoleName(req.getRoleName());
            policyRequest.setPolicyName(req.getPolicyName());
            getClient().putRolePolicy(policyRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
