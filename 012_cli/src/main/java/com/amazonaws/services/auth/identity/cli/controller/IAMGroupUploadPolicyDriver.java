/*
 * Attaches or replaces an inline policy on an IAM group with putGroupPolicy. The document is taken
 * either inline from the request or from a file read by Utils.readFile, and exactly one of the two
 * sources must be given. Other request types go to Utils.exit with status 1.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.GroupUploadPolicyRequest;
import com.amazonaws.services.identitymanagement.model.PutGroupPolicyRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMGroupUploadPolicyDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMGroupUploadPolicyDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof GroupUploadPolicyRequest) {

            GroupUploadPolicyRequest req = (GroupUploadPolicyRequest) request;
            LOG.debug("Uploading policy document" + req);

            // Because == binds tighter than ^, the middle test is (file == null) XOR (policy ==
            // null). With only a file given this is false ^ true = true, so it passes. With both
            // given it is false ^ false = false, so the call reaches the exit below. With neither
            // given, the first test catches it.
            if (req.getPolicyFile() == null && req.getPolicy() == null) {
                Utils.exit(1, "must specify policy document to upload", null);
            } else if (req.getPolicyFile() == null ^ req.getPolicy() == null) {
                // We're good!
            } else {
                Utils.exit(1, "can specify only one of -f -o", null);
            }

            PutGroupPolicyRequest policyRequest = new PutGroupPolicyRequest();
            if (req.getPolicy() != null) {
                policyRequest.setPolicyDocument(req.getPolicy());
            } else {
                String policy = Utils.readFile(req.getPolicyFile());
                LOG.debug("Policy document from file is: " + policy);
                policyRequest.setPolicyDocument(policy);
            }
            policyRequest.setGroupName(req.getGroupName());
            policyRequest.setPolicyName(req.getPolicyName());
            getClient().putGroupPolicy(policyRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
