package com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.multiplefiles;

/**
 * Read view shared by message A and its builder, so callers can accept either one.
 */
public interface AOrBuilder extends
    // @@protoc_insertion_point(interface_extends:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.multiplefiles.A)
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string A = 1;</code>
   * @return The a.
   */
  String getA();
  /**
   * <code>string A = 1;</code>
   * @return The bytes for a.
   */
  com.google.protobuf.ByteString
      getABytes();
}
