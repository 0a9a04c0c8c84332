package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for commandline parameters for getting Instance Profiles. 
 */
public class InstanceProfileGetAttributesRequest extends CLIRequest
{ 
   /** the name of the command. */
   private static final String NAME = "iam-instanceprofilegetattributes";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "Returns information about an Instance Profile.";
   
   /** name of the Instance Profile to perform the operation on. */
   @Option(name = "-s", usage = "the name of the Instance Profile to get",
      required = true, metaVar = "INSTANCEPROFILENAME")
   private String iipName_;
   
   /** indicates if we should print the role associated with the Instance Profile. */
   @Option(name = "-r", usage = "prints the role associated with this Instance Profile")
   private boolean printRole_;
   
   /**
    * Gets the Instance Profile name to get information about.
    * 
    * @return the Instance Profile name to get information about
    */
   public String getInstanceProfileName()
   {
      // Never null after a successful parse, because -s is required.
      return iipName_;
   }
   
   /**
    * Get whether or not the IAM role associated with the Instance Profile should be displayed.
    * 
    * @return true if the role associated with the Instance Profile should be displayed
    */
   public boolean getPrintRole()
   {
      // False unless -r appears. args4j sets a boolean field to true when its option is present,
      // and the option takes no value.
      return printRole_;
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
      // The label printRole drops the trailing underscore of the field name, unlike the other
      // labels in this output.
      builder
         .append("InstanceProfileGetAttributesRequest [iipName_=")
         .append(iipName_)
         .append(", printRole=")
         .append(printRole_)
         .append(", super.toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
