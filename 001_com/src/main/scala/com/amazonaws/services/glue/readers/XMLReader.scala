/*
 * Streams XML with StAX and turns each element named rowTag into one record. hasNext scans forward
 * to the next such start tag, and next reads that element's whole subtree into an Element tree
 * through readElement, then writes it to the builder through writeObject and writeElement. The
 * reader and the flags atRow, ended and failure are shared state, so init must run before hasNext
 * or next. A parse error met while scanning is kept in failure and comes out of the following next
 * call as that record's error.
 */
package com.amazonaws.services.glue.readers

import javax.xml.stream.{XMLInputFactory, XMLStreamConstants, XMLStreamReader}

import com.amazonaws.services.glue.Builder
import com.amazonaws.services.glue.util.{HasShortName, JsonOptions, NonFatalException}

import scala.collection.mutable
import scala.collection.mutable.ArrayBuffer

/**
 * Reads XML: every element named rowTag is a record. Attributes become fields named with the
 * attribute prefix ("_" by default); child elements become fields, repeated ones an array; an
 * element with only text becomes its value (typed as the CSV reader types text), an element with
 * attributes or children and text keeps the text under valueTag ("_VALUE").
 */
class XMLReader(options: JsonOptions) extends DynamicRecordStreamReader with HasShortName {

  def this() = this(JsonOptions())

  override def shortName(): String = "xml"

  private val rowTag = DynamicRecordStreamReader.option(options, "rowTag").getOrElse("row")
  private val attributePrefix = DynamicRecordStreamReader.option(options, "attributePrefix").getOrElse("_")
  private val valueTag = DynamicRecordStreamReader.option(options, "valueTag").getOrElse("_VALUE")

  private var reader: XMLStreamReader = _
  private var atRow = false
  private var ended = false
  // an error met while looking for the next row, given as an error record
  private var failure: Exception = null

  override def init(): Unit = {
    val factory = XMLInputFactory.newInstance()
    // DTD support and external entities are both switched off on the factory before the stream
    // reader is created, so the parser resolves neither.
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, false)
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false)
    reader = factory.createXMLStreamReader(stream())
    atRow = false
    ended = false
    failure = null
  }

  override def hasNext(): Boolean = {
    // Scanning happens only when no row start is pending and the stream has not ended, so repeated
    // hasNext calls do not skip rows.
    if (!atRow && !ended) {
      try {
        while (!atRow && reader.hasNext) {
          // Matching uses the local name only, so a prefixed ns:row also counts; rowTag elements
          // nested inside a row are consumed by readElement and never seen here.
          if (reader.next() == XMLStreamConstants.START_ELEMENT && reader.getLocalName == rowTag) {
            atRow = true
          }
        }
      } catch {
        // A failure stops scanning, yet hasNext still returns true so that next can report it as
        // one error record.
        case e: Exception => ended = true; failure = e
      }
      if (!atRow) ended = true
    }
    atRow || failure != null
  }

  private class Element {
    val attributes = ArrayBuffer[(String, String)]()
    val children = mutable.LinkedHashMap[String, ArrayBuffer[Element]]()
    val text = new StringBuilder
    /**
     * An element with no attributes and no children is a leaf, even when empty: <a/> writes its
     * trimmed text, "".
     */
    def isLeaf: Boolean = attributes.isEmpty && children.isEmpty
  }

  /** Reads the element the reader is on, up to its end tag. */
  private def readElement(): Element = {
    val element = new Element
    (0 until reader.getAttributeCount).foreach { i =>
      // With the default prefix, id="7" becomes the field _id.
      element.attributes += (attributePrefix + reader.getAttributeLocalName(i) -> reader.getAttributeValue(i))
    }
    var done = false
    while (!done) {
      reader.next() match {
        case XMLStreamConstants.START_ELEMENT =>
          val name = reader.getLocalName
          val child = readElement()
          // Repeated child names collect into one buffer, and fields keep the order in which each
          // name first appears.
          element.children.getOrElseUpdate(name, ArrayBuffer()) += child
        case XMLStreamConstants.CHARACTERS | XMLStreamConstants.CDATA | XMLStreamConstants.SPACE =>
          element.text.append(reader.getText)
        case XMLStreamConstants.END_ELEMENT => done = true
        // Input that ends before the element's end tag throws.
        case XMLStreamConstants.END_DOCUMENT => throw new NonFatalException(s"Unexpected end of XML in $rowTag")
        case _ =>
      }
    }
    element
  }

  private def writeElement(element: Element, builder: Builder): Unit = {
    if (element.isLeaf) {
      CSVReader.writeValue(element.text.toString.trim, builder)
    } else {
      writeObject(element, builder)
    }
  }

  private def writeObject(element: Element, builder: Builder): Unit = {
    builder.objectStart()
    element.attributes.foreach { case (name, value) =>
      builder.objectKey(name)
      CSVReader.writeValue(value, builder)
    }
    element.children.foreach { case (name, elements) =>
      builder.objectKey(name)
      // One child is written bare and several as an array, so <b>1</b> gives b: 1 while
      // <b>1</b><b>2</b> gives b: [1, 2].
      if (elements.size == 1) {
        writeElement(elements.head, builder)
      } else {
        builder.arrayStart()
        elements.foreach(writeElement(_, builder))
        builder.arrayEnd()
      }
    }
    val text = element.text.toString.trim
    // Whitespace between child tags trims to nothing, so valueTag is written only for real text.
    if (text.nonEmpty) {
      builder.objectKey(valueTag)
      CSVReader.writeValue(text, builder)
    }
    builder.objectEnd()
  }

  override def next(builder: Builder): Unit = {
    if (!hasNext()) throw new NoSuchElementException("No more records")
    // next calls hasNext itself, so callers need not; atRow is cleared before reading so a failed
    // read cannot leave it set.
    atRow = false
    stream().beginRecord()
    val error = failure
    // Clearing failure here means the error is reported once.
    failure = null
    readRecord(builder, "error in xml reader") {
      val element = try beforeRecord(builder)(if (error != null) throw error else readElement()) catch {
        // Any error while reading marks the stream ended, so later hasNext calls return false, and
        // the error is rethrown into readRecord.
        case e: Throwable => ended = true; throw e
      }
      writeObject(element, builder)
    }
  }

  override def done(): Unit = {
    // reader is null when init never ran.
    if (reader != null) reader.close()
    super.done()
  }
}
