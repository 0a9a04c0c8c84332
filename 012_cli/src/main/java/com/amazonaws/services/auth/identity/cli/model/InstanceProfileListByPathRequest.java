package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for commandline parameters for listing Instance Profiles. 
 */
public class InstanceProfileListByPathRequest extends PaginatedListRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-instanceprofilelistbypath";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "List Instance Profiles by path prefix. " +
         "You can paginate the results using the MaxItems and Marker parameters";
   
   /** the path prefix to use. */
   @Option(name = "-p", usage = "the path prefix of the Instance Profiles, defaults to /", 
      required = false, metaVar = "PATHPREFIX")
   private String pathPrefix_;
   
   /**
    * Gets the path prefix used for this request.
    * 
    * @return path prefix used for this request
    */
   public String getPathPrefix()
   {
      // Null when -p is omitted. The "/" default named in the usage text is not applied in this
      // class.
      return pathPrefix_;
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
      // Any state held by PaginatedListRequest appears only through super.toString().
      builder
         .append("InstanceProfileListByPathRequest [pathPrefix_=")
         .append(pathPrefix_)
         .append(", super.toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
   }
}
