package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.DaoLogViewTemplate;
import com.ixlebex.lasexplorer.data.logview.LogViewConstant;
import com.ixlebex.lasexplorer.data.logview.LogViewDisplayUnits;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollPosition;
import com.ixlebex.lasexplorer.data.logview.LogViewScrollSyncType;
import com.ixlebex.lasexplorer.data.logview.LogViewTrackScale;
import com.ixlebex.lasexplorer.ui.fileviewer.FileViewComponentState;

/**
 * State information for the template(s) on the {@link LogViewPanel}.
 * <p>
 * This class is used to capture state information independent of the log
 * view component. It may also update itself based on an instance of
 * another state information instance. 
 */
public class LogViewPanelState implements FileViewComponentState {

    /**
     * Log View Template was changed since initial load (or last save).
     */
    private boolean templateChanged;

    /**
     * Log View Template was available - has name and id if from DB.
     */
    private boolean templateAvailable;

    /**
     * Log View Template is a draft template (from DB).
     */
    private boolean templateDraft;

    /**
     * Log View Template database id.
     */
    private long templateId;

    /**
     * Log View Template name.
     */
    private String templateName;

    /**
     * Log View Template base name (no suffix or Template Manager prefix).
     */
    private String templateBaseName;

    /**
     * Log View Template depth display scale representation.
     */
    private LogViewTrackScale depthDisplayScale;

    /**
     * Log View Template depth user defined scale value.
     */
    private double userDefinedDepthScale = LogViewConstant.DEFAULT_TRACK_DEPTH_SCALE.getScaleFactor();

    /**
     * Log View Template header behavior.
     */
    private LogViewHeaderBehavior templateHeaderBehavior;

    /**
     * Log View Template header title options string.
     * For example "NAME,SN,COMPANY,FIELD"
     */
    private String templateTitleOptions;

    /**
     * Log View Template drawing performance.
     */
    private LogViewDrawPerformance templateDrawPerformance;

    /**
     * Log View Template threshold (MB) to disable JFreeChart ChartPanel
     * buffering.
     */
    private double dynamicPerformanceThresholdMB;

    /**
     * Log View Template scroll position.
     */
    private LogViewScrollPosition templateScrollPosition;

    /**
     * Log View Template scroll synchronize type.
     */
    private LogViewScrollSyncType templateScrollSyncType;

    /**
     * Log View Template scroll position formation top name.
     */
    private String templateScrollFormationTop;

    /**
     * Log View Template scroll increment percentage.
     */
    private int templateScrollIncrement;

    /**
     * Log View Template mouse wheel scroll delay percent of page.
     */
    private int templateScrollMouseWheelDelay;

    /**
     * Log View Template show curve wrapping flag.
     */
    private boolean showCurveWrapping;

    /**
     * Log View Template show formation tops flag.
     */
    private boolean showFormationTops;

    /**
     * Flag to indicate if the LogViewFormationsData contains LAS data.
     */
    private transient boolean lasFormationTops;

    /**
     * Log View Template show crosshairs.
     */
    private boolean showCrosshairs;

    /**
     * Log View Template Curve display units.
     */
    private LogViewDisplayUnits curveDisplayUnits;

    /**
     * Log View Template Depth (X) display units.
     */
    private LogViewDisplayUnits depthDisplayUnits;

    /**
     * Log View Template curve (Y) resolution factor applied to
     * DPI screen.
     */
    private double screenResolutionFactor;

    /**
     * Flag to indicate if a log in the log view has unrecognized groups.
     */
    private transient boolean unrecognizedGroups;

    /**
     * Unique identifier for this instance of LogViewPanelState.
     */
    private transient long componentPanelId;

    /**
     * Temporary transient field to capture state to apply to all log views.
     */
    private transient boolean logViewApplyActionToAll;

    /**
     * Temporary transient field to capture multiple windows opened for a
     * file.
     */
    private transient boolean multipleLogViewWindows;

