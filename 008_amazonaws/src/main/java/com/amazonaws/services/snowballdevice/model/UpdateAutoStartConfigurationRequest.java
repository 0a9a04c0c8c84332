/*
 * Builds the UpdateAutoStartConfiguration request, which carries no modelled member. toString is
 * always "{}", equals holds for any two instances of the class, and hashCode keeps its start value
 * of 1 for every instance.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Input of the UpdateAutoStartConfiguration operation.
 */
public class UpdateAutoStartConfigurationRequest extends AmazonWebServiceRequest implements Serializable, Cloneable {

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
        if (obj instanceof UpdateAutoStartConfigurationRequest == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        return hashCode;
    }

    @Override
    public UpdateAutoStartConfigurationRequest clone() {
        // The superclass clone declares no checked exception, so this cast-and-return needs no try
        // block.
        return (UpdateAutoStartConfigurationRequest) super.clone();
    }
}
