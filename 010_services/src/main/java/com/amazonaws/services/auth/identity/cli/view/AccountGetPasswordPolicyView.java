/*
 * Command-line entry point whose getDriver yields a new IAMAccountGetPasswordPolicyDriver and
 * whose getRequest turns the raw arguments into a CLIRequest through RequestFactory, keyed on the
 * AccountGetPasswordPolicyRequest class.
 */
package com.amazonaws.services.auth.identity.cli.view;

import com.amazonaws.services.auth.identity.cli.controller.IAMAccountGetPasswordPolicyDriver;
import com.amazonaws.services.auth.identity.cli.controller.IAMDriver;
import com.amazonaws.services.auth.identity.cli.model.AccountGetPasswordPolicyRequest;
import com.amazonaws.services.auth.identity.cli.model.CLIRequest;
import com.amazonaws.services.auth.identity.cli.model.RequestFactory;

public class AccountGetPasswordPolicyView extends CLIView {

  protected AccountGetPasswordPolicyView(String[] args) { super(args); }

  protected IAMDriver getDriver() {
    return new IAMAccountGetPasswordPolicyDriver();
  }

  protected CLIRequest getRequest(String[] args) {
    return RequestFactory.getRequest(AccountGetPasswordPolicyRequest.class, args);
  }

  public static void main(String[] args) {
    // main keeps no reference to the view, so everything the command does has to happen while it
    // is constructed, inside CLIView.
    new AccountGetPasswordPolicyView(args);
  }

}
