/*
 * Represents the account alias listing command, which declares no options of its own beyond those
 * inherited from PaginatedListRequest and CLIRequest. It only supplies the command name and
 * description that identify and describe it.
 */
package com.amazonaws.services.auth.identity.cli.model;

/**
 * A list request
 */
public class AccountAliasListRequest extends PaginatedListRequest {

   private static final String NAME = "iam-accountaliaslist";
   private static final String DESCRIPTION = "List the aliases associated with the AWS account";
   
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
      builder.append("AccountAliasListRequest [toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }
}
