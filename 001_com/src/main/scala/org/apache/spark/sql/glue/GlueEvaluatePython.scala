/*
 * Converts records between Glue's dynamic-node tree, plain Java objects and Python pickle bytes so
 * they can pass to and from PySpark. toJava flattens nodes into Java maps, lists and sets, and
 * turns a DynamicRecord into a map with record, schema and isError keys. javaToPython pickles such
 * objects per partition, after registerPicklers has installed picklers for SQL timestamps and
 * dates. fromPython reverses the path: it unpickles each byte array into a list of maps and
 * rebuilds each record with fromJava, guided by the record's schema JSON. The registered flag is
 * shared across the JVM and keeps picklers from being installed twice.
 */
package org.apache.spark.sql.glue

import org.apache.spark.api.python.SerDeUtil
import scala.collection.mutable
import scala.collection.JavaConverters._
import java.io.OutputStream
import java.util.Calendar
import java.sql.{Timestamp, Date}
import org.apache.spark.rdd.RDD
import net.razorvine.pickle.{IObjectPickler, Opcodes, Pickler, Unpickler}

import com.amazonaws.services.glue.{DynamicRecord}
import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.pickle.{DateTimeToSqlTimestampConstructor, DateToSqlDateConstructor}
import com.amazonaws.services.glue.schema._
import com.amazonaws.services.glue.schema.io.{JsonObjectMapper}
import com.amazonaws.services.glue.types._

object GlueEvaluatePython {

  /**
   * Recursive walk over the node tree; there is no default case, so an input of any other type
   * fails with a MatchError.
   */
  def toJava(d: Any): Any = d match {
    case b: ByteNode => b.value
    case i: IntegerNode => i.value
    case dc: DecimalNode => dc.value.bigDecimal
    case StringNode(v) => v
    case sh: ShortNode => sh.value
    case l: LongNode => l.value
    case f: FloatNode => f.value
    case d: DoubleNode => d.value
    case d: DateNode => d.value
    case t: TimestampNode => t.value
    case NullNode => null
    case bs: BinaryNode => bs.value
    case b: BooleanNode => b.value
    case o: ObjectNode =>
      val jmap = new java.util.HashMap[String, Any]
      o.value.map {
        case (key, value) => jmap.put(key, toJava(value))
      }
      jmap
    case m: MapNode =>
      // A map is encoded as a two-element list of parallel key and value lists, because its keys
      // may be non-string nodes; for example {a->1, b->2} becomes [[a, b], [1, 2]]. fromJava
      // reverses this only when the schema marks the path as MAP.
      var result = new java.util.ArrayList[Any]
      var keyArray = new java.util.ArrayList[Any]
      var valueArray = new java.util.ArrayList[Any]
      m.getValue.foreach {
        case en => keyArray.asScala.append(toJava(en._1))
                   valueArray.asScala.append(toJava(en._2))
      }
      result.asScala.append(keyArray, valueArray)
      result
    case a: ArrayNode =>
      val values = new java.util.ArrayList[Any]
      a.value.foreach ( i => values.add(toJava(i)) )
      values
    case s: SetNode =>
      val values = new java.util.HashSet[Any]
      s.value.foreach ( i => values.add(toJava(i)))
      values
    // fromPython reads these same keys back, plus an optional errorMessage.
    case r: DynamicRecord =>
      val rec = new java.util.HashMap[String, Any]
      rec.put("record", toJava(r.getRoot))
      rec.put("schema", r.schema.toString)
      rec.put("isError", false)
      rec
  }

  /**
   * Quotes one path segment in backticks and doubles any inner backtick, so a`b becomes `a``b`.
   */
  def escapify(s: String): String = "`" + s.replace("`", "``") + "`"

