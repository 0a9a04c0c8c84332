package com.amazonaws.services.auth.identity.cli.model;

import java.util.List;

import org.kohsuke.args4j.Option;

/**
 * Adds one or more users to a single group in one command.
 */
public final class GroupAddUserRequest extends CLIRequest {
   
   private static final String NAME = "iam-groupadduser";
   private static final String DESCRIPTION = "Adds a list of users to a group.";
   @Option(name = "-g",
         usage = "the name of the group",
         required = true,
         metaVar = "GROUPNAME")
   private String groupName_;
   /**
    * Repeat -u for each user. args4j appends each value in command-line order, and because the
    * option is required at least one user is present.
    */
   @Option(name = "-u",
         usage = "the user name(s) to add",
         required = true,
         metaVar = "USERNAME")
   private List<String> userName_;
   
   /**
    * Get the name of the Group to add users to
    * @return the name of the Group to which the specified users will be added
    */
   public String getGroupName() {
      return groupName_;
   }

   /**
    * Get the user names
    * @return the user names of the users to be added to the Group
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
      builder.append("AddUserToGroupRequest [groupName_=");
      builder.append(groupName_);
      builder.append(", userName_=");
      builder.append(userName_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }
}
