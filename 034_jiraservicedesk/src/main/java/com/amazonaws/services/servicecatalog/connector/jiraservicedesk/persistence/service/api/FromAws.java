/*
 * Generic contract that builds a stored T from an AWS object R and an association A.
 */
package com.amazonaws.services.servicecatalog.connector.jiraservicedesk.persistence.service.api;

public interface FromAws<T, R, A> {

    T create(R awsObject, A association);

    T delete(T object);
}
