package com.amazonaws.services.auth.identity.cli.model;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 * Request that represents a group policy upload request. Contains 
 * information required to satisfy the group-upload-policy request
 * through the command line interface.
 */
public final class GroupUploadPolicyRequest extends CLIRequest {
   
   private static final String NAME = "iam-groupuploadpolicy";
   private static final String DESCRIPTION = "Uploads a policy that you've written (a JSON document) " +
         "and attaches it to the specified group.";
   @Option(name = "-g",
         usage = "the Group to add the policy to",
         required = true,
         metaVar = "GROUPNAME")
   private String GroupName_;
   /**
    * -o and -f are both optional, so the policy can come inline or from a file. This class does
    * not require either one or forbid both, so either getter may return null.
    */
   @Option(name = "-o",
         usage = "the policy document text",
         metaVar = "POLICYDOCUMENT")
   private String policy_;
   /**
    * args4j only turns the argument into a File. The file is neither read nor checked for
    * existence here.
    */
   @Option(name = "-f",
         usage = "the policy document file",
         metaVar = "POLICYDOCUMENTFILE")
   private File policyFile_;
   /**
    * Required, like -g.
    */
   @Option(name = "-p",
         usage = "the policy name",
         required = true,
         metaVar = "POLICYNAME")
   private String policyName_;
   
   /**
    * Get the file containing the policy to upload
    * @return the policy file for uploading
    */
   public File getPolicyFile() {
      return policyFile_;
   }

   /**
    * Get the name of the Group associated with the policy to upload
    * @return the name of the Group to add the specified
    * policy to
    */
   public String getGroupName() {
      return GroupName_;
   }

   /**
    * Get the text of the policy
    * @return the contents of the policy
    */
   public String getPolicy() {
      return policy_;
   }

   /**
    * Get the name of this policy. The name must be unique to all 
    * policies associated with a specific Group.
    * @return the name of this policy file
    */
   public String getPolicyName() {
      return policyName_;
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
      builder.append("GroupPolicyUploadRequest [policyFile_=");
      builder.append(policyFile_);
      builder.append(", policyName_=");
      builder.append(policyName_);
      builder.append(", policy_=");
      builder.append(policy_);
      builder.append(", GroupName_=");
      builder.append(GroupName_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

}
