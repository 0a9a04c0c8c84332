package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Value holder for one shipping offering for a package. It has plain fields for scalar data and
 * three list fields. Each list getter creates an empty list on first read, so calling toString,
 * equals or hashCode can replace null lists with empty ones. A null list and an empty list
 * therefore behave the same everywhere.
 */
public class PackageShippingInfo {

	/**
	 *  shipping method short code
	 */
	private String shipMethod;

	/**
	 *  shipping method display description
	 */
	private String shipMethodDescription;

	/**
	 *  Sort code
	 */
	private String sortCode;

	/**
	 *  Transportation related internal sort code
	 */
	private String transInternalSortCode;

	/**
	 *  shipping cost
	 */
	private Currency shipCost;

	/**
	 *  billed shipment weight
	 */
	private Weight billWeight;

	/**
	 *  Estimated delivery date (UTC)
	 */
	private java.util.Date estimatedDeliveryDateUTC;

	/**
	 *  Pickup date (UTC)
	 */
	private java.util.Date pickUpDateUTC;

	/**
	 *  Carrier name
	 */
	private String carrierName;

	/**
	 *  Identifies the shipping offering.
	 */
	private String shippingOfferingId;

	/**
	 *  Preference response code of the offering
	 */
	private PreferenceResponseCode preferenceResponseCode;

	/**
	 *  EarliestEstimatedDeliveryDate
	 */
	private java.util.Date earliestEstimatedDeliveryDate;

	/**
	 *  ShipCost rate components
	 */
	private List<RateComponent> rateComponents;

	/**
	 *  Tender methods supported by the shipping offering
	 */
	private List<String> tenderMethodList;

	/**
	 *  Display name associated with Carrier
	 */
	private String carrierDisplayName;

	/**
	 *  Provides additional information about the shipping method
	 */
	private String shipMethodAdditionalInfo;

	/**
	 *  List of supported label specifications
	 */
	private List<LabelSpecification> supportedLabelSpecificationList;

	/**
	 *  Short restriction description
	 */
	private String shortRestrictionDescription;

	/**
	 *  Delivery instructions
	 */
	private String deliveryInstructions;

	/**
	 *  shipping method short code
	 */
	public String getShipMethod() {
		return shipMethod;
	}
	
	/**
	 *  shipping method short code
	 */
	public void setShipMethod(String shipMethod) {
		this.shipMethod = shipMethod;
	}
	
	/**
	 *  shipping method short code
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withShipMethod(String shipMethod) {
		this.shipMethod = shipMethod;
		return this;
	}

	/**
	 *  shipping method display description
	 */
	public String getShipMethodDescription() {
		return shipMethodDescription;
	}
	
	/**
	 *  shipping method display description
	 */
	public void setShipMethodDescription(String shipMethodDescription) {
		this.shipMethodDescription = shipMethodDescription;
	}
	
	/**
	 *  shipping method display description
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withShipMethodDescription(String shipMethodDescription) {
		this.shipMethodDescription = shipMethodDescription;
		return this;
	}

	/**
	 *  Sort code
	 */
	public String getSortCode() {
		return sortCode;
	}
	
	/**
	 *  Sort code
	 */
	public void setSortCode(String sortCode) {
		this.sortCode = sortCode;
	}
	
	/**
	 *  Sort code
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withSortCode(String sortCode) {
		this.sortCode = sortCode;
		return this;
	}

	/**
	 *  Transportation related internal sort code
	 */
	public String getTransInternalSortCode() {
		return transInternalSortCode;
	}
	
	/**
	 *  Transportation related internal sort code
	 */
	public void setTransInternalSortCode(String transInternalSortCode) {
		this.transInternalSortCode = transInternalSortCode;
	}
	
	/**
	 *  Transportation related internal sort code
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withTransInternalSortCode(String transInternalSortCode) {
		this.transInternalSortCode = transInternalSortCode;
		return this;
	}

	/**
	 *  shipping cost
	 */
	public Currency getShipCost() {
		return shipCost;
	}
	
