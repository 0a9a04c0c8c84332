package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Represents the request to delete a role.
 */
public class RoleDelRequest extends CLIRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-roledel";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Deletes a role from your account. If the role has " +
         "policies use the -c option to delete dangling entities. Use " +
         "the -p option to view what will be deleted without taking action.";
   
   /** the name of the role to delete. */
   @Option(name = "-r", usage = "the role to delete", required = true, metaVar = "ROLENAME")
   private String roleName_;
   
   /** indicates if we should do a recursive delete, to get rid of dangling objects. */
   @Option(name = "-c", usage = "recursive delete", required = false)
   private boolean recursive_;
   
   /** indicates if we should pretend execution. */
   @Option(name = "-p", usage = "Pretend mode. Use only with -c", required = false)
   private boolean noop_;
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // Both flags print as true or false, and default to false when they are absent.
      builder
         .append("RoleDelRequest [roleName_=")
         .append(roleName_)
         .append(", noop_=")
         .append(noop_)
         .append(", recursive_=")
         .append(recursive_)
         .append(", toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }

   /**
    * Gets the role name to delete.
    * 
    * @return role name to use
    */
   public String getRoleName()
   {
      // Never null after a successful parse, because -r is required.
      return roleName_;
   }
   
   /**
    * Gets whether or not the deletion should be recursive.
    * 
    * @return true if the deletion should be recursive, false otherwise
    */
   public boolean isRecursive()
   {
      // Recursion uses -c, not -r, because -r already names the role.
      return recursive_;
   }
   
   /**
    * Gets whether or not we should pretend execution, only for recursive 
    * deletes.
    * 
    * @return true if we should pretend execution, false otherwise
    */
   public boolean isNoop()
   {
      // args4j does not tie -p to -c. A command line with -p alone parses and returns true here,
      // and only the usage text states the pairing.
      return noop_;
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
