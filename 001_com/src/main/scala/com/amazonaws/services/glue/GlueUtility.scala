/*
 * Reports DynamicFrame reads and writes to GlueListenerManager, and offers two helpers: one builds
 * an S3 client from the connection utility's region and default credentials, and one calls a Lake
 * Formation client wrapper by reflection. sendDynamicFrameEvent chooses the event source from the
 * options map. Catalog table options take priority over path options. For catalog tables, it first
 * sets the frame's approximate schema from the Data Catalog table. The Lake Formation helper loads
 * its wrapper class by name at run time.
 */
package com.amazonaws.services.glue

import com.amazonaws.services.glue.util.AWSConnectionUtils
import com.amazonaws.services.glue.listener.DynamicFrameInfo
import com.amazonaws.services.glue.listener.DynamicFrameReadEvent
import com.amazonaws.services.glue.listener.GlueListenerManager
import com.amazonaws.services.glue.listener.DynamicFrameWriteEvent
import com.amazonaws.services.glue.util.JsonOptions

object GlueUtility {
    def getS3Client(): com.amazonaws.services.s3.AmazonS3 = {
        AWSConnectionUtils.getS3Client(AWSConnectionUtils.getRegion(), AWSConnectionUtils.defaultCredentialsProvider)
    }

    /**
     * If the options have neither both catalog table and database names nor a path or paths entry,
     * no event is sent. eventType must be "read" or "write"; any other value raises a MatchError.
     */
    def sendDynamicFrameEvent(options: JsonOptions, dynamicFrame: DynamicFrame, glueContext: GlueContext, eventType: String): Unit = {
        val optionMap = options.toMap
        if (optionMap.contains("catalogTableName") && optionMap.contains("catalogDataBaseName")) {
            val sourceTableName = optionMap("catalogTableName").toString()
            val sourceDBName = optionMap("catalogDataBaseName").toString()
            // A missing or null catalogId or transactionId becomes an empty string before the
            // catalog lookup.
            val sourceCatalogId = if (optionMap.contains("catalogId") && optionMap("catalogId") != null) {
                optionMap("catalogId").toString
            } else {
                ""
            }
            val transactionId = if (optionMap.contains("transactionId") && optionMap("transactionId") != null) {
                optionMap("transactionId").toString
            } else {
                ""
            }
            dynamicFrame.setApproximateSchema{Some(glueContext.dataCatalogWrapper.getTable(sourceDBName, sourceTableName, sourceCatalogId, transactionId).schema)}
            eventType match {
                case "read" => GlueListenerManager.sendEvent(new DynamicFrameReadEvent(DynamicFrameInfo(dynamicFrame), "catalog", sourceDBName, sourceTableName))
                // A write event passes the same frame info twice and reports the catalog database
                // and table.
                case "write" => GlueListenerManager.sendEvent(new DynamicFrameWriteEvent(DynamicFrameInfo(dynamicFrame), DynamicFrameInfo(dynamicFrame), "catalog", sourceDBName, sourceTableName))
            }
        } else if (optionMap.contains("path") || optionMap.contains("paths")) {
            eventType match {
                // The default is evaluated only when "paths" is absent, so a read with only
                // "paths" works. The chosen value is reported through toString, with an empty
                // table name.
                case "read" => GlueListenerManager.sendEvent(new DynamicFrameReadEvent(DynamicFrameInfo(dynamicFrame), "s3", optionMap.getOrElse("paths", optionMap("path")).toString, ""))
                case "write" => GlueListenerManager.sendEvent(new DynamicFrameWriteEvent(DynamicFrameInfo(dynamicFrame), DynamicFrameInfo(dynamicFrame), "s3", optionMap("path").toString, ""))
            }
        }
    }

    /**
     * Builds a new wrapper with its no-argument constructor on every call, then invokes the public
     * method named methodName with args spread as its parameters. If no method has that name, head
     * throws NoSuchElementException. Among overloads, the first one returned by getMethods is
     * used.
     */
    def callLakeformationMethod(methodName: String, args: List[Object]): Object = {
        val clazz = Class.forName("com.amazonaws.services.glue.util.LakeformationClientWrapper")
        val lakeformationClientWrapper: Object = clazz.getConstructor().newInstance().asInstanceOf[Object]
        val method = clazz.getMethods().filter(p => p.getName().equals(methodName)).head
        method.invoke(lakeformationClientWrapper, args:_*)
    }

}
