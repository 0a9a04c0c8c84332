package com.amazonaws.services.gtsexternalsecurity.model;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds two string-to-string maps. Both getters create an empty HashMap on first read, so a read
 * can change the object and never returns null.
 */
public class ClientRefShipmentPackageId {

	/**
     * <p>
     * ClientRefShipmentId refers to the id associated with the shipment. Used for stamping only.
     * </p>
     */
	private Map<String, String> clientRefShipmentId;
	
	/**
     * <p>
     * ClientRefPackageID refers to the id associated with the package. Used for stamping only.
     * </p>
     */	
	private Map<String, String> clientRefPackageId;

	/**
     * <p>
     * ClientRefShipmentId refers to the id associated with the shipment. Used for stamping only.
     * </p>
     * 
     * @return <p>
     *         ClientRefShipmentId refers to the id associated with the shipment. Used for stamping only.
     *         </p>
     */
	
	public Map<String, String> getClientRefShipmentId() {
        // The first read stores a new empty HashMap, and every caller afterwards gets that same
        // instance and can change it. If the field is later set to null, the next read creates a
        // fresh empty map.
        if (clientRefShipmentId == null) {
            clientRefShipmentId = new HashMap<String, String>();
        }
        return clientRefShipmentId;
    }
	
	/**
     * <p>
     * ClientRefShipmentId refers to the id associated with the shipment. Used for stamping only.
     * </p>
     * 
     * @param clientRefShipmentId <p>
     *            ClientRefShipmentId refers to the id associated with the shipment. Used for stamping only.
     *            </p>
     */
	
	public void setClientRefShipmentId(java.util.Map<String, String> clientRefShipmentId) {
        // Stores the caller's map reference as given. Null is accepted here but is replaced by an
        // empty map on the next read.
        this.clientRefShipmentId = clientRefShipmentId;
    }
	
	/**
     * <p>
     * ClientRefShipmentId refers to the id associated with the shipment. Used for stamping only.
     * </p>
     * <p>
     * <b>Returns a reference to this object so that method calls can be chained together.</b>
     * 
     * @param clientRefShipmentId <p>
     *            ClientRefShipmentId refers to the id associated with the shipment. Used for stamping only.
     *            </p>
     * @return a reference to this object so that method calls can be chained together.
     */

    public ClientRefShipmentPackageId withClientRefShipmentId(java.util.Map<String, String> clientRefShipmentId) {
        setClientRefShipmentId(clientRefShipmentId);
        return this;
    } 
    
    /**
     * <p>
     * ClientRefPackageID refers to the id associated with the package. Used for stamping only.
     * </p>
     * 
     * @return <p>
     *         ClientRefPackageID refers to the id associated with the package. Used for stamping only.
     *         </p>
     */
	
	public Map<String, String> getClientRefPackageId() {
        if (clientRefPackageId == null) {
            clientRefPackageId = new HashMap<String, String>();
        }
        return clientRefPackageId;
    }
	
	/**
     * <p>
     * ClientRefPackageID refers to the id associated with the package. Used for stamping only.
     * </p>
     * 
     * @param clientRefPackageId <p>
     *            ClientRefPackageID refers to the id associated with the package. Used for stamping only.
     *            </p>
     */
	
	public void setClientRefPackageId(java.util.Map<String, String> clientRefPackageId) {
        this.clientRefPackageId = clientRefPackageId;
    }
	
	/**
     * <p>
     * ClientRefPackageID refers to the id associated with the package. Used for stamping only.
     * </p>
     * <p>
     * <b>Returns a reference to this object so that method calls can be chained together.</b>
     * 
     * @param clientRefPackageId <p>
     *            ClientRefPackageID refers to the id associated with the package. Used for stamping only.
     *            </p>
     * @return a reference to this object so that method calls can be chained together.
     */
	
	public ClientRefShipmentPackageId withClientRefPackageId(java.util.Map<String, String> clientRefPackageId) {
        setClientRefPackageId(clientRefPackageId);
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
        // The getters never return null, so both entries always print, even when empty:
        // "{ClientRefShipmentId: {}, ClientRefPackageId: {}, }".
        if (getClientRefShipmentId() != null)
            sb.append("ClientRefShipmentId: " + getClientRefShipmentId() + ", ");
        if (getClientRefPackageId() != null)
            sb.append("ClientRefPackageId: " + getClientRefPackageId() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Because the getters replace null with an empty map, an unset field and an explicitly
        // empty map give the same hash. With both maps empty the hash is 31 * 31 = 961. Overflow
        // wraps silently as int arithmetic.
        hashCode = prime * hashCode + ((getClientRefShipmentId() == null) ? 0 : getClientRefShipmentId().hashCode());
        hashCode = prime * hashCode + ((getClientRefPackageId() == null) ? 0 : getClientRefPackageId().hashCode());
        return hashCode;
    }

    @Override

    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ClientRefShipmentPackageId == false)
            return false;
        ClientRefShipmentPackageId other = (ClientRefShipmentPackageId) obj;

        // Calling the getters on other can allocate maps inside other. Since neither side can be
        // null here, equality comes down to map content equality.
        if (other.getClientRefShipmentId() == null ^ this.getClientRefShipmentId() == null)
            return false;
        if (other.getClientRefShipmentId() != null && other.getClientRefShipmentId().equals(this.getClientRefShipmentId()) == false)
            return false;
        if (other.getClientRefPackageId() == null ^ this.getClientRefPackageId() == null)
            return false;
        if (other.getClientRefPackageId() != null && other.getClientRefPackageId().equals(this.getClientRefPackageId()) == false)
            return false;
        return true;
    }
	
}
