package com.amazonaws.services.auth.identity.cli.model;

import java.util.List;

import org.kohsuke.args4j.Option;

/**
 * The counterpart of GroupAddUserRequest, with the same required -g and -u options, but it removes
 * the listed users from the group.
 */
public final class GroupRemoveUserRequest extends CLIRequest {
   
   private static final String NAME = "iam-groupremoveuser";
   private static final String DESCRIPTION = "Removes a list of users from a group.";
   @Option(name = "-g",
         usage = "the name of the group",
         required = true,
         metaVar = "GROUPNAME")
   private String groupName_;
   /**
    * Repeat -u for each user. Values collect into the list in command-line order, and at least one
    * is required.
    */
   @Option(name = "-u",
         usage = "the user name(s) to remove",
         required = true,
         metaVar = "USERNAME")
   private List<String> userName_;
   
   /**
    * Get the name of the Group to remove users from
    * @return the name of the Group from which the specified users will be removed
    */
   public String getGroupName() {
      return groupName_;
   }

   /**
    * Get the user names
    * @return the user names of the users to be removed from the Group
    */
   public List<String> getUserNames() {
      return userName_;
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
      builder.append("RemoveUserFromGroupRequest [groupName_=");
      builder.append(groupName_);
      builder.append(", userName_=");
      builder.append(userName_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }
}
