package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class GroupDelRequest extends CLIRequest {

   private static final String NAME = "iam-groupdel";
   private static final String DESCRIPTION = "Deletes a group from your account. If the group isn't empty or has " +
         "policies, you can use the -r option to recursively delete the group, which removes any users and deletes " +
         "any other dangling entities. Use the -p option to view what will be deleted without taking action.";
   @Option(name = "-g",
         usage = "the group to delete",
         required = true,
         metaVar = "GROUPNAME")
   private String groupName_;
   /**
    * Without -r only the group itself is targeted. With -r its users and other dependent entities
    * are removed too, as the description says.
    */
   @Option(name = "-r",
         usage = "recursive delete")
   private boolean recursive_;
   /**
    * This dry-run flag is meant to be paired with -r, but the class does not enforce that, so -p
    * alone also parses.
    */
   @Option(name = "-p",
   	   usage = "Pretend mode. Use only with -r")
   private boolean noop_;
   
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GroupDelRequest [groupName_=");
      builder.append(groupName_);
      builder.append(", noop_=");
      builder.append(noop_);
      builder.append(", recursive_=");
      builder.append(recursive_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

   /**
    * Get the name of this request
    * @return the name for this request
    */
   public static String getName() {
      // This is static, so the command name is available without parsing a request.
      return NAME;
   }
   
   /**
    * Get the name of the group to delete
    * @return the name of the group to delete
    */
   public String getGroupName() {
      return groupName_;
   }

   /**
    * Get whether this request should be recursive or not
    * @return true if the request is recursive
    */
   public boolean isRecursive() {
      return recursive_;
   }

   /**
    * Indicates whether the request runs in pretend mode
    * @return true if the request should be dry run
    */
   public boolean isNoop() {
      return noop_;
   }
   
   @Override
   public String getRequestName() {
      return NAME;
   }
   
   @Override
   public String getDescription() {
      return DESCRIPTION;
   }
}
