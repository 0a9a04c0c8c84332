package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Options for manifesting. Both fields may be null, and equals and hashCode keep null distinct
 * from false or from any time.
 */
public class ManifestingOptions {

    /**
     * The flag is boxed, so an unset value reads back as null. isWillUseManifestingAPI and
     * getWillUseManifestingAPI return the same field, and unboxing either throws
     * NullPointerException when it is null.
     */
    private Boolean willUseManifestingAPI;

    /**
     * Date holds an instant as milliseconds since the epoch and carries no time zone of its own.
     */
    private java.util.Date manifestingTimeUTC;

    /**
     * <p>
     * A flag to indicate whether the manifesting API will be used.
     * </p>
     * 
     * @return <p>
     *         A flag to indicate whether the manifesting API will be used.
     *         </p>
     */

    public Boolean isWillUseManifestingAPI() {
        return willUseManifestingAPI;
    }

    /**
     * <p>
     * A flag to indicate whether the manifesting API will be used.
     * </p>
     * 
     * @param willUseManifestingAPI <p>
     *            A flag to indicate whether the manifesting API will be used.
     *            </p>
     */

    public void setWillUseManifestingAPI(Boolean willUseManifestingAPI) {
        this.willUseManifestingAPI = willUseManifestingAPI;
    }

    /**
     * <p>
     * A flag to indicate whether the manifesting API will be used.
     * </p>
     * 
     * @param willUseManifestingAPI <p>
     *            A flag to indicate whether the manifesting API will be used.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestingOptions withWillUseManifestingAPI(Boolean willUseManifestingAPI) {
        this.willUseManifestingAPI = willUseManifestingAPI;
        return this;
    }

    /**
     * <p>
     * A flag to indicate whether the manifesting API will be used.
     * </p>
     * 
     * @return <p>
     *         A flag to indicate whether the manifesting API will be used.
     *         </p>
     */

    public Boolean getWillUseManifestingAPI() {
        return willUseManifestingAPI;
    }

    /**
     * <p>
     * The scheduled time when manifesting will start in UTC.
     * </p>
     * 
     * @return <p>
     *         The scheduled time when manifesting will start in UTC.
     *         </p>
     */

    public java.util.Date getManifestingTimeUTC() {
        return manifestingTimeUTC;
    }

    /**
     * <p>
     * The scheduled time when manifesting will start in UTC.
     * </p>
     * 
     * @param manifestingTimeUTC <p>
     *            The scheduled time when manifesting will start in UTC.
     *            </p>
     */

    public void setManifestingTimeUTC(java.util.Date manifestingTimeUTC) {
        // The Date is stored by reference, not copied. Changing it later, for example with
        // setTime, changes this object's value and hashCode.
        this.manifestingTimeUTC = manifestingTimeUTC;
    }

    /**
     * <p>
     * The scheduled time when manifesting will start in UTC.
     * </p>
     * 
     * @param manifestingTimeUTC <p>
     *            The scheduled time when manifesting will start in UTC.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestingOptions withManifestingTimeUTC(java.util.Date manifestingTimeUTC) {
        this.manifestingTimeUTC = manifestingTimeUTC;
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
        if (isWillUseManifestingAPI() != null)
            sb.append("WillUseManifestingAPI: " + isWillUseManifestingAPI() + ", ");
        // Date.toString formats in the JVM's default time zone, so the printed time may not read
        // as UTC.
        if (getManifestingTimeUTC() != null)
            sb.append("ManifestingTimeUTC: " + getManifestingTimeUTC() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((isWillUseManifestingAPI() == null) ? 0 : isWillUseManifestingAPI().hashCode());
        hashCode = prime * hashCode + ((getManifestingTimeUTC() == null) ? 0 : getManifestingTimeUTC().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ManifestingOptions == false)
            return false;
        ManifestingOptions other = (ManifestingOptions) obj;

        if (other.isWillUseManifestingAPI() == null ^ this.isWillUseManifestingAPI() == null)
            return false;
        if (other.isWillUseManifestingAPI() != null
                && other.isWillUseManifestingAPI().equals(this.isWillUseManifestingAPI()) == false)
            return false;
        if (other.getManifestingTimeUTC() == null ^ this.getManifestingTimeUTC() == null)
            return false;
        // Date.equals compares millisecond values, so two Date objects for the same instant are
        // equal.
        if (other.getManifestingTimeUTC() != null
                && other.getManifestingTimeUTC().equals(this.getManifestingTimeUTC()) == false)
            return false;
        return true;
    }
}
