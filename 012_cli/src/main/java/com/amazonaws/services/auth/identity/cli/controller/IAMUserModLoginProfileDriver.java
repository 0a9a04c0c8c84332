/*
 * Sets a new console password for a user by copying the user name and password from the CLI
 * request into an UpdateLoginProfileRequest and sending it with the client from getClient. Nothing
 * from the result is printed, so success is silent apart from debug logging.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserModLoginProfileRequest;
import com.amazonaws.services.identitymanagement.model.UpdateLoginProfileRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link UserModLoginProfileRequest} request
 */
public class IAMUserModLoginProfileDriver extends IAMDriver {

  private static final Log LOG = LogFactory.  getLog (IAMUserModLoginProfileDriver.class);

  @Override
  public void invokeRequestImpl(CLIRequest request) {
    // Any other request type is reported through Utils.exit with status 1, and no service call is
    // made.
    if (request instanceof UserModLoginProfileRequest) {
      UserModLoginProfileRequest req = (UserModLoginProfileRequest) request;

      UpdateLoginProfileRequest updateLoginProfileRequest = new UpdateLoginProfileRequest();
      updateLoginProfileRequest.setUserName(req.getUserName());
      updateLoginProfileRequest.setPassword(req.getPassword());

      LOG.debug("Calling updateloginprofile with request " + request);
      getClient().updateLoginProfile(updateLoginProfileRequest);
    } else {
      Utils.exit(1, "request " + request + " is of an incorrect type.", null);
    }
    
  }
}
