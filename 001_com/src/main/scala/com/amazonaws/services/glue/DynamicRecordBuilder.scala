/*
 * Turns a stream of builder callbacks (scalar values, keys, and start/end calls for objects, maps,
 * arrays and sets) into an output structure. DynamicRecordBuilder keeps a stack of open container
 * nodes. The first objectStart creates the root DynamicRecord, and each later value or container
 * is attached to the top of the stack under the pending key; containers are then pushed so they
 * receive the following calls. ArrowVectorBuilder writes scalar fields into child vectors of an
 * Arrow StructVector, either row by row or column by column after objectBatchKey. getColumnVector
 * then hands the filled vector over and starts a fresh one. Both builders run a body in handleErr,
 * which turns non-fatal exceptions into a true result.
 */
package com.amazonaws.services.glue

import java.sql.Date
import java.sql.Timestamp

import com.amazonaws.services.glue.errors.CallSite
import com.amazonaws.services.glue.errors.InputData
import com.amazonaws.services.glue.errors.InputParam
import com.amazonaws.services.glue.errors.CallParam
import com.amazonaws.services.glue.types.ObjectNode
import com.amazonaws.services.glue.types.TimestampNode
import com.amazonaws.services.glue.types.MapNode
import com.amazonaws.services.glue.types.SetNode
import com.amazonaws.services.glue.util.NonFatalException
import com.amazonaws.services.glue.util.FatalException
import com.amazonaws.services.glue.types.NullNode
import com.amazonaws.services.glue.types.ByteNode
import com.amazonaws.services.glue.types.BinaryNode
import com.amazonaws.services.glue.types.BooleanNode
import com.amazonaws.services.glue.types.ShortNode
import com.amazonaws.services.glue.types.IntegerNode
import com.amazonaws.services.glue.types.LongNode
import com.amazonaws.services.glue.types.FloatNode
import com.amazonaws.services.glue.types.DoubleNode
import com.amazonaws.services.glue.types.DecimalNode
import com.amazonaws.services.glue.types.StringNode
import com.amazonaws.services.glue.types.DateNode
import com.amazonaws.services.glue.types.DynamicNode
import com.amazonaws.services.glue.types.ArrayNode
import scala.math.BigDecimal
import scala.collection.mutable.Stack
import org.apache.commons.lang3.exception.ExceptionUtils

import com.amazon.glue.org.apache.arrow.memory.BufferAllocator;
import com.amazon.glue.org.apache.arrow.vector._;
import com.amazon.glue.org.apache.arrow.vector.complex.StructVector;
import com.amazon.glue.org.apache.arrow.vector.types._;
import com.amazon.glue.org.apache.arrow.vector.types.pojo._;
import java.nio.charset.StandardCharsets

/**
 * Calls must nest properly: objectStart before anything else, and a key before each value inside
 * an object or map. The stack's top is where the next value goes.
 */
class DynamicRecordBuilder extends Builder {

  /**
   * The bottom entry is the root object and the top is the current insertion point. The stack is
   * empty before the first objectStart and again after the root's objectEnd.
   */
  private val recordStack: Stack[DynamicNode] = Stack()
  /**
   * Assigned only when objectStart is called on an empty stack, so a second top-level object
   * replaces the earlier record with a new one.
   */
  protected var rootRecord: DynamicRecord = null
  /**
   * Pending key from objectKey or mapKey; addNode consumes it and resets it to null. It is typed
   * Any because map keys keep their own type, and null also means no key is pending.
   */
  private var curr_key: Any = null

  /**
   * Adds the shared NullNode object instead of skipping, so an object still gets the key, mapped
   * to a null node.
   */
  def nullValue(): this.type = addNode(NullNode)

  def byteValue(value: Byte): this.type = addNode(new ByteNode(value))

  def binaryValue(value: Array[Byte]): this.type = addNode(BinaryNode(value))

  def booleanValue(value: Boolean): this.type = addNode(BooleanNode(value))

