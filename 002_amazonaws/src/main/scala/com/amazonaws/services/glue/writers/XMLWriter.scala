/*
 * Serializes dynamic records as one XML document through a Jackson XML generator. init must run
 * first: it opens the root element and a container element on the inherited stream. Each write
 * call adds one element per record, built by walking the record's node tree recursively. done then
 * closes the two elements that init opened before the inherited finishing step runs. With the
 * default names, two records yield
 * <root><records><record>…</record><record>…</record></records></root>.
 */
package com.amazonaws.services.glue.writers

import javax.xml.namespace.QName

import com.amazonaws.services.glue.DynamicRecord
import com.amazonaws.services.glue.types._
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions}
import com.fasterxml.jackson.dataformat.xml.XmlFactory
import com.fasterxml.jackson.dataformat.xml.ser.ToXmlGenerator

// Element names for the document root, the record container and each record; any name not supplied
// in JsonOptions keeps its default here.
private [glue] case class XMLOptions(root: String = "root",
                                     records: String = "records",
                                     record: String = "record")

class XMLWriter(jsonOptions: JsonOptions) extends JacksonWriter with HasShortName {

  def this() = this(JsonOptions())

  def shortName: String = "xml"

  /**
   * This is lazy, so the options are read from jsonOptions on first use, which is normally init.
   */
  private lazy val options: XMLOptions = jsonOptions.getOptions(XMLOptions())

  override def init(): Unit = {
    val factory = new XmlFactory()
    generator = factory.createGenerator(stream)
    // The XML generator names the root element from this QName, so the outermost object written
    // next becomes the root element.
    generator.asInstanceOf[ToXmlGenerator]
        .setNextName(new QName(options.root))
    generator.writeStartObject()
    generator.writeFieldName(options.records)
    generator.writeStartObject()
  }

  private def traverse(node: DynamicNode): Unit = node match {
    case NullNode => traverser.nullValue()
    case ByteNode(v) => traverser.byteValue(v)
    case BinaryNode(v) => traverser.binaryValue(v)
    case BooleanNode(v) => traverser.booleanValue(v)
    case ShortNode(v) => traverser.shortValue(v)
    case IntegerNode(v) => traverser.intValue(v)
    case LongNode(v) => traverser.longValue(v)
    case FloatNode(v) => traverser.floatValue(v)
    case DoubleNode(v) => traverser.doubleValue(v)
    case DecimalNode(v) => traverser.decimalValue(v)
    case StringNode(v) => traverser.stringValue(v)
    case DateNode(v) => traverser.dateValue(v)
    case TimestampNode(v) => traverser.timestampValue(v)
    // Sets and arrays are written as objects whose elements repeat the record key
    case SetNode(s) =>
      traverser.objectStart(s.size)
      s.foreach { x => traverser.objectKey(options.record); traverse(x) }
      traverser.objectEnd()
    case ArrayNode(arr) =>
      traverser.objectStart(arr.length)
      arr.foreach { x => traverser.objectKey(options.record); traverse(x) }
      traverser.objectEnd()
    case map: MapNode =>
      traverser.mapStart(map.size)
      map.toIterator.foreach { case (k, v) =>
        // Map keys are DynamicNodes, so their values are turned into strings to serve as element
        // names.
        traverser.mapKey(k.getValue.toString)
        traverse(v)
      }
      traverser.mapEnd()
    case ObjectNode(m) =>
      traverser.objectStart(m.size)
      m.foreach { case (k, v) =>
        traverser.objectKey(k)
        traverse(v)
      }
      traverser.objectEnd()
  }

  override def write(record: DynamicRecord): Unit = {
    // Every record goes under the same element name, which relies on the container object opened
    // in init.
    generator.writeFieldName(options.record)
    traverse(record.getRoot)
  }

  override def done(): Unit = {
    // There are two closes, one for records and one for root, matching the two writeStartObject
    // calls in init.
    generator.writeEndObject()
    generator.writeEndObject()
    super.done()
  }

}
