/*
 * Captures the arguments for listing the members of one group: the required -g group name plus the
 * paging options inherited from PaginatedListRequest. The command name and description are
 * reported through the CLIRequest overrides.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class GroupListUsersRequest extends PaginatedListRequest {

   private static final String NAME = "iam-grouplistusers";
   private static final String DESCRIPTION = "List users in a group";
   @Option(name = "-g",
         usage = "list the users in the group",
         metaVar = "GROUPNAME",
         required = true)
   private String groupName_;

   /**
    * Gets the group name of the request. 
    * @return the group name
    */
   public String getGroupName() {
      return groupName_;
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
    * Lists the group name, then appends the inherited fields by calling super.toString(), so the
    * text nests one bracketed block inside another.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GroupListUsersRequest [groupName_=");
      builder.append(groupName_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

}
