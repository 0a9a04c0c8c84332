/*
 * Exposes AWS Glue Data Catalog databases and tables to Spark's catalog API as read-only,
 * single-level namespaces and tables. initialize must run first, because it sets the name and
 * builds the Glue client, wrapper and GlueContext that the other methods use. Listing methods page
 * through Glue with next tokens, and table lookups go through DataCatalogWrapper. loadTable hands
 * the found table to GlueDataSourceV2. Every create, alter, drop and rename operation throws
 * UnsupportedOperationException.
 */
package com.amazonaws.services.glue.v2

import java.util

import com.amazonaws.services.glue.model.{EntityNotFoundException, GetDatabasesRequest, GetTablesRequest}
import com.amazonaws.services.glue.util.{AWSConnectionUtils, CatalogTable, DataCatalogWrapper}
import com.amazonaws.services.glue.{AWSGlue, GlueContext}
import org.apache.spark.SparkContext
import org.apache.spark.internal.Logging
import org.apache.spark.sql.catalyst.analysis.{NoSuchNamespaceException, NoSuchTableException}
import org.apache.spark.sql.connector.catalog._
import org.apache.spark.sql.connector.expressions.Transform
import org.apache.spark.sql.types.StructType
import org.apache.spark.sql.util.CaseInsensitiveStringMap

import scala.collection.JavaConverters._

class GlueCatalogV2 extends TableCatalog
  with SupportsNamespaces
  with Logging{

  /**
   * A null value marks an uninitialized catalog: name() requires it to be set, and initialize
   * asserts it is still null, so each instance can be initialized only once.
   */
  private var catalogName: String = null

  private var glueClient: AWSGlue = _

  private var glueCatalogWrapper: DataCatalogWrapper = _

  private var glueContext: GlueContext = _

  private var catalogId: String = ""

  override def name(): String = {
    require(this.catalogName != null, "The glue catalog is not initialized")
    this.catalogName
  }

  override def initialize(name: String, options: CaseInsensitiveStringMap): Unit = {
    assert(catalogName == null, "The glue catalog is already initialized")
    // A null name becomes the empty string, so name() still passes its check after initialization.
    this.catalogName = if (name != null) name else ""

    this.glueClient = AWSConnectionUtils.getGlueClient()
    this.glueCatalogWrapper = new DataCatalogWrapper(glueClient)
    this.glueContext = new GlueContext(SparkContext.getOrCreate())
  }


  override def listTables(namespace: Array[String]): Array[Identifier] = {
    checkNamespace(namespace)
    // A one-element namespace names the Glue database, for example Array("sales") gives "sales".
    // An empty namespace sends a null database name in the request.
    val database = if(namespace.length == 1) namespace.head else null
    val tableNames = scala.collection.mutable.ArrayBuffer[String]()
    // The first request goes out with a null token, and the loop repeats until Glue returns no
    // next token, so names from all pages are collected.
    var nextToken: String = null
    do {
      val result = glueClient.getTables(new GetTablesRequest().withDatabaseName(database).withNextToken(nextToken))
      tableNames ++= result.getTableList.asScala.map(_.getName)
      nextToken = result.getNextToken
    } while (nextToken != null)
    // Identifiers reuse the caller's namespace array, so table "orders" under Array("sales")
    // becomes sales.orders.
    tableNames.map(tableName => Identifier.of(namespace, tableName)).toArray
  }

  override def tableExists(ident: Identifier): Boolean = {
    checkNamespace(ident.namespace)
    // An empty namespace has no database to search, so this returns false without calling Glue.
    if (ident.namespace().isEmpty) {
      return false
    }
    try {
      glueCatalogWrapper.getTable(ident.namespace().head ,ident.name)
      true
    } catch {
      // Only a missing entity maps to false, and other Glue errors propagate to the caller.
      case _: EntityNotFoundException => false
    }
  }

  override def loadTable(ident: Identifier): Table = {
    checkNamespace(ident.namespace)

    val options: Map[String, String] = Map()
    val datasource: GlueDataSourceV2 = new GlueDataSourceV2()
    var table: CatalogTable = null
    // The empty-namespace case and a Glue EntityNotFoundException both surface as
    // NoSuchTableException.
    if (ident.namespace().isEmpty) {
      throw new NoSuchTableException(s"glue table ${ident.toString} dosen't exist.")
    }
    try {
      table = glueCatalogWrapper.getTable(ident.namespace().head ,ident.name)
    } catch {
      case _: EntityNotFoundException =>
        throw new NoSuchTableException(s"glue table ${ident.toString} dosen't exist.")
    }

    // No user schema is supplied, and the options map is empty.
    datasource.getTable(table, None, options)
  }

  // Only single-level namespaces (a Glue database) are supported
  private def checkNamespace(namespace: Array[String]): Unit = {
    // For example Array("a", "b") throws, while empty and one-element arrays pass.
    if (namespace.length > 1) {
      throw new NoSuchNamespaceException(namespace)
    }
  }

  override def listNamespaces(): Array[Array[String]] = {
    val namespaces = scala.collection.mutable.ArrayBuffer[Array[String]]()
    var nextToken: String = null
    do {
      // This uses the same token pagination as listTables, and each Glue database becomes a
      // one-element namespace array.
      val result = glueClient.getDatabases(new GetDatabasesRequest().withNextToken(nextToken))
      namespaces ++= result.getDatabaseList.asScala.map(db => Array(db.getName))
      nextToken = result.getNextToken
    } while (nextToken != null)
    namespaces.toArray
  }

  override def createTable(identifier: Identifier, structType: StructType, transforms: Array[Transform], map: util.Map[String, String]): Table = {
    throw new UnsupportedOperationException("createTable is not supported. ")
  }

  override def alterTable(identifier: Identifier, tableChanges: TableChange*): Table = {
    throw new UnsupportedOperationException("Not support alter glue table yet")
  }

  override def dropTable(identifier: Identifier): Boolean = {
    throw new UnsupportedOperationException("dropTable is not supported.")
  }

  override def renameTable(identifier: Identifier, identifier1: Identifier): Unit = {
    throw new UnsupportedOperationException("rename glue table is not supported.")
  }

  /**
   * Child namespaces are not listed.
   */
  override def listNamespaces(strings: Array[String]): Array[Array[String]] = {
    throw new UnsupportedOperationException("listNamespaces is not supported. ")
  }

  override def loadNamespaceMetadata(strings: Array[String]): util.Map[String, String] = {
    throw new UnsupportedOperationException("loadnamespaceMetadata is not supported. ")
  }

  override def createNamespace(strings: Array[String], map: util.Map[String, String]): Unit = {
    throw new UnsupportedOperationException("createNamespace is not supported. ")
  }

  override def alterNamespace(strings: Array[String], namespaceChanges: NamespaceChange*): Unit = {
    throw new UnsupportedOperationException("alterNamespace is not supported. ")
  }

  override def dropNamespace(strings: Array[String], b: Boolean): Boolean = {
    throw new UnsupportedOperationException("dropNamespace is not supported.")
  }
}