  /**
   * Helper for converting unpickled Java objects to DynamicNode.
   */
  def fromJava(obj: Any, schema: Schema): DynamicNode = {

    // The schema type at the current field path decides between numeric widths and map/struct nodes
    def helper(obj: Any, field: String): DynamicNode = obj match {
      // Python ints arrive as Int, so the schema type at this path picks the node width; 5 under a
      // LONG field becomes LongNode(5), and an unknown path stays IntegerNode.
      case i: Int =>
        val dt = schema.atPath(field)
        if (dt.isPresent) {
          dt.get().getType() match {
            case TypeCode.SHORT => new ShortNode(i.shortValue())
            case TypeCode.BYTE => new ByteNode(i.byteValue())
            case TypeCode.LONG => new LongNode(i.longValue())
            case _ => new IntegerNode(i)
          }
        } else {
          new IntegerNode(i)
        }
      case s: String => StringNode(s)
      case b: Boolean => new BooleanNode(b)
      case b: Byte => new ByteNode(b)
      case d: Double => new DoubleNode(d)
      // A float is widened to DoubleNode only when the schema says DOUBLE.
      case f: Float =>
        val dt = schema.atPath(field)
        if (dt.isPresent) {
          dt.get().getType() match {
            case TypeCode.DOUBLE => new DoubleNode(f.doubleValue())
            case _ => new FloatNode(f)
          }
        } else {
          new FloatNode(f)
        }
      case l: Long => new LongNode(l)
      case d: java.math.BigDecimal => new DecimalNode(d)
      case s: Short => new ShortNode(s)
      case bs: Array[Byte] => new BinaryNode(bs)
      case t: Timestamp => new TimestampNode(t)
      case d: Date => new DateNode(d)
      case c: Calendar => new TimestampNode(new Timestamp(c.getTimeInMillis))

      case null => NullNode
      // Elements are converted first under the path field + "[]". If the schema marks this path as
      // MAP and the list has exactly two entries, it is read as the [keys, values] pair that
      // toJava produces, and the element conversion is discarded.
      case arr: java.util.ArrayList[Object] =>
        val elementArray = new mutable.ArrayBuffer[DynamicNode]()
        arr.asScala.foreach {
          i => elementArray += helper(i, field + "[]")
        }
        val dt = schema.atPath(field)
        if (dt.isPresent && dt.get().getType.equals(TypeCode.MAP)) {
          if (arr.size == 2) {
            val keyArray = new mutable.ArrayBuffer[DynamicNode]()
            val valueArray = new mutable.ArrayBuffer[DynamicNode]()
            // Both entries must themselves be lists, or the cast throws. Keys and values are
            // converted under the map's own path, not the "[]" path.
            arr.get(0).asInstanceOf[java.util.ArrayList[Any]].asScala
              .foreach(child => keyArray.append(helper(child, field)))
            arr.get(1).asInstanceOf[java.util.ArrayList[Any]].asScala
              .foreach(child => valueArray.append(helper(child, field)))
            new MapNode(keyArray, valueArray)
          } else {
            new ArrayNode(elementArray)
          }
        } else {
          new ArrayNode(elementArray)
        }
      case s: java.util.Set[Object] =>
        val set = mutable.HashSet[DynamicNode]()
        s.asScala.foreach {
          i => set += helper(i, field + "[]")
        }
        new SetNode(set)
      // Each key extends the path: key a becomes `a` at top level and x.`a` under x, and an empty
      // key becomes ''. The result is a struct when the schema says STRUCT or has no type here;
      // any other type rebuilds it as a map node whose keys are also converted.
      case m: java.util.Map[String, Object] =>
        val fields = mutable.HashMap[String, DynamicNode]()
        m.asScala.foreach {
          case (key, value) =>
            val tempField = if (field.isEmpty) {
              if (key.isEmpty) "''" else escapify(key)
            } else {
              field + "." + (if (key.isEmpty) "''" else escapify(key))
            }
            fields.put(key, helper(value, tempField))
        }
        val dt = schema.atPath(field)
        if (dt.isPresent) {
          if (dt.get().getType().equals(TypeCode.STRUCT)) {
            new ObjectNode(fields)
          } else {
            val keyArray = new mutable.ArrayBuffer[DynamicNode]()
            val valueArray = new mutable.ArrayBuffer[DynamicNode]()
            m.asScala.foreach {
              case (key, value) =>
              keyArray.append(helper(key, field))
              valueArray.append(helper(value, field))
            }
            new MapNode(keyArray, valueArray)
          }
        } else {
          new ObjectNode(fields)
        }
    }

    // Starting from an empty path makes the top-level map keys root field names.
    helper(obj, "")
  }

  /**
    * Pickler for java.sql.Timestamp
    *
    * Writes the value as a call to the datetime.datetime constructor, so that Python reads it
    * as a datetime.datetime object
    *
    * ` datetime.datetime(2016, 8, 1, 12, 11, 10)`
    */
  private[glue] class SqlTimestampPickler extends IObjectPickler {

    private val cls = classOf[java.sql.Timestamp]

    def register(): Unit = {
      Pickler.registerCustomPickler(cls, this)
    }

    /**
     * Writes GLOBAL datetime.datetime, MARK, seven ints, TUPLE and REDUCE, so Python calls
     * datetime(year, month, day, hour, minute, second, microsecond). Calendar.getInstance uses the
     * JVM default time zone, so the fields are local wall-clock values.
     */
    override def pickle(o: Object, outputStream: OutputStream, pickler: Pickler): Unit = {
      val timestamp: java.sql.Timestamp = o.asInstanceOf[Timestamp]

      val cal = Calendar.getInstance()
      cal.setTimeInMillis(timestamp.getTime)
      outputStream.write(Opcodes.GLOBAL)
      outputStream.write("datetime\ndatetime\n".getBytes())
      outputStream.write(Opcodes.MARK);
      pickler.save(cal.get(Calendar.YEAR))
      // Month should add 1 because Calendar is 0 based for the month
      pickler.save(cal.get(Calendar.MONTH) + 1)
      pickler.save(cal.get(Calendar.DAY_OF_MONTH))
      pickler.save(cal.get(Calendar.HOUR_OF_DAY))
      pickler.save(cal.get(Calendar.MINUTE))
      pickler.save(cal.get(Calendar.SECOND))
      // Python datetime stores microseconds, e.g. 123456789 ns becomes 123456.
      pickler.save(truncateToMicroseconds(timestamp.getNanos))
      outputStream.write(Opcodes.TUPLE)
      outputStream.write(Opcodes.REDUCE)
    }

    private[glue] def truncateToMicroseconds(nanos: Int): Int = {
      // Integer division truncates rather than rounds.
      nanos / 1000
    }
  }

