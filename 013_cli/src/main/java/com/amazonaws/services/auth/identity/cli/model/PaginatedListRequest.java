/*
 * Adds the two paging options, -m and -i, to any request class that extends it, so every list
 * command shares one marker and one page-size setting. args4j fills both fields from the command
 * line, and callers read them through getMarker and getMaxItems.
 */
package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Abstract base class for requests that do a paginated listing
 */
public abstract class PaginatedListRequest extends CLIRequest {

    /**
     * Stays null unless -m is given, so a first request carries no marker.
     */
    @Option(name = "-m", usage = "Use this parameter only when paginating results, and only in a subsequent request after you've received a response where the results are truncated. Set it to the value of the Marker element in the response you just received.", metaVar = "MARKER")
    private String  marker_   = null;

    /**
     * Keeps 100 when -i is absent; args4j converts the argument text to an int, and text that is
     * not a number fails parsing.
     */
    @Option(name = "-i", usage = "Use this parameter only when paginating results to indicate the maximum number of user names you want in the response. If there are additional user names beyond the maximum you specify, the IsTruncated response element is true.", metaVar = "MAXITEMS")
    private int     maxItems_ = 100;

    public String getMarker() {
        return marker_;
    }

    public int getMaxItems() {
        return maxItems_;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // super.toString adds the inherited request state after the two paging fields.
        sb.append("PaginatedListRequst [marker_=").append(marker_)
          .append(", maxItems_=").append(maxItems_)
          .append(", toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
