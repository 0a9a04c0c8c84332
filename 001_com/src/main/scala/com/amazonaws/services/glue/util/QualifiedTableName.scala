/*
 * Parses catalog, schema and table names from a location or dbtable string, and renders the
 * schema-qualified form used as a JDBC dbtable.
 */
package com.amazonaws.services.glue.util

private[glue] case class QualifiedTableName (catalog:String, schema:String, tableName:String) {
  /**
   * The catalog is left out; with a null schema, only the quoted table name is returned.
   */
  def dbtable:String = {
    def generalQuoted = JDBCTableName.genericQuote(this.tableName)
    if (schema==null) generalQuoted else s"$schema.${generalQuoted}"
  }
}

private[glue] object QualifiedTableName {
  def fromLocation(location:String): QualifiedTableName = {
    // Two tokens are catalog and table, and three are catalog, schema and table. Any other count
    // throws.
    val list = QualifiedTableNameTokenizer.tokenize(location, '"')
    list match {
      case cat :: table :: Nil => QualifiedTableName(catalog=cat, schema=null, tableName=table)
      case cat :: sch :: table :: Nil => QualifiedTableName(catalog=cat, schema=sch, tableName=table)
      case _ =>  throw new Exception(s"Bad location for JDBC table. Expected catalog.table or catalog.schema.table got $location")
    }
  }

  def fromDbTable(dbtable:String): QualifiedTableName = {
    val list = QualifiedTableNameTokenizer.tokenize(dbtable, '"')
    list match {
      case table :: Nil => QualifiedTableName(catalog=null, schema=null, tableName=table)
      case schema :: table :: Nil => QualifiedTableName(catalog=null, schema=schema, tableName=table)
      case _ => throw new Exception(s"Bad dbtable value expecting either schema.table or table: ${dbtable}")
    }
  }
}
