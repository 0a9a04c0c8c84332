package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Mutable holder for the data of one shipment. Every field may be null and no setter checks its
 * argument. All 19 fields go into toString, hashCode and equals, so a field added here must be
 * added to all three. No method is synchronized, and even the map getter can write a field, so an
 * instance shared between threads needs outside locking.
 */
public class ShipmentInfoForShipping {

    /**
     * Stays null until it is set or first read through getClientRefShipmentId. That getter swaps
     * null for an empty HashMap, so callers, equals and hashCode cannot tell a null map from an
     * empty one.
     */
    private Map<String, String> clientRefShipmentId;
    /**
     * Kept as a plain string with no check against any list of allowed values.
     */
    private String shipOption;
    private String originWarehouseId;
    private AddressInfo shipFromAddress;

    private String destinationWarehouseId;
    private AddressInfo shipToAddress;
    private String customerTaxId;
    /**
     * java.util.Date is mutable and is kept by reference. Changing the caller's Date after setting
     * it changes this object, including its hashCode. Date holds an instant with no zone, so the
     * UTC in the name is not enforced by the type.
     */
    private java.util.Date promisedArrivalDateUTC;
    private ScheduledDeliveryInfo scheduledDeliveryInfo;
    /**
     * <p>
     * Order identifier to be associated with the Shipment
     */
    private String orderId;
    /**
     * Stored as a raw string. The String overloads accept any text, while the ShipmentType
     * overloads store whatever the enum's toString returns.
     */
    private String shipmentType;
    private AddressInfo returnAddress;
    /**
     * Boxed so that null can mean unset. Null and FALSE are different in equals and hashCode, and
     * unboxing a null value throws NullPointerException.
     */
    private Boolean isFreeReplacement;
    private GiftInfo giftInfo;
    private CvsDeliveryInfo cvsDeliveryInfo;
    /**
     * Boxed for the same reason as isFreeReplacement: null is unset and differs from FALSE.
     */
    private Boolean isExportChargePrepaid;
    /**
     * <p>
     * Marketplace ID 
     */
    private Long marketplaceId;
    /**
     * Raw string like shipmentType. The PaymentMethod overloads store that enum's toString.
     */
    private String paymentMethod;
    private PackageInfoForShipping packageInfo;

    /**
     * <p>
     *              Returns the value of the ClientRefShipmentId property for this object,
     *              creating an empty map first if none is set.
     * </p>
     *          
     * @return value The value of the ClientRefShipmentId property for this object.
     */
    public Map<String, String> getClientRefShipmentId() {
        // Lazy creation means this getter never returns null. equals, hashCode and toString all
        // read through it, so even printing or comparing an object with a null map stores a new
        // empty map in the field.
        if (clientRefShipmentId == null) {
            clientRefShipmentId = new HashMap<String, String>();
        }
        // Returns the live map, not a copy. Entries put through it land in this object and change
        // its equals and hashCode results, so do not change it while the object is a key in a
        // hash-based collection.
        return this.clientRefShipmentId;
    }

    /**
     * <p>
     *              Sets the value of the ClientRefShipmentId property for this object.
     * </p>
     *          
     * @param clientRefShipmentId The new value for the ClientRefShipmentId property for this
     *             object.
     */
    public void setClientRefShipmentId(Map<String, String> clientRefShipmentId) {
        // Keeps the caller's map itself, so later changes through either reference are seen by
        // both. Null is accepted and becomes an empty map on the next get.
        this.clientRefShipmentId = clientRefShipmentId;
    }

    /**
     * <p>
     *              Sets the value of the ClientRefShipmentId property for this object.
     * </p>
     *          
     *  <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param clientRefShipmentId The new value for the ClientRefShipmentId property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withClientRefShipmentId(
            Map<String, String> clientRefShipmentId) {
        // This is the only with-method that goes through its setter. An override of
        // setClientRefShipmentId in a subclass therefore also applies to this chained form.
        setClientRefShipmentId(clientRefShipmentId);
        return this;
    }

    /**
     * <p>
     *              Returns the value of the ShipOption property for this object.
     * </p>
     *          
     * @return The value of the ShipOption property for this object.
     */
    public String getShipOption() {
        return shipOption;
    }

    /**
     * <p>
     *              Sets the value of the ShipOption property for this object.
     * </p>
     *          
     * @param shipOption The new value for the ShipOption property for this object.
     */
    public void setShipOption(String shipOption) {
        this.shipOption = shipOption;
    }

