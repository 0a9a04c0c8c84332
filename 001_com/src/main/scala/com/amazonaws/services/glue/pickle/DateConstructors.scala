package com.amazonaws.services.glue.pickle

import java.time.{LocalDate, LocalDateTime}

import net.razorvine.pickle.{IObjectConstructor, PickleException}

/**
 * Reads the fields of a pickled Python date/datetime. Python pickles them either with the fields
 * as arguments (year, month, day[, hour, minute, second, microsecond][, tzinfo]) or, as its own
 * __reduce__ does, with one packed state string: year as two bytes, then month, day, hour,
 * minute, second, and the microseconds as three bytes.
 */
private[pickle] object PickledDateFields {
  def apply(args: Array[AnyRef], count: Int): Seq[Int] = args.headOption match {
    case Some(state: String) =>
      val b = state.map(_.toInt & 0xff)
      val fields = Seq(b(0) * 256 + b(1)) ++ b.slice(2, math.min(count, 6) + 1)
      if (count > 6) fields :+ ((b(7) << 16) | (b(8) << 8) | b(9)) else fields
    case Some(state: Array[Byte]) => apply(Array[AnyRef](new String(state, "ISO-8859-1")), count)
    case _ =>
      val ints = args.takeWhile(_.isInstanceOf[Number]).map(_.asInstanceOf[Number].intValue()).toSeq
      if (ints.length < 3) throw new PickleException("invalid pickle data for date/datetime: " + args.mkString(","))
      ints.padTo(count, 0).take(count)
  }
}

/**
 * Unpickles a Python datetime.datetime as a java.sql.Timestamp of the same wall-clock time in the
 * JVM's zone, keeping the microseconds. A tzinfo argument is not applied.
 */
class DateTimeToSqlTimestampConstructor extends IObjectConstructor {
  override def construct(args: Array[AnyRef]): AnyRef = {
    val f = PickledDateFields(args, 7)
    java.sql.Timestamp.valueOf(LocalDateTime.of(f(0), f(1), f(2), f(3), f(4), f(5), f(6) * 1000))
  }
}

/** Unpickles a Python datetime.date as a java.sql.Date. */
class DateToSqlDateConstructor extends IObjectConstructor {
  override def construct(args: Array[AnyRef]): AnyRef = {
    val f = PickledDateFields(args, 3)
    java.sql.Date.valueOf(LocalDate.of(f(0), f(1), f(2)))
  }
}
