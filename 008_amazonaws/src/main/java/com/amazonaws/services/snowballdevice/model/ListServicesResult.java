/*
 * Carries the reply of the ListServices call: a list of service id strings. setServiceIds and the
 * Collection form of withServiceIds both replace the list with a fresh ArrayList copy, while the
 * varargs withServiceIds appends to whatever list is already there. toString, equals and hashCode
 * all read the list through getServiceIds, so two results are equal when both lists are null or
 * hold equal elements in the same order.
 */
package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

/**
 * Output of the ListServices operation.
 */
public class ListServicesResult extends AmazonWebServiceResult<ResponseMetadata> implements Serializable, Cloneable {

    private java.util.List<String> serviceIds;

    public java.util.List<String> getServiceIds() {
        // Returns the stored list itself, not a copy, so changes made through it change this
        // object.
        return serviceIds;
    }

    public void setServiceIds(java.util.Collection<String> serviceIds) {
        // Null stays null; otherwise the elements are copied, so later changes to the caller's
        // collection are not seen here.
        this.serviceIds = serviceIds == null ? null : new java.util.ArrayList<String>(serviceIds);
    }

    public ListServicesResult withServiceIds(String... serviceIds) {
        // A new empty list is made only when none exists; an existing list is extended, not
        // replaced. A null array throws NullPointerException.
        if (this.serviceIds == null) {
            setServiceIds(new java.util.ArrayList<String>(serviceIds.length));
        }
        for (String ele : serviceIds) {
            this.serviceIds.add(ele);
        }
        return this;
    }

    public ListServicesResult withServiceIds(java.util.Collection<String> serviceIds) {
        setServiceIds(serviceIds);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getServiceIds() != null)
            sb.append("ServiceIds: " + getServiceIds());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (obj instanceof ListServicesResult == false)
            return false;
        ListServicesResult other = (ListServicesResult) obj;
        if (other.getServiceIds() == null ^ this.getServiceIds() == null)
            return false;
        if (other.getServiceIds() != null && other.getServiceIds().equals(this.getServiceIds()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // With no list this gives 31*1+0 = 31.
        hashCode = prime * hashCode + ((getServiceIds() == null) ? 0 : getServiceIds().hashCode());
        return hashCode;
    }

    @Override
    public ListServicesResult clone() {
        try {
            // This method itself does not copy serviceIds; the copy is whatever the superclass
            // clone returns, cast to this type.
            return (ListServicesResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException("Got a CloneNotSupportedException from Object.clone() " + "even though we're Cloneable!", e);
        }
    }
}