    /**
     * <p>
     *              Sets the value of the ShipOption property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param shipOption The new value for the ShipOption property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withShipOption(String shipOption) {
        // Assigns the field directly instead of calling setShipOption, as every with-method except
        // withClientRefShipmentId does. Overriding a setter therefore does not change its chained
        // twin.
        this.shipOption = shipOption;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the OriginWarehouseId property for this object.
     * </p>
     *          
     * @return The value of the OriginWarehouseId property for this object.
     */
    public String getOriginWarehouseId() {
        return originWarehouseId;
    }

    /**
     * <p>
     *              Sets the value of the OriginWarehouseId property for this object.
     * </p>
     *          
     * @param originWarehouseId The new value for the OriginWarehouseId property for this object.
     */
    public void setOriginWarehouseId(String originWarehouseId) {
        this.originWarehouseId = originWarehouseId;
    }

    /**
     * <p>
     *              Sets the value of the OriginWarehouseId property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param originWarehouseId The new value for the OriginWarehouseId property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withOriginWarehouseId(
            String originWarehouseId) {
        this.originWarehouseId = originWarehouseId;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the ShipFromAddress property for this object.
     * </p>
     *          
     * @return The value of the ShipFromAddress property for this object.
     */
    public AddressInfo getShipFromAddress() {
        return shipFromAddress;
    }

    /**
     * <p>
     *              Sets the value of the ShipFromAddress property for this object.
     * </p>
     *          
     * @param shipFromAddress The new value for the ShipFromAddress property for this object.
     */
    public void setShipFromAddress(AddressInfo shipFromAddress) {
        this.shipFromAddress = shipFromAddress;
    }

    /**
     * <p>
     *              Sets the value of the ShipFromAddress property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param shipFromAddress The new value for the ShipFromAddress property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withShipFromAddress(AddressInfo shipFromAddress) {
        this.shipFromAddress = shipFromAddress;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the DestinationWarehouseId property for this object.
     * </p>
     *          
     * @return The value of the DestinationWarehouseId property for this object.
     */
    public String getDestinationWarehouseId() {
        return destinationWarehouseId;
    }

    /**
     * <p>
     *              Sets the value of the DestinationWarehouseId property for this object.
     * </p>
     *          
     * @param destinationWarehouseId The new value for the DestinationWarehouseId property for this
     *             object.
     */
    public void setDestinationWarehouseId(String destinationWarehouseId) {
        this.destinationWarehouseId = destinationWarehouseId;
    }

    /**
     * <p>
     *              Sets the value of the DestinationWarehouseId property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param destinationWarehouseId The new value for the DestinationWarehouseId property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withDestinationWarehouseId(
            String destinationWarehouseId) {
        this.destinationWarehouseId = destinationWarehouseId;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the ShipToAddress property for this object.
     * </p>
     *          
     * @return The value of the ShipToAddress property for this object.
     */
    public AddressInfo getShipToAddress() {
        return shipToAddress;
    }

    /**
     * <p>
     *              Sets the value of the ShipToAddress property for this object.
     * </p>
     *          
     * @param shipToAddress The new value for the ShipToAddress property for this object.
     */
    public void setShipToAddress(AddressInfo shipToAddress) {
        this.shipToAddress = shipToAddress;
    }

    /**
     * <p>
     *              Sets the value of the ShipToAddress property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param shipToAddress The new value for the ShipToAddress property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withShipToAddress(AddressInfo shipToAddress) {
        this.shipToAddress = shipToAddress;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the CustomerTaxId property for this object.
     * </p>
     *          
     * @return The value of the CustomerTaxId property for this object.
     */
    public String getCustomerTaxId() {
        return customerTaxId;
    }

    /**
     * <p>
     *              Sets the value of the CustomerTaxId property for this object.
     * </p>
     *          
     * @param customerTaxId The new value for the CustomerTaxId property for this object.
     */
    public void setCustomerTaxId(String customerTaxId) {
        this.customerTaxId = customerTaxId;
    }

    /**
     * <p>
     *              Sets the value of the CustomerTaxId property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param customerTaxId The new value for the CustomerTaxId property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withCustomerTaxId(String customerTaxId) {
        this.customerTaxId = customerTaxId;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the PromisedArrivalDateUTC property for this object.
     * </p>
     *          
     * @return The value of the PromisedArrivalDateUTC property for this object.
     */
    public java.util.Date getPromisedArrivalDateUTC() {
        return promisedArrivalDateUTC;
    }

