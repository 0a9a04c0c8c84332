package org.jfree.chart.event;

import java.util.EventObject;

/**
 * An event that is sent to registered listeners whenever an overlay for a
 * plot is added, removed or modified.
 */
public class OverlayChangeEvent extends EventObject {

    /** For serialization. */
    private static final long serialVersionUID = -8573097127471358498L;

    /**
     * Creates a new <code>OverlayChangeEvent</code> instance.
     *
     * @param source  the source of the event (<code>null</code> not
     *     permitted).
     */
    public OverlayChangeEvent(Object source) {
        // EventObject throws IllegalArgumentException on a null source, enforcing the non-null
        // rule above.
        super(source);
    }

}
