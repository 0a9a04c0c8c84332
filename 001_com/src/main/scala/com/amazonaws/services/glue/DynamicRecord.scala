package com.amazonaws.services.glue

import com.amazonaws.services.glue.errors.Error
import com.amazonaws.services.glue.schema._
import com.amazonaws.services.glue.schema.types.DataType
import com.amazonaws.services.glue.types._
import org.apache.spark.sql.Row
import org.apache.hadoop.io.Writable
import java.io.DataOutput
import java.io.DataInput
import org.apache.spark.sql.catalyst.InternalRow
import org.apache.spark.sql.glue.util.SchemaUtils

import scala.collection.{Seq, mutable}
import scala.collection.mutable.ArrayBuffer

/**
 * Only the arity of a tuple is checked when building specs, because type arguments are erased at
 * run time.
 */
object MappingSpec {

  import ExtendedTypeName._

  /**
   * Specs are ordered by the string form of the target path, not by its segments.
   */
  val orderingByTarget: Ordering[MappingSpec] = Ordering.by(spec => spec.targetPath.toString)

  def apply(sourcePath: String, sourceType: Option[DataType], targetPath: String, targetType: Option[DataType]): MappingSpec =
    new MappingSpec(SchemaPath.parse(sourcePath), sourceType, SchemaPath.parse(targetPath), targetType)

  def apply(sourcePath: SchemaPath, sourceType: DataType, targetPath: SchemaPath, targetType: DataType): MappingSpec =
    new MappingSpec(sourcePath, Some(sourceType), targetPath, Some(targetType))

  def apply(sourcePath: String, sourceType: DataType, targetPath: String, targetType: DataType): MappingSpec =
    new MappingSpec(SchemaPath.parse(sourcePath), Some(sourceType), SchemaPath.parse(targetPath), Some(targetType))

  def apply(sourcePath: String, sourceTypeString: String, targetPath: String, targetTypeString: String): MappingSpec =
    apply(sourcePath, toDataType(sourceTypeString), targetPath, toDataType(targetTypeString))

  /**
   * A MappingSpec is itself a Product4, so it is matched first and returned unchanged. A 2-tuple
   * gives (source, target) with no types, and a 3-tuple gives (source, target, targetType). Any
   * other arity throws a MatchError.
   */
  def apply(product: Product): MappingSpec = {

    def getPath(path: Any): SchemaPath = {
      path match {
        case path: SchemaPath => path
        case str: String => SchemaPath.parse(str)
        case _ => throw new IllegalArgumentException(s"$path is not a valid source or target path. Value must be a string or SchemaPath.")
      }
    }

    def getType(dataType: Any): Option[DataType] = {
      dataType match {
        case dynType: String => Some(toDataType(dynType))
        case dynType: DataType => Some(dynType)
        // This accepts the Option fields of an existing MappingSpec, so its members can be passed
        // back in as they are.
        case Some(dynType: DataType) => Some(dynType)
        case None => None
        case _ => throw new IllegalArgumentException(s"Type $dataType is not a valid source or target type. Value must be a String or DataType.")
      }
    }

    product match {
      case mappingSpec: MappingSpec => mappingSpec
      case prodBuf: Product2[Any, Any] => MappingSpec(getPath(prodBuf._1), None, getPath(prodBuf._2), None)
      case prodBuf: Product3[Any, Any, Any] => MappingSpec(getPath(prodBuf._1), None, getPath(prodBuf._2), getType(prodBuf._3))
      case prodBuf: Product4[Any, Any, Any, Any] => MappingSpec(getPath(prodBuf._1), getType(prodBuf._2), getPath(prodBuf._3), getType(prodBuf._4))
    }
  }
}

/**
 * A tuple specifying a source path and target path for applying mappings to a DynamicRecord. Mappings
 * are 4-tuples that specify a source path, target path, and optionally the data type of the source and target.
 */
case class MappingSpec(sourcePath: SchemaPath, sourceType: Option[DataType], targetPath: SchemaPath, targetType: Option[DataType])
  extends Product4[SchemaPath, Option[DataType], SchemaPath, Option[DataType]] {
  override def _1: SchemaPath = sourcePath
  override def _2: Option[DataType] = sourceType
  override def _3: SchemaPath = targetPath
  override def _4: Option[DataType] = targetType
}

object ResolveSpec {

  def apply(path: String, action: String): ResolveSpec = new ResolveSpec(SchemaPath.parse(path), action)

  /**
   * ResolveSpec is a Product2[String, String], so it is returned unchanged rather than rebuilt
   * from its string form.
   */
  def apply(product: Product2[String, String]): ResolveSpec = {
    product match {
      case resolveSpec: ResolveSpec => resolveSpec
      case prodBuf: Product2[String, String] => ResolveSpec(prodBuf._1, prodBuf._2)
    }
  }
}

