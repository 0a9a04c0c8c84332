/*
 * Models a fixed-point decimal type by precision, the total digits, and scale, the digits after
 * the point, with its limits checked at construction. Helpers derive a type from a BigDecimal
 * value. canExpress tests whether one decimal's integer digits and fractional digits both cover
 * another's. widenToFit uses the same test to either return the current type or build a larger one
 * that keeps this type's properties. Instances are immutable, and equality and hashing combine the
 * base type with precision and scale.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;
import com.amazonaws.services.glue.schema.utils.exceptions.InvalidDecimalPrecisionException;

import java.math.BigDecimal;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

public class DecimalType extends AtomicType {

	private static final long serialVersionUID = 330610625204419203L;

	/**
	 * The defaults give decimal(10,2). The constructor rejects any precision above 38.
	 */
	private static final int DEFAULT_PRECISION = 10;
	private static final int DEFAULT_SCALE = 2;
	private static final int MAX_PRECISION = 38;

	private static DecimalType instance = new DecimalType();

	public static DecimalType getInstance() {
		return instance;
	}

	private final int precision;

	private final int scale;

	/**
	 * Returns the precision needed to hold the value and rejects a negative scale. For 0.01,
	 * BigDecimal reports precision 1 and scale 2, so this returns 3: room for the two fractional
	 * digits plus one integer digit.
	 */
	private static int checkBigDecimal(BigDecimal value) {
		int precision = value.precision();
		int scale = value.scale();

		if (scale < 0) {
			throw new IllegalArgumentException("DecimalType does not support negative scale " +
				value.toString() + " precision=" + precision + " scale=" + scale);
		} else if (precision < scale) {
			// Atypical edge case such as 0.01 => this should be a decimal of at least "2", with respect to
			// its scale
			return scale + 1;
		} else {
			return precision;
		}
	}

	public static DecimalType fromBigDecimal(BigDecimal value) {
		return fromBigDecimal(value, SchemaProperties.empty());
	}

	public static DecimalType fromBigDecimal(BigDecimal value, SchemaProperties properties) {
		int sourcePrecision = checkBigDecimal(value);
		int sourceScale = value.scale();
		return new DecimalType(sourcePrecision, sourceScale, properties);
	}

	/**
	 * Create a default DecimalType with precision = 10 and scale = 2
	 */
	public DecimalType() {
		this(DEFAULT_PRECISION, DEFAULT_SCALE);
	}
	public DecimalType(SchemaProperties properties) { this(DEFAULT_PRECISION, DEFAULT_SCALE, properties); }

	/**
	 * Create a new DecimalType with the given precision, scale
	 *
	 * @param precision (up to 38). [[scale]] can be at most as large as [[precision]]
	 * @param scale     may be negative
	 * @throws InvalidDecimalPrecisionException if [[scale]] exceeds [[precision]] or precision > 38
	 */
	public DecimalType(int precision, int scale) {
		this(precision, scale, SchemaProperties.empty());
	}

	/**
	 * Checks that scale does not exceed precision before checking the 38-digit limit. A negative
	 * scale passes both checks.
	 */
	public DecimalType(int precision, int scale, SchemaProperties properties) {
		super(TypeCode.DECIMAL, properties);
		if (scale > precision) {
			throw new InvalidDecimalPrecisionException(precision, scale);
		} else if (precision > MAX_PRECISION) {
			throw new InvalidDecimalPrecisionException(precision);
		}

		this.precision = precision;
		this.scale = scale;
	}

	/**
	 * Compares integer digits (precision minus scale) and scale separately. decimal(10,2) can
	 * express decimal(5,1) because 8 >= 4 and 2 >= 1. It cannot express decimal(5,3) because that
	 * scale of 3 exceeds 2.
	 */
	private static boolean canExpress(int thisPrecision, int thisScale, int otherPrecision, int otherScale) {
		return ((thisPrecision - thisScale) >= (otherPrecision - otherScale))
			&& (thisScale >= otherScale);
	}

	/**
	 * A null other yields false rather than an exception.
	 */
	public static boolean canExpress(int precision, int scale, DecimalType other) {
		return other != null && canExpress(precision, scale, other.precision, other.scale);
	}

	public boolean canExpress(DecimalType other) {
		return canExpress(this.precision, this.scale, other);
	}

	/**
	 * Throws IllegalArgumentException when the value has a negative scale.
	 */
	public boolean canExpress(BigDecimal other) {
		return canExpress(this.precision, this.scale, checkBigDecimal(other), other.scale());
	}

	/**
	 * Create a new DecimalType that contains enough precision and scale information to express the values
	 * of both the other decimal, and this decimal.
	 */
	private DecimalType widenToFit(int otherPrecision, int otherScale) {
		if (canExpress(this.precision, this.scale, otherPrecision, otherScale)) {
			return this;
		} else {
			// Example: widening decimal(10,2) by decimal(5,4) fails canExpress. The scale becomes
			// 4 and the precision becomes max(8, 1) + 4 = 12, giving decimal(12,4). The
			// constructor still throws if the sum passes 38.
			int newScale = Math.max(this.scale, otherScale);
			int newPrecision = Math.max(this.precision - this.scale,
				otherPrecision - otherScale) + newScale;
			return new DecimalType(newPrecision, newScale, getProperties());
		}
	}

	public DecimalType widenToFit(DecimalType other) {
		return widenToFit(other.precision, other.scale);
	}

	public DecimalType widenToFit(BigDecimal other) {
		return widenToFit(checkBigDecimal(other), other.scale());
	}

	public String typeString() {
		return "decimal(" + precision + "," + scale + ")";
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null) return false;
		if (obj == this) return true;
		// Requires an exact class match, so this method returns false for any subclass instance.
		if (obj.getClass() != getClass()) {
			return false;
		}

		DecimalType rhs = (DecimalType) obj;
		return new EqualsBuilder()
			.appendSuper(super.equals(obj))
			.append(this.precision, rhs.precision)
			.append(this.scale, rhs.scale)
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

	public int getPrecision() {
		return precision;
	}

	public int getScale() {
		return scale;
	}
}
