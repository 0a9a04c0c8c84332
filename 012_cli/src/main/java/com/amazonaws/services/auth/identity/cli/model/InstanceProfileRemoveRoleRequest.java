package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for commandline parameters for detaching an IAM role from an Instance Profile. 
 */
public class InstanceProfileRemoveRoleRequest extends CLIRequest
{ 
   /** the name of the command. */
   private static final String NAME = "iam-instanceprofileremoverole";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Dissociate an IAM role from the given Instance Profile.";
   
   /** name of the Instance Profile to perform the operation on. */
   @Option(name = "-s", usage = "the name of the Instance Profile",
      required = true, metaVar = "INSTANCEPROFILENAME")
   private String iipName_;
   
   /** the IAM role name. */
   @Option(name = "-r", usage = "the IAM role name",
      required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   /**
    * Gets the Instance Profile name to remove the role from.
    * 
    * @return the Instance Profile name
    */
   public String getInstanceProfileName()
   {
      // Never null after a successful parse, because -s is required.
      return iipName_;
   }
   
   /**
    * Gets the IAM role name to remove from the Instance Profile.
    * 
    * @return the IAM role to remove
    */
   public String getRoleName()
   {
      // Never null after a successful parse, because -r is required.
      return roleName_;
   }
   

   @Override
   public String getDescription()
   {
      return DESCRIPTION;
   }

   @Override
   public String getRequestName()
   {
      return NAME;
   }
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // The subclass fields come first and the parent's text is nested at the end.
      builder
         .append("InstanceProfileRemoveRoleRequest [iipName_=")
         .append(iipName_)
         .append(", roleName_=")
         .append(roleName_)
         .append(", super.toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
