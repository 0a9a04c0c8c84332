/*
 * Carries one page of classifier entries together with a continuation token, both stored by
 * reference exactly as passed and exposed through getters. @ConstructorProperties maps the
 * constructor parameters to those property names for java.beans tools.
 */
package com.amazonaws.services.glue.mds;

import java.beans.ConstructorProperties;
import java.util.List;

public class ListClassifiersResponse {
    private final List<ClassifierEntry> classifiers;

    private String continuationToken;

    public List<ClassifierEntry> getClassifiers() {
        return this.classifiers;
    }

    public String getContinuationToken() {
        return this.continuationToken;
    }

    @ConstructorProperties({"classifiers", "continuationToken"})
    public ListClassifiersResponse(final List<ClassifierEntry> classifiers, final String continuationToken) {
        this.classifiers = classifiers;
        this.continuationToken = continuationToken;
    }
}
