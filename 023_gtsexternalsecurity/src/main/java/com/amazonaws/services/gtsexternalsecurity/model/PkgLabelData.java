package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.Date;

/**
 * Mutable holder for one package's label fields. No value is checked on the way in, so any field
 * may be null. Every setter has a matching with-method that returns this for chaining. Nothing is
 * synchronized, so one instance should not be changed from several threads at once.
 */
public class PkgLabelData {

	/**
	 * The label data for one package.
	 */

	private AddressInfo shipToAddress;
	private AddressInfo returnAddress;
	private String carrier;
	private String serviceLevel;
	private String trackingId;
	private String amazonBarcode;
	private String humanReadableBarcode;
	private String packageType;
	/**
	 * The Date is stored and returned as the same object. Changing it through a caller's reference
	 * changes this label too, and can shift hashCode.
	 */
	private Date expectedDeliveryDate;
	private Currency balanceDue;
	private Currency packageValue;
	private Dimension packageLength;
	private Dimension packageWidth;
	private Dimension packageHeight;
	private Weight billWeight;
	private Weight packageWeight;
	private Weight dimensionalWeight;
	private String dimensionalWeightCalcMethod;
	/**
	 * Boxed so that null can mean "not set", separate from true and false. Both isHasHazmatItem
	 * and getHasHazmatItem read this one field.
	 */
	private Boolean hasHazmatItem;
	/**
	 * Null until first read. getHazmatMessages then replaces it with an empty list, so callers
	 * reading through the getter never see null.
	 */
	private java.util.List<String> hazmatMessages;

	/**
	 * 
	 * @return Shipping address info.
	 */
	public AddressInfo getShipToAddress() {
		return shipToAddress;
	}

	/**
	 * 
	 * @param shipToAddress
	 *            Shipping address info.
	 */
	public void setShipToAddress(AddressInfo shipToAddress) {
		this.shipToAddress = shipToAddress;
	}

	/**
	 * 
	 * @param shipToAddress
	 *            Shipping address info.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withShipToAddress(AddressInfo shipToAddress) {
		this.shipToAddress = shipToAddress;
		return this;
	}

	/**
	 * 
	 * @return Return address info.
	 */
	public AddressInfo getReturnAddress() {
		return returnAddress;
	}

	/**
	 * 
	 * @param returnAddress
	 *            Return address info.
	 */
	public void setReturnAddress(AddressInfo returnAddress) {
		this.returnAddress = returnAddress;
	}

	/**
	 * 
	 * @param returnAddress
	 *            Return address info.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withReturnAddress(AddressInfo returnAddress) {
		this.returnAddress = returnAddress;
		return this;
	}

	/**
	 * 
	 * @return The carrier.
	 */
	public String getCarrier() {
		return carrier;
	}

	/**
	 * 
	 * @param carrier
	 *            The carrier.
	 */
	public void setCarrier(String carrier) {
		this.carrier = carrier;
	}

	/**
	 * 
	 * @param carrier
	 *            The carrier.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withCarrier(String carrier) {
		this.carrier = carrier;
		return this;
	}

	/**
	 * 
	 * @return The service level (i.e., delivery speed).
	 */
	public String getServiceLevel() {
		return serviceLevel;
	}

