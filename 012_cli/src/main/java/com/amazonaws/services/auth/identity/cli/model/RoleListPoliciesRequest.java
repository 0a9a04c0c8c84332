package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Represents the request to list policies attached to a role.
 */
public final class RoleListPoliciesRequest extends PaginatedListRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-rolelistpolicies";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Lists one or many policies attached to the " +
         "specified role.";
   
   /** the name of the role to query for policies. */
   @Option(name = "-r", usage = "the name of the role", required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   /** the policy to list. */
   @Option(name = "-p", usage = "the name of the policy, if empty, will list all policies under " +
         "the entity", 
      required = false, metaVar = "POLICYNAME")
   private String policyName_;
   
   /** indicates if we should display the body of the policy. */
   @Option(name = "-v", usage = "output the body of the policy")
   private boolean verbose_;
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // The label RolePolicyListRequest is fixed text and does not follow the class name.
      builder
         .append("RolePolicyListRequest [policyName_=")
         .append(policyName_)
         .append(", roleName_=")
         .append(roleName_)
         .append(", verbose_=")
         .append(verbose_)
         .append(", toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
   
   /**
    * Returns the policy name, null if not set.
    * 
    * @return the policy name
    */
   public String getPolicyName()
   {
      // Null when -p is omitted, which the usage text defines as listing every policy on the role.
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
   
   /**
    * If true, the body of the policy is output as well.
    * 
    * @return true if the policy body should be output
    */
   public boolean isVerbose()
   {
      // False unless -v is given.
      return verbose_;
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
