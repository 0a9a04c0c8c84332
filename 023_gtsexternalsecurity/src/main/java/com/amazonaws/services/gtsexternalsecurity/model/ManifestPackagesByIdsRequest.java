package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.util.ArrayList;

/**
 * Request for the ManifestPackagesByIds call. The list getters never return null. An unset list, a
 * list set to null and an empty list therefore look the same to toString, equals and hashCode.
 */
public class ManifestPackagesByIdsRequest extends AmazonWebServiceRequest {

    private String shippingClientName;

    private String operatingWarehouseId;

    /**
     * Null until first read or assignment. getClientRefShipmentPackageIdList replaces null with a
     * new empty list when it is read.
     */
    private java.util.List<ClientRefShipmentPackageId> clientRefShipmentPackageIdList;

    private java.util.List<String> amazonBarcodes;

    private String trailerId;

    private String loadId;

    /**
     * <p>
     * The shipping client trying to create load itinerary.
     * </p>
     * 
     * @return <p>
     *         The shipping client trying to create load itinerary.
     *         </p>
     */

    public String getShippingClientName() {
        return shippingClientName;
    }

    /**
     * <p>
     * The shipping client trying to create load itinerary.
     * </p>
     * 
     * @param shippingClientName <p>
     *            The shipping client trying to create load itinerary.
     *            </p>
     */

    public void setShippingClientName(String shippingClientName) {
        this.shippingClientName = shippingClientName;
    }

    /**
     * <p>
     * The shipping client trying to create load itinerary.
     * </p>
     * 
     * @param shippingClientName <p>
     *            The shipping client trying to create load itinerary.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withShippingClientName(String shippingClientName) {
        this.shippingClientName = shippingClientName;
        return this;
    }

    /**
     * <p>
     * The warehouse that performs load creation.
     * </p>
     * 
     * @return <p>
     *         The warehouse that performs load creation.
     *         </p>
     */

    public String getOperatingWarehouseId() {
        return operatingWarehouseId;
    }

    /**
     * <p>
     * The warehouse that performs load creation.
     * </p>
     * 
     * @param operatingWarehouseId <p>
     *            The warehouse that performs load creation.
     *            </p>
     */

    public void setOperatingWarehouseId(String operatingWarehouseId) {
        this.operatingWarehouseId = operatingWarehouseId;
    }

    /**
     * <p>
     * The warehouse that performs load creation.
     * </p>
     * 
     * @param operatingWarehouseId <p>
     *            The warehouse that performs load creation.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withOperatingWarehouseId(String operatingWarehouseId) {
        this.operatingWarehouseId = operatingWarehouseId;
        return this;
    }

    /**
     * <p>
     * The list of client reference id and shipment package id.
     * </p>
     * 
     * @return <p>
     *         The list of client reference id and shipment package id.
     *         </p>
     */

    public java.util.List<ClientRefShipmentPackageId> getClientRefShipmentPackageIdList() {
        // Because of this lazy allocation the getter never returns null. Any read, including one
        // from toString, equals or hashCode, stores the new list in the field. The returned list
        // is the live one, so anything a caller adds to it becomes part of the request.
        if (clientRefShipmentPackageIdList == null) {
            clientRefShipmentPackageIdList = new ArrayList<ClientRefShipmentPackageId>();
        }
        return clientRefShipmentPackageIdList;
    }

    /**
     * <p>
     * The list of client reference id and shipment package id.
     * </p>
     * 
     * @param clientRefShipmentPackageIdList <p>
     *            The list of client reference id and shipment package id.
     *            </p>
     */

    public void setClientRefShipmentPackageIdList(
            java.util.Collection<ClientRefShipmentPackageId> clientRefShipmentPackageIdList) {
        // A null argument resets the field to null. The next get turns that into an empty list, so
        // clearing the list and passing an empty collection end in the same state.
        if (clientRefShipmentPackageIdList == null) {
            this.clientRefShipmentPackageIdList = null;
            return;
        }

        // The values are copied into a fresh ArrayList, so later changes to the caller's
        // collection do not reach this request. The elements themselves are shared, not copied,
        // and null elements are kept.
        java.util.List<ClientRefShipmentPackageId> clientRefShipmentPackageIdListCopy = new ArrayList<ClientRefShipmentPackageId>(
                clientRefShipmentPackageIdList.size());
        clientRefShipmentPackageIdListCopy.addAll(clientRefShipmentPackageIdList);
        this.clientRefShipmentPackageIdList = clientRefShipmentPackageIdListCopy;
    }

