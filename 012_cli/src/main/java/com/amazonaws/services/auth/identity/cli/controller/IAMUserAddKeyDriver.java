/*
 * Creates a new access key for a user and logs the key ID and then the secret key, each on its own
 * info line. invokeRequestImpl copies only the user name from the UserAddKeyRequest into a
 * CreateAccessKeyRequest and sends it through the inherited client.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserAddKeyRequest;
import com.amazonaws.services.identitymanagement.model.CreateAccessKeyRequest;
import com.amazonaws.services.identitymanagement.model.CreateAccessKeyResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserAddKeyDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMUserAddKeyDriver.class);

    @Override
    public void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof UserAddKeyRequest) {
            final UserAddKeyRequest req = (UserAddKeyRequest) request;

            final CreateAccessKeyRequest accessKeyRequest = new CreateAccessKeyRequest();
            accessKeyRequest.setUserName(req.getUserName());

            LOG.debug("Creating accesskey with request " + request);
            final CreateAccessKeyResult result = getClient().createAccessKey(accessKeyRequest);
            // The secret key is returned only in this create result, so these lines are the one
            // place the caller sees it.
            LOG.info(result.getAccessKey().getAccessKeyId());
            LOG.info(result.getAccessKey().getSecretAccessKey());
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
