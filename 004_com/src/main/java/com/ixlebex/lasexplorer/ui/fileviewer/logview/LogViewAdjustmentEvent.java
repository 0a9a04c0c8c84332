/*
 * Wraps a Swing adjustment event with log view scroll context: which panel and bar moved, the
 * panel's depth range, the sync type and an optional formation top. Setting a formation top depth
 * maps that depth onto a scroll bar value and its offset from the bar's current value. The depth
 * target maps the bar's current value back to a depth, computed lazily and cached until the range
 * or sync type changes.
 */
package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.logview.LogViewScrollSyncType;

import java.awt.event.AdjustmentEvent;
import java.math.BigDecimal;

import javax.swing.JScrollBar;

public class LogViewAdjustmentEvent extends AdjustmentEvent {

    private static final long serialVersionUID = -3725018924631183733L;

    /**
     * Copies source, id, type, value and adjusting flag from the given event; the log view fields
     * start at their declared defaults and must be set afterwards.
     */
    public LogViewAdjustmentEvent( final AdjustmentEvent event ) {
        super( event.getAdjustable(), event.getID( ), event.getAdjustmentType( ), event.getValue( ), event.getValueIsAdjusting( ) );
    }

    public boolean isChartBody( ) {
        return this.chartBody;
    }

    public void setChartBody( final boolean chartBody ) {
        this.chartBody = chartBody;
    }

    public boolean isHorizontalScrollBar( ) {
        return this.horizontalScrollBar;
    }

    public void setHorizontalScrollBar( final boolean horizontalScrollBar ) {
        this.horizontalScrollBar = horizontalScrollBar;
    }

    public BigDecimal getDepthStart( ) {
        return this.depthStart;
    }

    public void setDepthStart( final BigDecimal depthStart ) {
        this.depthStart = depthStart;
        // Changing either bound clears depthTargetSet, so the next getDepthTarget call recomputes
        // instead of returning a depth based on the old range.
        this.depthTargetSet = false;
    }

    public BigDecimal getDepthStop( ) {
        return this.depthStop;
    }

    public void setDepthStop( final BigDecimal depthStop ) {
        this.depthStop = depthStop;
        this.depthTargetSet = false;
    }

    public LogViewScrollSyncType getScrollSyncType( ) {
        return this.scrollSyncType;
    }

    public void setScrollSyncType( final LogViewScrollSyncType scrollSyncType ) {
        this.scrollSyncType = scrollSyncType;
        // Also invalidates the cached target, since only the DEPTH sync type yields a non-null
        // one.
        this.depthTargetSet = false;
    }

    public String getScrollFormationTop( ) {
        return this.scrollFormationTop;
    }

    public void setScrollFormationTop( final String scrollFormationTop ) {
        this.scrollFormationTop = scrollFormationTop;
    }

    public BigDecimal getScrollFormationTopDepth( ) {
        return this.scrollFormationTopDepth;
    }

    /**
     * Null, or a depth on or beyond either bound, sets the distance to 0 and leaves the previous
     * scrollFormationTopValue in place. For a non-null depth both bounds must already be set and
     * the source must be a JScrollBar.
     */
    public void setScrollFormationTopDepth( final BigDecimal scrollFormationTopDepth ) {
        this.scrollFormationTopDepth = scrollFormationTopDepth;

        if( this.scrollFormationTopDepth == null ) {
            this.scrollFormationTopDistance = 0;
            return;
        }

        double depthTopDelta;
        // The range can run either way. In both orders the delta is measured from the start
        // bound. When start equals stop, every depth returns early, so depthTotal is never
        // zero.
        if( this.depthStart.compareTo( this.depthStop ) < 0 ) {
            // If the top depth lies outside the depth range of the log view panel,
            // it is not to be calculated
            if( this.scrollFormationTopDepth.compareTo( this.depthStart ) <= 0 ) {
                this.scrollFormationTopDistance = 0;
                return;
            }
            if( this.scrollFormationTopDepth.compareTo( this.depthStop ) >= 0 ) {
                this.scrollFormationTopDistance = 0;
                return;
            }

            // Calculate top depth delta in distance scale
            depthTopDelta = this.scrollFormationTopDepth.subtract( this.depthStart ).abs( ).doubleValue( );
        } else {
            // If the top depth lies outside the depth range of the log view panel,
            // it is not to be calculated
            if( this.scrollFormationTopDepth.compareTo( this.depthStart ) >= 0 ) {
                this.scrollFormationTopDistance = 0;
                return;
            }
            if( this.scrollFormationTopDepth.compareTo( this.depthStop ) <= 0 ) {
                this.scrollFormationTopDistance = 0;
                return;
            }

            // Calculate top depth delta in distance scale
            depthTopDelta = this.scrollFormationTopDepth.subtract( this.depthStart ).abs( ).doubleValue( );
        }

        // Calculate total depth delta in distance scale
        double depthTotal = this.depthStop.subtract( this.depthStart ).abs( ).doubleValue( );

        // Calculate top depth reached percent
        double depthTopPercent = depthTopDelta / depthTotal;

        // Map the derived % onto the scroll bar's value range
        JScrollBar source = (JScrollBar) this.getSource( );
        int sourceExtent = source.getModel( ).getExtent( );
        // Subtracting the extent gives the largest value the bar can take, so a percent of 1.0
        // maps to the bar's end.
        int sourceMaximum = source.getMaximum( ) - sourceExtent;
        // Example: start 1000, stop 2000, top 1250 gives delta 250, total 1000, percent 0.25; a
        // bar with maximum 1100 and extent 100 has a usable range of 1000, so the value is 250.
        this.scrollFormationTopValue = (int) Math.round( depthTopPercent * sourceMaximum );
        // Positive when the bar is past the top's value, negative when before it; with the example
        // above and a current value of 400 the distance is 150.
        this.scrollFormationTopDistance = source.getValue( ) - this.scrollFormationTopValue;
    }

