package com.amazonaws.services.auth.identity.cli.model;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 * Represents the request to update the assume role policy for a role.
 */
public class RoleUpdateAssumePolicyRequest extends CLIRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-roleupdateassumepolicy";
   
   /** the description of the command. */
   private static final String DESCRIPTION = 
         "Updates the policy that allows other principals to assume the given role.";
   
   /** the name of the role to update. */
   @Option(name = "-r", usage = "the name of the role", required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   /** the name of the service allowed to assume our role, i.e. EC2. */
   @Option(name = "-s", usage = "the service that can assume this role", 
      required = false, metaVar = "SERVICE")
   private String service_;
   
   /** the policy file that enables the designated service to assume the role. */
   @Option(name = "-f", usage = "the assume role policy document file", 
      required = false, metaVar = "POLICYDOCUMENTFILE")
   private File policyFile_;
   
   /** indicates if we should display the resulting policy. */
   @Option(name = "-o", usage = "display the resulting policy")
   private boolean isVerbose_;
   
   /**
    * Returns whether the resulting policy should be displayed.
    * 
    * @return true if the user is requesting verbose output
    */
   public boolean isVerbose()
   {
      // False unless -o is given.
      return isVerbose_;
   }
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // A File prints as its path, and unset options print as null.
      builder
         .append("RoleUpdateAssumePolicyRequest [roleName_=")
         .append(roleName_)
         .append(", isVerbose_=")
         .append(isVerbose_)
         .append(", service_=")
         .append(service_)
         .append(", policyFile_=")
         .append(policyFile_)
         .append(", toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
   
   /**
    * Returns the name of the role to update.
    * 
    * @return role name to use
    */
   public String getRoleName()
   {
      // Never null after a successful parse, because -r is required.
      return roleName_;
   }
   
   /**
    * Gets the designated service that can assume the role.
    * 
    * @return the designated service, null if not set
    */
   public String getService()
   {
      // Optional, and not checked against -f, so a request may carry both, one or neither.
      return service_;
   }
   
   /**
    * Gets the policy file that enables the service to assume the role.
    * 
    * @return the assume role policy document
    */
   public File getPolicyFile()
   {
      // Holds only the path as given. The file is not opened during parsing, so a missing file
      // surfaces only when it is read.
      return policyFile_;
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