	/**
	 *  shipping cost
	 */
	public void setShipCost(Currency shipCost) {
		this.shipCost = shipCost;
	}
	
	/**
	 *  shipping cost
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withShipCost(Currency shipCost) {
		this.shipCost = shipCost;
		return this;
	}

	/**
	 *  billed shipment weight
	 */
	public Weight getBillWeight() {
		return billWeight;
	}
	
	/**
	 *  billed shipment weight
	 */
	public void setBillWeight(Weight billWeight) {
		this.billWeight = billWeight;
	}
	
	/**
	 *  billed shipment weight
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withBillWeight(Weight billWeight) {
		this.billWeight = billWeight;
		return this;
	}

	/**
	 *  Estimated delivery date (UTC)
	 */
	public java.util.Date getEstimatedDeliveryDateUTC() {
		return estimatedDeliveryDateUTC;
	}
	
	/**
	 *  Estimated delivery date (UTC)
	 */
	public void setEstimatedDeliveryDateUTC(java.util.Date estimatedDeliveryDateUTC) {
		// The Date is stored as given, not copied. Later changes to that Date object through the
		// caller's reference show up here.
		this.estimatedDeliveryDateUTC = estimatedDeliveryDateUTC;
	}
	
	/**
	 *  Estimated delivery date (UTC)
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withEstimatedDeliveryDateUTC(java.util.Date estimatedDeliveryDateUTC) {
		this.estimatedDeliveryDateUTC = estimatedDeliveryDateUTC;
		return this;
	}

	/**
	 *  Pickup date (UTC)
	 */
	public java.util.Date getPickUpDateUTC() {
		return pickUpDateUTC;
	}
	
	/**
	 *  Pickup date (UTC)
	 */
	public void setPickUpDateUTC(java.util.Date pickUpDateUTC) {
		this.pickUpDateUTC = pickUpDateUTC;
	}
	
	/**
	 *  Pickup date (UTC)
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withPickUpDateUTC(java.util.Date pickUpDateUTC) {
		this.pickUpDateUTC = pickUpDateUTC;
		return this;
	}

	/**
	 *  Carrier name
	 */
	public String getCarrierName() {
		return carrierName;
	}
	
	/**
	 *  Carrier name
	 */
	public void setCarrierName(String carrierName) {
		this.carrierName = carrierName;
	}
	
	/**
	 *  Carrier name
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withCarrierName(String carrierName) {
		this.carrierName = carrierName;
		return this;
	}

	/**
	 *  Identifies the shipping offering.
	 */
	public String getShippingOfferingId() {
		return shippingOfferingId;
	}
	
	/**
	 *  Identifies the shipping offering.
	 */
	public void setShippingOfferingId(String shippingOfferingId) {
		this.shippingOfferingId = shippingOfferingId;
	}
	
	/**
	 *  Identifies the shipping offering.
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withShippingOfferingId(String shippingOfferingId) {
		this.shippingOfferingId = shippingOfferingId;
		return this;
	}

	/**
	 *  Preference response code of the offering
	 */
	public PreferenceResponseCode getPreferenceResponseCode() {
		return preferenceResponseCode;
	}
	
	/**
	 *  Preference response code of the offering
	 */
	public void setPreferenceResponseCode(PreferenceResponseCode preferenceResponseCode) {
		this.preferenceResponseCode = preferenceResponseCode;
	}
	
	/**
	 *  Preference response code of the offering
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withPreferenceResponseCode(PreferenceResponseCode preferenceResponseCode) {
		this.preferenceResponseCode = preferenceResponseCode;
		return this;
	}

	/**
	 *  EarliestEstimatedDeliveryDate
	 */
	public java.util.Date getEarliestEstimatedDeliveryDate() {
		return earliestEstimatedDeliveryDate;
	}
	
	/**
	 *  EarliestEstimatedDeliveryDate
	 */
	public void setEarliestEstimatedDeliveryDate(java.util.Date earliestEstimatedDeliveryDate) {
		this.earliestEstimatedDeliveryDate = earliestEstimatedDeliveryDate;
	}
	
