package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * <h3>ServiceOptions</h3>
 * 
 * The object containing the service options of a shipment.
 * 
 */
public class ServiceOptions {
    private PickUpInfo pickUpInfo;
    private DropOffInfo dropOffInfo;
    /**
     * This is a Boolean rather than a boolean so that null means not set. equals and hashCode
     * treat null as distinct from false.
     */
    private Boolean requiresGuaranteedPromisedDelivery;
    private ShipMethodSelection shipMethodSelection;
    private CarrierPreference carrierPreference;
    /**
     * Any text is accepted here. The SignatureService overloads store whatever that enum's
     * toString returns.
     */
    private String signatureService;
    /**
     * Once read, this field is never null: the getter replaces null with an empty list. After any
     * call to getRateComponents, toString, hashCode or equals, null and empty are therefore
     * indistinguishable.
     */
    private java.util.List<String> rateComponents;

    /**
     * <h3>PickUpInfo</h3>
     * 
     * The object containing pickup specific details.
     *
     * @return PickUpInfo
     */
    public PickUpInfo getPickUpInfo() {
        return pickUpInfo;
    }

    /**
     * <h3>PickUpInfo</h3>
     * 
     * The object containing pickup specific details.
     *
     * @param pickUpInfo PickUpInfo
     */
    public void setPickUpInfo(PickUpInfo pickUpInfo) {
        this.pickUpInfo = pickUpInfo;
    }

    /**
     * <h3>PickUpInfo</h3>
     * 
     * The object containing pickup specific details.
     *
     * @param pickUpInfo PickUpInfo
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withPickUpInfo(PickUpInfo pickUpInfo) {
        this.pickUpInfo = pickUpInfo;
        return this;
    }

    /**
     * <h3>DropOffInfo</h3>
     * 
     * The object containing drop off specific details.
     *
     * @return DropOffInfo
     */
    public DropOffInfo getDropOffInfo() {
        return dropOffInfo;
    }

    /**
     * <h3>DropOffInfo</h3>
     * 
     * The object containing drop off specific details.
     *
     * @param dropOffInfo DropOffInfo
     */
    public void setDropOffInfo(DropOffInfo dropOffInfo) {
        this.dropOffInfo = dropOffInfo;
    }

    /**
     * <h3>DropOffInfo</h3>
     * 
     * The object containing drop off specific details.
     *
     * @param dropOffInfo DropOffInfo
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withDropOffInfo(DropOffInfo dropOffInfo) {
        this.dropOffInfo = dropOffInfo;
        return this;
    }

    /**
     * <h3>RequiresGuaranteedPromisedDelivery</h3>
     * 
     * The identifier of whether guaranteed delivery is required or not.
     *
     * @return Boolean
     */
    public Boolean isRequiresGuaranteedPromisedDelivery() {
        return requiresGuaranteedPromisedDelivery;
    }

    /**
     * <h3>RequiresGuaranteedPromisedDelivery</h3>
     * 
     * The identifier of whether guaranteed delivery is required or not.
     *
     * @param requiresGuaranteedPromisedDelivery Boolean
     */
    public void setRequiresGuaranteedPromisedDelivery(Boolean requiresGuaranteedPromisedDelivery) {
        this.requiresGuaranteedPromisedDelivery = requiresGuaranteedPromisedDelivery;
    }

    /**
     * <h3>RequiresGuaranteedPromisedDelivery</h3>
     * 
     * The identifier of whether guaranteed delivery is required or not.
     *
     * @param requiresGuaranteedPromisedDelivery Boolean
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withRequiresGuaranteedPromisedDelivery(Boolean requiresGuaranteedPromisedDelivery) {
        this.requiresGuaranteedPromisedDelivery = requiresGuaranteedPromisedDelivery;
        return this;
    }

    /**
     * <h3>RequiresGuaranteedPromisedDelivery</h3>
     * 
     * The identifier of whether guaranteed delivery is required or not.
     * 
     * @return Boolean, the same as {@link #isRequiresGuaranteedPromisedDelivery()}.
     * 
     */
    public Boolean getRequiresGuaranteedPromisedDelivery() {
        // Both accessors read the one field, so they cannot disagree. toString, hashCode and
        // equals use the is- form.
        return this.requiresGuaranteedPromisedDelivery;
    }

    /**
     * <h3>ShipMethodSelection</h3>
     * 
     * The object with filter parameters for selected and excluded offering
     * information.
     *
     * @return ShipMethodSelection
     */
    public ShipMethodSelection getShipMethodSelection() {
        return shipMethodSelection;
    }

