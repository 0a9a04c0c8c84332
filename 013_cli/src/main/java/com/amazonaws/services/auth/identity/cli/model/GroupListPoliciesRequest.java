package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Lists the policies attached to one group, with paging options inherited from
 * PaginatedListRequest.
 */
public final class GroupListPoliciesRequest extends PaginatedListRequest {
   
   private static final String NAME = "iam-grouplistpolicies";
   private static final String DESCRIPTION = "Lists one or many policies attached to the specified group.";
   @Option(name = "-g",
         usage = "the name of the group",
         required = true,
         metaVar = "GROUPNAME")
   private String groupName_;
   /**
    * This is optional. When it stays null, the listing covers every policy on the group rather
    * than a single one.
    */
   @Option(name = "-p",
         usage = "the name of the policy, if empty, will list all policies under the entity",
         metaVar = "POLICYNAME")
   private String policyName_;
   /**
    * When this flag is set, policy bodies are output rather than names alone.
    */
   @Option(name = "-v",
         usage = "output the body of the policy")
   private boolean verbose_;
   
   /**
    * Get the name of the policy to list
    * @return the name of the policy
    */
   public String getPolicyName() {
      return policyName_;
   }
   
   /**
    * Get the group to list all attached policies
    * @return the group name
    */
   public String getGroupName() {
      return groupName_;
   }
   
   /**
    * Get whether to return the entire policy
    * @return true if the policy should be dumped into the cli response
    */
   public boolean isVerbose() {
      return verbose_;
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
      builder.append("GroupPolicyListRequest [groupName_=");
      builder.append(groupName_);
      builder.append(", policyName_=");
      builder.append(policyName_);
      builder.append(", verbose_=");
      builder.append(verbose_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

}
