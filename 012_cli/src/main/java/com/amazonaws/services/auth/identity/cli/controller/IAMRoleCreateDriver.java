/*
 * Creates a role whose trust policy comes from exactly one of two sources: a document read from a
 * file, or one generated for a named service. After the source check, the role name and path are
 * set, with the path passed through the inherited verifyPathAndAddSlashSuffix helper. The trust
 * policy is then attached and a single CreateRole call is made. Verbose mode prints the new ARN,
 * the role ID and the policy that was used.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RoleCreateRequest;
import com.amazonaws.services.auth.identity.cli.policy.PolicyBuilder;
import com.amazonaws.services.identitymanagement.model.CreateRoleRequest;
import com.amazonaws.services.identitymanagement.model.CreateRoleResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** This class is used to issue the create role api
 * calls.
 */
public class IAMRoleCreateDriver extends IAMDriver {

    private static final Log LOG = LogFactory.getLog(IAMRoleCreateDriver.class);

    @Override
    protected void invokeRequestImpl(CLIRequest request) {
        if (request instanceof RoleCreateRequest) {
            RoleCreateRequest req = (RoleCreateRequest)request;
            String policy = null;
            // The two checks together admit exactly one source. If both are null, the first test
            // fails. If file and service are both given, each null test is false, the XOR is false
            // and its negation is true, so the second exit fires.
            if (req.getPolicyFile() == null && req.getService() == null) {
                    Utils.exit(1, "must specify a service or a policy document to upload", null);
            } else if (! (req.getPolicyFile() == null ^ req.getService() == null)) {
                Utils.exit(1, "can specify only one of -f -s", null); 
            }

            CreateRoleRequest createRoleRequest = new CreateRoleRequest();
            createRoleRequest.setRoleName(req.getRoleName());
            createRoleRequest.setPath(verifyPathAndAddSlashSuffix(req.getPath()));
            if (req.getService() != null) {
                policy = PolicyBuilder.buildAssumeRolePolicy(req.getService());
            } else {
                policy = Utils.readFile(req.getPolicyFile());
                LOG.debug("Policy document from file is: " + policy);
            }
            createRoleRequest.setAssumeRolePolicyDocument(policy);

            LOG.debug("Creating role with request: " + request);
            CreateRoleResult result = getClient().createRole(createRoleRequest);
            if (req.isVerbose()) {
                LOG.info(result.getRole().getArn());
                LOG.info(result.getRole().getRoleId());
                LOG.info(policy);
            }
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }

}
