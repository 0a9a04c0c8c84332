package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for commandline parameters for retrieving all Instance Profiles for a given role.
 */
public class InstanceProfileListForRoleRequest extends PaginatedListRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-instanceprofilelistforrole";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "List Instance Profiles associated with the given " +
         "IAM role. You can paginate the results using the MaxItems and Marker parameters";
   
   /** the role name. */
   @Option(name = "-r", usage = "the IAM role name",
      required = true, metaVar = "ROLENAME")
   private String roleName_;

   /**
    * Gets the IAM role name whose Instance Profiles are listed.
    * 
    * @return the IAM role name
    */
   public String getRoleName()
   {
      // Never null after a successful parse. Here -r names the role, while in the profile delete
      // request -r switches on recursion.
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
      // Any state held by PaginatedListRequest appears only through super.toString().
      builder
         .append("InstanceProfileListForRoleRequest [roleName_=")
         .append(roleName_)
         .append(", super.toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
