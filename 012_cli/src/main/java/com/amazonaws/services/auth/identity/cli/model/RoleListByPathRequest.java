package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Represents the request to list roles by path prefix.
 */
public final class RoleListByPathRequest extends PaginatedListRequest
{
   /** the name of the command. */
   private static final String NAME = "iam-rolelistbypath";
   
   /** the description of the command. */
   private static final String DESCRIPTION = "List the roles that are under a specific path " +
         "prefix. You can paginate the results using the MaxItems and Marker parameters";
   
   /** the path prefix to use. */
   @Option(name = "-p", usage = "list the roles under the path prefix, defaults to /", 
      required = false, metaVar = "PATHPREFIX")
   private String listPath_;
   
   /**
    * Gets the listing path.
    * 
    * @return the listing path to use
    */
   public String getListPath()
   {
      // Null when -p is omitted. The "/" default named in the usage text is not applied here.
      return listPath_;
   }
   
   @Override
   public String toString()
   {
      StringBuilder builder = new StringBuilder();
      // The label RoleListRequest is fixed text, and paging state appears only through
      // super.toString().
      builder
         .append("RoleListRequest [listPath_=")
         .append(listPath_)
         .append(", toString()=")
         .append(super.toString())
         .append("]");
      return builder.toString();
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
