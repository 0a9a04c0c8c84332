/*
 * Holds a curve together with its shading and a flag telling whether the pair belongs to the
 * header or the body; all three values are set once in the constructor and never change.
 */
package com.ixlebex.lasexplorer.data.logview;

/** The Curve Shading Pair, a Log View Curve and Shading. */
public class LogViewCurveShadingPair
    {
        public LogViewCurveShadingPair( DaoLogViewCurve curve,
                                        DaoLogViewCurveShading shading )
        {
            // Defaults to a body pair, so isForHeader returns false.
            this( curve, shading, false );
        }
        
        public LogViewCurveShadingPair( DaoLogViewCurve curve,
                                        DaoLogViewCurveShading shading,
                                        boolean forHeader )
        {
            this.curve = curve;
            this.shading = shading;
            this.forHeader = forHeader;
        }
        
        public DaoLogViewCurve getCurve()
        {
            return curve;
        }
        
        public DaoLogViewCurveShading getShading()
        {
            return shading;
        }
        
        public boolean isForHeader()
        {
            return forHeader;
        }
        
        /**
         * Always the negation of forHeader, so each pair counts as exactly one of header or body.
         */
        public boolean isForBody()
        {
            return !forHeader;
        }
        
        private final DaoLogViewCurve curve;
        private final DaoLogViewCurveShading shading;
        private final boolean forHeader;
    }