case class ResolveSpec(path: SchemaPath, action: String) extends Product2[String, String] {
  /**
   * The path is exposed as its string form so a ResolveSpec can be used where (path, action)
   * string pairs are expected.
   */
  override def _1: String = path.toString
  override def _2: String = action
}

/**
 * A DynamicRecord is a self-describing data structure that represents a row of data in a
 * [[DynamicFrame]].
 *
 * A `DynamicRecord` holds its data as a tree of [[DynamicNode]]s rooted in an [[ObjectNode]].
 * It also enables a user to retrieve fields of the row by name.
 * A `DynamicRecord` is self-describing and can therefore be serialized, relocated, and restored
 * without reference to an underlying schema.
 *
 */
class DynamicRecord (
  private var root : ObjectNode = null)
  extends Serializable with Writable with Cloneable {

  /**
   * The cast throws ClassCastException for any node that is not an ObjectNode. A null passes
   * through and leaves the record without a root.
   */
  private[glue] def setRecord(record: DynamicNode): Unit = {
    this.root = record.asInstanceOf[ObjectNode]
  }

  /**
   * The error is not written by write or restored by readFields, so it is lost when the record is
   * serialized.
   */
  private var error: Option[Error] = None

  def setError(error: Error): DynamicRecord = {
    this.error = Some(error)
    this
  }

  def isError: Boolean = error.isDefined

  def getError: Option[Error] = error

  def clearError: Unit = {
    error = None
  }

  override def write(out: DataOutput): Unit = {
    DynamicRecordSerializer.encode(out, root)
  }

  override def readFields(in: DataInput): Unit = {
    root = DynamicRecordSerializer.decode(in).asInstanceOf[ObjectNode]
  }

  /**
   * Create a new `DynamicRecord` with the data from this `DynamicRecord`.
   */
  private[glue] def shallowCopy: DynamicRecord = {

    // An error record is returned as itself, not copied. A non-error copy shares this root, so
    // changes made through either record show in both.
    if (isError) {
      this
    } else {
      val copied = new DynamicRecord
      copied.setRecord(this.root)
      copied
    }
  }

  override def clone(): DynamicRecord = {
    // An error record is returned as itself. Otherwise the new record holds root.clone and starts
    // with no error.
    if (isError) {
      this
    } else {
      val cloned = new DynamicRecord
      cloned.setRecord(this.root.clone)
      cloned
    }
  }

  /**
   * Gets the schema of this `DynamicRecord`.
   */
  def schema: Schema = SchemaUtils.recordSchema(getRoot)

  def getRoot(): ObjectNode = root

  /**
   * Returns this record as a JSON string.
   */
  def toJson: String = root.toJson

  private[glue] def toRow(schema: Schema, options: Map[String, ResolveOption]): Row = {
    RecordToRow(root, schema, options)
  }

  private[glue] def toInternalRow(schema: Schema, options: Map[String, ResolveOption]): InternalRow = {
    RecordToInternalRow(root, schema, options)
  }

 /** @param path - A dot separated string specifying the path. Assumes the root is struct if path doesn't start with either a '.' or a '['
   *  @param opvalues - A list of tuples (operator, value) used for comparison with value at path.
   *  @return - Returns true if all tuples match. Returns false as soon as a tuple doesn't match.
   *            Returns false if types are not comparable. 
   */
  
  private[glue] def isEqual(path: String, opvalues: List[(String, Any)]): Boolean = {
     // An empty opvalues list gives true whenever the path resolves, because forall on an empty
     // list is true. A path that does not resolve always gives false.
     getField(path) match {
       case Some(sc : ScalarNode) =>  opvalues.forall( x => {
          sc.compare(x._2, x._1)
        })
        case Some(nn : NullNode) =>  opvalues.forall( x => {
          nn.getValue == x._2
        })
        case Some(x : Any) =>  opvalues.forall( y => ScalarNode.compareAny(x, y._2, y._1))
        case None => false
     }
  }

  /** Returns the DynamicNode at the specified path
   *  @param path - A dot separated string specifying the path. Assumes the root is struct if path doesn't start with either a '.' or a '['
   *  @return - Returns Some(DynamicNode) if a value is found at path. Returns None otherwise.
   */
  def getFieldNode(path: String): Option[DynamicNode] = {
    // The last parsed segment is the field name and the rest is the prefix. For example, a.b.c
    // gives prefix (a, b) and name c. If parsing yields no segments, name.last throws.
    val names = RecordUtils.parseAttributeName(path)
    val (prefix, name) = names.splitAt(names.size - 1)
    // This walks root.clone, while getField(path) walks root itself.
    getField(prefix, name.last, Some(root.clone))
  }

  /** Returns a Some(value) at the specified path.
   *  It returns None,  if the value is not present or is a container type.
   *  It returns Some(null),  if the value of the field specified by the path is null
   *  @param path - A dot separated string specifying the path. Assumes the root is struct if path doesn't start with either a '.' or a '['
   *  @return - Returns Some(value) if a value is found at path or a Some(null). Returns None otherwise.
   */
  def getField(path: String): Option[Any] = {
    val names = RecordUtils.parseAttributeName(path)
    val (prefix, name) = names.splitAt(names.size - 1)
    // Containers and missing fields both map to None, so None cannot tell them apart.
    getField(prefix, name.last, Some(root)) match {
      case Some(node : ScalarNode) => Some(node.getValue)
      case Some(node : NullNode) => Some(node.getValue)
      case _ => None
    }
  }

  /**
   * Gets the field for the specified name. Returns Some[DynamicNode]
   * if the field is found, and `None` otherwise.
   */
  private[glue] def getField(prefix: Seq[String], name: String, node: Option[DynamicNode]): Option[DynamicNode] = {
    // node must be defined. Each recursive call passes a lookup that was just checked with has or
    // isDefined.
    node.get match {
      case node: ObjectNode =>
        if (prefix.isEmpty) {
          node.get(name)
        } else {
          // A prefix segment that is missing as given is retried wrapped in backticks. The final
          // name is looked up only as given.
          if (node.has(prefix.head)) {
            getField(prefix.drop(1), name, node.get(prefix.head))
          } else if (node.has("`" + prefix.head + "`")) {
            getField(prefix.drop(1), name, node.get("`" + prefix.head + "`"))
          } else {
            None
          }
        }
      case node: MapNode =>
        if (prefix.isEmpty) {
          node.get(name)
        } else {
          if (node.has(prefix.head)) {
            getField(prefix.drop(1), name, node.get(prefix.head))
          } else if (node.has("`" + prefix.head + "`")) {
            getField(prefix.drop(1), name, node.get("`" + prefix.head + "`"))
          } else {
            None
          }
        }
      case node: ArrayNode =>
        if (prefix.isEmpty) {
          // Under an array, the segment must be a decimal index. Otherwise toInt throws
          // NumberFormatException.
          node.get(name.toInt)
        } else {
          if (node.get(prefix.head.toInt).isDefined) {
            getField(prefix.drop(1), name, node.get(prefix.head.toInt))
          } else {
            None
          }
        }
      case node: SetNode =>
        throw new NotImplementedError("getField does not support retrieving fields from sets")
      // A scalar reached before the prefix is used up yields None.
      case _ => None
    }
  }

  /**
   * Gets a field from this record's schema, parsing the path if it is a string.
   *
   * Example:
   *
   * {{{
   * >>> record.getFieldNodeFromSchema("foo.bar", caseSensitive = true)
   * }}}
   *
   * @param path the path of the field
   * @param caseSensitive whether the schema path should be treated as case sensitive
   * @return the object represented by this record's schema at the given path
   */
  private[glue] def getFieldNodeFromSchema(
    path: String,
    caseSensitive: Boolean = true
  )
  : Option[DynamicNode] = getFieldNodeFromSchema(SchemaPath.parse(path), caseSensitive)

  /**
   * Gets a field from this record's schema.
   *
   * Example:
   *
   * {{{
   * >>> record.getFieldNodeFromSchema(SchemaPath.parse("foo.bar"), caseSensitive = true)
   * }}}
   * @param path the path of the field
   * @param caseSensitive whether the schema path should be treated as case sensitive
   * @return the object represented by this record's schema at the given path
   */
  private[glue] def getFieldNodeFromSchema(
    path: SchemaPath,
    caseSensitive: Boolean
  )
  : Option[DynamicNode] = {

    // An empty remaining path returns the current node, so an empty path returns the root.
    def getFieldNodeFromSchema(node: DynamicNode, currPath: SchemaPath): Option[DynamicNode] = {
      if (currPath.isEmpty) {
        Some(node)
      } else {
        currPath match {
          case _ if currPath.matchesStruct =>
            node match {
              case node: ObjectNode if caseSensitive =>
                val fieldOpt = node.get(currPath.getMatchingStructKey)
                if (fieldOpt.isEmpty) {
                  None
                } else {
                  getFieldNodeFromSchema(fieldOpt.get, currPath.tail)
                }
              case node: ObjectNode if !caseSensitive =>
                // Case-insensitive lookup goes through lowerValue, keyed by lower-cased field
                // names.
                val fieldOpt = node.lowerValue.get(currPath.getMatchingStructKey.toLowerCase())
                if (fieldOpt.isEmpty) {
                  None
                } else {
                  getFieldNodeFromSchema(fieldOpt.get, currPath.tail)
                }
              case _ =>
                None
            }
          // A choice segment does not descend. It only checks that this node's type matches the
          // choice and then continues on the same node.
          case _ if currPath.matchesChoice =>
            if (!node.nodeType.equals(currPath.getMatchingChoice)) {
              None
            } else {
              getFieldNodeFromSchema(node, currPath.tail)
            }
          case _ if currPath.matchesArray || currPath.matchesMap || currPath.matchesSet =>
            throw new NotImplementedError("Arrays, maps, and sets not supported in getFieldNodeFromSchema")
        }
      }
    }

    getFieldNodeFromSchema(this.getRoot, path)
  }

  /**
   * Only the roots are compared, so the error state plays no part in equality or in hashCode.
   */
  override def equals(other: Any): Boolean = other match {
    case r: DynamicRecord => root == r.getRoot
    case _ => false
  }

  override def hashCode(): Int = root.hashCode()

  private[glue] def traverse(traverser: RecordTraverser): Unit = {
    DynamicRecord.traverse(traverser, this.root)
  }

  /**
   * Recursive drops carry the removed node out through this holder, because their return value is
   * already used to report emptiness.
   */
  private case class NodeContainer(var node : Option[DynamicNode] = None)

  /**
   * Drops a field at the specified path when it exists
   * @param path: the path of the field
   */
  def dropField(path: String): Option[DynamicNode] = {
    dropField(path, false)
  }

  /**
   * When the path crosses arrays or sets, every element is visited. The holder keeps only the last
   * attempt, which may be None if that element lacked the field.
   */
  def dropField(path: String, underRename: Boolean): Option[DynamicNode] = {
    val names = RecordUtils.parseAttributeName(path)
    val nodeContainer = NodeContainer()
    dropFieldInternal(names, names.last, Some(root), nodeContainer, underRename, 0)
    nodeContainer.node
  }

  private[glue] def dropField(path: Seq[String]): Option[DynamicNode] = {
    dropField(path, false)
  }

  private[glue] def dropField(path: Seq[String], underRename: Boolean): Option[DynamicNode] = {
    val nodeContainer = NodeContainer()
    dropFieldInternal(path, path.last, Some(root), nodeContainer, underRename, 0)
    return nodeContainer.node
  }

  /**
   * Returns true when this node is empty after the drop, so the caller can remove it as well.
   * index moves forward only through map-like nodes. Array and set elements are matched against
   * the same segment as their container.
   */
  private def dropFieldInternal(parsedPath: Seq[String], name: String, dynamicNode: Option[DynamicNode], nodeContainer: NodeContainer, underRename: Boolean, index: Int):
      Boolean = {
     dynamicNode.get match {
      case node: MapLikeNode =>
        // At the last segment, or for a one-segment path, the named field is removed from this
        // node.
        if (parsedPath.size != 1 && index != parsedPath.size - 1) {
          if (node.has(parsedPath(index))) {
            if (dropFieldInternal(parsedPath, name, node.get(parsedPath(index)), nodeContainer, underRename, index + 1)) {
              node.remove(parsedPath(index))
            }
          }
        } else {
          nodeContainer.node = node.remove(name)
        }
        // Emptiness cascades up the tree. For example, dropping a.b from {a:{b:1}} also removes a
        // and leaves {}. The root itself is never removed.
        node.isEmpty
      case node: ArrayNode =>
        // A rename cannot pass through arrays or sets, so it fails before any element is changed.
        if (underRename) {
          throw new IllegalArgumentException("Array does not support rename")
        }
        // Elements left empty by the drop are removed, and the rest are written back into the same
        // ArrayNode in order.
        val newValue = new ArrayBuffer[DynamicNode]
        node.toIterator.foreach( child => {
          if (!dropFieldInternal(parsedPath, name, Some(child), nodeContainer, underRename,index)) {
            newValue += child
          }
        })
        node.value.clear()
        node.value ++= newValue
        node.isEmpty
      case node: SetNode =>
        if (underRename) {
          throw new IllegalArgumentException("Set does not support rename")
        }
        val newValue = new mutable.HashSet[DynamicNode]
        node.toIterator.foreach( child => {
          if (!dropFieldInternal(parsedPath, name, Some(child), nodeContainer, underRename, index)) {
            newValue += child
          }
        })
        node.value.clear()
        node.value ++= newValue
        node.isEmpty
      // A scalar reached before the path ends is kept, and nothing is removed from it.
      case _ =>
        false
    }
  }

  /**
   * Add a field at the specified path
   * Array and Set does not support add a specific field with the array element
   * @param path: the path of the field
   * @param dynamicNode: the DynamicNode to be added
   */
  def addField(path: String, dynamicNode: DynamicNode): Unit = {
    val names = RecordUtils.parseAttributeName(path)
    val (prefix, name) = names.splitAt(names.size - 1)
    addField(prefix, name.last, Some(root), dynamicNode)
  }

  /**
   * Intermediate containers are never created. A missing prefix segment or an existing target name
   * throws instead.
   */
  private def addField(prefix: Seq[String], name: String, dynamicNode: Option[DynamicNode], addNode: DynamicNode): Unit = {
     dynamicNode.get match {
      case node: MapLikeNode =>
        if (prefix.isEmpty) {
          if (node.has(name)) {
            throw new IllegalArgumentException(name + " already exists")
          }
          node.put(name, addNode)
        } else {
          if (!node.has(prefix.head)) {
            throw new IllegalArgumentException(s"No prefix called ${prefix.mkString(".")} exists")
          }
          addField(prefix.drop(1), name, node.get(prefix.head), addNode)
        }
      case node: ArrayNode =>
        throw new IllegalArgumentException("Array does not support add field")
      case node: SetNode =>
        throw new IllegalArgumentException("Set does not support add field")
    }
  }

  /**
   * Drops the fields at the given paths from this record.
   *
   * @param paths The paths of the fields to drop
   * @return This record, or a new empty [[DynamicRecord]] if nothing is left
   */
  private[glue] def dropFields(paths: Seq[SchemaPath]) = {
    // None tells the parent to remove this child. A null field is treated the same way, so it is
    // removed too.
    def recurseDropFields(path: SchemaPath, node: Option[DynamicNode]): Option[DynamicNode] = {
      if (node.isEmpty) {
        return None
      }

      if (node.get == NullNode) {
        return None
      }

      if (path.isEmpty) return node

      if (path.tail.isEmpty) {
        node.get match {
          // At the last segment, a struct loses only the named key, while a map or array leaf is
          // emptied entirely and then removed by its parent.
          case objNode: ObjectNode if path.matchesStruct =>
            objNode.value.remove(path.getMatchingStructKey)
            if (objNode.isEmpty) None else Option(objNode)
          case mapNode: MapNode if path.matchesMap =>
            mapNode.keyArray().clear()
            mapNode.valueArray().clear()
            None
          case arrNode: ArrayNode if path.matchesArray =>
            arrNode.value.clear()
            None
          case _ => node
        }
      } else {
        node.get match {
          case objNode: ObjectNode if path.matchesStruct =>
            val child = recurseDropFields(path.tail, objNode.get(path.getMatchingStructKey))
            if (child.isEmpty) {
              objNode.remove(path.getMatchingStructKey)
            }
            if (objNode.isEmpty) None else node
          // The array is rebuilt from the elements that remain, so null elements and elements
          // emptied by the drop disappear.
          case arrNode: ArrayNode if path.matchesArray =>
            val buffer = new ArrayBuffer[DynamicNode]()
            for (i <- arrNode.getValue.indices) {
              val child = recurseDropFields(path.tail, arrNode.get(i))
              if (child.isDefined) {
                buffer += child.get
              }
            }
            arrNode.value = buffer
            if (buffer.isEmpty) None else node
          case mapNode: MapNode if path.matchesMap =>
            // The keys are iterated over a copy because entries are removed inside the loop.
            for (key <- mapNode.keyArray().clone()) {
              val child = recurseDropFields(path.tail, mapNode.get(key))
              if (child.isEmpty) {
                mapNode.remove(key)
              }
            }
            if (mapNode.isEmpty) None else node
          case _ => node
        }
      }
    }

    // Each path works on the tree left by the previous path. Once the root becomes None, the
    // remaining paths do nothing.
    var node: Option[DynamicNode] = Option(this.root)
    for (path <- paths) {
      node = recurseDropFields(path, node)
    }

    // The replacement record uses the default constructor, so its root is null rather than an
    // empty ObjectNode.
    if (node.isEmpty) new DynamicRecord else this
  }

  /**
   * Renames fields for the RenameField transformation.
   * @param renameSpecs A list of (source path, new name) tuples
   * @return This [[DynamicRecord]]
   */
  private[glue] def renameFields(renameSpecs: Seq[(SchemaPath, String)]) = {

    // Only a last segment that is a struct key is renamed, by removing the child and putting it
    // back under the new name. A missing field leaves the record unchanged.
    def recurseRename(path: SchemaPath, name: String, node: Option[DynamicNode]): Unit = {
      if (node.isEmpty || path.isEmpty) {
        return
      }

      if (path.tail.isEmpty) {
        node.get match {
          case node: ObjectNode if path.matchesStruct =>
            val child = node.remove(path.getMatchingStructKey)
            if (child.isDefined) {
              node.put(name, child.get)
            }
          case _ =>
        }
      } else {
        node.get match {
          case node: ObjectNode if path.matchesStruct =>
            recurseRename(path.tail, name, node.get(path.getMatchingStructKey))
          case node: ArrayNode if path.matchesArray =>
            for (i <- node.getValue.indices) {
              recurseRename(path.tail, name, node.get(i))
            }
          case node: MapNode if path.matchesMap =>
            // Map keys are not renamed. Only fields inside the map values are reached.
            for (value <- node.valueArray()) {
              recurseRename(path.tail, name, Option(value))
            }
          case _ =>
        }
      }
    }

    // Renaming happens in place, and each spec sees the names left by earlier specs.
    val node: Option[DynamicNode] = Option(this.root)
    for ((path, name) <- renameSpecs) {
      recurseRename(path, name, node)
    }

    this
  }

  /**
   * Creates a nested path consisting of [[ObjectNode]]s, and returns the outermost node if
   * the source field of the mapping is present in this record.
   *
   * @param currPath Remaining path length to "create"
   * @param spec The mapping specifying the path to create
   * @param caseSensitive Indicates if the path is case sensitive
   */
  private def createPath(
    currPath: SchemaPath,
    spec: MappingSpec,
    caseSensitive: Boolean
  )
  : Option[DynamicNode] = {
    // Builds single-key ObjectNodes for the remaining target segments, with the source value at
    // the innermost level. For example, remaining path b.c gives {b:{c:value}}. A missing source
    // field yields None, so nothing is added.
    if (currPath.isEmpty) {
      getFieldNodeFromSchema(spec.sourcePath, caseSensitive) match {
        case Some(sourceNode) =>
          (spec.sourceType, spec.targetType) match {
            case (Some(sourceType), Some(targetType)) =>
              // A struct mapped from string to string is kept as its JSON text instead of being
              // cast.
              if (sourceNode.nodeType == TypeCode.STRUCT && sourceType.getType == TypeCode.STRING && targetType.getType == TypeCode.STRING) {
                // Convert back to raw json string
                Option(StringNode(sourceNode.toJson))
              } else {
                // Option turns a null cast result into None, so the target field is left out.
                Option(TypeCast.cast(sourceType, targetType, sourceNode))
              }
            // With only a source type, the node is kept uncast.
            case (Some(_), None) =>
              Some(sourceNode)
            case (None, Some(targetType)) =>
              Option(TypeCast.cast(targetType, sourceNode))
            case (None, None) =>
              Some(sourceNode)
          }
        case None => None
      }
    } else {
      if (!currPath.matchesStruct) {
        throw new IllegalArgumentException(s"Unexpected path type in createPath. path=$currPath")
      }
      val child = createPath(currPath.tail, spec, caseSensitive)
      child.map(node => new ObjectNode(
        mutable.LinkedHashMap(currPath.getMatchingStructKey -> node)
      ))
    }
  }

  /**
   * Apply mappings to this [[DynamicRecord]].
   *
   * @param mappings A list of mappings to apply to this [[DynamicRecord]].
   * @param caseSensitive Indicates if the mapping spec should be considered case sensitive
   * @return A new [[DynamicRecord]].
   */
  private[glue] def applyMapping(mappings: Seq[MappingSpec], caseSensitive: Boolean = true): DynamicRecord = {
    // Each mapping first follows target segments that earlier mappings already created under
    // newRoot. Mapping a.x and then a.y therefore gives one a holding both x and y.
    val newRoot: ObjectNode = new ObjectNode()
    mappings.foreach { spec =>
      var prev: DynamicNode = newRoot
      var curr: Option[DynamicNode] = Some(newRoot)
      var path: SchemaPath = spec.targetPath
      // The walk stops at the last target segment or at the first missing one. path then still
      // starts at the segment that has to be created.
      while (curr.isDefined && !path.tail.isEmpty) {
        if (!path.matchesStruct) {
          throw new IllegalArgumentException(s"Unexpected target type in applyMapping. path=$path")
        }
        curr = prev match {
          case objNode: ObjectNode => objNode.get(path.getMatchingStructKey)
          case _ => throw new IllegalArgumentException("Attempting to select field from non-struct node.")
        }
        if (curr.isDefined) {
          path = path.tail
          prev = curr.get
        }
      }

      // createPath only returns a defined value if the source field of the mapping
      // is present in this record.
      createPath(path.tail, spec, caseSensitive) match {
        case Some(x) =>
          // A later mapping with the same target key replaces the earlier value.
          prev.asInstanceOf[ObjectNode].put(path.getMatchingStructKey, x)
        case None =>
        // do nothing
      }
    }
    // The result is a new record, so this record's error is not carried over.
    new DynamicRecord(newRoot)
  }

  /**
   * Resolves the choice types at the given paths, each with its paired [[ChoiceResolver]].
   *
   * Each path is followed one element at a time until its last element, where the
   * [[ChoiceResolver]] is applied.
   *
   * @param resolveSpecs A list of (path, resolver) tuples
   ***/
  private[glue] def resolveChoice(resolveSpecs: Seq[(SchemaPath, ChoiceResolver)]): DynamicRecord = {
    // Returns the node that should stay at this position. None tells a struct parent not to write
    // the node back.
    def recurseChoice(
        path: SchemaPath,
        resolver: ChoiceResolver,
        node: Option[DynamicNode])
      : Option[DynamicNode] =
    {
      if (path.isEmpty || node.isEmpty) {
        return node
      }

      // A null node is left as it is and never passed to the resolver.
      if (node.get == NullNode) {
        return None
      }

      if (path.tail.isEmpty) {
        node.get match {
          case objNode: ObjectNode if path.matchesStruct =>
            var name = path.getMatchingStructKey
            // The field is removed before resolving. If the resolver gives None or NullNode, the
            // field stays removed.
            objNode.get(name).map { cur =>
              objNode.remove(name)
              val resolved = resolver.resolveNode(cur)
              if (resolved.isDefined) {
                resolver match {
                  // For make_cols, the field is renamed to name + "_" + the resolved type's name.
                  // Underscores are then appended until no existing field has that name.
                  case _: MakeColsChoiceResolver =>
                    name = name + "_" + resolved.get.nodeType.getName
                    while (objNode.get(name).isDefined) {
                      name = name + "_"
                    }
                  case _ =>
                }
                if (resolved.get != NullNode) {
                  objNode.put(name, resolved.get)
                }
              }
            }

          case arrNode: ArrayNode if path.matchesArray =>
            // make_cols cannot add columns inside a collection, so it throws for arrays, sets and
            // maps.
            if (resolver.isInstanceOf[MakeColsChoiceResolver]) {
              throw new Exception("Choice Type under Array cannot be resolved using FLAT")
            }
            // Null elements and elements the resolver turns into None are removed from the array.
            // The same holds for sets.
            val buffer = new ArrayBuffer[DynamicNode]()
            for (cur <- arrNode.getValue) {
              if (cur != NullNode) {
                val resolved = resolver.resolveNode(cur)
                resolved.map(buffer += _)
              }
            }
            arrNode.value = buffer
          case setNode: SetNode if path.matchesSet =>
            if (resolver.isInstanceOf[MakeColsChoiceResolver]) {
              throw new Exception("Choice Type under Set cannot be resolved using FLAT")
            }
            val hashSet = new mutable.HashSet[DynamicNode]
            for (cur <- setNode.getValue) {
              if (cur != NullNode) {
                val resolved = resolver.resolveNode(cur)
                resolved.map(hashSet += _)
              }
            }
            setNode.value = hashSet
          case mapNode: MapNode if path.matchesMap =>
            if (resolver.isInstanceOf[MakeColsChoiceResolver]) {
              throw new Exception("Choice Type under Map cannot be resolved using FLAT")
            }
            // A map value the resolver turns into None keeps its old value.
            for ((key, value) <- mapNode.getValue) {
              val resolved = resolver.resolveNode(value)
              resolved.map(mapNode.put(key, _))
            }
          case _ =>
        }
        node
      } else {
        node.get match {
          case objNode: ObjectNode if path.matchesStruct =>
            val name = path.getMatchingStructKey
            val cur = recurseChoice(path.tail, resolver, objNode.get(name))
            if (cur.nonEmpty) {
              objNode.put(name, cur.get)
            }
          case arrNode: ArrayNode if path.matchesArray =>
            for (i <- arrNode.getValue.indices) {
              recurseChoice(path.tail, resolver, arrNode.get(i))
            }
          case setNode: SetNode if path.matchesSet =>
            for (cur <- setNode.getValue) {
              recurseChoice(path.tail, resolver, Option(cur))
            }
          case mapNode: MapNode if path.matchesMap =>
            for (value <- mapNode.valueArray()) {
              recurseChoice(path.tail, resolver, Option(value))
            }
          // The path steps through a choice that matches this node's type, so the same node is
          // passed on with the choice segment consumed.
          case x if (path.matchesChoice && path.getMatchingChoice == x.nodeType) =>
            // The path steps through a choice that matches this node's type
            return recurseChoice(path.tail, resolver, node)
          case _ =>
            // do nothing
        }
        node
      }
    }

    // Specs are applied in order to this record's own tree, and this record is returned.
    val node: Option[DynamicNode] = Option(this.root)
    for ((path, resolver) <- resolveSpecs) {
      recurseChoice(path, resolver, node)
    }

    this
  }
}

