package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class GroupModRequest extends CLIRequest {
   
   private static final String NAME = "iam-groupmod";
   private static final String DESCRIPTION = "Changes the group's path or its name. Implications of changing a " + 
         "group's path or name can be found in the AWS Identity and Access Management Developer Guide.";
   @Option(name = "-g",
         usage = "the name of the group",
         required = true,
         metaVar = "GROUPNAME")
   private String groupName_;
   /**
    * -n and -p are both optional and independent, so either getter may return null. This class
    * does not check that at least one of them is given.
    */
   @Option(name = "-n",
         usage = "the new name of the group",
         metaVar = "NEWGROUPNAME")
   private String newGroupName_;
   @Option(name = "-p",
         usage = "the new path of the group",
         metaVar = "NEWPATH")
   private String newPath_;

   /**
    * Get the currently named group
    * @return the name of the Group to modify
    */
   public String getGroupName() {
      return groupName_;
   }

   /**
    * Get the new name for this group
    * @return the new name for the Group
    */
   public String getNewGroupName() {
      return newGroupName_;
   }

   /**
    * Get the new path for Group
    * @return the new path to set for Group
    */
   public String getNewPath() {
      return newPath_;
   }

   @Override
   public String getRequestName() {
      return NAME;
   }
   
   /**
    * Add and Remove constants. No field in this class holds one.
    */
   public enum GroupModRequestAction {
      Add,
      Remove;
   }
   
   @Override
   public String getDescription() {
      return DESCRIPTION;
   }
}
