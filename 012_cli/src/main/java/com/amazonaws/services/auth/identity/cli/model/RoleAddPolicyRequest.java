package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.auth.identity.cli.policy.Effect;

import java.util.List;

import org.kohsuke.args4j.Option;

/**
 * Represents the command line request for adding a policy to a role.
 */
public final class RoleAddPolicyRequest extends CLIRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-roleaddpolicy";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Adds a policy with no conditions to a role. This " +
         "will overwrite an existing policy with the same name and entity association. \n" +
         "Example: Add a policy to Role1 to use iam:UpdateRole on all resources. " +
         "aws-policy add -p Role1_Policy s-t Role -n Role1 -e Allow -a iam:UpdateRole -r *\n" +
         " For more information about how to construct policies, refer to the AWS Identity and " +
         "Access Management Developer Guide.";
   
   /** the resource or resources that the actions will affect. */
   @Option(name = "-c", usage = "the resource in ARN format",
      required = true, metaVar = "AMAZON RESOURCE NAME")
   private List<String> resource_;
   
   /** the name of the policy. */
   @Option(name = "-p", usage = "the name of the policy",
      required = true, metaVar = "POLICYNAME")
   private String policyName_;
   
   /** the name of the role to associate the policy with. */
   @Option(name = "-r", usage = "the name of the role to associate the policy with",
      required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   /** the effect of the entity - valid values are ALLOW or DENY. */
   @Option(name = "-e", usage = "the effect of the entity, one of {Allow, Deny}",
      required = true, metaVar = "EFFECT")
   private Effect effect_;
   
   /** the actions to restrict or allow on the resource(s). */
   @Option(name = "-a", usage = "the action to perform on the resource, i.e. s3:put",
      required = true, metaVar = "ACTION")
   private List<String> action_;
   
   /** determines if we should display the policy document. */
   @Option(name = "-o", usage = "display the resulting policy")
   private boolean isVerbose_ = false;
   
   /**
    * Returns the resources within this policy.
    * 
    * @return the resource within this policy
    */
   public List<String> getResources()
   {
      // Returns the parsed list itself, not a copy, so changes made by a caller are seen by this
      // request. args4j adds one entry for each occurrence of -c, so repeating the option gives
      // several resources. Because -c is required, a parsed list holds at least one entry.
      return resource_;
   }
   
   /**
    * Returns the policy name.
    * 
    * @return the policy name.
    */
   public String getPolicyName()
   {
      return policyName_;
   }
   
   /**
    * Returns the role name.
    * 
    * @return the role name
    */
   public String getRoleName()
   {
      return roleName_;
   }
   
   /**
    * Returns the effect of this policy.
    * 
    * @return the effect of this policy
    */
   public Effect getEffect()
   {
      // args4j converts the -e argument to an Effect constant. A value that matches no constant
      // fails parsing, so a parsed request never holds null here.
      return effect_;
   }
   
   /**
    * Returns the actions allowed or denied by this policy.
    * 
    * @return the actions allowed or denied by this policy
    */
   public List<String> getActions()
   {
      // Also the live list rather than a copy. Each -a occurrence adds one action, for example -a
      // s3:put -a s3:get gives two entries.
      return action_;
   }
   
   /**
    * Indicates if we should display the policy.
    * 
    * @return true if we should display the policy, false otherwise
    */
   public boolean isVerbose()
   {
      // False unless -o is given.
      return isVerbose_;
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
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // Lists print through their own toString, for example [s3:put, s3:get].
      builder
         .append("RoleAddPolicyRequest [action_=")
         .append(action_)
         .append(", effect_=")
         .append(effect_)
         .append(", isVerbose_=")
         .append(isVerbose_)
         .append(", policyName_=")
         .append(policyName_)
         .append(", resource_=")
         .append(resource_)
         .append(", roleName_=")
         .append(roleName_)
         .append(", toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
