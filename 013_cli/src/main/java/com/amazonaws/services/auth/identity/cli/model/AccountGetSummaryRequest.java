/*
 * Represents the account summary command, which declares no arguments of its own. args4j fills
 * only the shared CLIRequest options, and the class contributes the command name and help text.
 */
package com.amazonaws.services.auth.identity.cli.model;

public class AccountGetSummaryRequest extends CLIRequest {

   public static final String NAME = "iam-accountgetsummary";
   public static final String DESCRIPTION = "Get a summary of usage and resource limits for the AWS account.";
   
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
      builder.append("AccountGetSummaryRequest [toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }
}