    /**
     * Dynamic performance is using buffer.
     */
    private transient boolean jfcBufferEnabled;

    /**
     * Dynamic performance estimate MB used by buffer.
     */
    private transient double estimateJfcBufferMB;

    /**
     * Construct a new LogViewPanelState initialized for unknown
     * template.
     */
    public LogViewPanelState() {
        // A new instance starts with no template: id -1, empty names, and not changed, not
        // available, not draft. These match what setTemplateSelected(null) produces. Enum fields
        // stay null, and the getters that have defaults cover them.
        setTemplateChanged(false);
        setTemplateAvailable(false);
        setTemplateDraft(false);
        setTemplateName("");
        setTemplateBaseName("");
        setTemplateId(-1);
    }

    /**
     * Update myself from given instance.
     *
     * @param state
     */
    public void update(LogViewPanelState state) {
        // A null argument leaves this instance unchanged. Values are copied through the getters,
        // so defaults are baked in. For example, a null draw performance arrives as the default, a
        // scroll increment of 0 arrives as 50, and a negative wheel delay arrives as 1.
        if (state != null) {
            // componentPanelId, jfcBufferEnabled and estimateJfcBufferMB are not copied. This
            // instance keeps its own id and buffer state.
            setTemplateChanged(state.isTemplateChanged());
            setTemplateAvailable(state.isTemplateAvailable());
            setTemplateDraft(state.isTemplateDraft());
            setTemplateName(state.getTemplateName());
            setTemplateBaseName(state.getTemplateBaseName());
            setTemplateId(state.getTemplateId());
            setDepthDisplayScale(state.getDepthDisplayScale());
            setUserDefinedDepthScale(state.getUserDefinedDepthScale());
            setTemplateHeaderBehavior(state.getTemplateHeaderBehavior());
            setTemplateTitleOptions(state.getTemplateTitleOptions());
            setTemplateDrawPerformance(state.getTemplateDrawPerformance());
            setDynamicPerformanceThresholdMB(state.getDynamicPerformanceThresholdMB());
            setTemplateScrollPosition(state.getTemplateScrollPosition());
            setTemplateScrollSyncType(state.getTemplateScrollSyncType());
            setTemplateScrollFormationTop(state.getTemplateScrollFormationTop());
            setTemplateScrollIncrement(state.getTemplateScrollIncrement());
            setTemplateScrollMouseWheelDelay(state.getTemplateScrollMouseWheelDelay());
            setShowCurveWrapping(state.isShowCurveWrapping());
            setShowFormationTops(state.isShowFormationTops());
            // The transient flags are copied here even though equals ignores them.
            setLasFormationTops(state.hasLasFormationTops());
            setShowCrosshairs(state.isShowCrosshairs());
            setCurveDisplayUnits(state.getCurveDisplayUnits());
            setDepthDisplayUnits(state.getDepthDisplayUnits());
            setScreenResolutionFactor(state.getScreenResolutionFactor());
            setUnrecognizedGroups(state.hasUnrecognizedGroups());
            setLogViewApplyActionToAll(state.isLogViewApplyActionToAll());
            setMultipleLogViewWindows(state.hasMultipleLogViewWindows());
        }
    }

    /**
     * Is Log View Template was changed since initial load (or last save).
     *
     * @return
     */
    public boolean isTemplateChanged() {
        return templateChanged;
    }

    /**
     * Set Log View Template was changed since initial load (or last save).
     *
     * @param templateChanged
     */
    public void setTemplateChanged(boolean templateChanged) {
        this.templateChanged = templateChanged;
    }

    /**
     * Set Log View Template selected and delegate internal class state
     * update.
     *
     * @param template (can be null)
     */
    public void setTemplateSelected(DaoLogViewTemplate template) {
        // A null template resets id, names and draft flag to the constructor values.
        // templateChanged is left as it is in both branches.
        setTemplateAvailable(template != null);
        if (isTemplateAvailable()) {
            setTemplateId(template.getId());
            setTemplateName(template.getName());
            setTemplateBaseName(template.getBaseName());
            setTemplateDraft(template.isDraft());
        } else {
            setTemplateId(-1);
            setTemplateName("");
            setTemplateBaseName("");
            setTemplateDraft(false);
        }
    }

