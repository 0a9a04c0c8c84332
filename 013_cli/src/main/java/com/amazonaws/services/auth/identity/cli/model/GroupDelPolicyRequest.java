package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Removes one named policy from one group. Both -p and -g are required.
 */
public final class GroupDelPolicyRequest extends CLIRequest {
   private static final String NAME = "iam-groupdelpolicy";
   private static final String DESCRIPTION = "Deletes a policy attached to the specified group.";
   @Option(name = "-p",
         usage = "the name of the policy",
         required = true,
         metaVar = "POLICYNAME")
   private String policyName_;
   @Option(name = "-g",
         usage = "the name of the group",
         required = true,
         metaVar = "GROUPNAME")
   private String groupName_;

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("GroupPolicyDelRequest [policyName_=");
      builder.append(policyName_);
      builder.append(", userName_=");
      builder.append(groupName_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

   /**
    * Get the name of this request
    * @return request name
    */
   public static String getName() {
      // This returns the same value as getRequestName, but it can be called without an instance.
      return NAME;
   }
   
   /**
    * Get the name of the policy to delete
    * @return the name of the policy to delete
    */
   public String getPolicyName() {
      return policyName_;
   }

   /**
    * Get the name of the group from which to delete the specified policy
    * @return the group's name from which the caller wants to remove the policy
    */
   public String getGroupName() {
      return groupName_;
   }

   @Override
   public String getRequestName() {
      return NAME;
   }

   @Override
   public String getDescription() {
      return DESCRIPTION;
   }
}
