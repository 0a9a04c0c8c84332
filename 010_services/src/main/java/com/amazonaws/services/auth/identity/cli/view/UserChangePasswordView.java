/*
 * Command-line entry point for the user password change: getDriver supplies a new
 * IAMUserChangePasswordDriver, and getRequest has RequestFactory build a CLIRequest from
 * UserChangePasswordRequest.class and the arguments.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMUserChangePasswordDriver;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;
import com.amazonaws.services.auth.identity.cli.model.UserChangePasswordRequest;

public class UserChangePasswordView extends CLIView {

  protected UserChangePasswordView(String[] args) { super(args); }

  protected IAMDriver getDriver() {
    return new IAMUserChangePasswordDriver();
  }

  protected CLIRequest getRequest(String[] args) {
    return RequestFactory.getRequest(UserChangePasswordRequest.class, args);
  }

  public static void main(String[] args) {
    // main discards the new view, so the command runs only through construction in CLIView.
    new UserChangePasswordView(args);
  }

}
