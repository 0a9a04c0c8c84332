package com.amazonaws.services.gtsexternalsecurity.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.util.ArrayList;

/**
 * Request for the ManifestPackages call. As in ManifestPackagesByIdsRequest, neither list getter
 * ever returns null. Unset, null and empty lists are indistinguishable through the getters,
 * toString, equals and hashCode.
 */
public class ManifestPackagesRequest extends AmazonWebServiceRequest {

    private String operatingWarehouseId;

    private java.util.List<ClientRefShipmentPackageId> clientRefShipmentPackageIdList;

    /**
     * Null until first read or assignment. getCarrierList swaps null for a new empty list.
     */
    private java.util.List<String> carrierList;

    /**
     * Stored by reference, not copied. Changes made through the caller's object show up in this
     * request, its hashCode and its equals.
     */
    private PrintableDocumentsSpecification printableDocumentsSpecification;

    /**
     * <p>
     * The warehouse that performs package manifesting.
     * </p>
     * 
     * @return <p>
     *         The warehouse that performs package manifesting.
     *         </p>
     */

    public String getOperatingWarehouseId() {
        return operatingWarehouseId;
    }

    /**
     * <p>
     * The warehouse that performs package manifesting.
     * </p>
     * 
     * @param operatingWarehouseId <p>
     *            The warehouse that performs package manifesting.
     *            </p>
     */

    public void setOperatingWarehouseId(String operatingWarehouseId) {
        this.operatingWarehouseId = operatingWarehouseId;
    }

    /**
     * <p>
     * The warehouse that performs package manifesting.
     * </p>
     * 
     * @param operatingWarehouseId <p>
     *            The warehouse that performs package manifesting.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesRequest withOperatingWarehouseId(String operatingWarehouseId) {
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
        // Because of lazy creation this never returns null, and a read from toString, equals or
        // hashCode stores the new list. The returned list is the live one, so adding to it changes
        // the request.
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
        if (clientRefShipmentPackageIdList == null) {
            this.clientRefShipmentPackageIdList = null;
            return;
        }

        // The values are copied into a new ArrayList, so the request does not follow later changes
        // to the caller's collection. Elements are shared, and null elements are kept.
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

    public ManifestPackagesRequest withClientRefShipmentPackageIdList(
            ClientRefShipmentPackageId... clientRefShipmentPackageIdList) {
        // This branch never runs because the getter never returns null, so values are appended to
        // the current list. With [a] held, passing b and c gives [a, b, c]. A null array throws
        // NullPointerException in the loop below.
        if (getClientRefShipmentPackageIdList() == null) {
            setClientRefShipmentPackageIdList(new java.util.ArrayList<ClientRefShipmentPackageId>(
                    clientRefShipmentPackageIdList.length));
        }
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

    public ManifestPackagesRequest withClientRefShipmentPackageIdList(
            java.util.Collection<ClientRefShipmentPackageId> clientRefShipmentPackageIdList) {
        // This replaces the list rather than appending. Null resets the field, which the getter
        // then reads back as an empty list.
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
     * A list of carrier identifiers.
     * </p>
     * 
     * @return <p>
     *         A list of carrier identifiers.
     *         </p>
     */

    public java.util.List<String> getCarrierList() {
        // Same lazy creation as getClientRefShipmentPackageIdList.
        if (carrierList == null) {
            carrierList = new ArrayList<String>();
        }
        return carrierList;
    }

    /**
     * <p>
     * A list of carrier identifiers.
     * </p>
     * 
     * @param carrierList <p>
     *            A list of carrier identifiers.
     *            </p>
     */

    public void setCarrierList(java.util.Collection<String> carrierList) {
        // A null argument clears the field to null, which reads back as empty. Otherwise the
        // carriers are copied in the given order, duplicates included.
        if (carrierList == null) {
            this.carrierList = null;
            return;
        }

        java.util.List<String> carrierListCopy = new ArrayList<String>(
                carrierList.size());
        carrierListCopy.addAll(carrierList);
        this.carrierList = carrierListCopy;
    }