    /**
     * Is Log View Template was available - has name and id if from DB.
     *
     * @return
     */
    public boolean isTemplateAvailable() {
        return templateAvailable;
    }

    /**
     * Set Log View Template was available.
     *
     * @param templateAvailable
     */
    private void setTemplateAvailable(boolean templateAvailable) {
        this.templateAvailable = templateAvailable;
    }

    /**
     * Is Log View Template is a draft template (from DB).
     *
     * @return
     */
    public boolean isTemplateDraft() {
        return templateDraft;
    }

    /**
     * Set Log View Template is a draft template.
     *
     * @param templateDraft
     */
    private void setTemplateDraft(boolean templateDraft) {
        this.templateDraft = templateDraft;
    }

    /**
     * Get Log View Template database id.
     *
     * @return
     */
    public long getTemplateId() {
        return templateId;
    }

    /**
     * Set Log View Template database id.
     *
     * @param templateId
     */
    private void setTemplateId(long templateId) {
        this.templateId = templateId;
    }

    /**
     * Get Log View Template name.
     *
     * @return
     */
    public String getTemplateName() {
        return templateName;
    }

    /**
     * Set Log View Template name.
     *
     * @param templateName
     */
    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * @return Log View Template base name (no suffix or Template Manager prefix).
     */
    public String getTemplateBaseName() {
        return templateBaseName;
    }

    /**
     * @param baseName Log View Template base name (no suffix or Template Manager prefix).
     */
    public void setTemplateBaseName(String baseName) {
        this.templateBaseName = baseName;
    }

