package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * S is the client type. pageFetcher is called as (client, request). tokenSetter returns the
 * request for the next call, so implementations must use its return value. Implementations decide
 * when paging stops.
 */
public interface TokenisedPagedResults<S> {

    /**
     *
     * @param client the client used to fetch each page
     * @param request the request used for the call (modified for successive calls)
     * @param pageFetcher the method to use to fetch each page
     * @param tokenSetter the method to use to set the pagination token on the request
     * @param tokenGetter the method to use to retrieve the pagination token from the response
     * @param resultGetter the method to use to retrieve the items from the response
     * @param <Q> the request class
     * @param <R> the response class
     * @param <I> the item type
     * @return the entire contents of the paged response
     */
    <Q, R, I> List<I> getPagedResults(S client,
                                      Q request,
                                      BiFunction<S, Q, R> pageFetcher,
                                      BiFunction<Q, String, Q> tokenSetter,
                                      Function<R, String> tokenGetter,
                                      Function<R, List<I>> resultGetter);


}
