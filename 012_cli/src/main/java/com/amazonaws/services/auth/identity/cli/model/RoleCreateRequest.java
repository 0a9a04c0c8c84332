package com.amazonaws.services.auth.identity.cli.model;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 * Represents the request to create a new role.
 */
public class RoleCreateRequest extends CLIRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-rolecreate";
   
   /** the description of the command. */
   private static final String DESCRIPTION = 
         "Creates a new role in your account.";
   
   /** the name of the role to create. */
   @Option(name = "-r", usage = "the name of the role", required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   /** the path of the role to create. */
   @Option(name = "-p", usage = "the path of the role, defaults to /", 
      required = false, metaVar = "PATH")
   private String path_;
   
   /** the name of the service allowed to assume our role, i.e. EC2. */
   @Option(name = "-s", usage = "the service that can assume this role", 
      required = false, metaVar = "SERVICE")
   private String service_;
   
   /** the policy file that enables the designated service to assume the role. */
   @Option(name = "-f", usage = "the assume role policy document file", 
      required = false, metaVar = "POLICYDOCUMENTFILE")
   private File policyFile_;
   
   /** indicates if we should display the newly created role's arn, guid and assume role policy. */
   @Option(name = "-v", usage = "print out the newly created role's arn, guid and assume role policy", 
      required = false, metaVar = "VERBOSE")
   private boolean isVerbose_;
   
   /**
    * Returns whether the newly created role's details should be printed.
    * 
    * @return true if the user is requesting verbose output
    */
   public boolean isVerbose()
   {
      // Bound to -v here, while the other role requests use -o to display their result.
      return isVerbose_;
   }
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // A File prints as its path, and unset options print as null.
      builder
         .append("RoleCreateRequest [roleName_=")
         .append(roleName_)
         .append(", isVerbose_=")
         .append(isVerbose_)
         .append(", path_=")
         .append(path_)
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
    * Returns the name of the role to create.
    * 
    * @return role name to use
    */
   public String getRoleName()
   {
      return roleName_;
   }
   
   /**
    * Gets the designated role path.  Null if a path is not set or the default, /, 
    * should be used.
    * 
    * @return the path, null if not set
    */
   public String getPath()
   {
      // Null when -p is omitted. The "/" default named in the usage text is not applied here.
      return path_;
   }
   
   /**
    * Gets the designated service that can assume the role.
    * 
    * @return the designated service, null if not set
    */
   public String getService()
   {
      // Both -s and -f are optional and nothing here checks one against the other. A request may
      // carry both, one or neither, and the code reading these values decides which takes effect.
      return service_;
   }
   
   /**
    * Gets the policy file that enables the service to assume the role.
    * 
    * @return the assume role policy document
    */
   public File getPolicyFile()
   {
      // Holds only the path as given. args4j builds a File from the argument without opening it,
      // so a missing file surfaces only when it is read.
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
