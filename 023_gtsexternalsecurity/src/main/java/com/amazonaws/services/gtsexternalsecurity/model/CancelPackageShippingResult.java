/*
 * Holds the outcome of a package-shipping cancellation: a nullable cancellation flag and the
 * RequestIdentifiers object that comes with it. Each field is a plain value with a getter, a
 * setter and a chaining with-method. toString, hashCode and equals read the fields through
 * isCanceled and getRequestIdentifiers.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

public class CancelPackageShippingResult
{

    /**
     * Null means no flag was set, and equals keeps it distinct from FALSE. isCanceled and
     * getIsCanceled both return this field.
     */
    private Boolean isCanceled;
    private RequestIdentifiers requestIdentifiers;

    public Boolean isCanceled()
    {
        return this.isCanceled;
    }

    public void setIsCanceled(Boolean isCanceled)
    {
        this.isCanceled = isCanceled;
    }

    public CancelPackageShippingResult withIsCanceled(Boolean isCanceled)
    {
        this.isCanceled = isCanceled;
        return this;
    }

    public Boolean getIsCanceled()
    {
        return this.isCanceled;
    }

    public RequestIdentifiers getRequestIdentifiers()
    {
        return this.requestIdentifiers;
    }

    public void setRequestIdentifiers(RequestIdentifiers requestIdentifiers)
    {
        this.requestIdentifiers = requestIdentifiers;
    }

    public CancelPackageShippingResult withRequestIdentifiers(RequestIdentifiers requestIdentifiers)
    {
        this.requestIdentifiers = requestIdentifiers;
        return this;
    }

    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (isCanceled() != null)
            sb.append("IsCanceled: " + isCanceled() + ", ");
        if (getRequestIdentifiers() != null)
            sb.append("RequestIdentifiers: " + getRequestIdentifiers() + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * With both fields null the hash is 961, going from 1 to 31 to 961. With only isCanceled set
     * to TRUE, whose hash is 1231, it is 31 + 1231 = 1262, then 31 * 1262 = 39122.
     */
    public int hashCode()
    {
        int prime = 31;
        int hashCode = 1;
        hashCode = 31 * hashCode + (isCanceled() == null ? 0 : isCanceled().hashCode());
        hashCode = 31 * hashCode + (getRequestIdentifiers() == null ? 0 : getRequestIdentifiers().hashCode());
        return hashCode;
    }

    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof CancelPackageShippingResult))
            return false;
        CancelPackageShippingResult other = (CancelPackageShippingResult)obj;
        if ((other.isCanceled() == null) ^ (isCanceled() == null))
            return false;
        if ((other.isCanceled() != null) && (!other.isCanceled().equals(isCanceled())))
            return false;
        if ((other.getRequestIdentifiers() == null) ^ (getRequestIdentifiers() == null))
            return false;
        // Whether two sets of identifiers match is decided by RequestIdentifiers.equals.
        if ((other.getRequestIdentifiers() != null) && (!other.getRequestIdentifiers().equals(getRequestIdentifiers())))
            return false;
        return true;
    }
}
