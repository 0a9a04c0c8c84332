/*
 * Builds, once when the class is first initialized, the protobuf descriptor for a schema file with
 * a single message type. The static block parses the embedded serialized data without linking any
 * other file descriptors, then stores that message's Descriptor and a FieldAccessorTable naming
 * its three fields.
 */
package com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.multiplefiles;

public final class Contact {
  /**
   * Private so no instance can be made; every member is static.
   */
  private Contact() {}
  /**
   * The body is empty: nothing is registered and the registry is left unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast selects the Lite overload; without it this call would recurse into itself.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * The descriptor and accessor table of the single message type; both are assigned once, in the
   * static block.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_Phone_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_Phone_fieldAccessorTable;

  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized file data in Java string escapes, one char per byte; it must stay unedited or the
    // build below can fail.
    String[] descriptorData = {
      "\n%JavaOptionsMultipleFilesSyntax3.proto\022" +
      "Jcom.amazonaws.services.schemaregistry.te" +
      "sts.protobuf.syntax3.multiplefiles\"4\n\005Ph" +
      "one\022\r\n\005model\030\001 \001(\t\022\014\n\004name\030\002 \001(\t\022\016\n\006seria" +
      "l\030\003 \001(\005B\013B\007ContactP\001b\006proto3"
    };
    // The dependency array is empty, so no other file descriptors are linked in. getDescriptor
    // returns null until this assignment completes.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        });
    // Index 0 is the only message type here; its accessors use the names Model, Name and Serial,
    // in field order.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_Phone_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_Phone_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_Phone_descriptor,
        new String[] { "Model", "Name", "Serial", });
  }

  // @@protoc_insertion_point(outer_class_scope)
}