  /**
    * Pickler for java.sql.Date
    */
  private class SqlDatePickler extends IObjectPickler {

    private val cls = classOf[java.sql.Date]

    def register(): Unit = {
      Pickler.registerCustomPickler(cls, this)
    }

    /**
     * Same opcode sequence as the timestamp pickler, but it calls datetime.date with year, month
     * and day only.
     */
    override def pickle(o: Object, outputStream: OutputStream, pickler: Pickler): Unit = {
      val dt: java.sql.Date = o.asInstanceOf[Date]
      val cal = Calendar.getInstance()
      cal.setTimeInMillis(dt.getTime)
      outputStream.write(Opcodes.GLOBAL)
      outputStream.write("datetime\ndate\n".getBytes())
      outputStream.write(Opcodes.MARK);
      pickler.save(cal.get(Calendar.YEAR))
      // Month should add 1 because Calendar is 0 based for the month
      pickler.save(cal.get(Calendar.MONTH) + 1)
      pickler.save(cal.get(Calendar.DAY_OF_MONTH))
      outputStream.write(Opcodes.TUPLE)
      outputStream.write(Opcodes.REDUCE)
    }
  }

  /**
   * Shared by all callers in this JVM and read and written only inside the synchronized block
   * below.
   */
  private[this] var registered = false

  /**
   * This should be called before trying to serialize any above classes un cluster mode,
   * this should be put in the closure
   */
  def registerPicklers(): Unit = {
    // Locks on this object so concurrent tasks register the picklers once.
    synchronized {
      if (!registered) {
        SerDeUtil.initialize()
        new SqlTimestampPickler().register()
        new SqlDatePickler().register()
        registered = true
      }
    }
  }

  /**
   * Convert an RDD of Java objects to an RDD of serialized Python objects, that is usable by
   * PySpark.
   */
  def javaToPython(rdd: RDD[Any]): RDD[Array[Byte]] = {
    // Registration runs inside the partition function, so it takes place on the executor that
    // pickles. AutoBatchedPickler then emits each batch of records as one byte array.
    rdd.mapPartitions { iter =>
      registerPicklers()  // let it called in executor
      new SerDeUtil.AutoBatchedPickler(iter)
    }
  }

  def fromPython(rdd: RDD[Array[Byte]]) = {
    rdd.flatMap { rec =>
      // These constructors turn Python datetime and date values into SQL Timestamp and Date, which
      // fromJava maps to TimestampNode and DateNode. They are registered again for every record.
      Unpickler.registerConstructor("datetime", "datetime", new DateTimeToSqlTimestampConstructor());
      Unpickler.registerConstructor("datetime", "date", new DateToSqlDateConstructor());
      val pickle = new Unpickler
      val unpickled = pickle.loads(rec)
      // Each byte array holds a pickled list of record maps, so flatMap expands one batch into its
      // records.
      unpickled.asInstanceOf[java.util.ArrayList[Any]].asScala
    }.map { result =>
      val pyDR = result.asInstanceOf[java.util.HashMap[String, Any]]

      // The schema JSON is parsed into a DataType to guide fromJava. The root must convert to an
      // ObjectNode, or the cast throws.
      val dr = new DynamicRecord(fromJava(pyDR.get("record"), new Schema(JsonObjectMapper.get
            .readValue(pyDR.get("schema").asInstanceOf[String],
            classOf[com.amazonaws.services.glue.schema.types.DataType]))).asInstanceOf[ObjectNode])

      // Comparing with == true means a missing or null isError counts as not an error.
      if (pyDR.get("isError") == true) {
        dr.setError(com.amazonaws.services.glue.errors.Error(
          CallSite("Error from Python", ""), pyDR.get("errorMessage").asInstanceOf[String], ""))
      }

      dr
    }
  }

}
