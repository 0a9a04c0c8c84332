/*
 * Carries the inputs of a package-shipping cancellation as two string-to-string maps and two
 * strings, and extends the AWS SDK request base class. When a map field is null, its getter
 * creates and stores an empty HashMap, so callers can add entries directly and never get null from
 * either map getter. toString, hashCode and equals go through these getters. Calling them on a
 * fresh request therefore installs the empty maps, and a map set to null compares equal to an
 * empty one. Only the four fields declared here are compared and hashed; nothing inherited takes
 * part.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.util.HashMap;
import java.util.Map;

public class CancelPackageShippingRequest
    extends AmazonWebServiceRequest
{

    private Map<String, String> clientRefShipmentId;
    private Map<String, String> clientRefPackageId;
    private String amazonBarcode;
    private String operatingWarehouseId;

    /**
     * Installs an empty map on first use and returns the stored reference itself, so a put on the
     * result changes this request.
     */
    public Map<String, String> getClientRefShipmentId()
    {
        if (this.clientRefShipmentId == null)
            this.clientRefShipmentId = new HashMap();
        return this.clientRefShipmentId;
    }

    /**
     * Stores the caller's map reference without copying it, so later changes to that map show up
     * in this request. Passing null makes the next get create a fresh empty map.
     */
    public void setClientRefShipmentId(Map<String, String> clientRefShipmentId)
    {
        this.clientRefShipmentId = clientRefShipmentId;
    }

    /**
     * Unlike the string with-methods, this delegates to the setter and so keeps the same no-copy
     * behaviour.
     */
    public CancelPackageShippingRequest withClientRefShipmentId(Map<String, String> clientRefShipmentId)
    {
        setClientRefShipmentId(clientRefShipmentId);
        return this;
    }

    public Map<String, String> getClientRefPackageId()
    {
        if (this.clientRefPackageId == null)
            this.clientRefPackageId = new HashMap();
        return this.clientRefPackageId;
    }

    public void setClientRefPackageId(Map<String, String> clientRefPackageId)
    {
        this.clientRefPackageId = clientRefPackageId;
    }

    public CancelPackageShippingRequest withClientRefPackageId(Map<String, String> clientRefPackageId)
    {
        setClientRefPackageId(clientRefPackageId);
        return this;
    }

    public String getAmazonBarcode()
    {
        return this.amazonBarcode;
    }

    public void setAmazonBarcode(String amazonBarcode)
    {
        this.amazonBarcode = amazonBarcode;
    }

    public CancelPackageShippingRequest withAmazonBarcode(String amazonBarcode)
    {
        this.amazonBarcode = amazonBarcode;
        return this;
    }

    public String getOperatingWarehouseId()
    {
        return this.operatingWarehouseId;
    }

    public void setOperatingWarehouseId(String operatingWarehouseId)
    {
        this.operatingWarehouseId = operatingWarehouseId;
    }

    public CancelPackageShippingRequest withOperatingWarehouseId(String operatingWarehouseId)
    {
        this.operatingWarehouseId = operatingWarehouseId;
        return this;
    }

    /**
     * The two map checks always pass because the getters replace null with an empty map. A new
     * request therefore prints as "{ClientRefShipmentId: {}, ClientRefPackageId: {}, }".
     */
    public String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getClientRefShipmentId() != null)
            sb.append("ClientRefShipmentId: " + getClientRefShipmentId() + ", ");
        if (getClientRefPackageId() != null)
            sb.append("ClientRefPackageId: " + getClientRefPackageId() + ", ");
        if (getAmazonBarcode() != null)
            sb.append("AmazonBarcode: " + getAmazonBarcode() + ", ");
        if (getOperatingWarehouseId() != null)
            sb.append("OperatingWarehouseId: " + getOperatingWarehouseId() + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * A fresh request hashes to 923521. Both maps are empty with hash 0 and both strings are null,
     * so the running value goes 1, 31, 961, 29791, 923521.
     */
    public int hashCode()
    {
        int prime = 31;
        int hashCode = 1;
        hashCode = 31 * hashCode + (getClientRefShipmentId() == null ? 0 : getClientRefShipmentId().hashCode());
        hashCode = 31 * hashCode + (getClientRefPackageId() == null ? 0 : getClientRefPackageId().hashCode());
        hashCode = 31 * hashCode + (getAmazonBarcode() == null ? 0 : getAmazonBarcode().hashCode());
        hashCode = 31 * hashCode + (getOperatingWarehouseId() == null ? 0 : getOperatingWarehouseId().hashCode());
        return hashCode;
    }

    /**
     * Maps are compared entry by entry through Map.equals, so two requests holding the same
     * key-value pairs in a different insertion order are equal.
     */
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof CancelPackageShippingRequest))
            return false;
        CancelPackageShippingRequest other = (CancelPackageShippingRequest)obj;
        if ((other.getClientRefShipmentId() == null) ^ (getClientRefShipmentId() == null))
            return false;
        if ((other.getClientRefShipmentId() != null) && (!other.getClientRefShipmentId().equals(getClientRefShipmentId())))
            return false;
        if ((other.getClientRefPackageId() == null) ^ (getClientRefPackageId() == null))
            return false;
        if ((other.getClientRefPackageId() != null) && (!other.getClientRefPackageId().equals(getClientRefPackageId())))
            return false;
        if ((other.getAmazonBarcode() == null) ^ (getAmazonBarcode() == null))
            return false;
        if ((other.getAmazonBarcode() != null) && (!other.getAmazonBarcode().equals(getAmazonBarcode())))
            return false;
        if ((other.getOperatingWarehouseId() == null) ^ (getOperatingWarehouseId() == null))
            return false;
        if ((other.getOperatingWarehouseId() != null) && (!other.getOperatingWarehouseId().equals(getOperatingWarehouseId())))
            return false;
        return true;
    }
}
