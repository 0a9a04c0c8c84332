/*
 * Gives a user a console login password. invokeRequestImpl copies the user name and password from
 * the UserAddLoginProfileRequest into a CreateLoginProfileRequest and sends it through the
 * inherited client. Nothing is printed on success.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserAddLoginProfileRequest;
import com.amazonaws.services.identitymanagement.model.CreateLoginProfileRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IAMUserAddLoginProfileDriver extends IAMDriver {
    private static final Log LOG = LogFactory.getLog(IAMUserAddLoginProfileDriver.class);

    @Override
    public void invokeRequestImpl(final CLIRequest request) {
        if (request instanceof UserAddLoginProfileRequest) {
            final UserAddLoginProfileRequest req = (UserAddLoginProfileRequest) request;
            final CreateLoginProfileRequest createLoginProfileRequest = new CreateLoginProfileRequest();
            createLoginProfileRequest.setUserName(req.getUserName());
            // The password is passed on as given, with no length or content check here, so any
            // rules on it are applied by the service.
            createLoginProfileRequest.setPassword(req.getPassword());
            LOG.debug("Calling createloginprofile with request " + request);
            getClient().createLoginProfile(createLoginProfileRequest);
        } else {
            Utils.exit(1, "request " + request + " is of an incorrect type.", null);
        }
    }
}