object DynamicRecord{

  /**
   * Builds a [[DynamicRecord]] from a Spark SQL [[Row]] and corresponding [[StructType ]].
   *
   * @param row A row from a Spark DataFrame.
   * @param schema The corresponding [[StructType]] for the row.
   * @return A new [[DynamicRecord]].
   */
  def apply(row: Row, schema: org.apache.spark.sql.types.StructType): DynamicRecord = {
    RowToRecord(row, schema)
  }

  /**
   * Traverse a [[DynamicNode]] using the given [[RecordTraverser]].
   *
   * @param traverser The [[RecordTraverser]] to use.
   */
  private[glue] def traverse(traverser: RecordTraverser, node: DynamicNode): Unit = {
   // Any node type not listed here throws a MatchError.
   node match {
      case NullNode =>
        traverser.nullValue()
      case node: ByteNode =>
        traverser.byteValue(node.value)
      case node: BinaryNode =>
        traverser.binaryValue(node.value)
      case node: BooleanNode =>
        traverser.booleanValue(node.value)
      case node: ShortNode =>
        traverser.shortValue(node.value)
      case node: IntegerNode =>
        traverser.intValue(node.value)
      case node: LongNode =>
        traverser.longValue(node.value)
      case node: FloatNode =>
        traverser.floatValue(node.value)
      case node: DoubleNode =>
        traverser.doubleValue(node.value)
      case node: DecimalNode =>
        traverser.decimalValue(node.value)
      case StringNode(value) =>
        traverser.stringValue(value)
      case node: DateNode =>
        traverser.dateValue(node.value)
      case node: TimestampNode =>
        traverser.timestampValue(node.value)
      case node: ArrayNode =>
        val arr = node.value
        traverser.arrayStart(arr.length)
        arr.foreach(traverse(traverser, _))
        traverser.arrayEnd()
      // A set is handed over whole in setStart, and its elements are not traversed.
      case node: SetNode =>
        traverser.setStart(node)
        traverser.setEnd()
      case node: MapNode =>
        traverser.mapStart(node.size)
        for (i <- 0 until node.size) {
          // Map keys are passed as raw values, not traversed as nodes. Each key is followed by its
          // value at the same index.
          traverser.mapKey(node.keyArray()(i).getValue)
          traverse(traverser, node.valueArray()(i))
        }
        traverser.mapEnd()
      case node: ObjectNode =>
        val map = node.value
        traverser.objectStart(map.size)
        // Object fields are visited in the iteration order of the node's map.
        map.foreach { case (k, v) =>
            traverser.objectKey(k)
            traverse(traverser, v)
          }
        traverser.objectEnd()
    }
  }

}

