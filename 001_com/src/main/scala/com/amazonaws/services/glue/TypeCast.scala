/*
 * Builds functions that convert DynamicNode values from one type code to another, and applies
 * them. castNodeFunction dispatches on the pair of source and target codes. Equal types pass
 * through unchanged, and a null on either side gives NullNode. Decimal targets go to
 * castToDecimalFunction, which fixes precision and scale up front. Containers become JSON strings
 * and sets become arrays. Every other pair goes through scalarCastFunction, whose raw result is
 * wrapped by ScalarNode.apply. Most scalar conversions run inside wrapCast, so a thrown exception
 * becomes null instead of propagating, and the timestamp helpers move between java.sql.Timestamp,
 * microsecond longs and fractional seconds.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.schema._
import com.amazonaws.services.glue.schema.types._
import com.amazonaws.services.glue.types._
import java.sql.Timestamp
import org.apache.commons.lang3.time.FastDateFormat
import java.util.{Calendar, Locale, TimeZone}

import org.apache.spark.sql.catalyst.util.DateTimeUtils
import org.apache.spark.unsafe.types.UTF8String

import scala.collection.mutable.ArrayBuffer

private[glue] object TypeCast {
  /**
   * Delegates with S fixed to Any, which is the form scalarCastFunction uses, since its lambdas
   * return differently typed values.
   */
  private[this] def wrapCast[T](toCast: Any, f: T => Any): Any = wrapCast[T, Any](toCast, f)

  // Wrap a typecast function to return null if they throw an exception.
  private[this] def wrapCast[T, S >: Null](toCast: Any, f: T => S)(implicit d: DummyImplicit): S = {
    // The unchecked cast sits inside Try, so a value of the wrong runtime type fails when f
    // unboxes it and comes back as null, like any other failure in f.
    scala.util.Try(f(toCast.asInstanceOf[T])) match {
      case scala.util.Success(v) => v
      case scala.util.Failure(_) => null
    }
  }

  /**
   * Chooses the per-source converter once, then returns a closure that turns NULL nodes and any
   * failed or overflowing conversion into NullNode, and everything else into a DecimalNode.
   */
  private[this] def castToDecimalFunction(sourceTypeCode: TypeCode, target: DecimalType): DynamicNode => DynamicNode = {
    // Same as wrapCast, but typed to yield a BigDecimal.
    def wrapCastDec[T]: (Any, T => BigDecimal) => BigDecimal = (toCast, f) => wrapCast[T, BigDecimal](toCast, f)

    /* Because the precision and scale are fixed for the target type, we can
     * do a lot of work up-front, and just do the conversions otherwise.
     */
    val castToDecimal: Any => BigDecimal = (sourceTypeCode) match {
      // True becomes 1 and false becomes 0 before rescaling, so with target scale 2, true yields
      // 1.00.
      case TypeCode.BOOLEAN ⇒ { (v: Any) ⇒
        wrapCastDec[Boolean](v, { b ⇒
          changePrecision(if (b) BigDecimal(1) else BigDecimal(0), target)
        })
      }
      // Yields null, which the closure below maps to NullNode.
      case TypeCode.DATE ⇒ (_: Any) ⇒ null // Date can't be converted into numbers
      case TypeCode.DECIMAL ⇒ { (v: Any) ⇒
        wrapCastDec[BigDecimal](v, { d ⇒
          // Rebuilds a Scala BigDecimal from the java.math.BigDecimal it wraps, then rescales it
          // to the target.
          changePrecision(BigDecimal(d.underlying()), target)
        })
      }
      case TypeCode.DOUBLE ⇒ { (v: Any) ⇒
        wrapCastDec[Double](v, { d ⇒
          // The Double reaches changePrecision through Scala's implicit Double-to-BigDecimal
          // conversion.
          changePrecision(d, target)
        })
      }
      case TypeCode.FLOAT ⇒ { (v: Any) ⇒
        wrapCastDec[Float](v, { f ⇒
          // Widening keeps the float's binary value, so 0.1f becomes 0.10000000149011612, which
          // rounds to 0.10 at scale 2.
          changePrecision(f.toDouble, target)
        })
      }
      case TypeCode.INT ⇒ { (v: Any) ⇒
        wrapCastDec[Int](v, { i ⇒
          // Widened to Long so the implicit Long-to-BigDecimal conversion applies.
          changePrecision(i.toLong, target)
        })
      }
      case TypeCode.LONG ⇒ { (v: Any) ⇒
        wrapCastDec[Long](v, { l ⇒
          changePrecision(l, target)
        })
      }
      case TypeCode.SHORT ⇒ { (v: Any) ⇒
        wrapCastDec[Short](v, { s ⇒
          changePrecision(s.toLong, target)
        })
      }
      case TypeCode.STRING ⇒ { (v: Any) ⇒
        wrapCastDec[String](v, { s ⇒
          // Non-numeric text makes the java.math.BigDecimal constructor throw, and wrapCast turns
          // that into null, which becomes NullNode.
          changePrecision(new java.math.BigDecimal(s), target)
        })
      }
      case TypeCode.TIMESTAMP ⇒ { (v: Any) ⇒
        wrapCastDec[Timestamp](v, { ts ⇒
          // Converts the timestamp to seconds since the epoch with a fractional part, so 1.5
          // seconds after the epoch becomes 1.5 before rescaling.
          changePrecision(timestampToDouble(ts), target)
        })
      }
      case _ ⇒ (_: Any) ⇒ null
    }
    return (d) ⇒ d match {
      case n if n.nodeType == TypeCode.NULL ⇒ NullNode
      case n ⇒ castToDecimal(n.getValue) match {
        case null ⇒ NullNode
        case t ⇒ new DecimalNode(t)
      }
    }
  }

  /**
   * Create a function to convert DynamicNodes of sourceType into new
   * DynamicNodes of targetType.
   */
  
  private[glue] def castNodeFunction(sourceTypeCode: TypeCode, targetType: DataType): DynamicNode => DynamicNode = {
    (sourceTypeCode, targetType.getType()) match {
      // DECIMAL is excluded so that decimal-to-decimal still goes through rescaling to the
      // target's precision and scale.
      case (x, y) if x.equals(y) && x != TypeCode.DECIMAL ⇒ identity
      case (TypeCode.ENUM, TypeCode.STRING) => identity
      // The target NULL case is tested before the source NULL case, but both yield NullNode
      // whatever the node holds.
      case (_, TypeCode.NULL) ⇒ d => NullNode
      case (TypeCode.NULL, _) ⇒ d => NullNode
      // This comes before the container cases, so a container source with a decimal target reaches
      // the default branch of castToDecimalFunction and yields NullNode.
      case (_, TypeCode.DECIMAL) ⇒ castToDecimalFunction(sourceTypeCode, targetType.asInstanceOf[DecimalType])
      // ARRAY, MAP, STRUCT and SET values are rendered with toJson, while NULL nodes stay
      // NullNode.
      case ((TypeCode.ARRAY|TypeCode.MAP|TypeCode.STRUCT|TypeCode.SET), TypeCode.STRING) ⇒
        (r) => r match {
          case n if n.nodeType == TypeCode.NULL ⇒ NullNode
          case n ⇒ StringNode(n.toJson)
        }

      // Copies the set's elements into a new ArrayBuffer backing an ArrayNode.
      case (TypeCode.SET, TypeCode.ARRAY) =>
        (r) => new ArrayNode(r.asInstanceOf[SetNode].getValue.to[ArrayBuffer])

      // scalarCastFunction is resolved here, once, so an unsupported pair throws
      // IllegalArgumentException when the function is built, before any node is converted.
      case _ ⇒
        /* Converting between a pair of scalar types.
         */
        val f = scalarCastFunction(sourceTypeCode, targetType.getType).andThen(ScalarNode.apply)
        (d) ⇒ d match {
          // NULL nodes short-circuit, so the scalar function never sees a NULL node's value.
          case n if n.nodeType == TypeCode.NULL ⇒ NullNode
          case n ⇒ f(n.getValue)
        }
    }
  }

  /**
   * Uses the source DataType's type code, then follows the same dispatch.
   */
  private[glue] def castNodeFunction(sourceType: DataType, targetType: DataType): DynamicNode => DynamicNode = {
    castNodeFunction(sourceType.getType, targetType)
  }

  // Shift the decimal point to the right by 6 decimal places.
  private[this] def longToTimestamp(t: Long): Long = t * 1000000L

  // Rounds down; microsecond information is truncated.
  private[this] def timestampToLong(ts: Long): Long = math.floor(ts.toDouble / 1000000L).toLong

  /**
   * Returns microseconds since the epoch, or 0 for null. For example, getTime 1500 with nanos
   * 500123456 gives 1500000 + 123 = 1500123. The millisecond part of nanos is already in getTime,
   * hence the %1000.
   */
  private[glue] def fromJavaTimestamp(t: java.sql.Timestamp): Long = {
    t match {
      case null => 0L
      case _    => t.getTime*1000L + (t.getNanos/1000)%1000
    }
  }

  /**
   * Spark's fromJavaTimestamp gives microseconds, which the Long overload floors to whole seconds.
   * So -1500000 microseconds becomes -2, not -1.
   */
  private[this] def timestampToLong(ts: Timestamp): Long = timestampToLong(DateTimeUtils.fromJavaTimestamp(ts))
  
  /**
   * Microseconds to fractional seconds, for example 1500000 becomes 1.5.
   */
  private[this] def timestampToDouble(ts: Long): Double = ts / 1000000.0

  private[this] def timestampToDouble(ts: Timestamp): Double = timestampToDouble(DateTimeUtils.fromJavaTimestamp(ts))

  /**
   * A value that already has the target precision and scale is returned untouched. Otherwise it is
   * rounded HALF_UP to the target scale and rejected with null when too many digits remain. For
   * example, 123.456 into (5,2) gives 123.46, but into (4,2) it gives null.
   */
  private[this] def changePrecision(decimal: BigDecimal, target: DecimalType): BigDecimal = {
    if (decimal.precision == target.getPrecision() && decimal.scale == target.getScale()) {
      decimal
    } else {
      val rounded = decimal.setScale(target.getScale(), BigDecimal.RoundingMode.HALF_UP)
      if (rounded.precision > target.getPrecision()) {
        null
      } else {
        rounded
      }
    }
  }

  /**
   * Formats in the JVM default time zone with the US locale.
   */
  private def dateToString(jDate: java.sql.Date): String = {
    val format = FastDateFormat.getInstance("yyyy-MM-dd", TimeZone.getDefault(), Locale.US)
    format.format(jDate)
  }

  // Create a function to convert from sourceType into targetType.
  private[glue] def scalarCastFunction(sourceType: TypeCode, targetType: TypeCode): Any => Any = {
    (sourceType, targetType) match {
      // Equal codes pass the value through unchanged.
      case (x, y) if x.equals(y)                   => identity

      case (TypeCode.BINARY, TypeCode.DATE)        => v => null

      // Boolean sources map true to 1 and false to 0 in the target numeric type.
      case (TypeCode.BOOLEAN, TypeCode.BYTE)       => v => wrapCast[Boolean](v, b => if (b) 1.toByte else 0.toByte)
      case (TypeCode.BOOLEAN, TypeCode.DATE)       => v => null
      case (TypeCode.BOOLEAN, TypeCode.DOUBLE)     => v => wrapCast[Boolean](v, b => if (b) 1.toDouble else 0.toDouble)
      case (TypeCode.BOOLEAN, TypeCode.FLOAT)      => v => wrapCast[Boolean](v, b => if (b) 1.toFloat else 0.toFloat)
      case (TypeCode.BOOLEAN, TypeCode.INT)        => v => wrapCast[Boolean](v, b => if (b) 1 else 0)
      case (TypeCode.BOOLEAN, TypeCode.LONG)       => v => wrapCast[Boolean](v, b => if (b) 1.toLong else 0.toLong)
      case (TypeCode.BOOLEAN, TypeCode.SHORT)      => v => wrapCast[Boolean](v, b => if (b) 1.toShort else 0.toShort)
      case (TypeCode.BOOLEAN, TypeCode.STRING)     => v => wrapCast[Boolean](v, b => b.toString)
      // Timestamp(long) takes milliseconds, so true becomes one millisecond after the epoch.
      case (TypeCode.BOOLEAN, TypeCode.TIMESTAMP)  => v => wrapCast[Boolean](v, b => new Timestamp(if (b) 1 else 0))

      case (TypeCode.BYTE, TypeCode.BOOLEAN)       => v => wrapCast[Byte](v, b => (b != 0))
      case (TypeCode.BYTE, TypeCode.DATE)          => v => null
      case (TypeCode.BYTE, TypeCode.DOUBLE)        => v => wrapCast[Byte](v, b => b.toDouble)
      case (TypeCode.BYTE, TypeCode.FLOAT)         => v => wrapCast[Byte](v, b => b.toFloat)
      case (TypeCode.BYTE, TypeCode.INT)           => v => wrapCast[Byte](v, b => b.toInt)
      case (TypeCode.BYTE, TypeCode.LONG)          => v => wrapCast[Byte](v, b => b.toLong)
      case (TypeCode.BYTE, TypeCode.SHORT)         => v => wrapCast[Byte](v, b => b.toShort)
      case (TypeCode.BYTE, TypeCode.STRING)        => v => wrapCast[Byte](v, b => b.toString)
      // Integral sources are read as milliseconds by the Timestamp constructor, while decimal,
      // double and float sources below are read as seconds. So byte 5 is 5 ms after the epoch, but
      // double 5.0 is 5 s after it.
      case (TypeCode.BYTE, TypeCode.TIMESTAMP)     => v => wrapCast[Byte](v, b => new Timestamp(b))

      // Dates never convert to booleans or numbers, and these cases always give null.
      case (TypeCode.DATE, TypeCode.BOOLEAN)       => v => null
      case (TypeCode.DATE, TypeCode.BYTE)          => v => null
      case (TypeCode.DATE, TypeCode.DOUBLE)        => v => null
      case (TypeCode.DATE, TypeCode.FLOAT)         => v => null
      case (TypeCode.DATE, TypeCode.INT)           => v => null
      case (TypeCode.DATE, TypeCode.LONG)          => v => null
      case (TypeCode.DATE, TypeCode.SHORT)         => v => null
      case (TypeCode.DATE, TypeCode.STRING)        => v => wrapCast[java.sql.Date](v, d => dateToString(d))
      // Interprets the date in the default time zone's Calendar and zeroes the milliseconds before
      // building the timestamp.
      case (TypeCode.DATE, TypeCode.TIMESTAMP)     => v => wrapCast[java.sql.Date](v, { d =>
        {
          val cal = Calendar.getInstance()
          cal.setTime(d)
          cal.set(Calendar.MILLISECOND, 0)
          new Timestamp(cal.getTimeInMillis())
        }
      })

      // Any nonzero decimal is true.
      case (TypeCode.DECIMAL, TypeCode.BOOLEAN)   => v => wrapCast[BigDecimal](v, x => x != BigDecimal(0))
      // Narrowing keeps only the low-order bits of the integer part, so 300 becomes 44 and 2.9
      // becomes 2.
      case (TypeCode.DECIMAL, TypeCode.BYTE)      => v => wrapCast[BigDecimal](v, x => x.toByte)
      case (TypeCode.DECIMAL, TypeCode.DATE)      => v => null
      case (TypeCode.DECIMAL, TypeCode.DOUBLE)    => v => wrapCast[BigDecimal](v, x => x.toDouble)
      case (TypeCode.DECIMAL, TypeCode.FLOAT)     => v => wrapCast[BigDecimal](v, x => x.toFloat)
      case (TypeCode.DECIMAL, TypeCode.INT)       => v => wrapCast[BigDecimal](v, x => x.toInt)
      case (TypeCode.DECIMAL, TypeCode.LONG)      => v => wrapCast[BigDecimal](v, x =>  x.toLong)
      case (TypeCode.DECIMAL, TypeCode.SHORT)     => v => wrapCast[BigDecimal](v, x => x.toShort)
      // Uses the value's own toString, not wrapCast.
      case (TypeCode.DECIMAL, TypeCode.STRING)    => v => v.toString
      case (TypeCode.DECIMAL, TypeCode.TIMESTAMP) => v => wrapCast[BigDecimal](v, { bd => 
        // Seconds times one million gives microseconds, and toLong drops any sub-microsecond
        // remainder. So 1.5 becomes 1500000 microseconds, 1.5 s after the epoch.
        DateTimeUtils.toJavaTimestamp((bd * 1000000L).toLong)
      })

      case (TypeCode.DOUBLE, TypeCode.BOOLEAN)     => v => wrapCast[Double](v, d => (d != 0))
      // Double narrowing goes through Int first, so 300.7 becomes 300 and then 44, and NaN becomes
      // 0.
      case (TypeCode.DOUBLE, TypeCode.BYTE)        => v => wrapCast[Double](v, d => d.toByte)
      case (TypeCode.DOUBLE, TypeCode.DATE)        => v => null
      case (TypeCode.DOUBLE, TypeCode.FLOAT)       => v => wrapCast[Double](v, d => d.toFloat)
      case (TypeCode.DOUBLE, TypeCode.INT)         => v => wrapCast[Double](v, d => d.toInt)
      case (TypeCode.DOUBLE, TypeCode.LONG)        => v => wrapCast[Double](v, d =>  d.toLong)
      case (TypeCode.DOUBLE, TypeCode.SHORT)       => v => wrapCast[Double](v, d => d.toShort)
      case (TypeCode.DOUBLE, TypeCode.STRING)      => v => wrapCast[Double](v, d => d.toString)
      case (TypeCode.DOUBLE, TypeCode.TIMESTAMP)   => v => wrapCast[Double](v, { d =>
        // NaN and infinities are rejected explicitly, since the multiplication would not give a
        // meaningful microsecond count.
        if ((d.isNaN || d.isInfinite)) null
        else DateTimeUtils.toJavaTimestamp((d * 1000000L).toLong)
      })

      case (TypeCode.FLOAT, TypeCode.BOOLEAN)      => v => wrapCast[Float](v, f => (f != 0))
      case (TypeCode.FLOAT, TypeCode.BYTE)         => v => wrapCast[Float](v, f => f.toByte)
      case (TypeCode.FLOAT, TypeCode.DATE)         => v => null
      case (TypeCode.FLOAT, TypeCode.DOUBLE)       => v => wrapCast[Float](v, f => f.toDouble)
      case (TypeCode.FLOAT, TypeCode.INT)          => v => wrapCast[Float](v, f => f.toInt)
      case (TypeCode.FLOAT, TypeCode.LONG)         => v => wrapCast[Float](v, f => f.toLong)
      case (TypeCode.FLOAT, TypeCode.SHORT)        => v => wrapCast[Float](v, f => f.toShort)
      case (TypeCode.FLOAT, TypeCode.STRING)       => v => wrapCast[Float](v, f => f.toString)
      // The product with 1000000L is computed in Float, so large or fine-grained values lose
      // precision before toLong.
      case (TypeCode.FLOAT, TypeCode.TIMESTAMP)    => v => wrapCast[Float](v, { f =>
        if ((f.isNaN || f.isInfinite)) null
        else DateTimeUtils.toJavaTimestamp((f * 1000000L).toLong)
      })

      case (TypeCode.INT, TypeCode.BOOLEAN)        => v => wrapCast[Int](v, i => (i != 0))
      case (TypeCode.INT, TypeCode.BYTE)           => v => wrapCast[Int](v, i => i.toByte)
      case (TypeCode.INT, TypeCode.DATE)           => v => null
      case (TypeCode.INT, TypeCode.DOUBLE)         => v => wrapCast[Int](v, i => i.toDouble)
      case (TypeCode.INT, TypeCode.FLOAT)          => v => wrapCast[Int](v, i => i.toFloat)
      case (TypeCode.INT, TypeCode.LONG)           => v => wrapCast[Int](v, i => i.toLong)
      case (TypeCode.INT, TypeCode.SHORT)          => v => wrapCast[Int](v, i => i.toShort)
      case (TypeCode.INT, TypeCode.STRING)         => v => wrapCast[Int](v, i => i.toString)
      case (TypeCode.INT, TypeCode.TIMESTAMP)      => v => wrapCast[Int](v, i => new Timestamp(i))

      case (TypeCode.LONG, TypeCode.BOOLEAN)       => v => wrapCast[Long](v, l => (l != 0))
      case (TypeCode.LONG, TypeCode.BYTE)          => v => wrapCast[Long](v, l => l.toByte)
      case (TypeCode.LONG, TypeCode.DATE)          => v => null
      case (TypeCode.LONG, TypeCode.DOUBLE)        => v => wrapCast[Long](v, l => l.toDouble)
      case (TypeCode.LONG, TypeCode.FLOAT)         => v => wrapCast[Long](v, l => l.toFloat)
      case (TypeCode.LONG, TypeCode.INT)           => v => wrapCast[Long](v, l => l.toInt)
      case (TypeCode.LONG, TypeCode.SHORT)         => v => wrapCast[Long](v, l => l.toShort)
      case (TypeCode.LONG, TypeCode.STRING)        => v => wrapCast[Long](v, l =>  l.toString)
      case (TypeCode.LONG, TypeCode.TIMESTAMP)     => v => wrapCast[Long](v, l => new Timestamp(l))

      case (TypeCode.SHORT, TypeCode.BOOLEAN)      => v => wrapCast[Short](v, s => (s != 0))
      case (TypeCode.SHORT, TypeCode.BYTE)         => v => wrapCast[Short](v, s => s.toByte)
      case (TypeCode.SHORT, TypeCode.DATE)         => v => null
      case (TypeCode.SHORT, TypeCode.DOUBLE)       => v => wrapCast[Short](v, s => s.toDouble)
      case (TypeCode.SHORT, TypeCode.FLOAT)        => v => wrapCast[Short](v, s => s.toFloat)
      case (TypeCode.SHORT, TypeCode.INT)          => v => wrapCast[Short](v, s => s.toInt)
      case (TypeCode.SHORT, TypeCode.LONG)         => v => wrapCast[Short](v, s =>  s.toLong)
      case (TypeCode.SHORT, TypeCode.STRING)       => v => wrapCast[Short](v, s => s.toString)
      case (TypeCode.SHORT, TypeCode.TIMESTAMP)    => v => wrapCast[Short](v, s => new Timestamp(s))

      // Encodes with the platform default charset.
      case (TypeCode.STRING, TypeCode.BINARY)      => v => wrapCast[String](v, s => s.getBytes())
      case (TypeCode.STRING, TypeCode.BOOLEAN)     => v => wrapCast[String](v, { s =>
        // Matching ignores case, so "Yes" is true and "F" is false. Any other text, such as "2",
        // gives null.
        if (Set("t", "true", "y", "yes", "1").contains(s.toLowerCase)) true
        else if (Set("f", "false", "n", "no", "0").contains(s.toLowerCase)) false
        else null
      })
      case (TypeCode.STRING, TypeCode.BINARY)      => v => wrapCast[String](v, s => s.getBytes())
      // Numeric parses throw on malformed text, such as "12.5" to BYTE or INT, and that failure
      // becomes null.
      case (TypeCode.STRING, TypeCode.BYTE)        => v => wrapCast[String](v, s => s.toByte)
      // Spark's parser returns an Option of days since the epoch, and an unparsable string maps to
      // null through orNull.
      case (TypeCode.STRING, TypeCode.DATE)        => v => wrapCast[String](v, s => DateTimeUtils.stringToDate(UTF8String.fromString(s)).map(days => DateTimeUtils.toJavaDate(days)).orNull)
      case (TypeCode.STRING, TypeCode.DOUBLE)      => v => wrapCast[String](v, s => s.toDouble)
      case (TypeCode.STRING, TypeCode.FLOAT)       => v => wrapCast[String](v, s => s.toFloat)
      case (TypeCode.STRING, TypeCode.INT)         => v => wrapCast[String](v, s => s.toInt)
      case (TypeCode.STRING, TypeCode.LONG)        => v => wrapCast[String](v, s => s.toLong)
      case (TypeCode.STRING, TypeCode.SHORT)       => v => wrapCast[String](v, s => s.toShort)
      // If the text ends in T, replaceAll removes every T in it, not just the last one. Parsing
      // uses the JVM default zone, and text that cannot be parsed gives null.
      case (TypeCode.STRING, TypeCode.TIMESTAMP)   => v => wrapCast[String](v, { s => var t = s; val expr = "T"; if ((s.endsWith(expr))) {t= s.replaceAll(expr,"")}; DateTimeUtils.stringToTimestamp(UTF8String.fromString(t),TimeZone.getDefault.toZoneId()).map(micros => DateTimeUtils.toJavaTimestamp(micros)).orNull })

      // Only a timestamp exactly at the epoch, zero microseconds, is false.
      case (TypeCode.TIMESTAMP, TypeCode.BOOLEAN)  => v => wrapCast[java.sql.Timestamp](v, x => DateTimeUtils.fromJavaTimestamp(x) != 0L)
      // Integral targets take whole seconds (floored), then narrow, so large second counts wrap in
      // BYTE, SHORT and INT.
      case (TypeCode.TIMESTAMP, TypeCode.BYTE)     => v => wrapCast[Timestamp](v, t => timestampToLong(t).toByte)
      case (TypeCode.TIMESTAMP, TypeCode.DATE)     => v => wrapCast[Timestamp](v, { t =>
        // Milliseconds are scaled to microseconds and then bucketed into days in the default zone
        // before becoming a java.sql.Date.
        DateTimeUtils.toJavaDate(DateTimeUtils.microsToDays(DateTimeUtils.millisToMicros(t.getTime),TimeZone.getDefault.toZoneId()))
      })
      case (TypeCode.TIMESTAMP, TypeCode.DOUBLE)   => v => wrapCast[Timestamp](v, t => timestampToDouble(t))
      case (TypeCode.TIMESTAMP, TypeCode.FLOAT)    => v => wrapCast[Timestamp](v, t => timestampToDouble(t).toFloat)
      case (TypeCode.TIMESTAMP, TypeCode.INT)      => v => wrapCast[Timestamp](v, t => timestampToLong(t).toInt)
      case (TypeCode.TIMESTAMP, TypeCode.LONG)     => v => wrapCast[Timestamp](v, t => timestampToLong(t))
      case (TypeCode.TIMESTAMP, TypeCode.SHORT)    => v => wrapCast[Timestamp](v, t => timestampToLong(t).toShort)
      // Formats the microsecond value in the default zone with four fractional digits, building a
      // formatter for each value.
      case (TypeCode.TIMESTAMP, TypeCode.STRING)   => v => wrapCast[Timestamp](v, t => org.apache.spark.sql.catalyst.util.TimestampFormatter("yyyy-MM-dd HH:mm:ss.SSSS",TimeZone.getDefault.toZoneId,true).format(DateTimeUtils.fromJavaTimestamp(t)))

      // Any pair not listed, such as BINARY to STRING, throws when the function is requested.
      case (x, y) =>
        throw new IllegalArgumentException(s"Unable to cast between ${sourceType} and ${targetType}")
    }
  }

  /**
   * Builds the conversion for this pair and applies it straight away. Callers converting many
   * nodes can reuse castNodeFunction instead.
   */
  def cast(sourceType: DataType, targetType: DataType, source: DynamicNode): DynamicNode = {
    castNodeFunction(sourceType, targetType)(source)
  }

  /**
   * Takes the source type from the node's own nodeType, so a NULL node gives NullNode for any
   * target.
   */
  def cast(targetType: DataType, source: DynamicNode): DynamicNode = {
    castNodeFunction(source.nodeType, targetType)(source)
  }
}
