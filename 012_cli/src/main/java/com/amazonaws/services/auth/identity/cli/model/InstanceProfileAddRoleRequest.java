package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for commandline parameters for attaching an IAM role to an Instance Profile. 
 */
public class InstanceProfileAddRoleRequest extends CLIRequest
{ 
   /** the name of the command. */
   private static final String NAME = "iam-instanceprofileaddrole";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Associate an IAM role to the given Instance Profile";
   
   /** name of the Instance Profile to perform the operation on. */
   @Option(name = "-s", usage = "the name of the Instance Profile",
      required = true, metaVar = "INSTANCEPROFILENAME")
   private String iipName_;
   
   /** the IAM role name. */
   @Option(name = "-r", usage = "the IAM role name",
      required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   /**
    * Gets the Instance Profile name to attach the role to.
    * 
    * @return the Instance Profile name
    */
   public String getInstanceProfileName()
   {
      // Never null after a successful args4j parse: -s is marked required, so a command line
      // without it fails to parse.
      return iipName_;
   }
   
   /**
    * Gets the IAM role name to attach to the Instance Profile.
    * 
    * @return the IAM role to attach
    */
   public String getRoleName()
   {
      // The same rule applies to -r, so a parsed request always carries a role name.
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
      // The subclass fields come first and the parent's text is nested at the end, so the output
      // reads as one bracketed record.
      builder
         .append("InstanceProfileAddRoleRequest [iipName_=")
         .append(iipName_)
         .append(", roleName_=")
         .append(roleName_)
         .append(", super.toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
