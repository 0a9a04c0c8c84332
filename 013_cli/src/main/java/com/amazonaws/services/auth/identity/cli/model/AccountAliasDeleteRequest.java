/*
 * Holds the parsed arguments for deleting an account alias. args4j sets the alias from the
 * required -a option, and the command name and description constants let the caller identify and
 * document the command.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Represents a valid request to the delete a given account alias.
 */
public class AccountAliasDeleteRequest extends CLIRequest {
   
   public static final String NAME = "iam-accountaliasdelete";
   public static final String DESCRIPTION = "Delete an alias associated with the AWS account";;
   @Option(name = "-a",
         usage = "the name of the account alias",
         required = true,
         metaVar = "ACCOUNTALIAS")
   private String accountAlias_;
   
   /**
    * @return the alias to delete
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

   /**
    * Appends CLIRequest's own toString, so the output also shows the debug, help, credential file,
    * endpoint and client config values.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("AccountAliasDeleteRequest [accountAlias_=");
      builder.append(accountAlias_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }
}
