/*
 * Describes the command-line arguments for creating an account alias. args4j fills the alias from
 * -a, alongside the shared options declared in CLIRequest. The getters expose the parsed values
 * together with a fixed command name and help text.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public class AccountAliasCreateRequest extends CLIRequest {

   private static final String NAME = "iam-accountaliascreate";
   private static final String DESCRIPTION =
         "Create an alias for the AWS account.  This is" +
         "required to support User signin.";
   /**
    * Marked required, so args4j rejects a command line without -a. Until parsing runs, the field
    * is null.
    */
   @Option(name = "-a",
         usage = "the name of the account alias",
         required = true,
         metaVar = "ACCOUNTALIAS")
   private String accountAlias_;
   
   /**
    * Get the alias to create
    * @return the account alias 
    */
   public String getAccountAlias() {
      return accountAlias_;
   }
   
   @Override
   public String getDescription() {
      return DESCRIPTION;
   }

   @Override
   public String getRequestName() {
      return NAME;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AccountAliasCreateRequest [accountAlias_=");
      builder.append(accountAlias_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

}