    /**
     * <h3>ShipMethodSelection</h3>
     * 
     * The object with filter parameters for selected and excluded offering
     * information.
     *
     * @param shipMethodSelection ShipMethodSelection
     */
    public void setShipMethodSelection(ShipMethodSelection shipMethodSelection) {
        this.shipMethodSelection = shipMethodSelection;
    }

    /**
     * <h3>ShipMethodSelection</h3>
     * 
     * The object with filter parameters for selected and excluded offering
     * information.
     *
     * @param shipMethodSelection ShipMethodSelection
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withShipMethodSelection(ShipMethodSelection shipMethodSelection) {
        this.shipMethodSelection = shipMethodSelection;
        return this;
    }

    /**
     * <h3>CarrierPreference</h3>
     * 
     * The object containing carrier preference filters for offerings.
     *
     * @return CarrierPreference
     */
    public CarrierPreference getCarrierPreference() {
        return carrierPreference;
    }

    /**
     * <h3>CarrierPreference</h3>
     * 
     * The object containing carrier preference filters for offerings.
     *
     * @param carrierPreference CarrierPreference
     */
    public void setCarrierPreference(CarrierPreference carrierPreference) {
        this.carrierPreference = carrierPreference;
    }

    /**
     * <h3>CarrierPreference</h3>
     * 
     * The object containing carrier preference filters for offerings.
     *
     * @param carrierPreference CarrierPreference
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withCarrierPreference(CarrierPreference carrierPreference) {
        this.carrierPreference = carrierPreference;
        return this;
    }

    /**
     * <h3>SignatureService</h3>
     * 
     * The requested signature service.
     *
     * @return String
     */
    public String getSignatureService() {
        return signatureService;
    }

    /**
     * <h3>SignatureService</h3>
     * 
     * The requested signature service.
     *
     * @param signatureService String
     */
    public void setSignatureService(String signatureService) {
        this.signatureService = signatureService;
    }

    /**
     * <h3>SignatureService</h3>
     * 
     * The requested signature service.
     *
     * @param signatureService String
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withSignatureService(String signatureService) {
        this.signatureService = signatureService;
        return this;
    }

    /**
     * <h3>SignatureService</h3>
     * 
     * The requested signature service.
     *
     * @param signatureService SignatureService
     */
    public void setSignatureService(SignatureService signatureService) {
        // A null enum argument throws NullPointerException here instead of clearing the field;
        // pass a null String to clear it.
        this.signatureService = signatureService.toString();
    }

    /**
     * <h3>SignatureService</h3>
     * 
     * The requested signature service.
     *
     * @param signatureService SignatureService
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withSignatureService(SignatureService signatureService) {
        // A null argument throws NullPointerException before this object is returned.
        this.signatureService = signatureService.toString();
        return this;
    }

    /**
     * <h3>RateComponents</h3>
     * 
     * The list of rate components for the offering.
     *
     * @return List of String
     */
    public java.util.List<String> getRateComponents() {
        // Lazy creation means this getter writes to the object. The returned list is the live
        // field, so adding to it changes this object directly. An instance whose field is null and
        // one holding an empty list therefore compare equal.
        if (this.rateComponents == null) {
            this.rateComponents = new java.util.ArrayList<String>();
        }
        return this.rateComponents;
    }

    /**
     * <h3>RateComponents</h3>
     * 
     * The list of rate components for the offering.
     *
     * @param rateComponents Collection (list) of String
     */
    public void setRateComponents(java.util.Collection<String> rateComponents) {
        // Null clears the field, but the getter turns it back into an empty list on the next read.
        if (rateComponents == null) {
            this.rateComponents = null;
            return;
        }

        // The input is copied into a new ArrayList so later changes to the caller's collection do
        // not reach this object. The elements themselves, including nulls, are kept as given.
        java.util.List<String> rateComponentsCopy = new java.util.ArrayList<String>(rateComponents.size());
        rateComponentsCopy.addAll(rateComponents);
        this.rateComponents = rateComponentsCopy;
    }

