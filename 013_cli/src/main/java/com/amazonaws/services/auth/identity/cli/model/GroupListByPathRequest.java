/*
 * Holds the options for listing groups under a path prefix, adding an optional -p path to the
 * paging options inherited from PaginatedListRequest. The static getName lets callers read the
 * command name without creating an instance.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

public final class GroupListByPathRequest extends PaginatedListRequest {
   
   private static final String NAME = "iam-grouplistbypath";
   private static final String DESCRIPTION = "Lists the groups in the account that have the specified path prefix. " +
         "You can paginate the results using the MaxItems and Marker parameters";
   /**
    * Optional and without an initializer, so getPath returns null whenever -p is absent from the
    * command line, and callers reading it need to handle null.
    */
   @Option(name = "-p",
         usage = "list groups under a path prefix, defaults to /",
         metaVar = "PATH")
   private String path_;
   
   public static String getName() {
      return NAME;
   }
   
   /**
    * Gets the path prefix of the request. If this path is not specified then no prefix
    * is set.
    * @return the path prefix
    */
   public String getPath() {
      return path_;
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
      builder.append("GroupListRequest [path_=");
      builder.append(path_);
      builder.append(", toString()=");
      builder.append(super.toString());
      builder.append("]");
      return builder.toString();
   }

}
