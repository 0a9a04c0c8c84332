/*
 * Decimal schema type described by a precision (total digits) and a scale (digits after the
 * point), with decimal(10,2) as the default. A type can be derived from a BigDecimal, tested for
 * fit with canExpress, and grown with widenToFit, which sets the integer-digit count and the scale
 * each to the larger of the two inputs. Every constructor funnels into the four-argument one. It
 * rejects a scale above the precision and, unless validation is turned off, a precision above 38.
 * Equality and hashing cover precision and scale on top of the inherited state.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.utils.exceptions.InvalidDecimalPrecisionException;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import static com.amazonaws.services.glue.schema.SchemaProperties.empty;

public class DecimalType extends AtomicType {
    private static final long serialVersionUID = 330610625204419203L;

    private static final int DEFAULT_PRECISION = 10;
    private static final int DEFAULT_SCALE = 2;
    private static final int MAX_PRECISION = 38;
    private static DecimalType instance = new DecimalType();
    
    private final int precision;
    private final int scale;

    public static DecimalType getInstance() {
        return instance;
    }

    /**
     * Returns the digit count needed to hold the value at its own scale. BigDecimal reports
     * precision 1 and scale 3 for 0.005, so the precision is raised to scale + 1 = 4, leaving room
     * for one integer digit. Negative scales, as in 1E+3, are rejected.
     */
    private static int checkBigDecimal(BigDecimal val) {
        int precision = val.precision();
        int scale = val.scale();
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "DecimalType does not support negative scale "+val.toString() + " precision=" + precision + " scale=" + scale);
        }

        if (precision < scale) {
            return scale + 1;
        } else {
            return precision;
        }
    }

    public static DecimalType fromBigDecimal(BigDecimal val) {
        return fromBigDecimal(val, empty());
    }

    /**
     * Takes the precision from checkBigDecimal and the scale from the value itself, so 123.45
     * gives decimal(5,2) and 0.005 gives decimal(4,3).
     */
    public static DecimalType fromBigDecimal(BigDecimal val, SchemaProperties props) {
        int sourcePrecision = checkBigDecimal(val);
        int sourceScale = val.scale();
        return new DecimalType(sourcePrecision, sourceScale, props);
    }

    public DecimalType() {
        this(DEFAULT_PRECISION, DEFAULT_SCALE);
    }

    public DecimalType(SchemaProperties props) {this(DEFAULT_PRECISION, DEFAULT_SCALE, props);}

    /**
     * Passing false lets the precision exceed 38; the scale-versus-precision check still applies.
     */
    public DecimalType(int precision, int scale, boolean validatePrecision) {
        this(precision, scale, empty(), validatePrecision);
    }

    public DecimalType(int precision, int scale) {
        this(precision, scale, empty());
    }

    public DecimalType(int precision, int scale, SchemaProperties props) {
        this(precision, scale, props, true);
    }

    public DecimalType(int precision, int scale, SchemaProperties props, boolean validatePrecision) {
        super(TypeCode.DECIMAL, props);
        // Only these two rules are enforced. For example, decimal(5,7) always throws, and
        // decimal(39,2) throws when validation is on.
        if (scale > precision) {
            throw new InvalidDecimalPrecisionException(precision, scale, "Precision must be >= to scale precision=%d, scale=%d");
        }
        if (precision > MAX_PRECISION && validatePrecision) {
            throw new InvalidDecimalPrecisionException(precision, scale, "Precision must be <= BigDecimal maximum precision, precision=%d scale=%d");
        }
        this.precision = precision;
        this.scale = scale;
    }

    /**
     * True when this shape has at least as many integer digits and at least as many fraction
     * digits as the other. For (10,2) against (5,3), the integer parts 8 and 2 pass, but scale 2
     * is below 3, so the result is false.
     */
    private static boolean canExpress(int precision, int scale, int otherPrecision, int otherScale) {
        int intpart = precision - scale;
        int otherIntpart = otherPrecision - otherScale;
        return intpart >= otherIntpart && scale >= otherScale;
    }

    /**
     * A null other gives false instead of throwing.
     */
    public static boolean canExpress(int precision, int scale, DecimalType other) {
        return other != null && canExpress(precision, scale, other.precision, other.scale);
    }

    public boolean canExpress(DecimalType other) {
        return canExpress(this.precision, this.scale, other);
    }

    /**
     * Uses the adjusted precision from checkBigDecimal, so a value with negative scale throws here
     * too.
     */
    public boolean canExpress(final BigDecimal val) {
        return canExpress(this.precision, this.scale, checkBigDecimal(val), val.scale());
    }

    /**
     * Returns this unchanged when it already fits; otherwise it takes the larger scale and the
     * larger integer part. Widening (10,2) by (5,3) gives scale 3 and precision max(8,2)+3 = 11,
     * i.e. decimal(11,3). The result keeps this type's properties and is validated, so a total
     * above 38 throws.
     */
    private DecimalType widenToFit(int otherPrecision, int otherScale) {
        if (canExpress(this.precision, this.scale, otherPrecision, otherScale)) {
            return this;
        }

        int newScale = Math.max(this.scale, otherScale);
        int newPrecision = Math.max(this.precision - this.scale, otherPrecision - otherScale) + newScale;
        return new DecimalType(newPrecision, newScale, getProperties());
    }

    public DecimalType widenToFit(DecimalType other) {
        return widenToFit(other.precision, other.scale);
    }

    public DecimalType widenToFit(final BigDecimal val) {
        return widenToFit(checkBigDecimal(val), val.scale());
    }

    /**
     * Prints as decimal(precision,scale), for example decimal(10,2).
     */
    public String typeString() {
        return "decimal(" + precision + "," + scale + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            return false;
        }
        DecimalType rhs = (DecimalType)obj;
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(precision, rhs.precision)
                .append(scale, rhs.scale)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(precision)
                .append(scale)
                .toHashCode();
    }

    public static int getMaxPrecision() {
        return MAX_PRECISION;
    }

    public int getPrecision() {
        return precision;
    }

    public int getScale() {
        return scale;
    }
}