	/**
	 *  EarliestEstimatedDeliveryDate
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withEarliestEstimatedDeliveryDate(java.util.Date earliestEstimatedDeliveryDate) {
		this.earliestEstimatedDeliveryDate = earliestEstimatedDeliveryDate;
		return this;
	}

	/**
	 *  ShipCost rate components
	 */
	public List<RateComponent> getRateComponents() {
		// Lazy creation means this getter never returns null, even after setRateComponents(null).
		// The list returned is the live field, so adding to it changes this object.
		if (rateComponents == null) {
			rateComponents = new ArrayList<RateComponent>();
		}
		return rateComponents;
	}
	
	/**
	 *  ShipCost rate components
	 */
	public void setRateComponents(java.util.Collection<RateComponent> rateComponents) {
		// Null clears the field. The next getRateComponents() call then returns a new empty list,
		// not null.
		if (rateComponents == null) {
			this.rateComponents = null;
			return;
		}

		// The setter copies into its own ArrayList, so later adds or removes on the caller's
		// collection do not reach this object. The elements themselves are shared, not copied.
		List<RateComponent> rateComponentsCopy = new ArrayList<RateComponent>(rateComponents.size());
		rateComponentsCopy.addAll(rateComponents);
		this.rateComponents = rateComponentsCopy;
	}
	
	/**
	 *  ShipCost rate components; appends the given values to the current list.
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withRateComponents(RateComponent... rateComponents) {
		if (getRateComponents() == null) {
			setRateComponents(new ArrayList<RateComponent>(rateComponents.length));
		}
		// The varargs form appends to whatever list is already held. Calling withRateComponents(a)
		// twice gives two entries. A null array throws NullPointerException at the loop. Null
		// elements are added as they are.
		for (RateComponent value : rateComponents) {
			getRateComponents().add(value);
		}
		return this;
	}

	/**
	 *  ShipCost rate components
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withRateComponents(java.util.Collection<RateComponent> rateComponents) {
		// Unlike the varargs overload, this one replaces the list with a copy of the given
		// collection. Passing null clears it.
		if (rateComponents == null) {
			this.rateComponents = null;
		}
		else {
			List<RateComponent> rateComponentsCopy = new ArrayList<RateComponent>(rateComponents.size());
			rateComponentsCopy.addAll(rateComponents);
			this.rateComponents = rateComponentsCopy;
		}
		
		return this;
	}

	/**
	 *  Tender methods supported by the shipping offering
	 */
	public List<String> getTenderMethodList() {
		// Same lazy rule as rate components: never returns null, and the returned list is live.
		if (tenderMethodList == null) {
			tenderMethodList = new ArrayList<String>();
		}
		return tenderMethodList;
	}
	
	/**
	 *  Tender methods supported by the shipping offering
	 */
	public void setTenderMethodList(java.util.Collection<String> tenderMethodList) {
		if (tenderMethodList == null) {
			this.tenderMethodList = null;
			return;
		}

		// Copied on set, so the caller's collection stays independent of this object.
		List<String> tenderMethodListCopy = new ArrayList<String>(tenderMethodList.size());
		tenderMethodListCopy.addAll(tenderMethodList);
		this.tenderMethodList = tenderMethodListCopy;
	}
	
	/**
	 *  Tender methods supported by the shipping offering; appends the given values to the current list.
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withTenderMethodList(String... tenderMethodList) {
		if (getTenderMethodList() == null) {
			setTenderMethodList(new ArrayList<String>(tenderMethodList.length));
		}
		// Appends to the existing tender methods rather than replacing them. A null array throws
		// NullPointerException here.
		for (String value : tenderMethodList) {
			getTenderMethodList().add(value);
		}
		return this;
	}

	/**
	 *  Tender methods supported by the shipping offering
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withTenderMethodList(java.util.Collection<String> tenderMethodList) {
		// Replaces with a copy, or clears on null, with no appending.
		if (tenderMethodList == null) {
			this.tenderMethodList = null;
		}
		else {
			List<String> tenderMethodListCopy = new ArrayList<String>(tenderMethodList.size());
			tenderMethodListCopy.addAll(tenderMethodList);
			this.tenderMethodList = tenderMethodListCopy;
		}
		
		return this;
	}

	/**
	 *  Display name associated with Carrier
	 */
	public String getCarrierDisplayName() {
		return carrierDisplayName;
	}
	
