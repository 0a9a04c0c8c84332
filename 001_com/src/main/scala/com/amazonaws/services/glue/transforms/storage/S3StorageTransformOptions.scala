package com.amazonaws.services.glue.transforms.storage

/**
 * Options to configure the S3 purge
 * @param retentionPeriod minimum age, in hours, that files should have in order to be included, default to 168 hours, i.e., 7 days.
 * @param partitionPredicate partition predicate (condition) to be evaluated to select partitions to be listed. Files in partition satisfying the partitionPredicate will be listed and included.
 * @param excludeStorageClasses files with storage class in the excludeStorageClasses set are not included.
 * @param manifestFilePath optional path for manifest file generation. All files that were sucessfully purged or transitioned will be recorded under success/, and those failed under failure/
 */
private[glue] case class S3StorageTransformOptions (
      retentionPeriod: Long = 168,
      partitionPredicate: String = "",
      excludeStorageClasses: List[String] = List(),
      manifestFilePath: String = "",
      accountId: String = "",
      roleArn: String = "" ,
transactionId: String = "" )
