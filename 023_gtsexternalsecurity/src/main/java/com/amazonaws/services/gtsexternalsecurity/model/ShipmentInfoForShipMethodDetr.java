/*
 * Carries the attributes of one shipment as a mutable bean: client reference ids, ship option,
 * origin and destination warehouse ids and addresses, marketplace id, promised arrival date,
 * scheduled delivery details and package details. Each property has a getter, a setter and a
 * with-method that sets the value and returns this, so calls can be chained. toString, hashCode
 * and equals all read the ten properties through their getters, in the same order, so they agree
 * on which fields count. The client reference map getter creates an empty map when the field is
 * null, so none of those three methods ever sees that property as null.
 */
package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ShipmentInfoForShipMethodDetr {

    /**
     * Stays null until it is set or first read. Any caller that goes through
     * getClientRefShipmentId, including equals, hashCode and toString, gets a map rather than
     * null.
     */
    private Map<String, String> clientRefShipmentId;

    private String shipOption;
    private String originWarehouseId;
    private AddressInfo shipFromAddress;
    private String destinationWarehouseId;

    private AddressInfo shipToAddress;
    private Long marketplaceId;
    /**
     * Date is mutable and is stored by reference here. Changing the passed Date afterwards changes
     * this object's value, its hash code and its equality.
     */
    private Date promisedArrivalDateUTC;
    private ScheduledDeliveryInfo scheduledDeliveryInfo;
    private PackageInfoForShipMethodDetr packageInfo;

    /**
     * Returns the client reference shipment ids, creating an empty map on
     * first access if none was set.
     */
    public Map<String, String> getClientRefShipmentId() {

        // Reading has a side effect. A null field, whether never set or explicitly set to null, is
        // replaced with a new empty HashMap and kept, so later calls return that same map and
        // writes to it persist in this object.
        if (clientRefShipmentId == null) {
            clientRefShipmentId = new HashMap<String, String>();
        }
        return clientRefShipmentId;
    }

    public void setClientRefShipmentId(Map<String, String> clientRefShipmentId) {

        // Stores the caller's map itself without copying, so later changes to that map show
        // through this object. Passing null is accepted, but the next get swaps in an empty map.
        this.clientRefShipmentId = clientRefShipmentId;
    }

    public ShipmentInfoForShipMethodDetr withClientRefShipmentId(
            Map<String, String> clientRefShipmentId) {

        // Goes through the setter, while the other with-methods assign their field directly; the
        // effect is the same.
        setClientRefShipmentId(clientRefShipmentId);
        return this;
    }

    public String getShipOption() {

        return shipOption;
    }

    public void setShipOption(String shipOption) {

        this.shipOption = shipOption;
    }

    public ShipmentInfoForShipMethodDetr withShipOption(String shipOption) {

        // Chaining example: new
        // ShipmentInfoForShipMethodDetr().withShipOption(a).withMarketplaceId(m) returns the one
        // instance with both fields set.
        this.shipOption = shipOption;
        return this;
    }

    public String getOriginWarehouseId() {

        return originWarehouseId;
    }

    public void setOriginWarehouseId(String originWarehouseId) {

        this.originWarehouseId = originWarehouseId;
    }

    public ShipmentInfoForShipMethodDetr withOriginWarehouseId(String originWarehouseId) {

        this.originWarehouseId = originWarehouseId;
        return this;
    }

    public AddressInfo getShipFromAddress() {

        return shipFromAddress;
    }

    public void setShipFromAddress(AddressInfo shipFromAddress) {

        this.shipFromAddress = shipFromAddress;
    }

    public ShipmentInfoForShipMethodDetr withShipFromAddress(AddressInfo shipFromAddress) {

        this.shipFromAddress = shipFromAddress;
        return this;
    }

    public String getDestinationWarehouseId() {

        return destinationWarehouseId;
    }

    public void setDestinationWarehouseId(String destinationWarehouseId) {

        this.destinationWarehouseId = destinationWarehouseId;
    }

    public ShipmentInfoForShipMethodDetr withDestinationWarehouseId(
            String destinationWarehouseId) {

        this.destinationWarehouseId = destinationWarehouseId;
        return this;
    }

    public AddressInfo getShipToAddress() {

        return shipToAddress;
    }

    public void setShipToAddress(AddressInfo shipToAddress) {

        this.shipToAddress = shipToAddress;
    }

    public ShipmentInfoForShipMethodDetr withShipToAddress(AddressInfo shipToAddress) {

        this.shipToAddress = shipToAddress;
        return this;
    }

    public Long getMarketplaceId() {

        return marketplaceId;
    }

    public void setMarketplaceId(Long marketplaceId) {

        this.marketplaceId = marketplaceId;
    }

    public ShipmentInfoForShipMethodDetr withMarketplaceId(Long marketplaceId) {

        this.marketplaceId = marketplaceId;
        return this;
    }

    public Date getPromisedArrivalDateUTC() {

        return promisedArrivalDateUTC;
    }

    public void setPromisedArrivalDateUTC(Date promisedArrivalDateUTC) {

        this.promisedArrivalDateUTC = promisedArrivalDateUTC;
    }

    public ShipmentInfoForShipMethodDetr withPromisedArrivalDateUTC(
            Date promisedArrivalDateUTC) {

        this.promisedArrivalDateUTC = promisedArrivalDateUTC;
        return this;
    }

    public ScheduledDeliveryInfo getScheduledDeliveryInfo() {

        return scheduledDeliveryInfo;
    }

    public void setScheduledDeliveryInfo(ScheduledDeliveryInfo scheduledDeliveryInfo) {

        this.scheduledDeliveryInfo = scheduledDeliveryInfo;
    }

    public ShipmentInfoForShipMethodDetr withScheduledDeliveryInfo(
            ScheduledDeliveryInfo scheduledDeliveryInfo) {

        this.scheduledDeliveryInfo = scheduledDeliveryInfo;
        return this;
    }

    public PackageInfoForShipMethodDetr getPackageInfo() {

        return packageInfo;
    }

    public void setPackageInfo(PackageInfoForShipMethodDetr packageInfo) {

        this.packageInfo = packageInfo;
    }

    public ShipmentInfoForShipMethodDetr withPackageInfo(
            PackageInfoForShipMethodDetr packageInfo) {

        this.packageInfo = packageInfo;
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

        // Only non-null properties are printed, each followed by ", ", so the last one leaves a
        // trailing separator before the closing brace. A new object prints "{ClientRefShipmentId:
        // {}, }" because the map getter never returns null.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getClientRefShipmentId() != null)
            sb.append("ClientRefShipmentId: " + getClientRefShipmentId() + ", ");
        if (getShipOption() != null)
            sb.append("ShipOption: " + getShipOption() + ", ");
        if (getOriginWarehouseId() != null)
            sb.append("OriginWarehouseId: " + getOriginWarehouseId() + ", ");
        if (getShipFromAddress() != null)
            sb.append("ShipFromAddress: " + getShipFromAddress() + ", ");
        if (getDestinationWarehouseId() != null)
            sb.append("DestinationWarehouseId: " + getDestinationWarehouseId() + ", ");
        if (getShipToAddress() != null)
            sb.append("ShipToAddress: " + getShipToAddress() + ", ");
        if (getMarketplaceId() != null)
            sb.append("MarketplaceId: " + getMarketplaceId() + ", ");
        if (getPromisedArrivalDateUTC() != null)
            sb.append("PromisedArrivalDateUTC: " + getPromisedArrivalDateUTC() + ", ");
        if (getScheduledDeliveryInfo() != null)
            sb.append("ScheduledDeliveryInfo: " + getScheduledDeliveryInfo() + ", ");
        if (getPackageInfo() != null)
            sb.append("PackageInfo: " + getPackageInfo() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {

        // Each step multiplies the running value by 31 and adds the property's hash, or 0 when it
        // is null; int overflow wraps silently. For a new object the map is empty with hash 0, so
        // the first step gives 31*1+0 = 31, and a null ship option then gives 31*31+0 = 961.
        // Reordering the steps changes the result.
        final int prime = 31;
        int hashCode = 1;

        // Calling the getter here can allocate and store the empty map, so hashing a fresh object
        // mutates it. A null map and an empty map therefore hash alike, matching how equals treats
        // them.
        hashCode = prime * hashCode
                + ((getClientRefShipmentId() == null) ? 0 : getClientRefShipmentId()
                        .hashCode());
        hashCode = prime * hashCode + ((getShipOption() == null) ? 0 : getShipOption().hashCode());
        hashCode = prime * hashCode
                + ((getOriginWarehouseId() == null) ? 0 : getOriginWarehouseId().hashCode());
        hashCode = prime * hashCode
                + ((getShipFromAddress() == null) ? 0 : getShipFromAddress().hashCode());
        hashCode = prime * hashCode
                + ((getDestinationWarehouseId() == null) ? 0 : getDestinationWarehouseId()
                        .hashCode());
        hashCode = prime * hashCode
                + ((getShipToAddress() == null) ? 0 : getShipToAddress().hashCode());
        hashCode = prime * hashCode
                + ((getMarketplaceId() == null) ? 0 : getMarketplaceId().hashCode());
        hashCode = prime * hashCode
                + ((getPromisedArrivalDateUTC() == null) ? 0 : getPromisedArrivalDateUTC()
                        .hashCode());
        hashCode = prime * hashCode
                + ((getScheduledDeliveryInfo() == null) ? 0 : getScheduledDeliveryInfo()
                        .hashCode());
        hashCode = prime * hashCode
                + ((getPackageInfo() == null) ? 0 : getPackageInfo().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {

        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof lets instances of subclasses compare equal when their ten properties match.
        if (obj instanceof ShipmentInfoForShipMethodDetr == false)
            return false;
        ShipmentInfoForShipMethodDetr other = (ShipmentInfoForShipMethodDetr) obj;

        // For each property, the XOR test returns false when exactly one side is null. When both
        // are null, the following test is skipped by its null guard. When both are set, they must
        // match by their own equals. The getter runs on both objects, so one whose map was null
        // equals one whose map is empty.
        if (other.getClientRefShipmentId() == null ^ this.getClientRefShipmentId() == null)
            return false;
        if (other.getClientRefShipmentId() != null
                && other.getClientRefShipmentId().equals(this.getClientRefShipmentId()) == false)
            return false;
        if (other.getShipOption() == null ^ this.getShipOption() == null)
            return false;
        if (other.getShipOption() != null
                && other.getShipOption().equals(this.getShipOption()) == false)
            return false;
        if (other.getOriginWarehouseId() == null ^ this.getOriginWarehouseId() == null)
            return false;
        if (other.getOriginWarehouseId() != null
                && other.getOriginWarehouseId().equals(this.getOriginWarehouseId()) == false)
            return false;
        if (other.getShipFromAddress() == null ^ this.getShipFromAddress() == null)
            return false;
        if (other.getShipFromAddress() != null
                && other.getShipFromAddress().equals(this.getShipFromAddress()) == false)
            return false;
        if (other.getDestinationWarehouseId() == null ^ this.getDestinationWarehouseId() == null)
            return false;
        if (other.getDestinationWarehouseId() != null
                && other.getDestinationWarehouseId().equals(this.getDestinationWarehouseId()) == false)
            return false;
        if (other.getShipToAddress() == null ^ this.getShipToAddress() == null)
            return false;
        if (other.getShipToAddress() != null
                && other.getShipToAddress().equals(this.getShipToAddress()) == false)
            return false;
        if (other.getMarketplaceId() == null ^ this.getMarketplaceId() == null)
            return false;
        if (other.getMarketplaceId() != null
                && other.getMarketplaceId().equals(this.getMarketplaceId()) == false)
            return false;
        if (other.getPromisedArrivalDateUTC() == null ^ this.getPromisedArrivalDateUTC() == null)
            return false;
        // Date.equals compares millisecond instants, so two distinct Date objects for the same
        // moment match.
        if (other.getPromisedArrivalDateUTC() != null
                && other.getPromisedArrivalDateUTC().equals(this.getPromisedArrivalDateUTC()) == false)
            return false;
        if (other.getScheduledDeliveryInfo() == null ^ this.getScheduledDeliveryInfo() == null)
            return false;
        if (other.getScheduledDeliveryInfo() != null
                && other.getScheduledDeliveryInfo().equals(this.getScheduledDeliveryInfo()) == false)
            return false;
        if (other.getPackageInfo() == null ^ this.getPackageInfo() == null)
            return false;
        if (other.getPackageInfo() != null
                && other.getPackageInfo().equals(this.getPackageInfo()) == false)
            return false;
        // Reached only when all ten properties passed. Objects judged equal here also produce the
        // same hashCode, because both methods read exactly the same properties through the same
        // getters.
        return true;
    }

}