    /**
     * <p>
     * The list of client reference id and shipment package id.
     * </p>
     * <p>
     * <b>NOTE:</b> This method appends the values to the existing list (if any).
     * Use {@link #setClientRefShipmentPackageIdList(java.util.Collection)} or
     * {@link #withClientRefShipmentPackageIdList(java.util.Collection)} if you
     * want to override the existing values.
     * </p>
     * 
     * @param clientRefShipmentPackageIdList <p>
     *            The list of client reference id and shipment package id.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withClientRefShipmentPackageIdList(
            ClientRefShipmentPackageId... clientRefShipmentPackageIdList) {
        // The getter never returns null, so this branch never runs and values are always appended
        // to the list already held. With ids a and b already set, calling this with c leaves [a,
        // b, c].
        if (getClientRefShipmentPackageIdList() == null) {
            setClientRefShipmentPackageIdList(new java.util.ArrayList<ClientRefShipmentPackageId>(
                    clientRefShipmentPackageIdList.length));
        }
        // Iterating a null array throws NullPointerException. Null elements inside the array are
        // appended as they are.
        for (ClientRefShipmentPackageId value : clientRefShipmentPackageIdList) {
            getClientRefShipmentPackageIdList().add(value);
        }
        return this;
    }

    /**
     * <p>
     * The list of client reference id and shipment package id.
     * </p>
     * 
     * @param clientRefShipmentPackageIdList <p>
     *            The list of client reference id and shipment package id.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withClientRefShipmentPackageIdList(
            java.util.Collection<ClientRefShipmentPackageId> clientRefShipmentPackageIdList) {
        // Unlike the varargs form, this replaces the whole list rather than appending. It follows
        // the same null and copy rules as setClientRefShipmentPackageIdList.
        if (clientRefShipmentPackageIdList == null) {
            this.clientRefShipmentPackageIdList = null;
        } else {
            java.util.List<ClientRefShipmentPackageId> clientRefShipmentPackageIdListCopy = new ArrayList<ClientRefShipmentPackageId>(
                    clientRefShipmentPackageIdList.size());
            clientRefShipmentPackageIdListCopy.addAll(clientRefShipmentPackageIdList);
            this.clientRefShipmentPackageIdList = clientRefShipmentPackageIdListCopy;
        }

        return this;
    }

    /**
     * <p>
     * The list of amazon barcodes.
     * </p>
     * 
     * @return <p>
     *         The list of amazon barcodes.
     *         </p>
     */

    public java.util.List<String> getAmazonBarcodes() {
        // Same lazy creation as getClientRefShipmentPackageIdList: it never returns null, and the
        // read stores the empty list.
        if (amazonBarcodes == null) {
            amazonBarcodes = new ArrayList<String>();
        }
        return amazonBarcodes;
    }

    /**
     * <p>
     * The list of amazon barcodes.
     * </p>
     * 
     * @param amazonBarcodes <p>
     *            The list of amazon barcodes.
     *            </p>
     */

    public void setAmazonBarcodes(java.util.Collection<String> amazonBarcodes) {
        if (amazonBarcodes == null) {
            this.amazonBarcodes = null;
            return;
        }

        java.util.List<String> amazonBarcodesCopy = new ArrayList<String>(
                amazonBarcodes.size());
        amazonBarcodesCopy.addAll(amazonBarcodes);
        this.amazonBarcodes = amazonBarcodesCopy;
    }

    /**
     * <p>
     * The list of amazon barcodes.
     * </p>
     * <p>
     * <b>NOTE:</b> This method appends the values to the existing list (if any).
     * Use {@link #setAmazonBarcodes(java.util.Collection)} or
     * {@link #withAmazonBarcodes(java.util.Collection)} if you want to override
     * the existing values.
     * </p>
     * 
     * @param amazonBarcodes <p>
     *            The list of amazon barcodes.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withAmazonBarcodes(String... amazonBarcodes) {
        // This always appends and never replaces, because the getter never returns null. A null
        // array throws NullPointerException in the loop.
        if (getAmazonBarcodes() == null) {
            setAmazonBarcodes(new java.util.ArrayList<String>(amazonBarcodes.length));
        }
        for (String value : amazonBarcodes) {
            getAmazonBarcodes().add(value);
        }
        return this;
    }

    /**
     * <p>
     * The list of amazon barcodes.
     * </p>
     * 
     * @param amazonBarcodes <p>
     *            The list of amazon barcodes.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withAmazonBarcodes(java.util.Collection<String> amazonBarcodes) {
        // Replaces the barcode list with a copy of the collection. Null resets the field, which
        // then reads back as an empty list.
        if (amazonBarcodes == null) {
            this.amazonBarcodes = null;
        } else {
            java.util.List<String> amazonBarcodesCopy = new ArrayList<String>(
                    amazonBarcodes.size());
            amazonBarcodesCopy.addAll(amazonBarcodes);
            this.amazonBarcodes = amazonBarcodesCopy;
        }

        return this;
    }

    /**
     * <p>
     * Unique identifier of the trailer
     * </p>
     * 
     * @return <p>
     *         Unique identifier of the trailer
     *         </p>
     */

    public String getTrailerId() {
        return trailerId;
    }

    /**
     * <p>
     * Unique identifier of the trailer
     * </p>
     * 
     * @param trailerId <p>
     *            Unique identifier of the trailer
     *            </p>
     */

    public void setTrailerId(String trailerId) {
        this.trailerId = trailerId;
    }