    /**
     * Get Log View Template depth display scale user defined flag.
     *
     * @return
     */
    public boolean isDepthDisplayScaleUserDefined() {
        // A null scale counts as not user defined.
        if (depthDisplayScale != null) {
            if (depthDisplayScale == LogViewTrackScale.USER_DEFINED) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get Log View Template depth display scale representation.
     *
     * @return
     */
    public LogViewTrackScale getDepthDisplayScale() {
        return depthDisplayScale;
    }

    /**
     * Set Log View Template depth display scale representation.
     *
     * @param depthDisplayScale
     */
    public void setDepthDisplayScale(LogViewTrackScale depthDisplayScale) {
        this.depthDisplayScale = depthDisplayScale;
    }

    /**
     * Get Log View Template depth user defined scale value.
     *
     * @return
     */
    public double getUserDefinedDepthScale() {
        return userDefinedDepthScale;
    }

    /**
     * Set Log View Template depth user defined scale value.
     *
     * @param userDefinedDepthScale
     */
    public void setUserDefinedDepthScale(double userDefinedDepthScale) {
        this.userDefinedDepthScale = userDefinedDepthScale;
    }

    /**
     * Get Log View Template header behavior lock flag.
     *
     * @return
     */
    public boolean isTemplateHeaderBehaviorLock() {
        // A null header behavior makes all three header checks return false.
        if (templateHeaderBehavior != null) {
            if (templateHeaderBehavior == LogViewHeaderBehavior.LOCK) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get Log View Template header behavior split flag.
     *
     * @return
     */
    public boolean isTemplateHeaderBehaviorSplit() {
        if (templateHeaderBehavior != null) {
            if (templateHeaderBehavior == LogViewHeaderBehavior.SPLIT) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get Log View Template header behavior scroll flag.
     *
     * @return
     */
    public boolean isTemplateHeaderBehaviorScroll() {
        if (templateHeaderBehavior != null) {
            if (templateHeaderBehavior == LogViewHeaderBehavior.SCROLL) {
                return true;
            }
        }
        return false;
    }

    /**
     * Get Log View Template header behavior.
     *
     * @return
     */
    public LogViewHeaderBehavior getTemplateHeaderBehavior() {
        return templateHeaderBehavior;
    }

    /**
     * Set Log View Template header behavior.
     *
     * @param templateHeaderBehavior
     */
    public void setTemplateHeaderBehavior(LogViewHeaderBehavior templateHeaderBehavior) {
        this.templateHeaderBehavior = templateHeaderBehavior;
    }

    /**
     * Get Log View Template header title options.
     *
     * @return
     */
    public String getTemplateTitleOptions() {
        return templateTitleOptions;
    }

    /**
     * Set Log View Template header title options.
     *
     * @param templateTitleOptions
     */
    public void setTemplateTitleOptions(String templateTitleOptions) {
        this.templateTitleOptions = templateTitleOptions;
    }

    /**
     * Get Log View Template draw performance. If template has a
     * null, returns default value.
     *
     * @return
     */
    public LogViewDrawPerformance getTemplateDrawPerformance() {
        // equals and hashCode read through this getter. As a result, an unset value and an
        // explicit default compare equal and hash alike.
        return (templateDrawPerformance == null) ? LogViewConstant.DEFAULT_TEMPLATE_DRAW_PERFORMANCE : templateDrawPerformance;
    }

    /**
     * Set Log View Template draw performance.
     *
     * @param templateDrawPerformance
     */
    public void setTemplateDrawPerformance(LogViewDrawPerformance templateDrawPerformance) {
        this.templateDrawPerformance = templateDrawPerformance;
    }

    /**
     * Get Log View Template Dynamic Performance Threshold (MB).
     *
     * @return
     */
    public double getDynamicPerformanceThresholdMB() {
        return dynamicPerformanceThresholdMB;
    }

    /**
     * Set Log View Template Dynamic Performance Threshold (MB).
     *
     * @param thresholdMB
     */
    public void setDynamicPerformanceThresholdMB(double thresholdMB) {
        this.dynamicPerformanceThresholdMB = thresholdMB;
    }

    /**
     * Get estimated MB size of each JFC Buffer.
     *
     * @return
     */
    public double getEstimateJfcBufferMB() {
        return estimateJfcBufferMB;
    }

    /**
     * Set estimated MB size of each JFC Buffer.
     *
     * @param estimateJfcBufferMB
     */
    public void setEstimateJfcBufferMB(double estimateJfcBufferMB) {
        this.estimateJfcBufferMB = estimateJfcBufferMB;
    }

    /**
     * Set Log View Dynamic Performance State (true or false) based on estimate
     * Jfc Buffer Mb and actual draw performance.
     *
     * @param jfcBufferEnabled True if applications should use Jfc buffering when
     *                         drawing logs.
     */
    public void setDynamicPerformanceState(boolean jfcBufferEnabled) {
        // This is only stored here. In this class it is read only by getDynamicPerformanceState.
        this.jfcBufferEnabled = jfcBufferEnabled;
    }

    /**
     * Get Log View Dynamic Performance State description when the draw
     * performance is dynamic, otherwise an empty string.
     *
     * @return
     */
    public String getDynamicPerformanceState() {
        // Returns text only for DYNAMIC. For example, buffered with an estimate of 12.5 and a
        // threshold of 200 gives " (Log View buffered: 13/200)". The leading space lets callers
        // append it to other text.
        if (getTemplateDrawPerformance() == LogViewDrawPerformance.DYNAMIC) {
            final String sbuffer = ((jfcBufferEnabled) ? "buffered" : "not buffered");
            return String.format(" (Log View %s: %.0f/%.0f)",
                sbuffer, getEstimateJfcBufferMB(), getDynamicPerformanceThresholdMB());
        }
        return "";
    }

    /**
     * Get Log View Template scroll position percentage
     * representative value of its associated enumeration.
     *
     * @return
     */
    public double getTemplateScrollPositionPercent() {
        // Goes through the getter, so an unset position yields the default position's percent.
        return getTemplateScrollPosition().getScrollToPercent();
    }

    /**
     * Get Log View Template scroll position. If template has a
     * null, returns default value.
     *
     * @return
     */
    public LogViewScrollPosition getTemplateScrollPosition() {
        return (templateScrollPosition == null) ? LogViewConstant.DEFAULT_TEMPLATE_SCROLL_POSITION : templateScrollPosition;
    }

    /**
     * Set Log View Template scroll position.
     *
     * @param templateScrollPosition
     */
    public void setTemplateScrollPosition(LogViewScrollPosition templateScrollPosition) {
        this.templateScrollPosition = templateScrollPosition;
    }

    /**
     * Is Log View Template scroll sync type NONE.
     *
     * @return
     */
    public boolean isTemplateScrollSyncTypeNone() {
        // Compares the defaulted value, so an unset sync type matches NONE only if the default is
        // NONE.
        if (LogViewScrollSyncType.NONE == getTemplateScrollSyncType()) {
            return true;
        }
        return false;
    }

    /**
     * Is Log View Template scroll sync type RELATIVE.
     *
     * @return
     */
    public boolean isTemplateScrollSyncTypeRelative() {
        if (LogViewScrollSyncType.RELATIVE_SCROLL == getTemplateScrollSyncType()) {
            return true;
        }
        return false;
    }

    /**
     * Get Log View Template scroll sync type. If template has a
     * null, returns default value.
     *
     * @return
     */
    public LogViewScrollSyncType getTemplateScrollSyncType() {
        return (templateScrollSyncType == null) ? LogViewConstant.DEFAULT_TEMPLATE_SCROLL_SYNCTYPE : templateScrollSyncType;
    }

    /**
     * Set Log View Template scroll sync type.
     *
     * @param templateScrollSyncType
     */
    public void setTemplateScrollSyncType(LogViewScrollSyncType templateScrollSyncType) {
        this.templateScrollSyncType = templateScrollSyncType;
    }

    /**
     * Get Log View Template scroll formation top.
     *
     * @return
     */
    public String getTemplateScrollFormationTop() {
        return templateScrollFormationTop;
    }

    /**
     * Set Log View Template scroll formation top.
     *
     * @param templateScrollFormationTop
     */
    public void setTemplateScrollFormationTop(String templateScrollFormationTop) {
        this.templateScrollFormationTop = templateScrollFormationTop;
    }

    /**
     * Get Log View Template scroll horizontal increment as percentage derived from
     * scroll increment.
     * <p>
     * Increments above 3 are halved for the horizontal direction.
     *
     * @return (0-100)
     */
    public int getTemplateScrollIncrementHorizontal() {
        // Examples: 50 gives 25, 5 gives 3 (2.5 rounds up), and 4 gives 2. Values 1 to 3 are
        // returned unchanged. An unset increment yields 25 through the default of 50.
        final int horizontal = getTemplateScrollIncrement();
        return (horizontal > 3) ? Math.round(horizontal / 2.0f) : horizontal;
    }

    /**
     * Get Log View Template scroll increment. If not set (below 1),
     * returns 50.
     *
     * @return
     */
    public int getTemplateScrollIncrement() {
        // The setter stores any value, but this getter maps 0 and negatives to 50. The stored
        // field and the returned value can therefore differ.
        if (templateScrollIncrement < 1) {
            return 50;
        }
        return templateScrollIncrement;
    }

    /**
     * Set Log View Template scroll increment.
     *
     * @param templateScrollIncrement
     */
    public void setTemplateScrollIncrement(int templateScrollIncrement) {
        this.templateScrollIncrement = templateScrollIncrement;
    }

    /**
     * Get Log View Template mouse wheel scroll delay percent of page (range 0 to 100).
     *
     * @return
     */
    public int getTemplateScrollMouseWheelDelay() {
        // Zero is returned as is. Values above 100 are not clamped here.
        if (templateScrollMouseWheelDelay < 0) {
            return 1;   // negative delay falls back to 1
        }
        return templateScrollMouseWheelDelay;
    }

    /**
     * Set Log View Template mouse wheel scroll delay percent of page (range 0 to 100).
     *
     * @param wheelDelay
     */
    public void setTemplateScrollMouseWheelDelay(int wheelDelay) {
        this.templateScrollMouseWheelDelay = wheelDelay;
    }

    /**
     * Is Log View Template show curve wrapping flag.
     *
     * @return
     */
    public boolean isShowCurveWrapping() {
        return showCurveWrapping;
    }

    /**
     * Set Log View Template show curve wrapping flag.
     *
     * @param showCurveWrapping
     */
    public void setShowCurveWrapping(boolean showCurveWrapping) {
        this.showCurveWrapping = showCurveWrapping;
    }

    /**
     * Is Log View Template show formation tops flag.
     *
     * @return
     */
    public boolean isShowFormationTops() {
        return showFormationTops;
    }

    /**
     * Set Log View Template show formation tops flag.
     *
     * @param showFormationTops
     */
    public void setShowFormationTops(boolean showFormationTops) {
        this.showFormationTops = showFormationTops;
    }

    /**
     * Is Log View Template has LAS formation tops flag.
     *
     * @return
     */
    public boolean hasLasFormationTops() {
        return lasFormationTops;
    }

    /**
     * Set Log View Template has LAS formation tops flag.
     *
     * @param lasFormationTops
     */
    public void setLasFormationTops(boolean lasFormationTops) {
        this.lasFormationTops = lasFormationTops;
    }

    /**
     * Is Log View Template show crosshairs flag.
     *
     * @return
     */
    public boolean isShowCrosshairs() {
        return showCrosshairs;
    }

    /**
     * Set Log View Template show crosshairs flag.
     *
     * @param showCrosshairs
     */
    public void setShowCrosshairs(boolean showCrosshairs) {
        this.showCrosshairs = showCrosshairs;
    }

    /**
     * Get Log View Template Curve (Y) display units.
     *
     * @return
     */
    public LogViewDisplayUnits getCurveDisplayUnits() {
        return curveDisplayUnits;
    }

    /**
     * Set Log View Template Curve (Y) display units.
     *
     * @param curveDisplayUnits
     */
    public void setCurveDisplayUnits(LogViewDisplayUnits curveDisplayUnits) {
        this.curveDisplayUnits = curveDisplayUnits;
    }

    /**
     * Get Log View Template Depth (X) display units.
     *
     * @return
     */
    public LogViewDisplayUnits getDepthDisplayUnits() {
        return depthDisplayUnits;
    }

    /**
     * Set Log View Template Depth (X) display units.
     *
     * @param depthDisplayUnits
     */
    public void setDepthDisplayUnits(LogViewDisplayUnits depthDisplayUnits) {
        this.depthDisplayUnits = depthDisplayUnits;
    }

    /**
     * Get Log View Template curve (Y) resolution factor applied to
     * DPI screen.
     *
     * @return
     */
    public double getScreenResolutionFactor() {
        return screenResolutionFactor;
    }

    /**
     * Set Log View Template curve (Y) resolution factor applied to
     * DPI screen.
     *
     * @param resolutionFactor
     */
    public void setScreenResolutionFactor(double resolutionFactor) {
        this.screenResolutionFactor = resolutionFactor;
    }

    /**
     * Get Log View Template has unrecognized groups flag.
     *
     * @return
     */
    public boolean hasUnrecognizedGroups() {
        return unrecognizedGroups;
    }

    /**
     * Set Log View Template has unrecognized groups.
     *
     * @param unrecognizedGroups
     */
    public void setUnrecognizedGroups(boolean unrecognizedGroups) {
        this.unrecognizedGroups = unrecognizedGroups;
    }

    /**
     * Get component panel id that uniquely identifies this instance.
     * <p>
     * Default id is zero (0).
     *
     * @return
     */
    @Override
    public long getComponentPanelId() {
        // Stays 0 until set. update never copies it, and equals and hashCode ignore it.
        return componentPanelId;
    }

    /**
     * Set component panel id that uniquely identifies this instance.
     *
     * @param componentPanelId
     */
    @Override
    public void setComponentPanelId(long componentPanelId) {
        this.componentPanelId = componentPanelId;
    }

    /**
     * Is scroll synchronization active due to current sync type?
     *
     * @return
     */
    @Override
    public boolean isScrollSyncActive() {
        // True for every sync type except NONE, including an unset type whose default is not NONE.
        return !isTemplateScrollSyncTypeNone();
    }

    /**
     * Is Log View Apply Action to All Log Views true.
     * <p>
     * This attribute is used typically for overlap decisions between
     * one or more log view templates.
     *
     * @return
     */
    @Override
    public boolean isLogViewApplyActionToAll() {
        return logViewApplyActionToAll;
    }

    /**
     * Set Log View Apply Action to All Log Views.
     * <p>
     * Set in temporary transient field of LogViewPanelState
     * so its value isn't serialized. Not part of
     * {@link #equals(Object)} method.
     *
     * @param logViewApplyActionToAll
     */
    @Override
    public void setLogViewApplyActionToAll(boolean logViewApplyActionToAll) {
        this.logViewApplyActionToAll = logViewApplyActionToAll;
    }

    /**
     * Does a file have multiple Log View Components/Windows opened?
     * <p>
     * This attribute is used typically for overlap decisions between
     * one or more log view templates.
     * <p>
     * Set in temporary transient field of LogViewPanelState
     * so its value isn't serialized. Not part of
     * {@link #equals(Object)} method.
     *
     * @return
     */
    @Override
    public boolean hasMultipleLogViewWindows() {
        return multipleLogViewWindows;
    }

    /**
     * Set Has Multiple Log View Components/Windows opened.
     *
     * @param multipleLogViewWindows
     */
    @Override
    public void setMultipleLogViewWindows(boolean multipleLogViewWindows) {
        this.multipleLogViewWindows = multipleLogViewWindows;
    }

    /**
     * Check if one LogViewPanelState is equal to another.
     * <p>
     * Does not check componentPanelId or lasFormationTops attributes.
     *
     * @param o the reference object with which to compare.
     * @return <code>true</code> if this object is the same as the obj
     * argument; <code>false</code> otherwise.
     */
    @Override
    public boolean equals(Object o) {
        // The transient fields are excluded from equality. These are lasFormationTops,
        // unrecognizedGroups, componentPanelId, the apply-to-all and multiple-window flags, and
        // the buffer state. Any field added here must also be added to hashCode.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        LogViewPanelState that = (LogViewPanelState) o;

        if (isTemplateChanged() != that.isTemplateChanged()) return false;
        if (isTemplateAvailable() != that.isTemplateAvailable()) return false;
        if (isTemplateDraft() != that.isTemplateDraft()) return false;
        if (getTemplateId() != that.getTemplateId()) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. This matches
        // the doubleToLongBits hashing below.
        if (Double.compare(that.getUserDefinedDepthScale(), getUserDefinedDepthScale()) != 0) return false;
        if (isShowCurveWrapping() != that.isShowCurveWrapping()) return false;
        if (isShowFormationTops() != that.isShowFormationTops()) return false;
        if (isShowCrosshairs() != that.isShowCrosshairs()) return false;
        if (Double.compare(that.getScreenResolutionFactor(), getScreenResolutionFactor()) != 0) return false;
        if (getTemplateName() != null ? !getTemplateName().equals(that.getTemplateName()) : that.getTemplateName() != null)
            return false;
        if (getTemplateBaseName() != null ?
            !getTemplateBaseName().equals(that.getTemplateBaseName()) :
            that.getTemplateBaseName() != null)
            return false;
        // Enum values are compared by identity. Two nulls are equal.
        if (getDepthDisplayScale() != that.getDepthDisplayScale()) return false;
        if (getTemplateHeaderBehavior() != that.getTemplateHeaderBehavior()) return false;
        if (getTemplateTitleOptions() != null ? !getTemplateTitleOptions().equals(that.getTemplateTitleOptions()) : that.getTemplateTitleOptions() != null)
            return false;
        if (getTemplateDrawPerformance() != that.getTemplateDrawPerformance()) return false;
        if (getDynamicPerformanceThresholdMB() != that.getDynamicPerformanceThresholdMB()) return false;
        if (getTemplateScrollPosition() != that.getTemplateScrollPosition()) return false;
        if (getTemplateScrollSyncType() != that.getTemplateScrollSyncType()) return false;
        if (getTemplateScrollFormationTop() != null ? !getTemplateScrollFormationTop().equals(that.getTemplateScrollFormationTop()) : that.getTemplateScrollFormationTop() != null)
            return false;
        // The comparison uses the defaulted getter, so stored values 0 and 50 compare equal.
        // hashCode uses the same getter.
        if (getTemplateScrollIncrement() != that.getTemplateScrollIncrement()) return false;
        if (getTemplateScrollMouseWheelDelay() != that.getTemplateScrollMouseWheelDelay()) return false;
        if (getCurveDisplayUnits() != that.getCurveDisplayUnits()) return false;
        return getDepthDisplayUnits() == that.getDepthDisplayUnits();

    }

    /**
     * Hashes the same fields as equals, through the same getters, so defaulted values hash alike.
     */
    @Override
    public int hashCode() {
        int result;
        long temp;
        result = (isTemplateChanged() ? 1 : 0);
        result = 31 * result + (isTemplateAvailable() ? 1 : 0);
        result = 31 * result + (isTemplateDraft() ? 1 : 0);
        // Folds the long into an int. For example, an id of -1 gives (int)(0xFFFFFFFF00000000),
        // which is 0.
        result = 31 * result + (int) (getTemplateId() ^ (getTemplateId() >>> 32));
        result = 31 * result + (getTemplateName() != null ? getTemplateName().hashCode() : 0);
        result = 31 * result + (getTemplateBaseName() != null ? getTemplateBaseName().hashCode() : 0);
        result = 31 * result + (getDepthDisplayScale() != null ? getDepthDisplayScale().hashCode() : 0);
        // Uses the bit pattern of the double, consistent with Double.compare in equals.
        temp = Double.doubleToLongBits(getUserDefinedDepthScale());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getTemplateHeaderBehavior() != null ? getTemplateHeaderBehavior().hashCode() : 0);
        result = 31 * result + (getTemplateTitleOptions() != null ? getTemplateTitleOptions().hashCode() : 0);
        result = 31 * result + (getTemplateDrawPerformance() != null ? getTemplateDrawPerformance().hashCode() : 0);
        temp = Double.doubleToLongBits(getDynamicPerformanceThresholdMB());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        result = 31 * result + (getTemplateScrollPosition() != null ? getTemplateScrollPosition().hashCode() : 0);
        result = 31 * result + (getTemplateScrollSyncType() != null ? getTemplateScrollSyncType().hashCode() : 0);
        result = 31 * result + (getTemplateScrollFormationTop() != null ? getTemplateScrollFormationTop().hashCode() : 0);
        result = 31 * result + getTemplateScrollIncrement();
        result = 31 * result + getTemplateScrollMouseWheelDelay();
        result = 31 * result + (isShowCurveWrapping() ? 1 : 0);
        result = 31 * result + (isShowFormationTops() ? 1 : 0);
        result = 31 * result + (isShowCrosshairs() ? 1 : 0);
        result = 31 * result + (getCurveDisplayUnits() != null ? getCurveDisplayUnits().hashCode() : 0);
        result = 31 * result + (getDepthDisplayUnits() != null ? getDepthDisplayUnits().hashCode() : 0);
        temp = Double.doubleToLongBits(getScreenResolutionFactor());
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }


}