  def shortValue(value: Short): this.type = addNode(ShortNode(value))

  def intValue(value: Int): this.type = addNode(IntegerNode(value))

  def longValue(value: Long): this.type = addNode(LongNode(value))

  def floatValue(value: Float): this.type = addNode(FloatNode(value))

  def doubleValue(value: Double): this.type = addNode(DoubleNode(value))

  def decimalValue(value: BigDecimal): this.type = addNode(DecimalNode(value))

  def stringValue(value: String): this.type = addNode(StringNode(value))

  override def stringValue(value: String, bytes: Array[Byte]): this.type = addNode(StringNode(value, bytes))

  def dateValue(value: Date): this.type = addNode(new DateNode(value))

  def dateValue(value: Int): this.type = addNode(new DateNode(value))

  def timestampValue(value: Timestamp): this.type = addNode(new TimestampNode(value))

  def timestampValue(value: Long): this.type = addNode(new TimestampNode(value))

  /**
   * Dispatches on runtime type, so a boxed java.lang.Integer matches Int. There is no default
   * case: anything else, such as a Char or a java.math.BigDecimal, raises scala.MatchError.
   */
  def scalarValue(v: Any): this.type = v match {
    case null => this.nullValue()
    case b: Byte => byteValue(b)
    case b: Array[Byte] => binaryValue(b)
    case b: Boolean => booleanValue(b)
    case s: Short => shortValue(s)
    case i: Int => intValue(i)
    case l: Long => longValue(l)
    case f: Float => floatValue(f)
    case d: Double => doubleValue(d)
    case d: BigDecimal => decimalValue(d)
    case s: String => stringValue(s)
    case b: Date => dateValue(b)
    case b: Timestamp => timestampValue(b)
  }

  /**
   * An empty stack means this object is the root. It is pushed directly because addNode asserts a
   * parent on the stack; otherwise addNode attaches it under the pending key and pushes it.
   */
  private def objectStartHelper(new_obj: ObjectNode): this.type = {
    // Assumes the root of the record is an ObjectNode
    if (recordStack.isEmpty) {
      recordStack.push(new_obj)
      rootRecord = new DynamicRecord()
      rootRecord.setRecord(new_obj)
      this
    } else {
      addNode(new_obj)
    }
  }

  def objectStart(): this.type = {
    val new_obj = ObjectNode()
    objectStartHelper(new_obj)
  }

  override def objectStart(capacity: Int): this.type = {
    val new_obj = ObjectNode(capacity)
    objectStartHelper(new_obj)
  }

  /**
   * Fails the assertion if the previous key was never consumed, e.g. objectKey("a") then
   * objectKey("b") with no value between.
   */
  def objectKey(key: String): this.type = {
    assert(curr_key == null, s"Found two keys in a row $curr_key, $key")
    curr_key = key
    this
  }

  /**
   * require throws IllegalArgumentException when the top is not an object, e.g. when an array is
   * still open. Popping the root empties the stack, while rootRecord keeps the finished record.
   */
  def objectEnd(): this.type = {
    require(recordStack.nonEmpty && recordStack.top.isInstanceOf[ObjectNode],
      "Invalid call to objectEnd. Stack does not contain an object")
    assert(curr_key == null, s"Object key $curr_key found without value")
    recordStack.pop()
    this
  }

  /**
   * Goes through addNode, so a map can never be the root: on an empty stack the assertion fires.
   */
  def mapStart(): this.type = addNode(new MapNode)

  /**
   * Keeps the key in its original type; addNode stores it as is for maps, whereas object keys are
   * converted with toString.
   */
  def mapKey(key: Any): this.type = {
    assert(curr_key == null, s"Found two keys in a row $curr_key, $key")
    curr_key = key
    this
  }

  def mapEnd(): this.type = {
    require(recordStack.nonEmpty && recordStack.top.isInstanceOf[MapNode],
      "Invalid call to mapEnd. Stack does not contain an map")
    assert(curr_key == null, s"Map key $curr_key found without value")
    recordStack.pop()
    this
  }

