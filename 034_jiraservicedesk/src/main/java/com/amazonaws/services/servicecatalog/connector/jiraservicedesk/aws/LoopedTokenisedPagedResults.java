package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * Default loop for APIs paged by a next-page token. Implementations override only the hooks they
 * need.
 */
public interface LoopedTokenisedPagedResults<S> extends TokenisedPagedResults<S> {

    @Override
    default <Q, R, I> List<I> getPagedResults(S service,
                                              Q request,
                                              BiFunction<S, Q, R> serviceCall,
                                              BiFunction<Q, String, Q> nextRequest,
                                              Function<R, String> getNextPageToken,
                                              Function<R, List<I>> getItems) {

        onStart();
        List<I> results = new ArrayList<>();
        // A null token stands for the first page, so nextRequest must accept null.
        String nextPageToken = null;
        int pageCount = 0;
        boolean shouldContinue;
        // A do-while loop, so at least one request is always made, even when the first response
        // carries no token.
        do {
            // Counted before the request, so every hook sees 1 for the first page.
            pageCount++;

            Q pagedRequest = nextRequest.apply(request, nextPageToken);
            onReadyToRequestPage(pageCount, nextPageToken);

            R response = serviceCall.apply(service, pagedRequest);
            onRequestReturned(pageCount, nextPageToken);

            // The token is read before the items, and the hooks always fire in this order: ready,
            // returned, token updated, items retrieved.
            nextPageToken = getNextPageToken.apply(response);
            onUpdatedPageToken(pageCount, nextPageToken);

            List<I> items = getItems.apply(response);
            onItemsRetrieved(pageCount, items);
            // Items are added before the stop check, so the page that ends the loop is still part
            // of the results.
            results.addAll(items);
            // Stops as soon as a response has no token. shouldContinue is consulted only when a
            // token exists. For example, tokens "a", "b", then null make three requests.
            shouldContinue = (nextPageToken != null) && shouldContinue(pageCount, items);
        } while (shouldContinue);

        // pageCount equals the number of requests made, and results holds every page's items in
        // request order.
        onFinished(pageCount, results);
        return results;
    }

    /**
     * Configuration 'constructor' - called before serviceCall is called for the first time.
     * Allows implementations to set up member variables or do any other set up before iterating
     * over all the pages.
     */
    default void onStart() { }

    /**
     * Allows implementations to add behaviour just before a page is requested.
     *
     * @param pageCount     - number of the page that is about to be retrieved.
     * @param nextPageToken - the token that will be used to request the page of results.
     */
    default void onReadyToRequestPage(int pageCount, String nextPageToken) { }

    /**
     * Allows implementations to add behaviour just after a page request has returned.
     *
     * @param pageCount     - number of the page that was just retrieved.
     * @param nextPageToken - the token that was used to request the page of results.
     */
    default void onRequestReturned(int pageCount, String nextPageToken) { }

    /**
     * Allows implementations to add behaviour when the next page token has been updated.
     *
     * @param pageCount     - number of the page that was just retrieved.
     * @param nextPageToken - the token that will be used to request the next page of results.
     */
    default void onUpdatedPageToken(int pageCount, String nextPageToken) { }

    /**
     * Allows implementations to specify logging or any other action when a page of results is retrieved.
     *
     * @param pageCount - number of the page that was just retrieved.
     * @param items     - the items retrieved,
     * @param <I>       - type of the items retrieved.
     */
    default <I> void onItemsRetrieved(int pageCount, List<I> items) { }

    /**
     * Indicates whether another page of results should be requested, called when a next page token is available.
     * Default behaviour is to always request another page if the next page token is not null.
     * Allows implementations to specify additional logic based, for example, on the number of items received.
     *
     * @param pageCount - number of the page that has just been retrieved.
     * @param items     - the items that have just been retrieved.
     * @param <I>       - type of the items retrieved.
     * @return true if another page should be requested.
     */
    default <I> boolean shouldContinue(int pageCount, List<I> items) {
        return Boolean.TRUE;
    }

    /**
     * Completion 'callback' - called after all the results have been retrieved (after the last page has been processed).
     * Allows implementations to perform any cleanup or further processing using the combined results.
     *
     * @param pageCount - the total number of pages processed.
     * @param items     - the combined items retrieved.
     * @param <I>       - type of the items retrieved.
     */
    default <I> void onFinished(int pageCount, List<I> items) { }
}