	/**
	 * 
	 * @param serviceLevel
	 *            The service level (i.e., delivery speed).
	 */
	public void setServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
	}

	/**
	 * 
	 * @param serviceLevel
	 *            The service level (i.e., delivery speed).
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withServiceLevel(String serviceLevel) {
		this.serviceLevel = serviceLevel;
		return this;
	}

	/**
	 * 
	 * @return The carrier tracking id.
	 */
	public String getTrackingId() {
		return trackingId;
	}

	/**
	 * 
	 * @param trackingId
	 *            The carrier tracking id.
	 */
	public void setTrackingId(String trackingId) {
		this.trackingId = trackingId;
	}

	/**
	 * 
	 * @param trackingId
	 *            The carrier tracking id.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withTrackingId(String trackingId) {
		this.trackingId = trackingId;
		return this;
	}

	/**
	 * 
	 * @return Amazon encoded tracking id.
	 */
	public String getAmazonBarcode() {
		return amazonBarcode;
	}

	/**
	 * 
	 * @param amazonBarcode
	 *            Amazon encoded tracking id.
	 */
	public void setAmazonBarcode(String amazonBarcode) {
		this.amazonBarcode = amazonBarcode;
	}

	/**
	 * 
	 * @param amazonBarcode
	 *            Amazon encoded tracking id.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withAmazonBarcode(String amazonBarcode) {
		this.amazonBarcode = amazonBarcode;
		return this;
	}

	/**
	 * 
	 * @return Human-readable tracking ID.
	 */
	public String getHumanReadableBarcode() {
		return humanReadableBarcode;
	}

	/**
	 * 
	 * @param humanReadableBarcode
	 *            Human-readable tracking ID.
	 */
	public void setHumanReadableBarcode(String humanReadableBarcode) {
		this.humanReadableBarcode = humanReadableBarcode;
	}

	/**
	 * 
	 * @param humanReadableBarcode
	 *            Human-readable tracking ID.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withHumanReadableBarcode(String humanReadableBarcode) {
		this.humanReadableBarcode = humanReadableBarcode;
		return this;
	}

	/**
	 * 
	 * @return Package type code.
	 */
	public String getPackageType() {
		return packageType;
	}

	/**
	 * 
	 * @param packageType
	 *            Package type code.
	 */
	public void setPackageType(String packageType) {
		this.packageType = packageType;
	}

	/**
	 * 
	 * @param packageType
	 *            Package type code.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withPackageType(String packageType) {
		this.packageType = packageType;
		return this;
	}

	/**
	 * 
	 * @return Expected delivery date
	 */
	public Date getExpectedDeliveryDate() {
		return expectedDeliveryDate;
	}

	/**
	 * 
	 * @param expectedDeliveryDate
	 *            Expected delivery date
	 */
	public void setExpectedDeliveryDate(Date expectedDeliveryDate) {
		this.expectedDeliveryDate = expectedDeliveryDate;
	}

	/**
	 * 
	 * @param expectedDeliveryDate
	 *            Expected delivery date
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withExpectedDeliveryDate(Date expectedDeliveryDate) {
		this.expectedDeliveryDate = expectedDeliveryDate;
		return this;
	}

	/**
	 * 
	 * @return Amount due.
	 */
	public Currency getBalanceDue() {
		return balanceDue;
	}

	/**
	 * 
	 * @param balanceDue
	 *            Amount due.
	 */
	public void setBalanceDue(Currency balanceDue) {
		this.balanceDue = balanceDue;
	}

	/**
	 * 
	 * @param balanceDue
	 *            Amount due.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withBalanceDue(Currency balanceDue) {
		this.balanceDue = balanceDue;
		return this;
	}

	/**
	 * 
	 * @return Package value.
	 */
	public Currency getPackageValue() {
		return packageValue;
	}

	/**
	 * 
	 * @param packageValue
	 *            Package value.
	 */
	public void setPackageValue(Currency packageValue) {
		this.packageValue = packageValue;
	}

	/**
	 * 
	 * @param packageValue
	 *            Package value.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withPackageValue(Currency packageValue) {
		this.packageValue = packageValue;
		return this;
	}

	/**
	 * 
	 * @return The length of the package.
	 */
	public Dimension getPackageLength() {
		return packageLength;
	}

	/**
	 * 
	 * @param packageLength
	 *            The length of the package.
	 */
	public void setPackageLength(Dimension packageLength) {
		this.packageLength = packageLength;
	}

	/**
	 * 
	 * @param packageLength
	 *            The length of the package.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withPackageLength(Dimension packageLength) {
		this.packageLength = packageLength;
		return this;
	}

	/**
	 * 
	 * @return The width of the package.
	 */
	public Dimension getPackageWidth() {
		return packageWidth;
	}

	/**
	 * 
	 * @param packageWidth
	 *            The width of the package.
	 */
	public void setPackageWidth(Dimension packageWidth) {
		this.packageWidth = packageWidth;
	}

	/**
	 * 
	 * @param packageWidth
	 *            The width of the package.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withPackageWidth(Dimension packageWidth) {
		this.packageWidth = packageWidth;
		return this;
	}

	/**
	 * 
	 * @return The height of the package.
	 */
	public Dimension getPackageHeight() {
		return packageHeight;
	}

	/**
	 * 
	 * @param packageHeight
	 *            The height of the package.
	 */
	public void setPackageHeight(Dimension packageHeight) {
		this.packageHeight = packageHeight;
	}

	/**
	 * 
	 * @param packageHeight
	 *            The height of the package.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withPackageHeight(Dimension packageHeight) {
		this.packageHeight = packageHeight;
		return this;
	}

	/**
	 * 
	 * @return The bill weight of the package.
	 */
	public Weight getBillWeight() {
		return billWeight;
	}

	/**
	 * 
	 * @param billWeight
	 *            The bill weight of the package.
	 */
	public void setBillWeight(Weight billWeight) {
		this.billWeight = billWeight;
	}

	/**
	 * 
	 * @param billWeight
	 *            The bill weight of the package.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withBillWeight(Weight billWeight) {
		this.billWeight = billWeight;
		return this;
	}

	/**
	 * 
	 * @return The weight of the package.
	 */
	public Weight getPackageWeight() {
		return packageWeight;
	}

	/**
	 * 
	 * @param packageWeight
	 *            The weight of the package.
	 */
	public void setPackageWeight(Weight packageWeight) {
		this.packageWeight = packageWeight;
	}

	/**
	 * 
	 * @param packageWeight
	 *            The weight of the package.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withPackageWeight(Weight packageWeight) {
		this.packageWeight = packageWeight;
		return this;
	}

	/**
	 * 
	 * @return The dimensional weight of the package.
	 */
	public Weight getDimensionalWeight() {
		return dimensionalWeight;
	}

	/**
	 * 
	 * @param dimensionalWeight
	 *            The dimensional weight of the package.
	 */
	public void setDimensionalWeight(Weight dimensionalWeight) {
		this.dimensionalWeight = dimensionalWeight;
	}

	/**
	 * 
	 * @param dimensionalWeight
	 *            The dimensional weight of the package.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withDimensionalWeight(Weight dimensionalWeight) {
		this.dimensionalWeight = dimensionalWeight;
		return this;
	}

	/**
	 * 
	 * @return The method used to calculate the dimensional weight.
	 */
	public String getDimensionalWeightCalcMethod() {
		return dimensionalWeightCalcMethod;
	}

	/**
	 * 
	 * @param dimensionalWeightCalcMethod
	 *            The method used to calculate the dimensional weight.
	 */
	public void setDimensionalWeightCalcMethod(
			String dimensionalWeightCalcMethod) {
		this.dimensionalWeightCalcMethod = dimensionalWeightCalcMethod;
	}

	/**
	 * 
	 * @param dimensionalWeightCalcMethod
	 *            The method used to calculate the dimensional weight.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withDimensionalWeightCalcMethod(
			String dimensionalWeightCalcMethod) {
		this.dimensionalWeightCalcMethod = dimensionalWeightCalcMethod;
		return this;
	}

	/**
	 * 
	 * @return Whether the package has a hazmat item.
	 */
	public Boolean isHasHazmatItem() {
		// Used by toString, hashCode and equals. If the field handling changes, keep this in step
		// with getHasHazmatItem.
		return hasHazmatItem;
	}

	/**
	 * 
	 * @param hasHazmatItem
	 *            Whether the package has a hazmat item.
	 */
	public void setHasHazmatItem(Boolean hasHazmatItem) {
		this.hasHazmatItem = hasHazmatItem;
	}

	/**
	 * 
	 * @param hasHazmatItem
	 *            Whether the package has a hazmat item.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withHasHazmatItem(Boolean hasHazmatItem) {
		this.hasHazmatItem = hasHazmatItem;
		return this;
	}

	/**
	 * 
	 * @return Whether the package has a hazmat item.
	 */
	public Boolean getHasHazmatItem() {
		// Returns the same field as isHasHazmatItem.
		return hasHazmatItem;
	}

	/**
	 * 
	 * @return A list of hazmat messages.
	 */
	public java.util.List<String> getHazmatMessages() {
		// Lazy creation makes this getter change state. toString, hashCode and equals all call it,
		// so even those leave an empty list behind where the field was null.
		if (hazmatMessages == null) {
			hazmatMessages = new java.util.ArrayList<String>();
		}
		return hazmatMessages;
	}

	/**
	 * 
	 * @param hazmatMessages
	 *            A list of hazmat messages.
	 */
	public void setHazmatMessages(java.util.Collection<String> hazmatMessages) {
		// A null argument clears the field. The next getHazmatMessages call still yields a fresh
		// empty list, not null.
		if (hazmatMessages == null) {
			this.hazmatMessages = null;
			return;
		}

		// Copies the elements into a new ArrayList the object owns. Later adding to or removing
		// from the caller's collection has no effect here. The strings themselves are shared.
		java.util.List<String> hazmatMessagesCopy = new java.util.ArrayList<String>(
				hazmatMessages.size());
		hazmatMessagesCopy.addAll(hazmatMessages);
		this.hazmatMessages = hazmatMessagesCopy;
	}

	/**
	 * 
	 * @param hazmatMessages
	 *            A list of hazmat messages.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withHazmatMessages(String... hazmatMessages) {
		// The getter never returns null, so this branch is not entered. The loop below always
		// appends to the list already present.
		if (getHazmatMessages() == null) {
			setHazmatMessages(new java.util.ArrayList<String>(
					hazmatMessages.length));
		}
		// Appends rather than replaces. For example, calling withHazmatMessages("a") and then
		// withHazmatMessages("b", "c") leaves [a, b, c]. Passing no arguments leaves the list
		// unchanged. Passing a null array throws NullPointerException in this loop.
		for (String value : hazmatMessages) {
			getHazmatMessages().add(value);
		}
		return this;
	}

	/**
	 * 
	 * @param hazmatMessages
	 *            A list of hazmat messages.
	 * @return Returns a reference to this object so that method calls can be
	 *         chained together.
	 */
	public PkgLabelData withHazmatMessages(
			java.util.Collection<String> hazmatMessages) {
		// Unlike the varargs form, this overload replaces the whole list with a copy. It does not
		// append, so any earlier messages are dropped. Null clears the field.
		if (hazmatMessages == null) {
			this.hazmatMessages = null;
		} else {
			java.util.List<String> hazmatMessagesCopy = new java.util.ArrayList<String>(
					hazmatMessages.size());
			hazmatMessagesCopy.addAll(hazmatMessages);
			this.hazmatMessages = hazmatMessagesCopy;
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

		// Null fields are left out entirely. Every printed field, including the last, is followed
		// by ", ". A label with only carrier "C1" set prints "{Carrier: C1, HazmatMessages: [],
		// }".
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (getShipToAddress() != null)
			sb.append("ShipToAddress: " + getShipToAddress() + ", ");
		if (getReturnAddress() != null)
			sb.append("ReturnAddress: " + getReturnAddress() + ", ");
		if (getCarrier() != null)
			sb.append("Carrier: " + getCarrier() + ", ");
		if (getServiceLevel() != null)
			sb.append("ServiceLevel: " + getServiceLevel() + ", ");
		if (getTrackingId() != null)
			sb.append("TrackingId: " + getTrackingId() + ", ");
		if (getAmazonBarcode() != null)
			sb.append("AmazonBarcode: " + getAmazonBarcode() + ", ");
		if (getHumanReadableBarcode() != null)
			sb.append("HumanReadableBarcode: " + getHumanReadableBarcode()
					+ ", ");
		if (getPackageType() != null)
			sb.append("PackageType: " + getPackageType() + ", ");
		if (getExpectedDeliveryDate() != null)
			sb.append("ExpectedDeliveryDate: " + getExpectedDeliveryDate()
					+ ", ");
		if (getBalanceDue() != null)
			sb.append("BalanceDue: " + getBalanceDue() + ", ");
		if (getPackageValue() != null)
			sb.append("PackageValue: " + getPackageValue() + ", ");
		if (getPackageLength() != null)
			sb.append("PackageLength: " + getPackageLength() + ", ");
		if (getPackageWidth() != null)
			sb.append("PackageWidth: " + getPackageWidth() + ", ");
		if (getPackageHeight() != null)
			sb.append("PackageHeight: " + getPackageHeight() + ", ");
		if (getBillWeight() != null)
			sb.append("BillWeight: " + getBillWeight() + ", ");
		if (getPackageWeight() != null)
			sb.append("PackageWeight: " + getPackageWeight() + ", ");
		if (getDimensionalWeight() != null)
			sb.append("DimensionalWeight: " + getDimensionalWeight() + ", ");
		if (getDimensionalWeightCalcMethod() != null)
			sb.append("DimensionalWeightCalcMethod: "
					+ getDimensionalWeightCalcMethod() + ", ");
		if (isHasHazmatItem() != null)
			sb.append("HasHazmatItem: " + isHasHazmatItem() + ", ");
		// Always true, since the getter never returns null, so HazmatMessages is printed even when
		// the list is empty.
		if (getHazmatMessages() != null)
			sb.append("HazmatMessages: " + getHazmatMessages() + ", ");
		// The closing brace follows the trailing ", " of the last field, so the output is not
		// meant to be parsed back.
		sb.append("}");
		return sb.toString();
	}

	@Override
	public int hashCode() {
		// Standard 31-multiplier combination: each step is h = 31 * h + fieldHash. The int
		// arithmetic wraps on overflow, which only scrambles the value further. Field order
		// matters, so reordering these steps changes every hash, though equality is unaffected.
		final int prime = 31;
		int hashCode = 1;

		// A null field contributes 0. With only carrier set to "C1", every other field adds 0 at
		// its step. The carrier's hash is then carried through the remaining multiplications.
		hashCode = prime
				* hashCode
				+ ((getShipToAddress() == null) ? 0 : getShipToAddress()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getReturnAddress() == null) ? 0 : getReturnAddress()
						.hashCode());
		hashCode = prime * hashCode
				+ ((getCarrier() == null) ? 0 : getCarrier().hashCode());
		hashCode = prime * hashCode
				+ ((getServiceLevel() == null) ? 0 : getServiceLevel().hashCode());
		hashCode = prime * hashCode
				+ ((getTrackingId() == null) ? 0 : getTrackingId().hashCode());
		hashCode = prime
				* hashCode
				+ ((getAmazonBarcode() == null) ? 0 : getAmazonBarcode()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getHumanReadableBarcode() == null) ? 0
						: getHumanReadableBarcode().hashCode());
		hashCode = prime
				* hashCode
				+ ((getPackageType() == null) ? 0 : getPackageType().hashCode());
		hashCode = prime
				* hashCode
				+ ((getExpectedDeliveryDate() == null) ? 0
						: getExpectedDeliveryDate().hashCode());
		hashCode = prime
				* hashCode
				+ ((getBalanceDue() == null) ? 0 : getBalanceDue().hashCode());
		hashCode = prime
				* hashCode
				+ ((getPackageValue() == null) ? 0 : getPackageValue()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getPackageLength() == null) ? 0 : getPackageLength()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getPackageWidth() == null) ? 0 : getPackageWidth()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getPackageHeight() == null) ? 0 : getPackageHeight()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getBillWeight() == null) ? 0 : getBillWeight().hashCode());
		hashCode = prime
				* hashCode
				+ ((getPackageWeight() == null) ? 0 : getPackageWeight()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getDimensionalWeight() == null) ? 0 : getDimensionalWeight()
						.hashCode());
		hashCode = prime
				* hashCode
				+ ((getDimensionalWeightCalcMethod() == null) ? 0
						: getDimensionalWeightCalcMethod().hashCode());
		hashCode = prime
				* hashCode
				+ ((isHasHazmatItem() == null) ? 0 : isHasHazmatItem()
						.hashCode());
		// Reached through the lazy getter, so an unset list hashes as an empty ArrayList, which
		// gives 1. An unset list and an explicitly empty one therefore hash alike, matching
		// equals.
		hashCode = prime
				* hashCode
				+ ((getHazmatMessages() == null) ? 0 : getHazmatMessages()
						.hashCode());
		return hashCode;
	}

	/**
	 * Covers the same twenty fields as hashCode, read through the same getters. Equal objects must
	 * give equal hashes, so a field added to one method must be added to the other.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// instanceof rather than a class comparison, so a subclass instance can equal a plain
		// PkgLabelData. This also returns false for null, making the check above redundant but
		// harmless.
		if ((obj instanceof PkgLabelData) == false)
			return false;
		PkgLabelData other = (PkgLabelData) obj;

		// The XOR is true when exactly one side is null. That means a mismatch without calling
		// equals on null. When both are null the pair counts as equal and the next check is
		// skipped. Every field below repeats this pattern.
		if (other.getShipToAddress() == null ^ this.getShipToAddress() == null)
			return false;
		// Delegates to the field type's own equals, so equality of addresses, amounts, dimensions
		// and weights depends on how those classes define it.
		if (other.getShipToAddress() != null
				&& other.getShipToAddress().equals(this.getShipToAddress()) == false)
			return false;
		if (other.getReturnAddress() == null ^ this.getReturnAddress() == null)
			return false;
		if (other.getReturnAddress() != null
				&& other.getReturnAddress().equals(this.getReturnAddress()) == false)
			return false;
		if (other.getCarrier() == null ^ this.getCarrier() == null)
			return false;
		if (other.getCarrier() != null
				&& other.getCarrier().equals(this.getCarrier()) == false)
			return false;
		if (other.getServiceLevel() == null ^ this.getServiceLevel() == null)
			return false;
		if (other.getServiceLevel() != null
				&& other.getServiceLevel().equals(this.getServiceLevel()) == false)
			return false;
		if (other.getTrackingId() == null ^ this.getTrackingId() == null)
			return false;
		if (other.getTrackingId() != null
				&& other.getTrackingId().equals(this.getTrackingId()) == false)
			return false;
		if (other.getAmazonBarcode() == null ^ this.getAmazonBarcode() == null)
			return false;
		if (other.getAmazonBarcode() != null
				&& other.getAmazonBarcode().equals(this.getAmazonBarcode()) == false)
			return false;
		if (other.getHumanReadableBarcode() == null
				^ this.getHumanReadableBarcode() == null)
			return false;
		if (other.getHumanReadableBarcode() != null
				&& other.getHumanReadableBarcode().equals(
						this.getHumanReadableBarcode()) == false)
			return false;
		if (other.getPackageType() == null ^ this.getPackageType() == null)
			return false;
		if (other.getPackageType() != null
				&& other.getPackageType().equals(this.getPackageType()) == false)
			return false;
		if (other.getExpectedDeliveryDate() == null
				^ this.getExpectedDeliveryDate() == null)
			return false;
		// Date.equals compares the millisecond instant, so two separate Date objects for the same
		// moment are equal.
		if (other.getExpectedDeliveryDate() != null
				&& other.getExpectedDeliveryDate().equals(
						this.getExpectedDeliveryDate()) == false)
			return false;
		if (other.getBalanceDue() == null ^ this.getBalanceDue() == null)
			return false;
		if (other.getBalanceDue() != null
				&& other.getBalanceDue().equals(this.getBalanceDue()) == false)
			return false;
		if (other.getPackageValue() == null ^ this.getPackageValue() == null)
			return false;
		if (other.getPackageValue() != null
				&& other.getPackageValue().equals(this.getPackageValue()) == false)
			return false;
		if (other.getPackageLength() == null ^ this.getPackageLength() == null)
			return false;
		if (other.getPackageLength() != null
				&& other.getPackageLength().equals(this.getPackageLength()) == false)
			return false;
		if (other.getPackageWidth() == null ^ this.getPackageWidth() == null)
			return false;
		if (other.getPackageWidth() != null
				&& other.getPackageWidth().equals(this.getPackageWidth()) == false)
			return false;
		if (other.getPackageHeight() == null ^ this.getPackageHeight() == null)
			return false;
		if (other.getPackageHeight() != null
				&& other.getPackageHeight().equals(this.getPackageHeight()) == false)
			return false;
		if (other.getBillWeight() == null ^ this.getBillWeight() == null)
			return false;
		if (other.getBillWeight() != null
				&& other.getBillWeight().equals(this.getBillWeight()) == false)
			return false;
		if (other.getPackageWeight() == null ^ this.getPackageWeight() == null)
			return false;
		if (other.getPackageWeight() != null
				&& other.getPackageWeight().equals(this.getPackageWeight()) == false)
			return false;
		if (other.getDimensionalWeight() == null
				^ this.getDimensionalWeight() == null)
			return false;
		if (other.getDimensionalWeight() != null
				&& other.getDimensionalWeight().equals(
						this.getDimensionalWeight()) == false)
			return false;
		if (other.getDimensionalWeightCalcMethod() == null
				^ this.getDimensionalWeightCalcMethod() == null)
			return false;
		if (other.getDimensionalWeightCalcMethod() != null
				&& other.getDimensionalWeightCalcMethod().equals(
						this.getDimensionalWeightCalcMethod()) == false)
			return false;
		// Boolean equality, so TRUE, FALSE and null are three distinct states. null only matches
		// null.
		if (other.isHasHazmatItem() == null ^ this.isHasHazmatItem() == null)
			return false;
		if (other.isHasHazmatItem() != null
				&& other.isHasHazmatItem().equals(this.isHasHazmatItem()) == false)
			return false;
		// Both sides go through the lazy getter, so neither is null here and this XOR never fires.
		// A never-set list equals an empty one.
		if (other.getHazmatMessages() == null ^ this.getHazmatMessages() == null)
			return false;
		// List equality is element by element in order, so the same messages in a different order
		// make the objects unequal.
		if (other.getHazmatMessages() != null
				&& other.getHazmatMessages().equals(this.getHazmatMessages()) == false)
			return false;
		return true;
	}
}