  def arrayStart(): this.type = addNode(new ArrayNode)

  /**
   * There is no key check here, because array and set elements never consume a key.
   */
  def arrayEnd(): this.type = {
    require(recordStack.nonEmpty && recordStack.top.isInstanceOf[ArrayNode],
      "Invalid call to arrayEnd. Stack does not contain an array")
    recordStack.pop()
    this
  }

  def setStart(): this.type = addNode(new SetNode)

  def setEnd(): this.type = {
    require(recordStack.nonEmpty && recordStack.top.isInstanceOf[SetNode],
      "Invalid call to setEnd. Stack does not contain a set")
    recordStack.pop()
    this
  }

  /**
   * Attaches node to the open container on top of the stack. For example, objectKey("id") followed
   * by intValue(5) puts "id" -> IntegerNode(5) into the object and clears the key. An object
   * parent without a pending key throws NonFatalException.
   */
  private[glue] def addNode(node: DynamicNode): this.type = {
    assert(recordStack.nonEmpty, "All records must be objects!")

    recordStack.top match {
      case x: ObjectNode =>
        if (curr_key == null) {
          throw new NonFatalException(s"Object value without key ${node.toJson}")
        } else {
          x.put(curr_key.toString, node)
          curr_key = null
        }
      // Arrays and sets ignore curr_key, so a key left pending stays pending until the next object
      // or map value consumes it.
      case a: ArrayNode => a.add(node)
      case a: SetNode => a.add(node)
      // The map receives curr_key even when it is null, and the key is then cleared.
      case x: MapNode =>
        x.put(curr_key, node)
        curr_key = null
      case _ => throw new NonFatalException(s"Record stack contains invalid node of type ${recordStack.top.getClass}")
    }

    // Container nodes become the new insertion point
    node match {
      case n: ObjectNode => recordStack.push(n)
      case n: ArrayNode => recordStack.push(n)
      case n: MapNode => recordStack.push(n)
      case n: SetNode => recordStack.push(n)
      // Scalars are not pushed, so the next value goes into the same container.
      case _ => // Do nothing
    }
    this
  }

  /**
   * Only a CallSite parameter with InputData or None input reaches handleErr. Any other
   * combination returns false without ever evaluating the by-name fn.
   */
  override def handleErrorWithException[T](msg: String, throwException: Boolean, input: Option[InputParam], callParam: CallParam)(fn: => T): Boolean = {
    callParam match {
      case callSite: CallSite =>
        input match {
          case Some(inputData: InputData) => handleErr(msg, throwException, Some(inputData), callSite)(fn)
          case None => handleErr(msg, throwException, None, callSite)(fn)
          case _ => false
        }
      case _ => false
    }
  }

  /**
   * Evaluates fn and returns false if it completes. FatalException is always rethrown, and other
   * throwables are rethrown when throwException is set. Otherwise an Error with the stack trace is
   * recorded on the root record and true is returned.
   */
  def handleErr[T](msg: String, throwException: Boolean, inputData: Option[InputData] = None, callSite: CallSite = CallSite("not provided"))(fn: => T): Boolean = {
    try {
      fn
      false
    } catch {
      case fe: FatalException => throw fe
      case e: Throwable => {
        if (throwException) {
          throw e
        }
        val error = errors.Error(callSite, msg, ExceptionUtils.getStackTrace(e), inputData)
        // If the failure happens before any objectStart, an empty root object is opened and closed
        // so there is a record to carry the error.
        if (rootRecord == null) {
          objectStart() // in case we haven't done init yet
          objectEnd()
        }
        // Drops any containers still open and any pending key. The next objectStart then sees an
        // empty stack and begins a new root record.
        recordStack.clear()
        curr_key = null
        rootRecord.setError(error)
        true
      }
    }
  }

  /**
   * Returns null before the first objectStart. Otherwise it returns the latest root, which may
   * carry an error from handleErr.
   */
  def getRecord(): DynamicRecord = this.rootRecord
}

