package com.amazonaws.services.gtsexternalsecurity.model;

/**
 * Result of the ManifestPackagesByIds call, holding one nullable flag.
 */
public class ManifestPackagesByIdsResult {

    /**
     * The flag is boxed so an absent value stays null. Unboxing isCanManifest() or
     * getCanManifest() directly, as in if (result.isCanManifest()), throws NullPointerException
     * when the flag is unset.
     */
    private Boolean canManifest;

    /**
     * <p>
     * Indicates whether package(s) can be manifested or not.
     * </p>
     * 
     * @return <p>
     *         Indicates whether package(s) can be manifested or not.
     *         </p>
     */

    public Boolean isCanManifest() {
        return canManifest;
    }

    /**
     * <p>
     * Indicates whether package(s) can be manifested or not.
     * </p>
     * 
     * @param canManifest <p>
     *            Indicates whether package(s) can be manifested or not.
     *            </p>
     */

    public void setCanManifest(Boolean canManifest) {
        this.canManifest = canManifest;
    }

    /**
     * <p>
     * Indicates whether package(s) can be manifested or not.
     * </p>
     * 
     * @param canManifest <p>
     *            Indicates whether package(s) can be manifested or not.
     *            </p>
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ManifestPackagesByIdsResult withCanManifest(Boolean canManifest) {
        this.canManifest = canManifest;
        return this;
    }

    /**
     * <p>
     * Indicates whether package(s) can be manifested or not.
     * </p>
     * 
     * @return <p>
     *         Indicates whether package(s) can be manifested or not.
     *         </p>
     */

    public Boolean getCanManifest() {
        return canManifest;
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
        if (isCanManifest() != null)
            sb.append("CanManifest: " + isCanManifest() + ", ");
        sb.append("}");
        return sb.toString();
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Boolean.hashCode gives 1231 for true and 1237 for false. The result is therefore 1262
        // for true, 1268 for false and 31 when null.
        hashCode = prime * hashCode + ((isCanManifest() == null) ? 0 : isCanManifest().hashCode());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof ManifestPackagesByIdsResult == false)
            return false;
        ManifestPackagesByIdsResult other = (ManifestPackagesByIdsResult) obj;

        // Null equals only null; otherwise Boolean.equals compares the values.
        if (other.isCanManifest() == null ^ this.isCanManifest() == null)
            return false;
        if (other.isCanManifest() != null && other.isCanManifest().equals(this.isCanManifest()) == false)
            return false;
        return true;
    }
}
