package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.protocol.ProtocolMarshaller;
import com.amazonaws.protocol.StructuredPojo;

import java.io.Serializable;

/**
 * <p>
 * Auto update settings for a Snowball Edge device.
 * </p>
 */
public class AutoUpdateStrategy implements Serializable, Cloneable,
        StructuredPojo {

    /**
     * <p>
     * If set to true, the Updater is automatically checking for updates.
     * </p>
     */
    private Boolean autoCheck;
    /**
     * <p>
     * Set to daily to check for updates daily, set to weekly to check for
     * updates weekly, and set to monthly to check for updates every 30 days.
     * </p>
     */
    private String autoCheckFrequency;
    /**
     * <p>
     * If set to true, the large updates are downloaded if a new update is in
     * the pipeline.
     * </p>
     */
    private Boolean autoDownload;
    /**
     * <p>
     * Set to daily to download updates daily, set to weekly to download
     * updates weekly, and set to monthly to download updates every 30 days.
     * </p>
     */
    private String autoDownloadFrequency;
    /**
     * <p>
     * If set to true, the large updates are automatically installed once the
     * update is downloaded on the device.
     * </p>
     */
    private Boolean autoInstall;
    /**
     * <p>
     * Set to daily to install updates daily, set to weekly to install updates
     * weekly, and set to monthly to install updates every 30 days.
     * </p>
     */
    private String autoInstallFrequency;
    /**
     * <p>
     * If set to true, the update reboots the device as soon as an update or
     * patch is installed.
     * </p>
     */
    private Boolean autoReboot;

    /**
     * <p>
     * If set to true, the Updater is automatically checking for updates.
     * </p>
     * 
     * @param autoCheck
     *        If set to true, the Updater is automatically checking for
     *        updates.
     */

    public void setAutoCheck(Boolean autoCheck) {
        // Stored as given, with no copy or check. Null means the setting is unset: toString leaves
        // it out, and equals treats it as a value of its own.
        this.autoCheck = autoCheck;
    }

    /**
     * <p>
     * If set to true, the Updater is automatically checking for updates.
     * </p>
     * 
     * @return If set to true, the Updater is automatically checking for
     *         updates.
     */

    public Boolean getAutoCheck() {
        // May return null. Unboxing into a primitive boolean then throws NullPointerException, so
        // callers must check for null first.
        return this.autoCheck;
    }

    /**
     * <p>
     * If set to true, the Updater is automatically checking for updates.
     * </p>
     * 
     * @param autoCheck
     *        If set to true, the Updater is automatically checking for
     *        updates.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public AutoUpdateStrategy withAutoCheck(Boolean autoCheck) {
        // Delegates to the setter, so an override of setAutoCheck also governs this path. It
        // changes this instance rather than a copy, and returns it for chaining.
        setAutoCheck(autoCheck);
        return this;
    }

    /**
     * <p>
     * If set to true, the Updater is automatically checking for updates.
     * </p>
     * 
     * @return If set to true, the Updater is automatically checking for
     *         updates.
     */

    public Boolean isAutoCheck() {
        // Reads the same field as getAutoCheck, so it can also return null.
        return this.autoCheck;
    }

    /**
     * <p>
     * Set to daily to check for updates daily, set to weekly to check for
     * updates weekly, and set to monthly to check for updates every 30 days.
     * </p>
     * 
     * @param autoCheckFrequency
     *        Set to daily to check for updates daily, set to weekly to check
     *        for updates weekly, and set to monthly to check for updates every
     *        30 days.
     */

    public void setAutoCheckFrequency(String autoCheckFrequency) {
        // The string is kept verbatim and is not checked against daily, weekly or monthly here.
        // Any value, including an empty string, is accepted.
        this.autoCheckFrequency = autoCheckFrequency;
    }

    /**
     * <p>
     * Set to daily to check for updates daily, set to weekly to check for
     * updates weekly, and set to monthly to check for updates every 30 days.
     * </p>
     * 
     * @return Set to daily to check for updates daily, set to weekly to check
     *         for updates weekly, and set to monthly to check for updates every
     *         30 days.
     */

    public String getAutoCheckFrequency() {
        return this.autoCheckFrequency;
    }

    /**
     * <p>
     * Set to daily to check for updates daily, set to weekly to check for
     * updates weekly, and set to monthly to check for updates every 30 days.
     * </p>
     * 
     * @param autoCheckFrequency
     *        Set to daily to check for updates daily, set to weekly to check
     *        for updates weekly, and set to monthly to check for updates every
     *        30 days.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public AutoUpdateStrategy withAutoCheckFrequency(String autoCheckFrequency) {
        // Changes and returns this same instance, like the other with methods.
        setAutoCheckFrequency(autoCheckFrequency);
        return this;
    }

    /**
     * <p>
     * If set to true, the large updates are downloaded if a new update is in
     * the pipeline.
     * </p>
     * 
     * @param autoDownload
     *        If set to true, the large updates are downloaded if a new update
     *        is in the pipeline.
     */

    public void setAutoDownload(Boolean autoDownload) {
        // Null leaves the download setting unset, which differs from an explicit false in equals
        // and hashCode.
        this.autoDownload = autoDownload;
    }

    /**
     * <p>
     * If set to true, the large updates are downloaded if a new update is in
     * the pipeline.
     * </p>
     * 
     * @return If set to true, the large updates are downloaded if a new update
     *         is in the pipeline.
     */

    public Boolean getAutoDownload() {
        return this.autoDownload;
    }

    /**
     * <p>
     * If set to true, the large updates are downloaded if a new update is in
     * the pipeline.
     * </p>
     * 
     * @param autoDownload
     *        If set to true, the large updates are downloaded if a new update
     *        is in the pipeline.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public AutoUpdateStrategy withAutoDownload(Boolean autoDownload) {
        setAutoDownload(autoDownload);
        return this;
    }

    /**
     * <p>
     * If set to true, the large updates are downloaded if a new update is in
     * the pipeline.
     * </p>
     * 
     * @return If set to true, the large updates are downloaded if a new update
     *         is in the pipeline.
     */

    public Boolean isAutoDownload() {
        return this.autoDownload;
    }

    /**
     * <p>
     * Set to daily to download updates daily, set to weekly to download updates
     * weekly, and set to monthly to download updates every 30 days.
     * </p>
     * 
     * @param autoDownloadFrequency
     *        Set to daily to download updates daily, set to weekly to download
     *        updates weekly, and set to monthly to download updates every 30
     *        days.
     */

    public void setAutoDownloadFrequency(String autoDownloadFrequency) {
        // Not validated here, and independent of autoDownload. A frequency can be set while
        // autoDownload is null or false.
        this.autoDownloadFrequency = autoDownloadFrequency;
    }

    /**
     * <p>
     * Set to daily to download updates daily, set to weekly to download updates
     * weekly, and set to monthly to download updates every 30 days.
     * </p>
     * 
     * @return Set to daily to download updates daily, set to weekly to download
     *         updates weekly, and set to monthly to download updates every 30
     *         days.
     */

    public String getAutoDownloadFrequency() {
        return this.autoDownloadFrequency;
    }

    /**
     * <p>
     * Set to daily to download updates daily, set to weekly to download updates
     * weekly, and set to monthly to download updates every 30 days.
     * </p>
     * 
     * @param autoDownloadFrequency
     *        Set to daily to download updates daily, set to weekly to download
     *        updates weekly, and set to monthly to download updates every 30
     *        days.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public AutoUpdateStrategy withAutoDownloadFrequency(String autoDownloadFrequency) {
        setAutoDownloadFrequency(autoDownloadFrequency);
        return this;
    }

    /**
     * <p>
     * If set to true, the large updates are automatically installed once the
     * update is downloaded on the device.
     * </p>
     * 
     * @param autoInstall
     *        If set to true, the large updates are automatically installed once
     *        the update is downloaded on the device.
     */

    public void setAutoInstall(Boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    /**
     * <p>
     * If set to true, the large updates are automatically installed once the
     * update is downloaded on the device.
     * </p>
     * 
     * @return If set to true, the large updates are automatically installed once
     *         the update is downloaded on the device.
     */

    public Boolean getAutoInstall() {
        return this.autoInstall;
    }

    /**
     * <p>
     * If set to true, the large updates are automatically installed once the
     * update is downloaded on the device.
     * </p>
     * 
     * @param autoInstall
     *        If set to true, the large updates are automatically installed once
     *        the update is downloaded on the device.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public AutoUpdateStrategy withAutoInstall(Boolean autoInstall) {
        setAutoInstall(autoInstall);
        return this;
    }

    /**
     * <p>
     * If set to true, the large updates are automatically installed once the
     * update is downloaded on the device.
     * </p>
     * 
     * @return If set to true, the large updates are automatically installed once
     *         the update is downloaded on the device.
     */

    public Boolean isAutoInstall() {
        return this.autoInstall;
    }

    /**
     * <p>
     * Set to daily to install updates daily, set to weekly to install updates
     * weekly, and set to monthly to install updates every 30 days.
     * </p>
     * 
     * @param autoInstallFrequency
     *        Set to daily to install updates daily, set to weekly to install
     *        updates weekly, and set to monthly to install updates every 30
     *        days.
     */

    public void setAutoInstallFrequency(String autoInstallFrequency) {
        // Kept verbatim, like the other two frequency strings.
        this.autoInstallFrequency = autoInstallFrequency;
    }

    /**
     * <p>
     * Set to daily to install updates daily, set to weekly to install updates
     * weekly, and set to monthly to install updates every 30 days.
     * </p>
     * 
     * @return Set to daily to install updates daily, set to weekly to install
     *         updates weekly, and set to monthly to install updates every 30
     *         days.
     */

    public String getAutoInstallFrequency() {
        return this.autoInstallFrequency;
    }

    /**
     * <p>
     * Set to daily to install updates daily, set to weekly to install updates
     * weekly, and set to monthly to install updates every 30 days.
     * </p>
     * 
     * @param autoInstallFrequency
     *        Set to daily to install updates daily, set to weekly to install
     *        updates weekly, and set to monthly to install updates every 30
     *        days.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public AutoUpdateStrategy withAutoInstallFrequency(String autoInstallFrequency) {
        setAutoInstallFrequency(autoInstallFrequency);
        return this;
    }

    /**
     * <p>
     * If set to true, the update reboots the device as soon as an update or
     * patch is installed.
     * </p>
     * 
     * @param autoReboot
     *        If set to true, the update reboots the device as soon as an update
     *        or patch is installed.
     */

    public void setAutoReboot(Boolean autoReboot) {
        // Null, true and false are three distinct states for equals, hashCode and toString.
        this.autoReboot = autoReboot;
    }

    /**
     * <p>
     * If set to true, the update reboots the device as soon as an update or
     * patch is installed.
     * </p>
     * 
     * @return If set to true, the update reboots the device as soon as an
     *         update or patch is installed.
     */

    public Boolean getAutoReboot() {
        return this.autoReboot;
    }

    /**
     * <p>
     * If set to true, the update reboots the device as soon as an update or
     * patch is installed.
     * </p>
     * 
     * @param autoReboot
     *        If set to true, the update reboots the device as soon as an update
     *        or patch is installed.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public AutoUpdateStrategy withAutoReboot(Boolean autoReboot) {
        setAutoReboot(autoReboot);
        return this;
    }

    /**
     * <p>
     * If set to true, the update reboots the device as soon as an update or
     * patch is installed.
     * </p>
     * 
     * @return If set to true, the update reboots the device as soon as an
     *         update or patch is installed.
     */

    public Boolean isAutoReboot() {
        return this.autoReboot;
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
        // Only non-null fields are written, in declaration order. Every field but AutoReboot is
        // followed by a comma. For example, autoCheck true with all others null gives {AutoCheck:
        // true,}, and all null gives {}.
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (getAutoCheck() != null)
            sb.append("AutoCheck: ").append(getAutoCheck()).append(",");
        if (getAutoCheckFrequency() != null)
            sb.append("AutoCheckFrequency: ").append(getAutoCheckFrequency()).append(",");
        if (getAutoDownload() != null)
            sb.append("AutoDownload: ").append(getAutoDownload()).append(",");
        if (getAutoDownloadFrequency() != null)
            sb.append("AutoDownloadFrequency: ").append(getAutoDownloadFrequency()).append(",");
        if (getAutoInstall() != null)
            sb.append("AutoInstall: ").append(getAutoInstall()).append(",");
        if (getAutoInstallFrequency() != null)
            sb.append("AutoInstallFrequency: ").append(getAutoInstallFrequency()).append(",");
        if (getAutoReboot() != null)
            sb.append("AutoReboot: ").append(getAutoReboot());
        sb.append("}");
        return sb.toString();
    }

    @Override
    public boolean equals(Object obj) {
        // Same reference: equal without comparing fields.
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // This is an instanceof test, so a subclass instance can compare equal to this class.
        if (obj instanceof AutoUpdateStrategy == false)
            return false;
        AutoUpdateStrategy other = (AutoUpdateStrategy) obj;

        // The XOR is true when exactly one side is null, which makes them unequal. If both are
        // null, comparison moves on to the next field.
        if (other.getAutoCheck() == null ^ this.getAutoCheck() == null)
            return false;
        // The non-null check guards the equals call. Reaching it means either both values are null
        // or both are set.
        if (other.getAutoCheck() != null && other.getAutoCheck().equals(this.getAutoCheck()) == false)
            return false;

        if (other.getAutoCheckFrequency() == null ^ this.getAutoCheckFrequency() == null)
            return false;
        if (other.getAutoCheckFrequency() != null
                && other.getAutoCheckFrequency().equals(this.getAutoCheckFrequency()) == false)
            return false;

        if (other.getAutoDownload() == null ^ this.getAutoDownload() == null)
            return false;
        if (other.getAutoDownload() != null
                && other.getAutoDownload().equals(this.getAutoDownload()) == false)
            return false;

        if (other.getAutoDownloadFrequency() == null ^ this.getAutoDownloadFrequency() == null)
            return false;
        if (other.getAutoDownloadFrequency() != null
                && other.getAutoDownloadFrequency().equals(this.getAutoDownloadFrequency()) == false)
            return false;

        if (other.getAutoInstall() == null ^ this.getAutoInstall() == null)
            return false;
        if (other.getAutoInstall() != null
                && other.getAutoInstall().equals(this.getAutoInstall()) == false)
            return false;

        if (other.getAutoInstallFrequency() == null ^ this.getAutoInstallFrequency() == null)
            return false;
        if (other.getAutoInstallFrequency() != null
                && other.getAutoInstallFrequency().equals(this.getAutoInstallFrequency()) == false)
            return false;

        if (other.getAutoReboot() == null ^ this.getAutoReboot() == null)
            return false;
        if (other.getAutoReboot() != null
                && other.getAutoReboot().equals(this.getAutoReboot()) == false)
            return false;
        // All seven fields matched, each either null on both sides or equal.
        return true;
    }

    @Override
    public int hashCode() {
        // Must use the same seven fields as equals, so equal objects hash alike. Reordering the
        // steps changes the hash values.
        final int prime = 31;
        int hashCode = 1;

        // A null field adds 0. With all seven null, the result is 31^7 = 27512614111, which wraps
        // silently in int arithmetic to 1742810335.
        hashCode = prime * hashCode + ((getAutoCheck() == null) ? 0 : getAutoCheck().hashCode());
        hashCode = prime * hashCode
                + ((getAutoCheckFrequency() == null) ? 0 : getAutoCheckFrequency().hashCode());
        // Boolean.hashCode gives 1231 for true and 1237 for false, so true and false hash
        // differently from null.
        hashCode = prime * hashCode + ((getAutoDownload() == null) ? 0 : getAutoDownload().hashCode());
        hashCode = prime
                * hashCode
                + ((getAutoDownloadFrequency() == null) ? 0 : getAutoDownloadFrequency()
                        .hashCode());
        hashCode = prime * hashCode + ((getAutoInstall() == null) ? 0 : getAutoInstall().hashCode());
        hashCode = prime
                * hashCode
                + ((getAutoInstallFrequency() == null) ? 0 : getAutoInstallFrequency().hashCode());
        hashCode = prime * hashCode + ((getAutoReboot() == null) ? 0 : getAutoReboot().hashCode());
        return hashCode;
    }

    @Override
    public AutoUpdateStrategy clone() {
        try {
            // Object.clone copies field references. The String and Boolean values are immutable,
            // so changing either copy later through its setters does not affect the other.
            return (AutoUpdateStrategy) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen while the class implements Cloneable. The checked exception is wrapped
            // so that clone need not declare it.
            throw new IllegalStateException(
                    "Got a CloneNotSupportedException from Object.clone() "
                            + "even though we're Cloneable!", e);
        }
    }

    @com.amazonaws.annotation.SdkInternalApi
    @Override
    public void marshall(ProtocolMarshaller protocolMarshaller) {
        // Which fields are written to the request is decided by the marshaller, not by this class.
        com.amazonaws.services.snowballdevice.model.transform.AutoUpdateStrategyMarshaller
                .getInstance().marshall(this, protocolMarshaller);
    }

}
