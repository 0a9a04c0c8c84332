package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for commandline parameters for removing Instance Profiles. 
 */
public class InstanceProfileDelRequest extends CLIRequest
{ 
   /** the name of the command. */
   private static final String NAME = "iam-instanceprofiledel";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Deletes an Instance Profile. If the instance " +
         "profile has an associated role use the -r option to remove dangling entities. Use " +
         "the -p option to view what will be deleted without taking action.";
   
   /** name of the Instance Profile to perform the operation on. */
   @Option(name = "-s", usage = "the name of the Instance Profile to delete",
      required = true, metaVar = "INSTANCEPROFILENAME")
   private String iipName_;
   
   /** indicates if we should recursively delete dangling instances. */
   @Option(name = "-r", usage = "recursive")
   private boolean isRecursive_ = false;
   
   /** indicates if we should pretend execute. */
   @Option(name = "-p", usage = "Pretend mode. Use only with -r")
   private boolean isNoop_ = false;
   
   /**
    * Gets the Instance Profile name to delete.
    * 
    * @return the Instance Profile name to delete
    */
   public String getInstanceProfileName()
   {
      // Never null after a successful parse, because -s is required.
      return iipName_;
   }
   
   /**
    * Get the recursive indicator. 
    * 
    * @return true if we should recursively delete, false otherwise
    */
   public boolean isRecursive()
   {
      // Recursion is bound to -r here. Role deletion uses -c for recursion and -r for the role
      // name, so keep these letters in step with the description text.
      return isRecursive_;
   }
   
   /**
    * Get the pretend execution indicator.
    * 
    * @return true if we should pretend execute, false otherwise
    */
   public boolean isNoop()
   {
      // The usage says to use pretend mode only with -r, but args4j does not link the two flags. A
      // command line with -p alone still parses, and this returns true.
      return isNoop_;
   }

   @Override
   public String getDescription()
   {
      return DESCRIPTION;
   }

   @Override
   public String getRequestName()
   {
      return NAME;
   }
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // Both flags print as true or false, and default to false when they are absent.
      builder
         .append("InstanceProfileDelRequest [isNoop_=")
         .append(isNoop_)
         .append(", isRecursive_=")
         .append(isRecursive_)
         .append(", iipName_=")
         .append(iipName_)
         .append(", super.toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
