/*
 * Carries the arguments for fetching one group and its users. args4j sets the group name from the
 * required -g option, and the caller reads it back together with the command name and description.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class GroupGetRequest extends CLIRequest {

   private static final String NAME = "iam-groupget";
   private static final String DESCRIPTION = "get information about a group and its membership of users.";
   /**
    * Marked required, so parsing fails with an args4j error when -g is absent. The field stays
    * null before parsing.
    */
   @Option(name = "-g",
         usage = "the name of the group you want to get.",
         metaVar = "GROUPNAME",
         required = true)
   private String groupName_;
   
   /**
    * Get the name of the Group to get
    * @return the name of the Group to get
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

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GroupGetRequest [groupName_=");
      builder.append(groupName_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

}
