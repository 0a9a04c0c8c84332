package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class GroupCreateRequest extends CLIRequest {

   private static final String NAME = "iam-groupcreate";
   private static final String DESCRIPTION =  "Creates a new empty group in your account.";
   /**
    * This option is required, so parsing fails without a group name.
    */
   @Option(name = "-g",
         usage ="the name of the group",
         required = true,
         metaVar = "GROUPNAME")
   private String groupName_;
   /**
    * This stays null when -p is absent. This class does not substitute the "/" named in the usage
    * text.
    */
   @Option(name = "-p",
         usage = "the path of the group, defaults to /",
         metaVar = "PATH")
   private String path_;

   /**
    * This is a boolean flag, so it takes no value despite the metaVar. It is true only when -v
    * appears.
    */
   @Option(name = "-v",
         usage = "print out the newly created group's arn and guid",
         metaVar = "VERBOSE")
   private boolean isVerbose_;
   
   /**
    * Indicates whether more information should be printed on command line
    * @return true if the caller wants more information printed to command line
    */
   public boolean isVerbose() {
      return isVerbose_;
   }
   
   /**
    * Get the name of the new group to create
    * @return the name of the new group to create
    */
   public String getGroupName() {
      return groupName_;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GroupAddRequest [groupName_=");
      builder.append(groupName_);
      builder.append(", isVerbose_=");
      builder.append(isVerbose_);
      builder.append(", path_=");
      builder.append(path_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

   /**
    * Get the path for this Group
    * @return the path for this Group
    */
   public String getPath() {
      return path_;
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