    /**
     * <p>
     *              Sets the value of the PromisedArrivalDateUTC property for this object.
     * </p>
     *          
     * @param promisedArrivalDateUTC The new value for the PromisedArrivalDateUTC property for this
     *             object.
     */
    public void setPromisedArrivalDateUTC(java.util.Date promisedArrivalDateUTC) {
        this.promisedArrivalDateUTC = promisedArrivalDateUTC;
    }

    /**
     * <p>
     *              Sets the value of the PromisedArrivalDateUTC property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param promisedArrivalDateUTC The new value for the PromisedArrivalDateUTC property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withPromisedArrivalDateUTC(
            java.util.Date promisedArrivalDateUTC) {
        this.promisedArrivalDateUTC = promisedArrivalDateUTC;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the ScheduledDeliveryInfo property for this object.
     * </p>
     *          
     * @return The value of the ScheduledDeliveryInfo property for this object.
     */
    public ScheduledDeliveryInfo getScheduledDeliveryInfo() {
        return scheduledDeliveryInfo;
    }

    /**
     * <p>
     *              Sets the value of the ScheduledDeliveryInfo property for this object.
     * </p>
     *          
     * @param scheduledDeliveryInfo The new value for the ScheduledDeliveryInfo property for this
     *             object.
     */
    public void setScheduledDeliveryInfo(
            ScheduledDeliveryInfo scheduledDeliveryInfo) {
        this.scheduledDeliveryInfo = scheduledDeliveryInfo;
    }

    /**
     * <p>
     *              Sets the value of the ScheduledDeliveryInfo property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param scheduledDeliveryInfo The new value for the ScheduledDeliveryInfo property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withScheduledDeliveryInfo(
            ScheduledDeliveryInfo scheduledDeliveryInfo) {
        this.scheduledDeliveryInfo = scheduledDeliveryInfo;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the OrderId property for this object.
     * </p>
     *          <p>
     * Order identifier to be associated with the Shipment
     * </p>
     *          
     * @return The value of the OrderId property for this object.
     */
    public String getOrderId() {
        return orderId;
    }

    /**
     * <p>
     *              Sets the value of the OrderId property for this object.
     * </p>
     *          <p>
     * Order identifier to be associated with the Shipment
     * </p>
     *          
     * @param orderId The new value for the OrderId property for this object.
     */
    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * <p>
     *              Sets the value of the OrderId property for this object.
     * </p>
     *          <p>
     * Order identifier to be associated with the Shipment
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param orderId The new value for the OrderId property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the ShipmentType property for this object.
     * </p>
     *          
     * @return The value of the ShipmentType property for this object.
     */
    public String getShipmentType() {
        return shipmentType;
    }

    /**
     * <p>
     *              Sets the value of the ShipmentType property for this object.
     * </p>
     *          
     * @param shipmentType The new value for the ShipmentType property for this object.
     */
    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    /**
     * <p>
     *              Sets the value of the ShipmentType property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param shipmentType The new value for the ShipmentType property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
        return this;
    }

    /**
     * <p>
     *              Sets the value of the ShipmentType property for this object.
     * </p>
     *          
     * @param shipmentType The new value for the ShipmentType property for this object.
     */
    public void setShipmentType(ShipmentType shipmentType) {
        // Throws NullPointerException when given a null enum. A bare literal null passed to
        // setShipmentType does not compile, because both overloads match and neither is more
        // specific; cast it to String or ShipmentType to pick one.
        this.shipmentType = shipmentType.toString();
    }

    /**
     * <p>
     *              Sets the value of the ShipmentType property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param shipmentType The new value for the ShipmentType property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withShipmentType(ShipmentType shipmentType) {
        // Must convert the enum the same way as setShipmentType(ShipmentType), so both paths store
        // identical strings. Like that setter, it throws NullPointerException on a null enum.
        this.shipmentType = shipmentType.toString();
        return this;
    }

    /**
     * <p>
     *              Returns the value of the ReturnAddress property for this object.
     * </p>
     *          
     * @return The value of the ReturnAddress property for this object.
     */
    public AddressInfo getReturnAddress() {
        return returnAddress;
    }