    /**
     * <p>
     * A list of carrier identifiers.
     * </p>
     * <p>
     * <b>NOTE:</b> This method appends the values to the existing list (if any).
     * Use {@link #setCarrierList(java.util.Collection)} or
     * {@link #withCarrierList(java.util.Collection)} if you want to override
     * the existing values.
     * </p>
     * 
     * @param carrierList <p>
     *            A list of carrier identifiers.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesRequest withCarrierList(String... carrierList) {
        // Appends to any carriers already held, because getCarrierList never returns null.
        // setCarrierList and the Collection form replace the list instead.
        if (getCarrierList() == null) {
            setCarrierList(new java.util.ArrayList<String>(carrierList.length));
        }
        for (String value : carrierList) {
            getCarrierList().add(value);
        }
        return this;
    }

    /**
     * <p>
     * A list of carrier identifiers.
     * </p>
     * 
     * @param carrierList <p>
     *            A list of carrier identifiers.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesRequest withCarrierList(java.util.Collection<String> carrierList) {
        // Replaces the carrier list with a copy of the collection, keeping its iteration order.
        if (carrierList == null) {
            this.carrierList = null;
        } else {
            java.util.List<String> carrierListCopy = new ArrayList<String>(
                    carrierList.size());
            carrierListCopy.addAll(carrierList);
            this.carrierList = carrierListCopy;
        }

        return this;
    }

    /**
     * <p>
     * Printable Documents format and type flags.
     * </p>
     * 
     * @return <p>
     *         Printable Documents format and type flags.
     *         </p>
     */

    public PrintableDocumentsSpecification getPrintableDocumentsSpecification() {
        return printableDocumentsSpecification;
    }

    /**
     * <p>
     * Printable Documents format and type flags.
     * </p>
     * 
     * @param printableDocumentsSpecification <p>
     *            Printable Documents format and type flags.
     *            </p>
     */

    public void setPrintableDocumentsSpecification(
            PrintableDocumentsSpecification printableDocumentsSpecification) {
        this.printableDocumentsSpecification = printableDocumentsSpecification;
    }

    /**
     * <p>
     * Printable Documents format and type flags.
     * </p>
     * 
     * @param printableDocumentsSpecification <p>
     *            Printable Documents format and type flags.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesRequest withPrintableDocumentsSpecification(
            PrintableDocumentsSpecification printableDocumentsSpecification) {
        this.printableDocumentsSpecification = printableDocumentsSpecification;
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
        if (getOperatingWarehouseId() != null)
            sb.append("OperatingWarehouseId: " + getOperatingWarehouseId() + ", ");
        // Lists are always printed, as [] when empty. Only null scalar fields are skipped.
        if (getClientRefShipmentPackageIdList() != null)
            sb.append("ClientRefShipmentPackageIdList: " + getClientRefShipmentPackageIdList() + ", ");
        if (getCarrierList() != null)
            sb.append("CarrierList: " + getCarrierList() + ", ");
        if (getPrintableDocumentsSpecification() != null)
            sb.append("PrintableDocumentsSpecification: " + getPrintableDocumentsSpecification() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Fields combine in declaration order with multiplier 31. Take a null warehouse id, both
        // lists empty (an empty ArrayList hashes to 1) and a null specification. The steps are
        // then 31, 962, 29823, 924513.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getOperatingWarehouseId() == null) ? 0 : getOperatingWarehouseId().hashCode());
        hashCode = prime * hashCode
                + ((getClientRefShipmentPackageIdList() == null) ? 0 : getClientRefShipmentPackageIdList().hashCode());
        hashCode = prime * hashCode + ((getCarrierList() == null) ? 0 : getCarrierList().hashCode());
        hashCode = prime
                * hashCode
                + ((getPrintableDocumentsSpecification() == null) ? 0 : getPrintableDocumentsSpecification()
                        .hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ManifestPackagesRequest == false)
            return false;
        ManifestPackagesRequest other = (ManifestPackagesRequest) obj;

        if (other.getOperatingWarehouseId() == null ^ this.getOperatingWarehouseId() == null)
            return false;
        if (other.getOperatingWarehouseId() != null
                && other.getOperatingWarehouseId().equals(this.getOperatingWarehouseId()) == false)
            return false;
        if (other.getClientRefShipmentPackageIdList() == null
                ^ this.getClientRefShipmentPackageIdList() == null)
            return false;
        if (other.getClientRefShipmentPackageIdList() != null
                && other.getClientRefShipmentPackageIdList().equals(this.getClientRefShipmentPackageIdList()) == false)
            return false;
        // List.equals is order-sensitive, so the same carriers in a different order are unequal.
        if (other.getCarrierList() == null ^ this.getCarrierList() == null)
            return false;
        if (other.getCarrierList() != null
                && other.getCarrierList().equals(this.getCarrierList()) == false)
            return false;
        if (other.getPrintableDocumentsSpecification() == null
                ^ this.getPrintableDocumentsSpecification() == null)
            return false;
        // This delegates to PrintableDocumentsSpecification.equals, so equality of this part
        // depends on how that class defines it.
        if (other.getPrintableDocumentsSpecification() != null
                && other.getPrintableDocumentsSpecification().equals(this.getPrintableDocumentsSpecification()) == false)
            return false;
        return true;
    }
}