/**
 * The [[RecordTraverser]] Trait is used to traverse a [[DynamicRecord]]. The various methods are
 * invoked by [[DynamicRecord$#traverse]].  As an example, a `RecordTraverser` may be implemented
 * to compute the length of the longest string and byte array in the record:
 *
 * {{{
 *   class Traverser extends RecordTraverser {
 *     var maxBytes = 0
 *     var maxStr = 0
 *     def binaryValue(value: Array[Byte]) {
 *       maxBytes = Math.max(value.length, maxBytes)
 *     }
 *     def stringValue(value: String) {
 *       maxStr = Math.max(value.length, maxStr)
 *     }
 *   }
 * }}}
 */
trait RecordTraverser  {

  /**
   * Method to be executed at each null in the record
   */
  def nullValue(): Unit

  /**
   * Method to be executed at each byte in the record
   */
  def byteValue(value: Byte): Unit

  /**
   * Method to be executed at each binary in the record
   */
  def binaryValue(value: Array[Byte]): Unit

  /**
   * Method to be executed at each boolean in the record
   */
  def booleanValue(value: Boolean): Unit

  /**
   * Method to be executed at each short in the record
   */
  def shortValue(value: Short): Unit

  /**
   * Method to be executed at each int in the record
   */
  def intValue(value: Int): Unit