    /**
     * <p>
     * Unique identifier of the trailer
     * </p>
     * 
     * @param trailerId <p>
     *            Unique identifier of the trailer
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withTrailerId(String trailerId) {
        this.trailerId = trailerId;
        return this;
    }

    /**
     * <p>
     * Load identifier created by client.
     * </p>
     * 
     * @return <p>
     *         Load identifier created by client.
     *         </p>
     */

    public String getLoadId() {
        return loadId;
    }

    /**
     * <p>
     * Load identifier created by client.
     * </p>
     * 
     * @param loadId <p>
     *            Load identifier created by client.
     *            </p>
     */

    public void setLoadId(String loadId) {
        this.loadId = loadId;
    }

    /**
     * <p>
     * Load identifier created by client.
     * </p>
     * 
     * @param loadId <p>
     *            Load identifier created by client.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsRequest withLoadId(String loadId) {
        this.loadId = loadId;
        return this;
    }

    /**
     * Returns a string representation of this object; useful for testing and
     * debugging.
     * 
     * @return A string representation of this object.
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getShippingClientName() != null)
            sb.append("ShippingClientName: " + getShippingClientName() + ", ");
        if (getOperatingWarehouseId() != null)
            sb.append("OperatingWarehouseId: " + getOperatingWarehouseId() + ", ");
        // The list getters never return null, so both lists are always printed, as [] when empty.
        // Null scalar fields are left out. Every entry, including the last, is followed by ", ".
        if (getClientRefShipmentPackageIdList() != null)
            sb.append("ClientRefShipmentPackageIdList: " + getClientRefShipmentPackageIdList() + ", ");
        if (getAmazonBarcodes() != null)
            sb.append("AmazonBarcodes: " + getAmazonBarcodes() + ", ");
        if (getTrailerId() != null)
            sb.append("TrailerId: " + getTrailerId() + ", ");
        if (getLoadId() != null)
            sb.append("LoadId: " + getLoadId() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Fields are combined with multiplier 31 in field order, so reordering these lines changes
        // the result. Take every String field null and both lists empty (an empty ArrayList hashes
        // to 1). The value then steps 31, 961, 29792, 923553, 28630143, 887534433.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getShippingClientName() == null) ? 0 : getShippingClientName().hashCode());
        hashCode = prime * hashCode + ((getOperatingWarehouseId() == null) ? 0 : getOperatingWarehouseId().hashCode());
        // The list is read through the getter. A null list therefore hashes like an empty one, and
        // the call allocates that empty list.
        hashCode = prime * hashCode
                + ((getClientRefShipmentPackageIdList() == null) ? 0 : getClientRefShipmentPackageIdList().hashCode());
        hashCode = prime * hashCode + ((getAmazonBarcodes() == null) ? 0 : getAmazonBarcodes().hashCode());
        hashCode = prime * hashCode + ((getTrailerId() == null) ? 0 : getTrailerId().hashCode());
        hashCode = prime * hashCode + ((getLoadId() == null) ? 0 : getLoadId().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof also accepts subclasses, which then compare equal on these fields alone.
        if (obj instanceof ManifestPackagesByIdsRequest == false)
            return false;
        ManifestPackagesByIdsRequest other = (ManifestPackagesByIdsRequest) obj;

        // The XOR rejects the case where exactly one side is null. The next check compares values
        // only when both sides are non-null.
        if (other.getShippingClientName() == null ^ this.getShippingClientName() == null)
            return false;
        if (other.getShippingClientName() != null
                && other.getShippingClientName().equals(this.getShippingClientName()) == false)
            return false;
        if (other.getOperatingWarehouseId() == null ^ this.getOperatingWarehouseId() == null)
            return false;
        if (other.getOperatingWarehouseId() != null
                && other.getOperatingWarehouseId().equals(this.getOperatingWarehouseId()) == false)
            return false;
        // This is never true for the lists, since both getters return non-null. List.equals then
        // compares element by element in order, so the same ids in a different order are unequal.
        if (other.getClientRefShipmentPackageIdList() == null
                ^ this.getClientRefShipmentPackageIdList() == null)
            return false;
        if (other.getClientRefShipmentPackageIdList() != null
                && other.getClientRefShipmentPackageIdList().equals(this.getClientRefShipmentPackageIdList()) == false)
            return false;
        if (other.getAmazonBarcodes() == null ^ this.getAmazonBarcodes() == null)
            return false;
        if (other.getAmazonBarcodes() != null
                && other.getAmazonBarcodes().equals(this.getAmazonBarcodes()) == false)
            return false;
        if (other.getTrailerId() == null ^ this.getTrailerId() == null)
            return false;
        if (other.getTrailerId() != null && other.getTrailerId().equals(this.getTrailerId()) == false)
            return false;
        if (other.getLoadId() == null ^ this.getLoadId() == null)
            return false;
        if (other.getLoadId() != null && other.getLoadId().equals(this.getLoadId()) == false)
            return false;
        return true;
    }
}