    /**
     * <p>
     *              Sets the value of the ReturnAddress property for this object.
     * </p>
     *          
     * @param returnAddress The new value for the ReturnAddress property for this object.
     */
    public void setReturnAddress(AddressInfo returnAddress) {
        this.returnAddress = returnAddress;
    }

    /**
     * <p>
     *              Sets the value of the ReturnAddress property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param returnAddress The new value for the ReturnAddress property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withReturnAddress(AddressInfo returnAddress) {
        this.returnAddress = returnAddress;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the IsFreeReplacement property for this object.
     * </p>
     *          
     * @return The value of the IsFreeReplacement property for this object.
     */
    public Boolean isFreeReplacement() {
        // Returns the same field as getIsFreeReplacement. toString, hashCode and equals use this
        // accessor. The result may be null, so using it directly in an if statement throws when
        // the field is unset.
        return isFreeReplacement;
    }

    /**
     * <p>
     *              Sets the value of the IsFreeReplacement property for this object.
     * </p>
     *          
     * @param isFreeReplacement The new value for the IsFreeReplacement property for this object.
     */
    public void setIsFreeReplacement(Boolean isFreeReplacement) {
        this.isFreeReplacement = isFreeReplacement;
    }

    /**
     * <p>
     *              Sets the value of the IsFreeReplacement property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param isFreeReplacement The new value for the IsFreeReplacement property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withIsFreeReplacement(Boolean isFreeReplacement) {
        this.isFreeReplacement = isFreeReplacement;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the IsFreeReplacement property for this object.
     * </p>
     *          
     * @return The value of the IsFreeReplacement property for this object.
     */
    public Boolean getIsFreeReplacement() {
        // Second accessor for the same field under the bean-style name. It must keep returning
        // exactly what isFreeReplacement returns.
        return isFreeReplacement;
    }

    /**
     * <p>
     *              Returns the value of the GiftInfo property for this object.
     * </p>
     *          
     * @return The value of the GiftInfo property for this object.
     */
    public GiftInfo getGiftInfo() {
        return giftInfo;
    }

    /**
     * <p>
     *              Sets the value of the GiftInfo property for this object.
     * </p>
     *          
     * @param giftInfo The new value for the GiftInfo property for this object.
     */
    public void setGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    /**
     * <p>
     *              Sets the value of the GiftInfo property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param giftInfo The new value for the GiftInfo property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withGiftInfo(GiftInfo giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the CvsDeliveryInfo property for this object.
     * </p>
     *          
     * @return The value of the CvsDeliveryInfo property for this object.
     */
    public CvsDeliveryInfo getCvsDeliveryInfo() {
        return cvsDeliveryInfo;
    }

    /**
     * <p>
     *              Sets the value of the CvsDeliveryInfo property for this object.
     * </p>
     *          
     * @param cvsDeliveryInfo The new value for the CvsDeliveryInfo property for this object.
     */
    public void setCvsDeliveryInfo(CvsDeliveryInfo cvsDeliveryInfo) {
        this.cvsDeliveryInfo = cvsDeliveryInfo;
    }

    /**
     * <p>
     *              Sets the value of the CvsDeliveryInfo property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param cvsDeliveryInfo The new value for the CvsDeliveryInfo property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withCvsDeliveryInfo(CvsDeliveryInfo cvsDeliveryInfo) {
        this.cvsDeliveryInfo = cvsDeliveryInfo;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the IsExportChargePrepaid property for this object.
     * </p>
     *          
     * @return The value of the IsExportChargePrepaid property for this object.
     */
    public Boolean isExportChargePrepaid() {
        // Returns the same field as getIsExportChargePrepaid and may be null. toString, hashCode
        // and equals use this accessor.
        return isExportChargePrepaid;
    }

    /**
     * <p>
     *              Sets the value of the IsExportChargePrepaid property for this object.
     * </p>
     *          
     * @param isExportChargePrepaid The new value for the IsExportChargePrepaid property for this
     *             object.
     */
    public void setIsExportChargePrepaid(Boolean isExportChargePrepaid) {
        this.isExportChargePrepaid = isExportChargePrepaid;
    }

