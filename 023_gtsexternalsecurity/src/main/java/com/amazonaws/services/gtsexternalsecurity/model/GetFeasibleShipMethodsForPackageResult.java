package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * <p>
 * Result listing the feasible shipping options for a package.
 * </p>
 */
public class GetFeasibleShipMethodsForPackageResult {

	/**
	 * <p>
	 * List of information for the specific packageId provided in the request,
	 * comprising of shipping option specific attributes.
	 * </p>
	 */
	private List<PackageShippingInfo> shipMethodsInfo;

	/**
	 * <p>
	 * List of information for the specific packageId provided in the request,
	 * comprising of shipping option specific attributes.
	 * </p>
	 *
	 * @return <p>
	 *         List of information for the specific packageId provided in the
	 *         request, comprising of shipping option specific attributes.
	 *         </p>
	 */
	public List<PackageShippingInfo> getShipMethodsInfo() {
		// This never returns null. An unset list is created empty on first read and kept. The
		// returned list is the live field, so adding to it changes this result.
		if (this.shipMethodsInfo == null) {
			this.shipMethodsInfo = new ArrayList<PackageShippingInfo>();
		}
		return this.shipMethodsInfo;
	}

	/**
	 * <p>
	 * List of information for the specific packageId provided in the request,
	 * comprising of shipping option specific attributes.
	 * </p>
	 *
	 * @param shipMethodsInfo
	 *            <p>
	 *            List of information for the specific packageId provided in the
	 *            request, comprising of shipping option specific attributes.
	 *            </p>
	 */
	public void setShipMethodsInfo(Collection<PackageShippingInfo> shipMethodsInfo) {
		// Null clears the field, and the next get replaces it with a new empty list.
		if (shipMethodsInfo == null) {
			this.shipMethodsInfo = null;
			return;
		}

		// The input is copied into a new list sized to match it, so later changes to the caller's
		// collection do not reach this result. The elements themselves are shared, not copied.
		List<PackageShippingInfo> shipMethodsInfoCopy = new ArrayList<PackageShippingInfo>(shipMethodsInfo.size());
		shipMethodsInfoCopy.addAll(shipMethodsInfo);
		this.shipMethodsInfo = shipMethodsInfoCopy;
	}

	/**
	 * <p>
	 * List of information for the specific packageId provided in the request,
	 * comprising of shipping option specific attributes.
	 * </p>
	 *
	 * <p>
	 * <b>NOTE:</b> This method appends the values to the existing list (if
	 * any). Use {@link #setShipMethodsInfo(java.util.Collection)} or
	 * {@link #withShipMethodsInfo(java.util.Collection)} if you want to
	 * override the existing values.
	 * </p>
	 *
	 * @param shipMethodsInfo
	 *            <p>
	 *            List of information for the specific packageId provided in the
	 *            request, comprising of shipping option specific attributes.
	 *            </p>
	 * @return <p>
	 *         List of information for the specific packageId provided in the
	 *         request, comprising of shipping option specific attributes.
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageResult withShipMethodsInfo(PackageShippingInfo... shipMethodsInfo) {
		if (getShipMethodsInfo() == null) {
			setShipMethodsInfo(new ArrayList<PackageShippingInfo>(shipMethodsInfo.length));
		}
		// This appends to whatever is already stored, so calling twice with the same values lists
		// them twice. A null array throws NullPointerException here.
		for (PackageShippingInfo value : shipMethodsInfo) {
			getShipMethodsInfo().add(value);
		}
		return this;
	}

	/**
	 * <p>
	 * List of information for the specific packageId provided in the request,
	 * comprising of shipping option specific attributes.
	 * </p>
	 *
	 * @param shipMethodsInfo
	 *            <p>
	 *            List of information for the specific packageId provided in the
	 *            request, comprising of shipping option specific attributes.
	 *            </p>
	 * @return <p>
	 *         List of information for the specific packageId provided in the
	 *         request, comprising of shipping option specific attributes.
	 *         </p>
	 */
	public GetFeasibleShipMethodsForPackageResult withShipMethodsInfo(Collection<PackageShippingInfo> shipMethodsInfo) {
		// This replaces the list rather than appending, using the same copy as the setter, and
		// null clears it.
		if (shipMethodsInfo == null) {
			this.shipMethodsInfo = null;
		} else {
			List<PackageShippingInfo> shipMethodsInfoCopy = new ArrayList<PackageShippingInfo>(shipMethodsInfo.size());
			shipMethodsInfoCopy.addAll(shipMethodsInfo);
			this.shipMethodsInfo = shipMethodsInfoCopy;
		}

		return this;
	}

	/**
	 * The list is always printed because its getter never returns null, so an untouched result
	 * prints "{ShipMethodsInfo: [], }".
	 */
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		if (getShipMethodsInfo() != null)
			sb.append("ShipMethodsInfo: " + getShipMethodsInfo() + ", ");
		sb.append("}");
		return sb.toString();
	}

	/**
	 * An empty ArrayList hashes to 1, so an untouched result hashes to 31 * 1 + 1 = 32, the same
	 * as one set to an empty list.
	 */
	public int hashCode() {
		final int prime = 31;
		int hashCode = 1;

		hashCode = prime * hashCode + ((getShipMethodsInfo() == null) ? 0 : getShipMethodsInfo().hashCode());
		return hashCode;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;

		if (obj instanceof GetFeasibleShipMethodsForPackageResult == false)
			return false;
		GetFeasibleShipMethodsForPackageResult other = (GetFeasibleShipMethodsForPackageResult) obj;
		// Because the getter never yields null, a result whose list was never set equals one
		// holding an empty list.
		if (other.getShipMethodsInfo() == null ^ this.getShipMethodsInfo() == null)
			return false;
		if (other.getShipMethodsInfo() != null
				&& other.getShipMethodsInfo().equals(this.getShipMethodsInfo()) == false)
			return false;
		return true;
	}
}
