/*
 * Carries no fields for the CheckForUpdates call, so every instance renders as "{}", equals any
 * other instance of this class and hashes to 1, which keeps equals and hashCode consistent.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the CheckForUpdates operation.
 */
public class CheckForUpdatesRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof CheckForUpdatesRequest == false)
            return false;
        // With no fields to compare, any two instances of this class count as equal.
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        return hashCode;
    }

    @Override
    public CheckForUpdatesRequest clone() {
        // Calls the superclass clone, which declares no checked exception, so no try block is
        // needed.
        return (CheckForUpdatesRequest) super.clone();
    }
}
