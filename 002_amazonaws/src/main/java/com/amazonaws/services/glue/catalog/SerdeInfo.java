package com.amazonaws.services.glue.catalog;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.ToString;
import lombok.experimental.Wither;

@ToString
@EqualsAndHashCode
@Wither
@Getter
@Setter
public class SerdeInfo implements Serializable {
  /**
   * This single instance is shared. Its parameters map is immutable, so putting into it throws
   * UnsupportedOperationException; use copy() to get an editable instance.
   */
  public static final SerdeInfo EMPTY = new SerdeInfo(null, null, null, Collections.emptyMap());
  
  /**
   * Serialization library that should be used for {@code inputFormat}/{@code outputFormat}
   */
  String library;
  
  /**
   * Input format of the table/partition
   */
  String inputFormat;
  
  /**
   * Output format of the table/partition
   */
  String outputFormat;

  /**
   * Parameters to be supplied to the classes represented by this {@link SerdeInfo} object
   */
  @NonNull
  Map<String, String> parameters;

  public SerdeInfo(
      final String library,
      final String inputFormat,
      final String outputFormat) {
    this(library, inputFormat, outputFormat, new HashMap<>());
  }
  
  public SerdeInfo(
      final String library,
      final String inputFormat,
      final String outputFormat,
      final Map<String, String> params) {
    this.library = library;
    this.inputFormat = inputFormat;
    this.outputFormat = outputFormat;
    // A null map becomes an empty mutable one. A non-null map is kept as given, not copied, so
    // later changes by the caller show through.
    this.parameters = (params == null) ? new HashMap<>() : params;
  }
  
  public SerdeInfo() {
    this.library = null;
    this.inputFormat = null;
    this.outputFormat = null;
    this.parameters = new HashMap<>();
  }
  
  /**
   * Parameters go into a new map, so edits to the copy leave this instance unchanged.
   */
  public SerdeInfo copy() {
    return new SerdeInfo(library, inputFormat, outputFormat, new HashMap(parameters));
  }
}