	/**
	 *  Display name associated with Carrier
	 */
	public void setCarrierDisplayName(String carrierDisplayName) {
		this.carrierDisplayName = carrierDisplayName;
	}
	
	/**
	 *  Display name associated with Carrier
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withCarrierDisplayName(String carrierDisplayName) {
		this.carrierDisplayName = carrierDisplayName;
		return this;
	}

	/**
	 *  Provides additional information about the shipping method
	 */
	public String getShipMethodAdditionalInfo() {
		return shipMethodAdditionalInfo;
	}
	
	/**
	 *  Provides additional information about the shipping method
	 */
	public void setShipMethodAdditionalInfo(String shipMethodAdditionalInfo) {
		this.shipMethodAdditionalInfo = shipMethodAdditionalInfo;
	}
	
	/**
	 *  Provides additional information about the shipping method
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withShipMethodAdditionalInfo(String shipMethodAdditionalInfo) {
		this.shipMethodAdditionalInfo = shipMethodAdditionalInfo;
		return this;
	}

	/**
	 *  List of supported label specifications
	 */
	public List<LabelSpecification> getSupportedLabelSpecificationList() {
		// Same lazy rule: never returns null, and the returned list is live.
		if (supportedLabelSpecificationList == null) {
			supportedLabelSpecificationList = new ArrayList<LabelSpecification>();
		}
		return supportedLabelSpecificationList;
	}
	
	/**
	 *  List of supported label specifications
	 */
	public void setSupportedLabelSpecificationList(java.util.Collection<LabelSpecification> supportedLabelSpecificationList) {
		if (supportedLabelSpecificationList == null) {
			this.supportedLabelSpecificationList = null;
			return;
		}

		// Copied on set, so the caller's collection stays independent of this object. Elements are
		// shared.
		List<LabelSpecification> supportedLabelSpecificationListCopy = new ArrayList<LabelSpecification>(supportedLabelSpecificationList.size());
		supportedLabelSpecificationListCopy.addAll(supportedLabelSpecificationList);
		this.supportedLabelSpecificationList = supportedLabelSpecificationListCopy;
	}
	
	/**
	 *  List of supported label specifications; appends the given values to the current list.
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withSupportedLabelSpecificationList(LabelSpecification... supportedLabelSpecificationList) {
		if (getSupportedLabelSpecificationList() == null) {
			setSupportedLabelSpecificationList(new ArrayList<LabelSpecification>(supportedLabelSpecificationList.length));
		}
		// Appends rather than replaces. A null array throws NullPointerException here.
		for (LabelSpecification value : supportedLabelSpecificationList) {
			getSupportedLabelSpecificationList().add(value);
		}
		return this;
	}

	/**
	 *  List of supported label specifications
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withSupportedLabelSpecificationList(java.util.Collection<LabelSpecification> supportedLabelSpecificationList) {
		// Replaces with a copy, or clears on null, with no appending.
		if (supportedLabelSpecificationList == null) {
			this.supportedLabelSpecificationList = null;
		}
		else {
			List<LabelSpecification> supportedLabelSpecificationListCopy = new ArrayList<LabelSpecification>(supportedLabelSpecificationList.size());
			supportedLabelSpecificationListCopy.addAll(supportedLabelSpecificationList);
			this.supportedLabelSpecificationList = supportedLabelSpecificationListCopy;
		}
		
		return this;
	}

	/**
	 *  Short restriction description
	 */
	public String getShortRestrictionDescription() {
		return shortRestrictionDescription;
	}
	
	/**
	 *  Short restriction description
	 */
	public void setShortRestrictionDescription(String shortRestrictionDescription) {
		this.shortRestrictionDescription = shortRestrictionDescription;
	}
	
