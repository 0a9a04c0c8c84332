/*
 * Resynchronizes a user's MFA device by copying the user name, the device serial number and two
 * authentication codes from the CLI request into a ResyncMFADeviceRequest. The request is sent
 * through getClient, and no result is printed.
 */
package com.amazonaws.services.auth.identity.cli.controller;

import com.amazonaws.services.auth.identity.cli.common.Utils;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.UserResyncMFADeviceRequest;
import com.amazonaws.services.identitymanagement.model.ResyncMFADeviceRequest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Handles a {@link UserResyncMFADeviceRequest} request.
 */
public class IAMUserResyncMFADeviceDriver extends IAMDriver {

  private static final Log LOG = LogFactory.  getLog (IAMUserResyncMFADeviceDriver.class);
  
  @Override
  public void invokeRequestImpl(CLIRequest request) {
    if (request instanceof UserResyncMFADeviceRequest) {
      UserResyncMFADeviceRequest req = (UserResyncMFADeviceRequest) request;

      ResyncMFADeviceRequest resyncMFADeviceRequest = new ResyncMFADeviceRequest();
      resyncMFADeviceRequest.setUserName(req.getUserName());
      resyncMFADeviceRequest.setSerialNumber(req.getSerialNumber());
      // Code 1 and code 2 map in order to the first and second authentication code; the service
      // takes two consecutive codes from the device, so getCode1 must hold the earlier one.
      resyncMFADeviceRequest.setAuthenticationCode1(req.getCode1());
      resyncMFADeviceRequest.setAuthenticationCode2(req.getCode2());

      LOG.debug("Calling resyncmfadevice with request " + request);
      getClient().resyncMFADevice(resyncMFADeviceRequest);
    } else {
      Utils.exit(1, "request " + request + " is of an incorrect type.", null);
    }
    
  }
}