/**
 * Each object becomes one row of a StructVector named "root", and each key names a nullable child
 * vector. Only boolean, int, long, float, double, string and null values are accepted; the other
 * value calls and every container call throw UnsupportedOperationException.
 */
class ArrowVectorBuilder extends Builder {

  // Each batch will have at most `recordBatchSize` of rows
  private var recordBatchSize = 1000

  // 1 MB initial data buffer allocation for each string vector.
  private var stringVectorDataBufferSize = 1048576L

  /**
   * Child vector name for the next value. It is set by objectKey or objectBatchKey and is not
   * cleared after use.
   */
  private var fieldName: String = null
  /**
   * Current row. In row mode objectEnd advances it; in columnar mode each value does.
   * objectBatchKey and getColumnVector reset it to 0.
   */
  private var idx: Int = 0
  /**
   * Every root and child vector is allocated from this allocator.
   */
  private val allocator: BufferAllocator = DataSource.arrowRootAllocator()

  private var rootVector: StructVector = initializeNewRootVector()
  // specifies whether we are building this field with each columnar access
  // direct addressing into the column and setting the value
  private var isColumnarBuilder = false
  // caching field vector after first lookup
  private var fieldVectorCache: FieldVector = null

  /**
   * The setters only affect child vectors created after the call and later batchComplete checks;
   * existing children keep their allocation.
   */
  override def getBatchSize: Int = recordBatchSize
  private[glue] def setRecordBatchSize(batchSize: Int): Unit = { recordBatchSize = batchSize }
  private[glue] def setStringVectorDataBufferSize(sizeInBytes: Long): Unit = { stringVectorDataBufferSize = sizeInBytes }

  /**
   * Starts with no children. Children are added on first use by the getOrAdd methods.
   */
  private def initializeNewRootVector(): StructVector = {
    val vector = StructVector.empty("root", allocator)
    vector.allocateNewSafe()
    vector
  }

  /**
   * Tests equality, so with the default 1000 it becomes true right after the 1000th objectEnd. If
   * idx goes beyond that, it returns false again.
   */
  override def batchComplete(): Boolean = {
    idx == recordBatchSize
  }

  private[this]  def throwNotSupportedException(): Unit = {
    throw new UnsupportedOperationException("Arrow vector builder not supported for type")
  }

  override def nullValue(): this.type = {
    // Nulls are skipped; the slot is left unset
    if (isColumnarBuilder) {
      idx += 1
    }
    this
  }

  override def byteValue(value: Byte): this.type = {
    throwNotSupportedException()
    this
  }

  override def binaryValue(value: Array[Byte]): this.type  = {
    throwNotSupportedException()
    this
  }

  /**
   * Row mode writes at the current idx without advancing, and objectEnd moves to the next row. A
   * BitVector stores the boolean as 1 or 0.
   */
  override def booleanValue(value: Boolean): this.type = {
    if (isColumnarBuilder) {
      columnarBooleanValue(value)
    } else {
      getOrAddBitVector(fieldName).set(idx, if (value) 1 else 0)
      this
    }
  }

  override def shortValue(value: Short): this.type = {
    throwNotSupportedException()
    this
  }

  override def intValue(value: Int): this.type = {
    if (isColumnarBuilder) {
      columnarIntValue(value)
    } else {
      getOrAddIntVector(fieldName).set(idx, value)
      this
    }
  }

  override def longValue(value: Long): this.type = {
    if (isColumnarBuilder) {
      columnarLongValue(value)
    } else {
      getOrAddBigIntVector(fieldName).set(idx, value)
      this
    }
  }

  override def floatValue(value: Float): this.type = {
    if (isColumnarBuilder) {
      columnarFloatValue(value)
    } else {
      getOrAddFloatVector(fieldName).set(idx, value)
      this
    }
  }

  override def doubleValue(value: Double): this.type = {
    if (isColumnarBuilder) {
      columnarDoubleValue(value)
    } else {
      getOrAddDoubleVector(fieldName).set(idx, value)
      this
    }
  }

