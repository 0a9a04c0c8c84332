/*
 * Holds the iam-servercertlistbypath options: an optional path prefix, plus the marker and page
 * size inherited from PaginatedListRequest. args4j binds all three from one argument array.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-servercertlistbypath cmd params
 * 
 */
public class ServerCertListByPathRequest extends PaginatedListRequest {

    private static final String NAME        = "iam-servercertlistbypath";
    private static final String DESCRIPTION = "Lists the server certificates under your account with a specific path prefix. You can paginate the results using the MaxItems and Marker parameters";

    /**
     * Not required and has no initializer, so it stays null when -p is omitted; this class
     * supplies no value for that case.
     */
    @Option(name = "-p", usage = "the path prefix of the server certificates to list, defaults to /", metaVar = "PATHPREFIX")
    private String              pathPrefix_;

    /**
     * @return server certification path prefix
     */
    public String getPathPrefix() {
        return pathPrefix_;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public String getRequestName() {
        return NAME;
    }

    @Override
    public String toString() {
        // super.toString here is PaginatedListRequest's, so the output also shows the marker and
        // the page size.
        final StringBuilder sb = new StringBuilder();

        sb.append("ServerCertListByPathRequest [")
          .append("pathPrefix_=").append(pathPrefix_)
          .append(", super.toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
