package com.amazonaws.services.glue.connections

import com.amazonaws.services.glue.readers.DynamicRecordReader

import java.net.URL
import com.amazonaws.services.glue.readers.XMLReader
import com.amazonaws.services.glue.util.JsonOptions
import org.apache.spark.Partition
import scala.util.Try
import scala.io.Source
import java.io.InputStream
import com.amazonaws.services.glue.util.HasShortName
import com.amazonaws.services.glue.Builder
import java.io.ByteArrayInputStream
import java.nio.charset.StandardCharsets

private[glue] case class HTTPTarget(url: String)

private[glue] case class HTTPOptions(
  targets: List[HTTPTarget]
)

private[glue] class HTTPPartition(val target: HTTPTarget, val index: Int) extends Partition

private[glue] class WikiConnection(jsonOptions: JsonOptions)
extends Connection with HasShortName with MultipleFormats{

 private val options: HTTPOptions =
    // Holds null when no options are given, so getSplits and getReader need non-empty options.
    if (jsonOptions.isEmpty) null
    else jsonOptions.extract[HTTPOptions]

  def this() = this(JsonOptions())

  def shortName: String = "wiki"

  val wikiEditsUrl =
    "https://www.mediawiki.org/w/api.php?action=feedrecentchanges&target=Category%3AOpen_requests_for_comment&days=14&limit=50&hidebots=1&feedformat=atom"

  private var rccontinue: Option[String] = None

  def toInputStream(st:String):ByteArrayInputStream = {
    new ByteArrayInputStream(st.getBytes(StandardCharsets.UTF_8))
  }

  private def formatUrl (target: HTTPTarget, rccontinue : Option[String]): String =
    if (options.targets.isEmpty) wikiEditsUrl
    else s"${target.url}&${rccontinue.getOrElse("")}"

  def getSplits: Array[Partition] = {
     options.targets.view.zipWithIndex.map { 
      case (target, index) => new HTTPPartition(target, index) 
    }.toArray
  }

  // Returns the continuation token found in the response (if any) together with the full response text.
  def getRcContinue(input: InputStream): Tuple2[Option[String], String]  = {
    val it = Source.fromInputStream(input)
    // The whole response is read into memory so the token can be found before the XML is parsed
    // from a copy of the text.
    val jstring = it.mkString
    // Takes the first space-separated token of the match and keeps what follows its first "=",
    // under the rccontinue name:
    // "rccontinue=abc|7 continue" gives "rccontinue=abc|7". No match or no "=" ends in None.
    val rccontin = Try{"(rccontinue.* continue)".r
      .findFirstMatchIn(jstring).get.toString.split(" ").head.split("=").tail.head}.map("rccontinue=" + _)
    (rccontin.toOption, jstring)
  }

  def getReader(split: Partition): DynamicRecordReader = {
    val target = split.asInstanceOf[HTTPPartition].target
    def url(rc : Option[String]): URL = new URL(formatUrl(target, rc))
    val baseReader = getStreamReader.asInstanceOf[XMLReader]

    var inputStream = url(None).openStream()

    // A var, because hasNext replaces it with each fetched page.
    var jparse : (Option[String], String) = getRcContinue(inputStream)

    rccontinue = jparse._1

    baseReader.setStream(toInputStream(jparse._2))

    new DynamicRecordReader {
      override def init(): Unit = {
        baseReader.init()
      }

      override def hasNext(): Boolean = {
        // When a page runs out, the next one is fetched with the last token; a missing token or
        // an empty page ends the iteration.
        if (baseReader.hasNext()) {
          true
        } else if (jparse._1.isEmpty) {
          false
        } else {
          inputStream.close()
          val uurl = url(jparse._1)
          inputStream = uurl.openStream()
          jparse = getRcContinue(inputStream)
          baseReader.setStream(toInputStream(jparse._2))
          baseReader.hasNext()
        }
      }
      override def next(builder: Builder): Unit = {
        baseReader.next(builder)
      }
      override def done(): Unit = {
        inputStream.close()
        baseReader.done()
      }
    }
  }

}