  override def decimalValue(value: BigDecimal): this.type = {
    throwNotSupportedException()
    this
  }

  /**
   * Encodes as UTF-8, so "é" becomes 2 bytes of data.
   */
  override def stringValue(value: String): this.type = {
    val bytes = value.getBytes(StandardCharsets.UTF_8)
    stringValue(value, bytes)
  }

  override def stringValue(value: String, bytes: Array[Byte]): this.type = {
    // A null byte array is passed on with length 0.
    val len = if (bytes == null) 0 else bytes.length
    stringValue(bytes, 0, len)
  }

  override def stringValue(bytes: Array[Byte], start: Int, length: Int): this.type = {
    if (isColumnarBuilder) {
      columnarStringValue(bytes, start, length)
    } else {
      getOrAddStringVector(fieldName).set(idx, bytes, start, length)
      this
    }
  }

  /**
   * All values in a columnar run belong to one field, so the vector is looked up once and cached.
   * objectBatchKey and objectBatchEnd clear the cache. The cast assumes every value in the run has
   * the same type; a different type would raise ClassCastException.
   */
  def columnarStringValue(bytes: Array[Byte], start: Int, length: Int): this.type  = {
    var stringVector: VarCharVector  = null
    if (fieldVectorCache != null) {
      stringVector = fieldVectorCache.asInstanceOf[VarCharVector]
    } else {
      stringVector = getOrAddStringVector(fieldName)
      fieldVectorCache = stringVector
    }

    stringVector.set(idx, bytes, start, length)
    idx += 1
    this
  }

  def columnarBooleanValue(value: Boolean): this.type = {
    var bitVector: BitVector  = null
    if (fieldVectorCache != null) {
      bitVector = fieldVectorCache.asInstanceOf[BitVector]
    } else {
      bitVector = getOrAddBitVector(fieldName)
      fieldVectorCache = bitVector
    }
    bitVector.set(idx, if (value) 1 else 0)
    idx += 1
    this
  }

  def columnarIntValue(value: Int): this.type = {
    var intVector: IntVector = null
    if (fieldVectorCache != null) {
      intVector = fieldVectorCache.asInstanceOf[IntVector]
    } else {
      intVector = getOrAddIntVector(fieldName)
      fieldVectorCache = intVector
    }
    intVector.set(idx, value)
    idx += 1
    this
  }

  def columnarLongValue(value: Long): this.type = {
    var bigIntVector: BigIntVector = null
    if (fieldVectorCache != null) {
      bigIntVector = fieldVectorCache.asInstanceOf[BigIntVector]
    } else {
      bigIntVector = getOrAddBigIntVector(fieldName)
      fieldVectorCache = bigIntVector
    }
    bigIntVector.set(idx, value)
    idx += 1
    this
  }

  def columnarFloatValue(value: Float): this.type = {
    var floatVector: Float4Vector = null
    if (fieldVectorCache != null) {
      floatVector = fieldVectorCache.asInstanceOf[Float4Vector]
    } else {
      floatVector = getOrAddFloatVector(fieldName)
      fieldVectorCache = floatVector
    }
    floatVector.set(idx, value)
    idx += 1
    this
  }

  def columnarDoubleValue(value: Double): this.type = {
    var doubleVector: Float8Vector = null
    if (fieldVectorCache != null) {
      doubleVector = fieldVectorCache.asInstanceOf[Float8Vector]
    } else {
      doubleVector = getOrAddDoubleVector(fieldName)
      fieldVectorCache = doubleVector
    }
    doubleVector.set(idx, value)
    idx += 1
    this
  }