  /**
   * Method to be executed at each long in the record
   */
  def longValue(value: Long): Unit

  /**
   * Method to be executed at each float in the record
   */
  def floatValue(value: Float): Unit

  /**
   * Method to be executed at each double in the record
   */
  def doubleValue(value: Double): Unit

  /**
   * Method to be executed at each decimal in the record
   */
  def decimalValue(value: BigDecimal): Unit

  /**
   * Method to be executed at each string in the record
   */
  def stringValue(value: String): Unit

  /**
   * Method to be executed at each date in the record
   */
  def dateValue(value: java.sql.Date): Unit

  /**
   * Method to be executed at each timestamp in the record
   */
  def timestampValue(value: java.sql.Timestamp): Unit

  /**
   * Method to be executed at the start of each object in the record
   */
  def objectStart(length: Int): Unit

  /**
   * Method to be executed at each key in an object in the record
   */
  def objectKey(key: String): Unit

  /**
   * Method to be executed at the end of each object in the record
   */
  def objectEnd(): Unit

  /**
   * Method to be executed at the start of each map in the record
   */
  def mapStart(length: Int): Unit

  /**
   * Method to be executed at each key in an map in the record
   */
  def mapKey(key: Any): Unit

  /**
   * Method to be executed at the end of each map in the record
   */
  def mapEnd(): Unit

  /**
   * Method to be executed at the start of each list in the record
   */
  def arrayStart(length: Int): Unit

  /**
   * Method to be executed at the end of each list in the record
   */
  def arrayEnd(): Unit

  /**
   * Method to be executed at the start of each set in the record
   */
  def setStart(set: SetNode): Unit

  /**
   * Method to be executed at the end of each set in the record
   */
  def setEnd(): Unit
}
