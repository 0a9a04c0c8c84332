/*
 * Holds the outcome of a batch partition create as a list of failures. Each failure pairs an error
 * code and message with the values of the partition that failed. Both classes are immutable
 * holders whose equals, hashCode and toString cover every field, and a null field matches only
 * null.
 */
package com.amazonaws.services.glue.catalog;

import java.beans.ConstructorProperties;
import java.util.List;

public final class BatchCreatePartitionsResult {
  /**
   * The list reference is kept as passed, not copied, so later changes to it by the caller show in
   * getFailures, equals and hashCode.
   */
  private final List<CreatePartitionFailure> failures;

  /**
   * ConstructorProperties ties the constructor parameter to the failures property, so
   * java.beans-aware tools can rebuild the object through this constructor; the class has no
   * setters.
   */
  @ConstructorProperties("failures")
  public BatchCreatePartitionsResult(List<CreatePartitionFailure> failures) {
    this.failures = failures;
  }

  public List<CreatePartitionFailure> getFailures() {
    return failures;
  }

  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof BatchCreatePartitionsResult)) return false;
    BatchCreatePartitionsResult other = (BatchCreatePartitionsResult) o;
    Object this$failures = getFailures();
    Object other$failures = other.getFailures();
    if (this$failures == null) {
      if (other$failures != null) return false;
    } else if (!this$failures.equals(other$failures)) return false;
    return true;
  }

  public int hashCode() {
    int PRIME = 59;
    int result = 1;
    Object $failures = getFailures();
    // Starts from 1 and adds the list hash after multiplying by 59, using 43 for null, so null
    // failures give 1*59+43 = 102.
    result = result * PRIME + ($failures == null ? 43 : $failures.hashCode());
    return result;
  }

  public String toString() {
    return "BatchCreatePartitionsResult(failures=" + getFailures() + ")";
  }

  public static final class CreatePartitionFailure {
    private final String errorCode;
    private final String errorMessage;
    /**
     * A failed partition is identified by its ordered list of values, which equality compares
     * along with the two error strings.
     */
    private final List<String> partitionValues;

    @ConstructorProperties({"errorCode", "errorMessage", "partitionValues"})
    public CreatePartitionFailure(String errorCode, String errorMessage, List<String> partitionValues) {
      this.errorCode = errorCode;
      this.errorMessage = errorMessage;
      this.partitionValues = partitionValues;
    }

    public String getErrorCode() {
      return errorCode;
    }

    public String getErrorMessage() {
      return errorMessage;
    }

    public List<String> getPartitionValues() {
      return partitionValues;
    }

    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof CreatePartitionFailure)) return false;
      CreatePartitionFailure other = (CreatePartitionFailure) o;
      Object this$errorCode = getErrorCode();
      Object other$errorCode = other.getErrorCode();
      // Fields are checked in turn and the first mismatch returns false; two nulls count as equal.
      if (this$errorCode == null ? other$errorCode != null : !this$errorCode.equals(other$errorCode)) return false;
      Object this$errorMessage = getErrorMessage();
      Object other$errorMessage = other.getErrorMessage();
      if (this$errorMessage == null ? other$errorMessage != null : !this$errorMessage.equals(other$errorMessage))
        return false;
      Object this$partitionValues = getPartitionValues();
      Object other$partitionValues = other.getPartitionValues();
      if (this$partitionValues == null ? other$partitionValues != null : !this$partitionValues.equals(other$partitionValues))
        return false;
      return true;
    }

    public int hashCode() {
      int PRIME = 59;
      int result = 1;
      Object $errorCode = getErrorCode();
      result = result * PRIME + ($errorCode == null ? 43 : $errorCode.hashCode());
      Object $errorMessage = getErrorMessage();
      result = result * PRIME + ($errorMessage == null ? 43 : $errorMessage.hashCode());
      Object $partitionValues = getPartitionValues();
      // Three fields fold in order, so all-null fields give ((1*59+43)*59+43)*59+43 = 357642.
      result = result * PRIME + ($partitionValues == null ? 43 : $partitionValues.hashCode());
      return result;
    }

    public String toString() {
      return "BatchCreatePartitionsResult.CreatePartitionFailure(errorCode=" + getErrorCode() + ", errorMessage=" + getErrorMessage() + ", partitionValues=" + getPartitionValues() + ")";
    }
  }
}