  /**
   * Reuses an existing VarCharVector child, or adds a nullable VARCHAR child and allocates
   * stringVectorDataBufferSize bytes for recordBatchSize values (by default 1 MB and 1000 slots).
   */
  def getOrAddStringVector(fn: String): VarCharVector = {
    var stringVector = rootVector.getChild(fn, classOf[VarCharVector])
    if (stringVector == null) {
      stringVector = rootVector.addOrGet(
        fn,
        FieldType.nullable(Types.MinorType.VARCHAR.getType()),
        classOf[VarCharVector])

      stringVector.allocateNew(stringVectorDataBufferSize, recordBatchSize)

    }
    stringVector
  }

  /**
   * Same pattern as the string vector: look up the child by name and class, and if it is absent
   * add a nullable BIT child sized for recordBatchSize values.
   */
  def getOrAddBitVector(fn: String): BitVector = {
    var bitVector = rootVector.getChild(fn, classOf[BitVector])
    if (bitVector == null) {
      bitVector = rootVector.addOrGet(
        fn,
        FieldType.nullable(Types.MinorType.BIT.getType()),
        classOf[BitVector])

      bitVector.allocateNew(recordBatchSize)
    }
    bitVector
  }

  /**
   * Nullable INT child with recordBatchSize slots, added on first use.
   */
  def getOrAddIntVector(fn: String): IntVector = {
    var intVector = rootVector.getChild(fn, classOf[IntVector])
    if (intVector == null) {
      intVector = rootVector.addOrGet(
        fn,
        FieldType.nullable(Types.MinorType.INT.getType()),
        classOf[IntVector])

      intVector.allocateNew(recordBatchSize)
    }
    intVector
  }

  /**
   * Nullable BIGINT child with recordBatchSize slots, added on first use.
   */
  def getOrAddBigIntVector(fn: String): BigIntVector = {
    var bigIntVector = rootVector.getChild(fn, classOf[BigIntVector])
    if (bigIntVector == null) {
      bigIntVector = rootVector.addOrGet(
        fn,
        FieldType.nullable(Types.MinorType.BIGINT.getType()),
        classOf[BigIntVector])

      bigIntVector.allocateNew(recordBatchSize)
    }
    bigIntVector
  }

  /**
   * Nullable FLOAT4 child with recordBatchSize slots, added on first use.
   */
  def getOrAddFloatVector(fn: String): Float4Vector = {
    var floatVector = rootVector.getChild(fn, classOf[Float4Vector])
    if (floatVector == null) {
      floatVector = rootVector.addOrGet(
        fn,
        FieldType.nullable(Types.MinorType.FLOAT4.getType()),
        classOf[Float4Vector])

      floatVector.allocateNew(recordBatchSize)
    }
    floatVector
  }

  /**
   * Nullable FLOAT8 child with recordBatchSize slots, added on first use.
   */
  def getOrAddDoubleVector(fn: String): Float8Vector = {
    var doubleVector = rootVector.getChild(fn, classOf[Float8Vector])
    if (doubleVector == null) {
      doubleVector = rootVector.addOrGet(
        fn,
        FieldType.nullable(Types.MinorType.FLOAT8.getType()),
        classOf[Float8Vector])

      doubleVector.allocateNew(recordBatchSize)
    }
    doubleVector
  }

  override def dateValue(value: Date): this.type = {
    throwNotSupportedException()
    this
  }

  override def dateValue(value: Int): this.type = {
    throwNotSupportedException()
    this
  }

  override def timestampValue(value: Timestamp): this.type = {
    throwNotSupportedException()
    this
  }

  override def timestampValue(value: Long): this.type = {
    throwNotSupportedException()
    this
  }

  /**
   * Uses the same dispatch as DynamicRecordBuilder. Unsupported types still reach their throwing
   * methods, and unmatched types raise MatchError.
   */
  override def scalarValue(v: Any): this.type = {
    v match {
      case null => this.nullValue()
      case b: Byte => byteValue(b)
      case b: Array[Byte] => binaryValue(b)
      case b: Boolean => booleanValue(b)
      case s: Short => shortValue(s)
      case i: Int => intValue(i)
      case l: Long => longValue(l)
      case f: Float => floatValue(f)
      case d: Double => doubleValue(d)
      case d: BigDecimal => decimalValue(d)
      case s: String => stringValue(s)
      case b: Date => dateValue(b)
      case b: Timestamp => timestampValue(b)
    }
    this
  }