    public int getScrollFormationTopValue( ) {
        return this.scrollFormationTopValue;
    }

    public int getScrollFormationTopDistance( ) {
        return this.scrollFormationTopDistance;
    }

    public double getRangeAxisMaximumHeight( ) {
        return this.rangeAxisMaximumHeight;
    }

    public void setRangeAxisMaximumHeight( final double rangeAxisMaximumHeight ) {
        this.rangeAxisMaximumHeight = rangeAxisMaximumHeight;
    }

    public int getScrollDistance( ) {
        return this.scrollDistance;
    }

    public void setScrollDistance( final int scrollDistance ) {
        this.scrollDistance = scrollDistance;
    }

    /**
     * Marks the target as computed, then derives it from the bar position only for DEPTH sync with
     * both bounds set and a JScrollBar source; otherwise the target is null.
     */
    public void setDepthTarget( ) {
        this.depthTargetSet = true;

        // Calculate depth target after distance and depth are set
        // if available.
        if( this.scrollSyncType != null && this.scrollSyncType == LogViewScrollSyncType.DEPTH &&
                this.depthStart != null && this.depthStop != null && this.getSource( ) != null && this.getSource( ) instanceof JScrollBar ) {
            JScrollBar source = (JScrollBar) this.getSource( );
            int sourceExtent = 0;
            // With the extent fixed at 0 both branches yield getMaximum, so the ratio below is
            // simply the current value divided by the maximum.
            int sourceMaximum = source.getMaximum( ) > 0 ? source.getMaximum( ) - sourceExtent : source.getMaximum( );
            double targetPercent = (double)source.getValue( ) / sourceMaximum;
            BigDecimal depthTotal = this.depthStop.subtract( this.depthStart ).abs( );
            BigDecimal targetDelta = depthTotal.multiply( new BigDecimal( targetPercent ) );
            // Example: start 2000, stop 1000, value 300, maximum 1000 gives 0.3 of a 1000 span, a
            // delta of 300, and since start is greater the target is 2000 minus 300, that is 1700.
            this.depthTarget = this.depthStart.compareTo( this.depthStop ) < 0 ? this.depthStart.add( targetDelta ) : this.depthStart.subtract( targetDelta );
        } else {
            this.depthTarget = null;
        }
    }

    /**
     * Computes the target on first use after construction or after a bound or sync type change;
     * later calls return the cached value even if the scroll bar has moved since.
     */
    public BigDecimal getDepthTarget( ) {

        if( !this.depthTargetSet ) {
            setDepthTarget( );
        }

        return this.depthTarget;
    }

    private boolean chartBody = true;
    private boolean horizontalScrollBar = false;

    private BigDecimal depthStart;
    private BigDecimal depthStop;

    private LogViewScrollSyncType scrollSyncType;
    private String scrollFormationTop;
    private BigDecimal scrollFormationTopDepth;
    /**
     * Holds the last in-range result; setScrollFormationTopDepth does not reset it when it returns
     * early.
     */
    private int scrollFormationTopValue;
    private int scrollFormationTopDistance;
    private double rangeAxisMaximumHeight;
    private int scrollDistance;

    private BigDecimal depthTarget;
    private boolean depthTargetSet = false;
}
