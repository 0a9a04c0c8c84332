package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for commandline parameters for creating an Instance Profile. 
 */
public class InstanceProfileCreateRequest extends CLIRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-instanceprofilecreate";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Creates an Instance Profile.";
   
   /** the Instance Profile name to create. */
   @Option(name = "-s", usage = "the name of the Instance Profile to create", 
      required = true, metaVar = "INSTANCEPROFILENAME")
   private String iipName_;
   
   /** the path of the Instance Profile. */
   @Option(name = "-p", usage = "the path of the Instance Profile, defaults to /", 
      required = false, metaVar = "PATH")
   private String path_;
   
   /** the role to add after creation. */
   @Option(name = "-r", usage = "a role name to add to the instance profile after creation", 
      required = false, metaVar = "ROLENAME")
   private String roleName_;
   
   /**
    * Gets the name of the Instance Profile.
    * 
    * @return the String name of the Instance Profile
    */
   public String getInstanceProfileName()
   {
      // Never null after a successful parse, because -s is required.
      return iipName_;
   }
   
   /**
    * Gets the designated path of the Instance Profile.
    * 
    * @return String representation of the path, null if it's not set
    */
   public String getPath()
   {
      // Null when -p is omitted. The "/" default named in the usage text is not filled in here, so
      // the code reading this value decides what null means.
      return path_;
   }
   
   /**
    * Gets the role name designated.
    * 
    * @return the designated role name, null if it's not set
    */
   public String getRoleName()
   {
      // Null when -r is omitted, which means no role is added after the profile is created.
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
      // Optional fields that were not given print as the text null.
      builder
         .append("InstanceProfileCreateRequest [iipName_=")
         .append(iipName_)
         .append(", path_=")
         .append(path_)
         .append(", roleName_=")
         .append(roleName_)
         .append(", super.toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
