package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Represents the command line request for viewing a role by name.
 */
public final class RoleGetAttributesRequest extends CLIRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-rolegetattributes";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Returns information about a role.";
   
   /** the name of the role to get. */
   @Option(name = "-r", usage = "the role to get", required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // The label RoleGetRequest is fixed text and does not follow the class name.
      builder
         .append("RoleGetRequest [roleName_=")
         .append(roleName_)
         .append(", toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }

   @Override
   public String getRequestName()
   {
      return NAME;
   }
   
   /**
    * Gets the role name to view.
    * 
    * @return the role name to view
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
}
