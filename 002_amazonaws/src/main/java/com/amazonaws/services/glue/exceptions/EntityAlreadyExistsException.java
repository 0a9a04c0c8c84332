/*
 * Unchecked exception whose message is the given entity followed by "already exists".
 */
package com.amazonaws.services.glue.exceptions;

public class EntityAlreadyExistsException extends RuntimeException {
    public EntityAlreadyExistsException(String entity) {
        super(String.format("%s already exists", entity));
    }
}
