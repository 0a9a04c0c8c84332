package com.amazonaws.services.snowballdevice.model;

import com.amazonaws.AmazonWebServiceRequest;

import java.io.Serializable;

/**
 * Carries the same seven settings as AutoUpdateStrategy. Each one is optional, and null means not
 * set. Inherited request settings play no part in equals, hashCode or toString.
 */
public class ConfigureAutoUpdateStrategyRequest extends AmazonWebServiceRequest implements
        Serializable, Cloneable {

    /**
     * <p>
     * Set to true to permit the <a>Updater</a> to automatically check for
     * updates.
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
     * Set to true to permit large updates to be downloaded when a new update is
     * in the pipeline.
     * </p>
     */
    private Boolean autoDownload;
    /**
     * <p>
     * Set to daily to download updates daily, set to weekly to download updates
     * weekly, and set to monthly to download updates every 30 days.
     * </p>
     */
    private String autoDownloadFrequency;
    /**
     * <p>
     * Set to true to permit large updates to be automatically installed once an
     * update is downloaded to the device.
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
     * Set to true to permit the update to reboot the device when an update or
     * patch is installed.
     * </p>
     */
    private Boolean autoReboot;

    /**
     * <p>
     * Set to true to permit the <a>Updater</a> to automatically check for
     * updates.
     * </p>
     * 
     * @param autoCheck
     *        Set to true to permit the <a>Updater</a> to automatically check
     *        for updates.
     */

    public void setAutoCheck(Boolean autoCheck) {
        // Stored as given. Null is distinct from false in equals and hashCode.
        this.autoCheck = autoCheck;
    }

    /**
     * <p>
     * Set to true to permit the <a>Updater</a> to automatically check for
     * updates.
     * </p>
     * 
     * @return Set to true to permit the <a>Updater</a> to automatically check
     *         for updates.
     */

    public Boolean getAutoCheck() {
        // Can return null. Unboxing it without a check throws NullPointerException.
        return this.autoCheck;
    }

    /**
     * <p>
     * Set to true to permit the <a>Updater</a> to automatically check for
     * updates.
     * </p>
     * 
     * @param autoCheck
     *        Set to true to permit the <a>Updater</a> to automatically check
     *        for updates.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ConfigureAutoUpdateStrategyRequest withAutoCheck(Boolean autoCheck) {
        // Changes and returns this same request rather than a copy.
        setAutoCheck(autoCheck);
        return this;
    }

    /**
     * <p>
     * Set to true to permit the <a>Updater</a> to automatically check for
     * updates.
     * </p>
     * 
     * @return Set to true to permit the <a>Updater</a> to automatically check
     *         for updates.
     */

    public Boolean isAutoCheck() {
        // Same field as getAutoCheck, so it is also nullable.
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
        // Accepted verbatim with no check against daily, weekly or monthly.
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

    public ConfigureAutoUpdateStrategyRequest withAutoCheckFrequency(String autoCheckFrequency) {
        setAutoCheckFrequency(autoCheckFrequency);
        return this;
    }

    /**
     * <p>
     * Set to true to permit large updates to be downloaded when a new update is
     * in the pipeline.
     * </p>
     * 
     * @param autoDownload
     *        Set to true to permit large updates to be downloaded when a new
     *        update is in the pipeline.
     */

    public void setAutoDownload(Boolean autoDownload) {
        // Null leaves the setting unset, which differs from an explicit false.
        this.autoDownload = autoDownload;
    }

    /**
     * <p>
     * Set to true to permit large updates to be downloaded when a new update is
     * in the pipeline.
     * </p>
     * 
     * @return Set to true to permit large updates to be downloaded when a new
     *         update is in the pipeline.
     */

    public Boolean getAutoDownload() {
        return this.autoDownload;
    }

    /**
     * <p>
     * Set to true to permit large updates to be downloaded when a new update is
     * in the pipeline.
     * </p>
     * 
     * @param autoDownload
     *        Set to true to permit large updates to be downloaded when a new
     *        update is in the pipeline.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ConfigureAutoUpdateStrategyRequest withAutoDownload(Boolean autoDownload) {
        setAutoDownload(autoDownload);
        return this;
    }

    /**
     * <p>
     * Set to true to permit large updates to be downloaded when a new update is
     * in the pipeline.
     * </p>
     * 
     * @return Set to true to permit large updates to be downloaded when a new
     *         update is in the pipeline.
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
        // Not validated, and independent of whether autoDownload is set.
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

    public ConfigureAutoUpdateStrategyRequest withAutoDownloadFrequency(String autoDownloadFrequency) {
        setAutoDownloadFrequency(autoDownloadFrequency);
        return this;
    }

    /**
     * <p>
     * Set to true to permit large updates to be automatically installed once an
     * update is downloaded to the device.
     * </p>
     * 
     * @param autoInstall
     *        Set to true to permit large updates to be automatically installed
     *        once an update is downloaded to the device.
     */

    public void setAutoInstall(Boolean autoInstall) {
        this.autoInstall = autoInstall;
    }

    /**
     * <p>
     * Set to true to permit large updates to be automatically installed once an
     * update is downloaded to the device.
     * </p>
     * 
     * @return Set to true to permit large updates to be automatically installed
     *         once an update is downloaded to the device.
     */

    public Boolean getAutoInstall() {
        return this.autoInstall;
    }

    /**
     * <p>
     * Set to true to permit large updates to be automatically installed once an
     * update is downloaded to the device.
     * </p>
     * 
     * @param autoInstall
     *        Set to true to permit large updates to be automatically installed
     *        once an update is downloaded to the device.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ConfigureAutoUpdateStrategyRequest withAutoInstall(Boolean autoInstall) {
        setAutoInstall(autoInstall);
        return this;
    }

    /**
     * <p>
     * Set to true to permit large updates to be automatically installed once an
     * update is downloaded to the device.
     * </p>
     * 
     * @return Set to true to permit large updates to be automatically installed
     *         once an update is downloaded to the device.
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
        // Kept verbatim, like the other frequency strings.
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

    public ConfigureAutoUpdateStrategyRequest withAutoInstallFrequency(String autoInstallFrequency) {
        setAutoInstallFrequency(autoInstallFrequency);
        return this;
    }

    /**
     * <p>
     * Set to true to permit the update to reboot the device when an update or
     * patch is installed.
     * </p>
     * 
     * @param autoReboot
     *        Set to true to permit the update to reboot the device when an
     *        update or patch is installed.
     */

    public void setAutoReboot(Boolean autoReboot) {
        // Null, true and false are three distinct states here.
        this.autoReboot = autoReboot;
    }

    /**
     * <p>
     * Set to true to permit the update to reboot the device when an update or
     * patch is installed.
     * </p>
     * 
     * @return Set to true to permit the update to reboot the device when an
     *         update or patch is installed.
     */

    public Boolean getAutoReboot() {
        return this.autoReboot;
    }

    /**
     * <p>
     * Set to true to permit the update to reboot the device when an update or
     * patch is installed.
     * </p>
     * 
     * @param autoReboot
     *        Set to true to permit the update to reboot the device when an
     *        update or patch is installed.
     * @return Returns a reference to this object so that method calls can be
     *         chained together.
     */

    public ConfigureAutoUpdateStrategyRequest withAutoReboot(Boolean autoReboot) {
        setAutoReboot(autoReboot);
        return this;
    }

    /**
     * <p>
     * Set to true to permit the update to reboot the device when an update or
     * patch is installed.
     * </p>
     * 
     * @return Set to true to permit the update to reboot the device when an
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
        // Only non-null fields appear, in declaration order. Output ends with a trailing comma
        // whenever autoReboot is null and some other field is set.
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
        if (this == obj)
            return true;
        if (obj == null)
            return false;

        // This is an instanceof test, so a subclass instance can compare equal.
        if (obj instanceof ConfigureAutoUpdateStrategyRequest == false)
            return false;
        ConfigureAutoUpdateStrategyRequest other = (ConfigureAutoUpdateStrategyRequest) obj;

        // Exactly one side null means unequal. Both null moves on to the next field.
        if (other.getAutoCheck() == null ^ this.getAutoCheck() == null)
            return false;
        // The null check guards the equals call on a set value.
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
        // All seven fields matched.
        return true;
    }

    @Override
    public int hashCode() {
        // Must hash the same fields as equals. All seven null gives 31^7, which wraps to
        // 1742810335 as an int.
        final int prime = 31;
        int hashCode = 1;

        hashCode = prime * hashCode + ((getAutoCheck() == null) ? 0 : getAutoCheck().hashCode());
        hashCode = prime * hashCode
                + ((getAutoCheckFrequency() == null) ? 0 : getAutoCheckFrequency().hashCode());
        // A null field adds 0. True adds 1231 and false adds 1237, per Boolean.hashCode.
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
    public ConfigureAutoUpdateStrategyRequest clone() {
        // Uses the superclass clone. No catch is needed because that call declares no checked
        // exception.
        return (ConfigureAutoUpdateStrategyRequest) super.clone();
    }

}