    /**
     * <p>
     *              Sets the value of the IsExportChargePrepaid property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param isExportChargePrepaid The new value for the IsExportChargePrepaid property for this
     *             object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withIsExportChargePrepaid(
            Boolean isExportChargePrepaid) {
        this.isExportChargePrepaid = isExportChargePrepaid;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the IsExportChargePrepaid property for this object.
     * </p>
     *          
     * @return The value of the IsExportChargePrepaid property for this object.
     */
    public Boolean getIsExportChargePrepaid() {
        // Bean-style twin of isExportChargePrepaid. Both must return the same field.
        return isExportChargePrepaid;
    }

    /**
     * <p>
     *              Returns the value of the MarketplaceId property for this object.
     * </p>
     *          <p>
     * Marketplace ID 
     * </p>
     *          
     * @return The value of the MarketplaceId property for this object.
     */
    public Long getMarketplaceId() {
        return marketplaceId;
    }

    /**
     * <p>
     *              Sets the value of the MarketplaceId property for this object.
     * </p>
     *          <p>
     * Marketplace ID 
     * </p>
     *          
     * @param marketplaceId The new value for the MarketplaceId property for this object.
     */
    public void setMarketplaceId(Long marketplaceId) {
        this.marketplaceId = marketplaceId;
    }

    /**
     * <p>
     *              Sets the value of the MarketplaceId property for this object.
     * </p>
     *          <p>
     * Marketplace ID 
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param marketplaceId The new value for the MarketplaceId property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withMarketplaceId(Long marketplaceId) {
        this.marketplaceId = marketplaceId;
        return this;
    }

    /**
     * <p>
     *              Returns the value of the PaymentMethod property for this object.
     * </p>
     *          
     * @return The value of the PaymentMethod property for this object.
     */
    public String getPaymentMethod() {
        return paymentMethod;
    }

    /**
     * <p>
     *              Sets the value of the PaymentMethod property for this object.
     * </p>
     *          
     * @param paymentMethod The new value for the PaymentMethod property for this object.
     */
    public void setPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    /**
     * <p>
     *              Sets the value of the PaymentMethod property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param paymentMethod The new value for the PaymentMethod property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withPaymentMethod(String paymentMethod) {
        this.paymentMethod = paymentMethod;
        return this;
    }

    /**
     * <p>
     *              Sets the value of the PaymentMethod property for this object.
     * </p>
     *          
     * @param paymentMethod The new value for the PaymentMethod property for this object.
     */
    public void setPaymentMethod(PaymentMethod paymentMethod) {
        // Throws NullPointerException for a null enum. As with shipmentType, a bare null literal
        // is ambiguous between the two overloads and does not compile.
        this.paymentMethod = paymentMethod.toString();
    }

    /**
     * <p>
     *              Sets the value of the PaymentMethod property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param paymentMethod The new value for the PaymentMethod property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withPaymentMethod(PaymentMethod paymentMethod) {
        // Must store the same string as setPaymentMethod(PaymentMethod) so that both paths compare
        // equal afterwards.
        this.paymentMethod = paymentMethod.toString();
        return this;
    }

    /**
     * <p>
     *              Returns the value of the PackageInfo property for this object.
     * </p>
     *          
     * @return The value of the PackageInfo property for this object.
     */
    public PackageInfoForShipping getPackageInfo() {
        return packageInfo;
    }

    /**
     * <p>
     *              Sets the value of the PackageInfo property for this object.
     * </p>
     *          
     * @param packageInfo The new value for the PackageInfo property for this object.
     */
    public void setPackageInfo(PackageInfoForShipping packageInfo) {
        this.packageInfo = packageInfo;
    }

    /**
     * <p>
     *              Sets the value of the PackageInfo property for this object.
     * </p>
     *          <p>
     * Returns a reference to this object so that method calls can be chained
     *             together.
     * </p>
     *          
     * @param packageInfo The new value for the PackageInfo property for this object.
     * @return A reference to this updated object so that method calls can be
     *         chained together.
     */
    public ShipmentInfoForShipping withPackageInfo(
            PackageInfoForShipping packageInfo) {
        this.packageInfo = packageInfo;
        return this;
    }