  /**
   * A row begins implicitly at idx, so nested objects would write their fields into the same row.
   */
  override def objectStart(): this.type = {
    this
  }

  override def objectKey(key: String): this.type = {
    fieldName = key
    this
  }

  /**
   * Marks row idx as defined in the struct's validity and moves to the next row. Fields that were
   * not written in that row remain null.
   */
  override def objectEnd(): this.type = {
    rootVector.setIndexDefined(idx)
    idx += 1
    this
  }

  /**
   * Switches to columnar mode for one field and restarts at row 0. The expected sequence is
   * objectBatchKey("a") with n values, objectBatchKey("b") with n values, then objectBatchEnd(n).
   */
  override def objectBatchKey(key: String): this.type = {
    fieldName = key
    isColumnarBuilder = true
    fieldVectorCache = null
    idx = 0
    this
  }

  /**
   * Marks rows 0 through objCnt-1 as defined and sets idx to objCnt so getColumnVector reports
   * that count. For example, objCnt 3 defines rows 0, 1 and 2 and leaves idx at 3. It then returns
   * to row mode.
   */
  override def objectBatchEnd(objCnt: Int): this.type = {
    for (i <- 0 until objCnt) {
      rootVector.setIndexDefined(i)
    }
    idx = objCnt
    fieldVectorCache = null
    isColumnarBuilder = false
    this
  }

  override def mapStart(): this.type = {
    throwNotSupportedException()
    this
  }

  override def mapKey(key: Any): this.type = {
    throwNotSupportedException()
    this
  }

  override def mapEnd(): this.type = {
    throwNotSupportedException()
    this
  }

  override def arrayStart(): this.type = {
    throwNotSupportedException()
    this
  }

  override def arrayEnd(): this.type = {
    throwNotSupportedException()
    this
  }

  override def setStart(): this.type = {
    throwNotSupportedException()
    this
  }

  override def setEnd(): this.type = {
    throwNotSupportedException()
    this
  }

  /**
   * Sets the value count to idx, resets idx, and swaps in a new empty root. The returned vector is
   * then no longer referenced by this builder.
   */
  def getColumnVector: ValueVector = {
    val currRootVector = rootVector
    rootVector.setValueCount(idx)
    idx = 0
    rootVector = initializeNewRootVector()
    currRootVector
  }

  /**
   * Never rethrows ordinary exceptions; only FatalException escapes.
   */
  override def handleError[T](msg: String, inputData: Option[InputParam], param: CallParam)(fn: => T): Boolean = {
    handleErrorWithException(msg, throwException = false, inputData, param)(fn)
  }

  /**
   * Uses the same routing as DynamicRecordBuilder: other parameter kinds return false without
   * evaluating fn.
   */
  override def handleErrorWithException[T](msg: String, throwException: Boolean, input: Option[InputParam], callParam: CallParam)(fn: => T): Boolean = {
    callParam match {
      case callSite: CallSite =>
        input match {
          case Some(inputData: InputData) =>  handleErr(msg, throwException, Some(inputData), callSite)(fn)
          case None => handleErr(msg, throwException, None, callSite)(fn)
          case _ => false
        }
      case _ => false
    }
  }

  /**
   * The Error value is built but not attached anywhere, so the true result is the only sign that
   * fn failed.
   */
  def handleErr[T](msg: String, throwException: Boolean, inputData: Option[InputData] = None, callSite: CallSite = CallSite("not provided"))(fn: => T): Boolean = {
    try {
      fn
      false
    } catch {
      case fe: FatalException => throw fe
      case e: Throwable => {
        if (throwException) {
          throw e
        }
        val error = errors.Error(callSite, msg, ExceptionUtils.getStackTrace(e), inputData)
        true
      }
    }
  }
}
