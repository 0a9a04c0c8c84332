package com.amazonaws.services.glue

import com.amazonaws.services.glue.util.JsonOptions

/**
 * An Amazon Aurora source. Aurora speaks the MySQL or PostgreSQL protocol, so it is read as a JDBC
 * source whose URL sub-protocol (jdbc:mysql / jdbc:postgresql) picks the driver and SQL dialect.
 */
class AuroraDataSource(glueContext: GlueContext,
                       format: String,
                       options: JsonOptions,
                       transformationContext: String,
                       pushDownPredicateString: String = "")
  extends JDBCDataSource(glueContext, format, options, transformationContext, pushDownPredicateString)
