package com.amazonaws.services.glue.util

private[glue] object JDBCTableName {
  private def tokenize(genericTableName: String): List[String] = {
    QualifiedTableNameTokenizer.tokenize(genericTableName, '"')
  }
  def genericQuote(rawTableName: String): String = {
    if (!rawTableName.contains("\"") && !rawTableName.contains(".")) {
      rawTableName
    }
    else {
      '"' + rawTableName.replace("\"", "\"\"") + '"'
    }
  }
  def append(genericTableName: String, suffix: String): String = {
    // We can use the generic quoting here since we are operating on the raw name here
    val tokens = tokenize(genericTableName).reverse
    ((tokens.head + suffix) :: tokens.tail).reverse.map(genericQuote).mkString(".")
  }

  def dbSpecific(genericTableName: String, quotingFunction: String => String): String = {
    tokenize(genericTableName).map(quotingFunction).mkString(".")
  }
}
