package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Represents the request of deleting a policy from a role.
 */
public final class RoleDelPolicyRequest extends CLIRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-roledelpolicy";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Deletes a policy attached to the specified role.";
   
   /** the name of the policy. */
   @Option(name = "-p", usage = "the name of the policy",
      required = true, metaVar = "POLICYNAME")
   private String policyName_;
   
   /** the name of the role the policy is attached to. */
   @Option(name = "-r", usage = "the name of the role",
      required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // The label RolePolicyDelRequest is fixed text, not the class name. Renaming either one
      // leaves the other unchanged.
      builder
         .append("RolePolicyDelRequest [policyName_=")
         .append(policyName_)
         .append(", roleName_=")
         .append(roleName_)
         .append(", toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
   
   /**
    * Returns the policy name.
    * 
    * @return the policy name.
    */
   public String getPolicyName()
   {
      // Never null after a successful parse, because -p is required.
      return policyName_;
   }
   
   /**
    * Returns the role name.
    * 
    * @return the role name
    */
   public String getRoleName()
   {
      // Never null after a successful parse, because -r is required.
      return roleName_;
   }
   
   @Override
   public String getRequestName()
   {
      return NAME;
   }
   
   @Override
   public String getDescription()
   {
      return DESCRIPTION;
   }
}