    /**
     * <h3>RateComponents</h3>
     * 
     * The list of rate components for the offering.
     * 
     * 
     * @param rateComponents
     *        The String instances to be used to populate the list.
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withRateComponents(String... rateComponents) {
        if (getRateComponents() == null) {
            setRateComponents(new java.util.ArrayList<String>(rateComponents.length));
        }
        // This appends to the current list instead of replacing it, so calling
        // withRateComponents("A") twice leaves [A, A]. A null array throws NullPointerException
        // here.
        for (String value : rateComponents) {
            getRateComponents().add(value);
        }
        return this;
    }

    /**
     * <h3>RateComponents</h3>
     * 
     * The list of rate components for the offering.
     *
     * @param rateComponents Collection (list) of String
     * @return Object of ServiceOptions for method chaining.
     */
    public ServiceOptions withRateComponents(java.util.Collection<String> rateComponents) {
        // Unlike the varargs form, this replaces the whole list with a copy, and null clears it.
        if (rateComponents == null) {
            this.rateComponents = null;
        }
        else {
            java.util.List<String> rateComponentsCopy = new java.util.ArrayList<String>(rateComponents.size());
            rateComponentsCopy.addAll(rateComponents);
            this.rateComponents = rateComponentsCopy;
        }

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
        if (getPickUpInfo() != null)
            sb.append("PickUpInfo: " + getPickUpInfo() + ", ");
        if (getDropOffInfo() != null)
            sb.append("DropOffInfo: " + getDropOffInfo() + ", ");
        if (isRequiresGuaranteedPromisedDelivery() != null)
            sb.append("RequiresGuaranteedPromisedDelivery: " + isRequiresGuaranteedPromisedDelivery() + ", ");
        if (getShipMethodSelection() != null)
            sb.append("ShipMethodSelection: " + getShipMethodSelection() + ", ");
        if (getCarrierPreference() != null)
            sb.append("CarrierPreference: " + getCarrierPreference() + ", ");
        if (getSignatureService() != null)
            sb.append("SignatureService: " + getSignatureService() + ", ");
        // This is always printed, even when empty, because the getter has already created the
        // list. With nothing else set the output is {RateComponents: [], }.
        if (getRateComponents() != null)
            sb.append("RateComponents: " + getRateComponents() + ", ");
        sb.append("}");
        return sb.toString();
    }

    /**
     * @return hash code for this object
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getPickUpInfo() == null) ? 0 : getPickUpInfo().hashCode());
        hashCode = prime * hashCode + ((getDropOffInfo() == null) ? 0 : getDropOffInfo().hashCode());
        hashCode = prime
                * hashCode
                + ((isRequiresGuaranteedPromisedDelivery() == null) ? 0 : isRequiresGuaranteedPromisedDelivery()
                        .hashCode());
        hashCode = prime * hashCode + ((getShipMethodSelection() == null) ? 0 : getShipMethodSelection().hashCode());
        hashCode = prime * hashCode + ((getCarrierPreference() == null) ? 0 : getCarrierPreference().hashCode());
        hashCode = prime * hashCode + ((getSignatureService() == null) ? 0 : getSignatureService().hashCode());
        // An empty ArrayList hashes to 1. With every other field unset, 31 * 887503681 + 1 =
        // 27512614112 wraps to 1742810336.
        hashCode = prime * hashCode + ((getRateComponents() == null) ? 0 : getRateComponents().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ServiceOptions == false)
            return false;
        ServiceOptions other = (ServiceOptions) obj;

        if (other.getPickUpInfo() == null ^ this.getPickUpInfo() == null)
            return false;
        if (other.getPickUpInfo() != null && other.getPickUpInfo().equals(this.getPickUpInfo()) == false)
            return false;
        if (other.getDropOffInfo() == null ^ this.getDropOffInfo() == null)
            return false;
        if (other.getDropOffInfo() != null
                && other.getDropOffInfo().equals(this.getDropOffInfo()) == false)
            return false;
        // Boolean.equals compares values, not identity. Null on only one side makes the objects
        // unequal.
        if (other.isRequiresGuaranteedPromisedDelivery() == null
                ^ this.isRequiresGuaranteedPromisedDelivery() == null)
            return false;
        if (other.isRequiresGuaranteedPromisedDelivery() != null
                && other.isRequiresGuaranteedPromisedDelivery().equals(this.isRequiresGuaranteedPromisedDelivery()) == false)
            return false;
        if (other.getShipMethodSelection() == null ^ this.getShipMethodSelection() == null)
            return false;
        if (other.getShipMethodSelection() != null
                && other.getShipMethodSelection().equals(this.getShipMethodSelection()) == false)
            return false;
        if (other.getCarrierPreference() == null ^ this.getCarrierPreference() == null)
            return false;
        if (other.getCarrierPreference() != null
                && other.getCarrierPreference().equals(this.getCarrierPreference()) == false)
            return false;
        if (other.getSignatureService() == null ^ this.getSignatureService() == null)
            return false;
        if (other.getSignatureService() != null && other.getSignatureService().equals(this.getSignatureService()) == false)
            return false;
        if (other.getRateComponents() == null ^ this.getRateComponents() == null)
            return false;
        // List equality is ordered and element-wise, so [A, B] differs from [B, A], and duplicates
        // count.
        if (other.getRateComponents() != null
                && other.getRateComponents().equals(this.getRateComponents()) == false)
            return false;
        return true;
    }
}