	/**
	 *  Short restriction description
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withShortRestrictionDescription(String shortRestrictionDescription) {
		this.shortRestrictionDescription = shortRestrictionDescription;
		return this;
	}

	/**
	 *  Delivery instructions
	 */
	public String getDeliveryInstructions() {
		return deliveryInstructions;
	}
	
	/**
	 *  Delivery instructions
	 */
	public void setDeliveryInstructions(String deliveryInstructions) {
		this.deliveryInstructions = deliveryInstructions;
	}
	
	/**
	 *  Delivery instructions
	 *
	 * @return a reference to this object so that method calls can be chained together.
	 */
	public PackageShippingInfo withDeliveryInstructions(String deliveryInstructions) {
		this.deliveryInstructions = deliveryInstructions;
		return this;
	}

	/**
	 * Returns a string representation of this object; useful for testing and debugging. 
	 *
	 * @return A string representation of this object.
	 *
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() 
	{
		// Only non-null scalar fields appear, each followed by ", ", including the last. The three
		// list fields always appear because their getters never return null. For example, with
		// only ShipMethod "GND" set, the output is "{ShipMethod: GND, RateComponents: [],
		// TenderMethodList: [], SupportedLabelSpecificationList: [], }".
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (getShipMethod() != null) sb.append("ShipMethod: " + getShipMethod() + ", ");
		if (getShipMethodDescription() != null) sb.append("ShipMethodDescription: " + getShipMethodDescription() + ", ");
		if (getSortCode() != null) sb.append("SortCode: " + getSortCode() + ", ");
		if (getTransInternalSortCode() != null) sb.append("TransInternalSortCode: " + getTransInternalSortCode() + ", ");
		if (getShipCost() != null) sb.append("ShipCost: " + getShipCost() + ", ");
		if (getBillWeight() != null) sb.append("BillWeight: " + getBillWeight() + ", ");
		// Date.toString formats in the JVM default time zone, so the printed text need not read as
		// UTC even though the stored instant is the same.
		if (getEstimatedDeliveryDateUTC() != null) sb.append("EstimatedDeliveryDateUTC: " + getEstimatedDeliveryDateUTC() + ", ");
		if (getPickUpDateUTC() != null) sb.append("PickUpDateUTC: " + getPickUpDateUTC() + ", ");
		if (getCarrierName() != null) sb.append("CarrierName: " + getCarrierName() + ", ");
		if (getShippingOfferingId() != null) sb.append("ShippingOfferingId: " + getShippingOfferingId() + ", ");
		if (getPreferenceResponseCode() != null) sb.append("PreferenceResponseCode: " + getPreferenceResponseCode() + ", ");
		if (getEarliestEstimatedDeliveryDate() != null) sb.append("EarliestEstimatedDeliveryDate: " + getEarliestEstimatedDeliveryDate() + ", ");
		// This getter call creates an empty list if the field was null, so printing changes the
		// field from null to empty.
		if (getRateComponents() != null) sb.append("RateComponents: " + getRateComponents() + ", ");
		if (getTenderMethodList() != null) sb.append("TenderMethodList: " + getTenderMethodList() + ", ");
		if (getCarrierDisplayName() != null) sb.append("CarrierDisplayName: " + getCarrierDisplayName() + ", ");
		if (getShipMethodAdditionalInfo() != null) sb.append("ShipMethodAdditionalInfo: " + getShipMethodAdditionalInfo() + ", ");
		if (getSupportedLabelSpecificationList() != null) sb.append("SupportedLabelSpecificationList: " + getSupportedLabelSpecificationList() + ", ");
		if (getShortRestrictionDescription() != null) sb.append("ShortRestrictionDescription: " + getShortRestrictionDescription() + ", ");
		if (getDeliveryInstructions() != null) sb.append("DeliveryInstructions: " + getDeliveryInstructions() + ", ");
		sb.append("}");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Each step is h = 31 * h + fieldHash, with int overflow wrapping silently. Starting from
		// 1 with ShipMethod "A" (hash 65), the result is 31 * 1 + 65 = 96. Field order matters,
		// and it must match the fields compared in equals.
		final int prime = 31;
		int hashCode = 1;		
        hashCode = prime * hashCode + ((getShipMethod() == null) ? 0 : getShipMethod().hashCode()); 
        hashCode = prime * hashCode + ((getShipMethodDescription() == null) ? 0 : getShipMethodDescription().hashCode()); 
        hashCode = prime * hashCode + ((getSortCode() == null) ? 0 : getSortCode().hashCode()); 
        hashCode = prime * hashCode + ((getTransInternalSortCode() == null) ? 0 : getTransInternalSortCode().hashCode()); 
        hashCode = prime * hashCode + ((getShipCost() == null) ? 0 : getShipCost().hashCode()); 
        hashCode = prime * hashCode + ((getBillWeight() == null) ? 0 : getBillWeight().hashCode()); 
        hashCode = prime * hashCode + ((getEstimatedDeliveryDateUTC() == null) ? 0 : getEstimatedDeliveryDateUTC().hashCode()); 
        hashCode = prime * hashCode + ((getPickUpDateUTC() == null) ? 0 : getPickUpDateUTC().hashCode()); 
        hashCode = prime * hashCode + ((getCarrierName() == null) ? 0 : getCarrierName().hashCode()); 
        hashCode = prime * hashCode + ((getShippingOfferingId() == null) ? 0 : getShippingOfferingId().hashCode()); 
        hashCode = prime * hashCode + ((getPreferenceResponseCode() == null) ? 0 : getPreferenceResponseCode().hashCode()); 
        hashCode = prime * hashCode + ((getEarliestEstimatedDeliveryDate() == null) ? 0 : getEarliestEstimatedDeliveryDate().hashCode()); 
        // A null scalar field adds 0. A list field is read through its getter, so a null list
        // becomes an empty ArrayList whose hash is 1. Null and empty lists hash the same, which
        // keeps this consistent with equals.
        hashCode = prime * hashCode + ((getRateComponents() == null) ? 0 : getRateComponents().hashCode()); 
        hashCode = prime * hashCode + ((getTenderMethodList() == null) ? 0 : getTenderMethodList().hashCode()); 
        hashCode = prime * hashCode + ((getCarrierDisplayName() == null) ? 0 : getCarrierDisplayName().hashCode()); 
        hashCode = prime * hashCode + ((getShipMethodAdditionalInfo() == null) ? 0 : getShipMethodAdditionalInfo().hashCode()); 
        hashCode = prime * hashCode + ((getSupportedLabelSpecificationList() == null) ? 0 : getSupportedLabelSpecificationList().hashCode()); 
        hashCode = prime * hashCode + ((getShortRestrictionDescription() == null) ? 0 : getShortRestrictionDescription().hashCode()); 
        hashCode = prime * hashCode + ((getDeliveryInstructions() == null) ? 0 : getDeliveryInstructions().hashCode()); 
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof lets subclass instances compare equal to this class when all fields match.
		if (obj instanceof PackageShippingInfo == false)
			return false;
		PackageShippingInfo other = (PackageShippingInfo)obj;
		
		// Exactly one side null means unequal. Both null passes, and the next line then skips the
		// equals call.
		if (other.getShipMethod() == null ^ this.getShipMethod() == null) return false;
		if (other.getShipMethod() != null && other.getShipMethod().equals(this.getShipMethod()) == false) return false; 
		if (other.getShipMethodDescription() == null ^ this.getShipMethodDescription() == null) return false;
		if (other.getShipMethodDescription() != null && other.getShipMethodDescription().equals(this.getShipMethodDescription()) == false) return false; 
		if (other.getSortCode() == null ^ this.getSortCode() == null) return false;
		if (other.getSortCode() != null && other.getSortCode().equals(this.getSortCode()) == false) return false; 
		if (other.getTransInternalSortCode() == null ^ this.getTransInternalSortCode() == null) return false;
		if (other.getTransInternalSortCode() != null && other.getTransInternalSortCode().equals(this.getTransInternalSortCode()) == false) return false; 
		if (other.getShipCost() == null ^ this.getShipCost() == null) return false;
		if (other.getShipCost() != null && other.getShipCost().equals(this.getShipCost()) == false) return false; 
		if (other.getBillWeight() == null ^ this.getBillWeight() == null) return false;
		if (other.getBillWeight() != null && other.getBillWeight().equals(this.getBillWeight()) == false) return false; 
		if (other.getEstimatedDeliveryDateUTC() == null ^ this.getEstimatedDeliveryDateUTC() == null) return false;
		// Date equality compares the instant in milliseconds only.
		if (other.getEstimatedDeliveryDateUTC() != null && other.getEstimatedDeliveryDateUTC().equals(this.getEstimatedDeliveryDateUTC()) == false) return false; 
		if (other.getPickUpDateUTC() == null ^ this.getPickUpDateUTC() == null) return false;
		if (other.getPickUpDateUTC() != null && other.getPickUpDateUTC().equals(this.getPickUpDateUTC()) == false) return false; 
		if (other.getCarrierName() == null ^ this.getCarrierName() == null) return false;
		if (other.getCarrierName() != null && other.getCarrierName().equals(this.getCarrierName()) == false) return false; 
		if (other.getShippingOfferingId() == null ^ this.getShippingOfferingId() == null) return false;
		if (other.getShippingOfferingId() != null && other.getShippingOfferingId().equals(this.getShippingOfferingId()) == false) return false; 
		if (other.getPreferenceResponseCode() == null ^ this.getPreferenceResponseCode() == null) return false;
		if (other.getPreferenceResponseCode() != null && other.getPreferenceResponseCode().equals(this.getPreferenceResponseCode()) == false) return false; 
		if (other.getEarliestEstimatedDeliveryDate() == null ^ this.getEarliestEstimatedDeliveryDate() == null) return false;
		if (other.getEarliestEstimatedDeliveryDate() != null && other.getEarliestEstimatedDeliveryDate().equals(this.getEarliestEstimatedDeliveryDate()) == false) return false; 
		// Lists are read through the getters, so a null list on one side equals an empty list on
		// the other. List equality is order-sensitive and compares elements with their own equals.
		if (other.getRateComponents() == null ^ this.getRateComponents() == null) return false;
		if (other.getRateComponents() != null && other.getRateComponents().equals(this.getRateComponents()) == false) return false; 
		if (other.getTenderMethodList() == null ^ this.getTenderMethodList() == null) return false;
		if (other.getTenderMethodList() != null && other.getTenderMethodList().equals(this.getTenderMethodList()) == false) return false; 
		if (other.getCarrierDisplayName() == null ^ this.getCarrierDisplayName() == null) return false;
		if (other.getCarrierDisplayName() != null && other.getCarrierDisplayName().equals(this.getCarrierDisplayName()) == false) return false; 
		if (other.getShipMethodAdditionalInfo() == null ^ this.getShipMethodAdditionalInfo() == null) return false;
		if (other.getShipMethodAdditionalInfo() != null && other.getShipMethodAdditionalInfo().equals(this.getShipMethodAdditionalInfo()) == false) return false; 
		if (other.getSupportedLabelSpecificationList() == null ^ this.getSupportedLabelSpecificationList() == null) return false;
		if (other.getSupportedLabelSpecificationList() != null && other.getSupportedLabelSpecificationList().equals(this.getSupportedLabelSpecificationList()) == false) return false; 
		if (other.getShortRestrictionDescription() == null ^ this.getShortRestrictionDescription() == null) return false;
		if (other.getShortRestrictionDescription() != null && other.getShortRestrictionDescription().equals(this.getShortRestrictionDescription()) == false) return false; 
		if (other.getDeliveryInstructions() == null ^ this.getDeliveryInstructions() == null) return false;
		if (other.getDeliveryInstructions() != null && other.getDeliveryInstructions().equals(this.getDeliveryInstructions()) == false) return false; 
		return true;
	}

}
