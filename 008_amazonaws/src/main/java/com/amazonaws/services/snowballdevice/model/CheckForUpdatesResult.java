package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceResult;
import com.amazonaws.ResponseMetadata;

import java.io.Serializable;

/**
 * Holds the two version strings exactly as set. They are not parsed or compared here. Inherited
 * response metadata plays no part in equals, hashCode or toString.
 */
public class CheckForUpdatesResult extends AmazonWebServiceResult<ResponseMetadata> implements
        Serializable, Cloneable {

    /**
     * <p>
     * The installedVersion value is the one currently installed on your Snowball
     * Edge device.
     * </p>
     */
    private String installedVersion;
    /**
     * <p>
     * The latest version of the Snowball Edge device software that is available
     * for download.
     * </p>
     */
    private String latestVersion;

    /**
     * <p>
     * The installedVersion value is the one currently installed on your Snowball
     * Edge device.
     * </p>
     * 
     * @param installedVersion
     *        The installedVersion value is the one currently installed on your
     *        Snowball Edge device.
     */

    public void setInstalledVersion(String installedVersion) {
        // Stored verbatim. Null means the value is absent and is left out of toString.
        this.installedVersion = installedVersion;
    }

    /**
     * <p>
     * The installedVersion value is the one currently installed on your Snowball
     * Edge device.
     * </p>
     * 
     * @return The installedVersion value is the one currently installed on your
     *         Snowball Edge device.
     */

    public String getInstalledVersion() {
        // May return null when no installed version was set.
        return this.installedVersion;
    }

    /**
     * <p>
     * The installedVersion value is the one currently installed on your Snowball
     * Edge device.
     * </p>
     * 
     * @param installedVersion
     *        The installedVersion value is the one currently installed on your
     *        Snowball Edge device.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public CheckForUpdatesResult withInstalledVersion(String installedVersion) {
        // Delegates to the setter and returns this same instance for chaining.
        setInstalledVersion(installedVersion);
        return this;
    }

    /**
     * <p>
     * The latest version of the Snowball Edge device software that is available
     * for download.
     * </p>
     * 
     * @param latestVersion
     *        The latest version of the Snowball Edge device software that is
     *        available for download.
     */

    public void setLatestVersion(String latestVersion) {
        // Stored verbatim. Nothing here checks that it differs from installedVersion.
        this.latestVersion = latestVersion;
    }

    /**
     * <p>
     * The latest version of the Snowball Edge device software that is available
     * for download.
     * </p>
     * 
     * @return The latest version of the Snowball Edge device software that is
     *         available for download.
     */

    public String getLatestVersion() {
        return this.latestVersion;
    }

    /**
     * <p>
     * The latest version of the Snowball Edge device software that is available
     * for download.
     * </p>
     * 
     * @param latestVersion
     *        The latest version of the Snowball Edge device software that is
     *        available for download.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public CheckForUpdatesResult withLatestVersion(String latestVersion) {
        setLatestVersion(latestVersion);
        return this;
    }

    /**
     * Returns a string representation of this object. This is useful for
     * testing and debugging.
     *
     * @return A string representation of this object.
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // With both set the output is {InstalledVersion: <x>,LatestVersion: <y>}. With only
        // installedVersion set it ends in a trailing comma.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getInstalledVersion() != null)
            sb.append("InstalledVersion: ").append(getInstalledVersion()).append(",");
        if (getLatestVersion() != null)
            sb.append("LatestVersion: ").append(getLatestVersion());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        if (obj instanceof CheckForUpdatesResult == false)
            return false;
        CheckForUpdatesResult other = (CheckForUpdatesResult) obj;

        // Exactly one side null means unequal. Both null falls through to the next field.
        if (other.getInstalledVersion() == null ^ this.getInstalledVersion() == null)
            return false;
        if (other.getInstalledVersion() != null
                && other.getInstalledVersion().equals(this.getInstalledVersion()) == false)
            return false;

        if (other.getLatestVersion() == null ^ this.getLatestVersion() == null)
            return false;
        if (other.getLatestVersion() != null
                && other.getLatestVersion().equals(this.getLatestVersion()) == false)
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int hashCode = 1;

        // Covers the same two fields as equals. With both null the result is 31 * 31 = 961.
        hashCode = prime * hashCode
                + ((getInstalledVersion() == null) ? 0 : getInstalledVersion().hashCode());
        hashCode = prime * hashCode + ((getLatestVersion() == null) ? 0 : getLatestVersion().hashCode());
        return hashCode;
    }

    @Override
    public CheckForUpdatesResult clone() {
        try {
            // The catch is required because the superclass clone declares
            // CloneNotSupportedException.
            return (CheckForUpdatesResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(
                    "Got a CloneNotSupportedException from Object.clone() "
                            + "even though we're Cloneable!", e);
        }
    }

}
