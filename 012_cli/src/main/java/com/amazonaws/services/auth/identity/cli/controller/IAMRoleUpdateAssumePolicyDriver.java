/*
 * Replaces a role's trust policy, taking the new document from exactly one of a file or a service
 * name, as role creation does. After the source check, the document is either generated for the
 * service or read from the file. It is sent in one UpdateAssumeRolePolicy call and echoed in
 * verbose mode only after that call returns.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleUpdateAssumePolicyRequest;
import com.amazonaws.services.auth.identity.cli.policy.PolicyBuilder;
import com.amazonaws.services.identitymanagement.model.UpdateAssumeRolePolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMRoleUpdateAssumePolicyDriver extends IAMDriver {
    
    private static final Log LOG = LogFactory.getLog(IAMRoleUpdateAssumePolicyDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof RoleUpdateAssumePolicyRequest) {
            RoleUpdateAssumePolicyRequest req = (RoleUpdateAssumePolicyRequest)request;
            String policy = null;
            // Giving neither source fails the first test. Giving both makes each null test false,
            // so the XOR is false and its negation triggers the second exit, which leaves exactly
            // one accepted source.
            if (req.getPolicyFile() == null && req.getService() == null) {
                    Utils.exit(1, "must specify a service or a policy document to upload", null);
            } else if (! (req.getPolicyFile() == null ^ req.getService() == null)) {
                Utils.exit(1, "can specify only one of -f -s", null); 
            }
            UpdateAssumeRolePolicyRequest updateAssumeRolePolicyRequest = new UpdateAssumeRolePolicyRequest();
            updateAssumeRolePolicyRequest.setRoleName(req.getRoleName());
            if (req.getService() != null) {
                policy = PolicyBuilder.buildAssumeRolePolicy(req.getService());
            } else {
                // The contents returned by Utils.readFile are sent as read, with no local check of
                // the document's form.
                policy = Utils.readFile(req.getPolicyFile());
                LOG.debug("Policy document from file is: " + policy);
            }
            updateAssumeRolePolicyRequest.setPolicyDocument(policy);
            LOG.debug("Updating assume role policy with request: " + request);
            getClient().updateAssumeRolePolicy(updateAssumeRolePolicyRequest);
            if (req.isVerbose()) {
                LOG.info(policy);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