    /**
     * <p>
     * Returns a string representation of this object; useful for testing and
     * debugging.
     * </p>
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Null fields are left out and each entry keeps a trailing ", " before the closing brace.
        // A freshly built object prints "{ClientRefShipmentId: {}, }", because the map getter
        // never returns null.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        // This check always passes, so the map entry is printed even when nothing was set.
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
        if (getCustomerTaxId() != null)
            sb.append("CustomerTaxId: " + getCustomerTaxId() + ", ");
        if (getPromisedArrivalDateUTC() != null)
            sb.append("PromisedArrivalDateUTC: " + getPromisedArrivalDateUTC() + ", ");
        if (getScheduledDeliveryInfo() != null)
            sb.append("ScheduledDeliveryInfo: " + getScheduledDeliveryInfo() + ", ");
        if (getOrderId() != null)
            sb.append("OrderId: " + getOrderId() + ", ");
        if (getShipmentType() != null)
            sb.append("ShipmentType: " + getShipmentType() + ", ");
        if (getReturnAddress() != null)
            sb.append("ReturnAddress: " + getReturnAddress() + ", ");
        // Reads through isFreeReplacement, which returns the same value as getIsFreeReplacement.
        if (isFreeReplacement() != null)
            sb.append("IsFreeReplacement: " + isFreeReplacement() + ", ");
        if (getGiftInfo() != null)
            sb.append("GiftInfo: " + getGiftInfo() + ", ");
        if (getCvsDeliveryInfo() != null)
            sb.append("CvsDeliveryInfo: " + getCvsDeliveryInfo() + ", ");
        if (isExportChargePrepaid() != null)
            sb.append("IsExportChargePrepaid: " + isExportChargePrepaid() + ", ");
        if (getMarketplaceId() != null)
            sb.append("MarketplaceId: " + getMarketplaceId() + ", ");
        if (getPaymentMethod() != null)
            sb.append("PaymentMethod: " + getPaymentMethod() + ", ");
        if (getPackageInfo() != null)
            sb.append("PackageInfo: " + getPackageInfo() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        // Folds each field into the running value in the order listed. A null field adds 0, and
        // int overflow wraps silently. hashCode must never use a field that equals ignores, or two
        // equal objects could hash differently.
        final int prime = 31;
        int hashCode = 1;

        // An empty HashMap hashes to 0, the same as the null case. A never-set map and an
        // explicitly empty one therefore hash alike, in step with equals.
        hashCode = prime * hashCode + ((getClientRefShipmentId() == null) ? 0 : getClientRefShipmentId().hashCode());
        hashCode = prime * hashCode + ((getShipOption() == null) ? 0 : getShipOption().hashCode());
        hashCode = prime * hashCode + ((getOriginWarehouseId() == null) ? 0 : getOriginWarehouseId().hashCode());
        hashCode = prime * hashCode + ((getShipFromAddress() == null) ? 0 : getShipFromAddress().hashCode());
        hashCode = prime
                * hashCode
                + ((getDestinationWarehouseId() == null) ? 0 : getDestinationWarehouseId()
                        .hashCode());
        hashCode = prime * hashCode + ((getShipToAddress() == null) ? 0 : getShipToAddress().hashCode());
        hashCode = prime * hashCode + ((getCustomerTaxId() == null) ? 0 : getCustomerTaxId().hashCode());
        // Date.hashCode depends on the stored millisecond value, so changing the held Date changes
        // this hash.
        hashCode = prime
                * hashCode
                + ((getPromisedArrivalDateUTC() == null) ? 0 : getPromisedArrivalDateUTC()
                        .hashCode());
        hashCode = prime
                * hashCode
                + ((getScheduledDeliveryInfo() == null) ? 0 : getScheduledDeliveryInfo().hashCode());
        hashCode = prime * hashCode + ((getOrderId() == null) ? 0 : getOrderId().hashCode());
        hashCode = prime * hashCode + ((getShipmentType() == null) ? 0 : getShipmentType().hashCode());
        hashCode = prime * hashCode + ((getReturnAddress() == null) ? 0 : getReturnAddress().hashCode());
        hashCode = prime * hashCode + ((isFreeReplacement() == null) ? 0 : isFreeReplacement().hashCode());
        hashCode = prime * hashCode + ((getGiftInfo() == null) ? 0 : getGiftInfo().hashCode());
        hashCode = prime * hashCode + ((getCvsDeliveryInfo() == null) ? 0 : getCvsDeliveryInfo().hashCode());
        hashCode = prime * hashCode + ((isExportChargePrepaid() == null) ? 0 : isExportChargePrepaid().hashCode());
        hashCode = prime * hashCode + ((getMarketplaceId() == null) ? 0 : getMarketplaceId().hashCode());
        hashCode = prime * hashCode + ((getPaymentMethod() == null) ? 0 : getPaymentMethod().hashCode());
        hashCode = prime * hashCode + ((getPackageInfo() == null) ? 0 : getPackageInfo().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity short-cut, so the field comparisons below can be skipped.
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // instanceof accepts subclasses of ShipmentInfoForShipping, which are then compared on
        // these fields only.
        if (obj instanceof ShipmentInfoForShipping == false)
            return false;
        ShipmentInfoForShipping other = (ShipmentInfoForShipping) obj;

        // If exactly one side is null the objects differ. If both are null the check falls
        // through, and if both are set the next check compares them with equals. Every field below
        // follows this same pair of checks.
        if (other.getClientRefShipmentId() == null ^ this.getClientRefShipmentId() == null)
            return false;
        // Map.equals compares entries, so two maps of different implementations holding the same
        // pairs are equal.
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
        if (other.getCustomerTaxId() == null ^ this.getCustomerTaxId() == null)
            return false;
        if (other.getCustomerTaxId() != null
                && other.getCustomerTaxId().equals(this.getCustomerTaxId()) == false)
            return false;
        if (other.getPromisedArrivalDateUTC() == null
                ^ this.getPromisedArrivalDateUTC() == null)
            return false;
        // Date.equals compares the millisecond instant, not the object reference.
        if (other.getPromisedArrivalDateUTC() != null
                && other.getPromisedArrivalDateUTC().equals(
                        this.getPromisedArrivalDateUTC()) == false)
            return false;
        if (other.getScheduledDeliveryInfo() == null
                ^ this.getScheduledDeliveryInfo() == null)
            return false;
        if (other.getScheduledDeliveryInfo() != null
                && other.getScheduledDeliveryInfo().equals(
                        this.getScheduledDeliveryInfo()) == false)
            return false;
        if (other.getOrderId() == null ^ this.getOrderId() == null)
            return false;
        if (other.getOrderId() != null
                && other.getOrderId().equals(this.getOrderId()) == false)
            return false;
        if (other.getShipmentType() == null ^ this.getShipmentType() == null)
            return false;
        if (other.getShipmentType() != null
                && other.getShipmentType().equals(this.getShipmentType()) == false)
            return false;
        if (other.getReturnAddress() == null ^ this.getReturnAddress() == null)
            return false;
        if (other.getReturnAddress() != null
                && other.getReturnAddress().equals(this.getReturnAddress()) == false)
            return false;
        // A null flag and Boolean.FALSE count as different here.
        if (other.isFreeReplacement() == null ^ this.isFreeReplacement() == null)
            return false;
        if (other.isFreeReplacement() != null
                && other.isFreeReplacement().equals(this.isFreeReplacement()) == false)
            return false;
        if (other.getGiftInfo() == null ^ this.getGiftInfo() == null)
            return false;
        if (other.getGiftInfo() != null
                && other.getGiftInfo().equals(this.getGiftInfo()) == false)
            return false;
        if (other.getCvsDeliveryInfo() == null ^ this.getCvsDeliveryInfo() == null)
            return false;
        if (other.getCvsDeliveryInfo() != null
                && other.getCvsDeliveryInfo().equals(this.getCvsDeliveryInfo()) == false)
            return false;
        if (other.isExportChargePrepaid() == null
                ^ this.isExportChargePrepaid() == null)
            return false;
        if (other.isExportChargePrepaid() != null
                && other.isExportChargePrepaid().equals(
                        this.isExportChargePrepaid()) == false)
            return false;
        if (other.getMarketplaceId() == null ^ this.getMarketplaceId() == null)
            return false;
        // Long.equals compares the numbers, so two distinct Long objects holding the same value
        // match.
        if (other.getMarketplaceId() != null
                && other.getMarketplaceId().equals(this.getMarketplaceId()) == false)
            return false;
        if (other.getPaymentMethod() == null ^ this.getPaymentMethod() == null)
            return false;
        if (other.getPaymentMethod() != null
                && other.getPaymentMethod().equals(this.getPaymentMethod()) == false)
            return false;
        if (other.getPackageInfo() == null ^ this.getPackageInfo() == null)
            return false;
        if (other.getPackageInfo() != null
                && other.getPackageInfo().equals(this.getPackageInfo()) == false)
            return false;
        // Reached only when all 19 fields match.
        return true;
    }
}
