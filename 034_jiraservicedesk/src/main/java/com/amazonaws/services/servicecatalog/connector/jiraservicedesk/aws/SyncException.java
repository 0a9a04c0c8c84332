package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.aws;

import java.util.ArrayList;
import java.util.List;

/**
 * Raised at the end of a synchronization with every failure collected on the way.
 */
public class SyncException extends Exception {
    private final List<Throwable> exceptions;

    public SyncException(List<Throwable> exceptions) {
        super(exceptions.size() + " synchronization failure(s): " + exceptions,
                exceptions.isEmpty() ? null : exceptions.get(0));
        this.exceptions = new ArrayList<>(exceptions);
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
