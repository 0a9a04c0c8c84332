package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.auth.identity.cli.policy.Effect;

import java.util.List;

import org.kohsuke.args4j.Option;

/**
 * Builds a single-statement policy from flags: one effect, one or more actions and one or more
 * resources. The policy is attached to a group under the given policy name.
 */
public final class GroupAddPolicyRequest extends CLIRequest {

   private static final String NAME = "iam-groupaddpolicy";
   private static final String DESCRIPTION = "Adds a policy with no conditions to a group. " +
         "This will overwrite an existing policy with the same name and entity association. " +
         "\nExample: Add a policy to Group1 to use iam:UpdateGroup on all resources. " +
         "aws-policy add -p Group1_Policy s-t Group " +
         "-n Group1 -e Allow -a iam:UpdateGroup -r *" +
         "\n For more information about how to construct policies, refer to the AWS Identity and Access Management Developer Guide.";
   /**
    * args4j appends one entry per -r occurrence, so several resources need repeated -r flags. The
    * option is required, so the list is non-empty after a successful parse.
    */
   @Option(name = "-r", 
         usage = "the resource in ARN format",
         required = true,
         metaVar = "AMAZON RESOURCE NAME")
   private List<String> resource_;

   @Option(name = "-p", 
         usage = "the name of the policy",
         required = true,
         metaVar = "POLICYNAME")
   private String policyName_;

   @Option(name = "-g", 
         usage = "the name of the Group to associate the policy with",
         required = true,
         metaVar = "GROUPNAME")
   private String GroupName_;

   /**
    * args4j maps the argument to an Effect constant by name. Any value that matches no constant
    * fails the parse.
    */
   @Option(name = "-e",
         usage = "the effect of the entity, one of {Allow, Deny}",
         required = true,
         metaVar = "EFFECT")
   private Effect effect_;

   /**
    * Repeat -a for several actions. The values collect into the list the same way as for -r.
    */
   @Option(name = "-a",
         usage = "the action to perform on the resource, i.e. s3:put",
         required = true,
         metaVar = "ACTION")
   private List<String> action_;
   
   /**
    * This flag takes no argument and stays false unless -o is given.
    */
   @Option(name = "-o",
         usage = "display the resulting policy")
   private boolean isVerbose_ = false;

   /**
    * @return the customer's AWS Account resources in ARN format
    */
   public List<String> getResources() {
      return resource_;
   }

   /**
    * Get the policy name
    * @return the policy name of created policy
    */
   public String getPolicyName() {
      return policyName_;
   }

   /**
    * Get the Group name
    * @return the Group name of created policy
    */
   public String getGroupName() {
      return GroupName_;
   }

   /**
    * Get the policy effect
    * @return the effect (one of {Allow, Deny} of the created policy
    */
   public Effect getEffect() {
      return effect_;
   }

   /**
    * Get the actions specified by this policy
    * @return the actions of the policy to be created
    */
   public List<String> getActions() {
      return action_;
   }
   
   /**
    * Indicates whether or not the command line should display 
    * the generated policy
    * @return true to display the policy and false otherwise
    */
   public boolean isVerbose() {
      return isVerbose_;
   }

   @Override
   public String getRequestName() {
      return NAME;
   }
   
   @Override
   public String getDescription() {
      return DESCRIPTION;
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("PolicyAddRequest [action_=");
      builder.append(action_);
      builder.append(", effect_=");
      builder.append(effect_);
      builder.append(", isVerbose_=");
      builder.append(isVerbose_);
      builder.append(", policyName_=");
      builder.append(policyName_);
      builder.append(", resource_=");
      builder.append(resource_);
      builder.append(", GroupName_=");
      builder.append(GroupName_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }
}
