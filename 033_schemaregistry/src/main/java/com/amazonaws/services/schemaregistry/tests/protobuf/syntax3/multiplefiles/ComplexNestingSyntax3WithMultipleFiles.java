/*
 * Builds, once when the class is first initialized, the protobuf descriptors for a schema file
 * whose message types nest up to seven levels deep. The static block first parses the embedded
 * serialized file data, linked against the Timestamp file descriptor it depends on. It then walks
 * the resulting FileDescriptor by position: top-level message types by getMessageTypes index, and
 * each nested type by getNestedTypes index under its already resolved parent. For each type found
 * it stores a Descriptor and a FieldAccessorTable built from that descriptor and the camel-case
 * names of its fields. These fields are package-private static finals, so they are fixed once the
 * static block ends and any class in the package can read them.
 */
package com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.multiplefiles;

public final class ComplexNestingSyntax3WithMultipleFiles {
  /**
   * Private so no instance can be made; every member is static.
   */
  private ComplexNestingSyntax3WithMultipleFiles() {}
  /**
   * Registers nothing: the body is empty, so the registry passed in is left unchanged and is never
   * dereferenced, not even when it is null.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }

  /**
   * Overload for the full ExtensionRegistry, which extends ExtensionRegistryLite; it forwards to
   * the Lite version, so it also registers nothing.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // The cast makes Java choose the Lite overload at compile time; without it the call would
    // resolve to this same method and recurse until the stack overflows.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
  /**
   * Each descriptor field pairs with the accessor table declared after it. Both are static final
   * and are assigned exactly once in the static block, where a parent type is always assigned
   * before its children.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_fieldAccessorTable;
  /**
   * The underscore path in each of the following names matches the chain of nested lookups that
   * fills it, starting from the first top-level message type.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_K_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_K_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_L_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_L_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_M_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_M_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_G_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_G_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_X_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_X_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_I_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_I_fieldAccessorTable;
  /**
   * The second and third top-level message types are looked up by getMessageTypes index 1 and 2;
   * the O_A pair below is a type nested under the third.
   */
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_N_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_N_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_fieldAccessorTable;
  static final com.google.protobuf.Descriptors.Descriptor
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_A_descriptor;
  static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_A_fieldAccessorTable;

  /**
   * Returns the FileDescriptor built in the static block. Calling a static method first triggers
   * class initialization, so outside callers get the built value; inside the block it must not be
   * called before the assignment that builds it, or it returns null.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned once in the static block and not reassigned afterwards; elsewhere it is read only
   * through getDescriptor.
   */
  private static  com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized description of the schema file, written as Java string escapes in which each char
    // stands for one byte; the adjacent literals join into one constant string. It must stay
    // exactly as it is, because the positional lookups below depend on the order of types it
    // encodes, and an edited byte can make the build fail during class initialization.
    String[] descriptorData = {
      "\n,ComplexNestingSyntax3WithMultipleFiles" +
      ".proto\022Jcom.amazonaws.services.schemaregi" +
      "stry.tests.protobuf.syntax3.multiplefiles" +
      "\032\037google/protobuf/timestamp.proto\"\340\001\n\001A\022" +
      "\016\n\001A\030\001 \001(\tR\003A_A\032\265\001\n\001B\032\257\001\n\001C\032\010\n\001J\032\003\n\001K\032" +
      "\237\001\n\001X\032\003\n\001L\032\224\001\n\001D\032\211\001\n\001F\032\203\001\n\001M\022k\n\006choice\030" +
      "\001 \001(\016" +
      "2[.com.amazonaws.services.schemaregistry." +
      "tests.protobuf.syntax3.multiplefiles.A.B." +
      "C.X.D.F.M.K\"\021\n\001K\022\005\n\001A\020\0\022\005\n\001L\020\001\032\003\n\001G\032\016\n\001X\022\t" +
      "\n\001D\030\001 \001(\005\032\003\n\001I\"\016\n\001N\022\t\n\001A\030\001 \001(\005\"/\n\001O\032*\n\001A\022" +
      "%\n\001B\030\002 \003(\0132\032.google.protobuf.Timestamp*" +
      "\030\n\001P\022\t\n\005ALPHA\020\0\022\010\n\004BETA\020\0012\255\001\n\001D\022\247\001" +
      "\n\001A\022O.com.amazonaws.services.schemaregistry." +
      "tests.protobuf.syntax3.multiplefiles.A.B" +
      "\032O.com.amazonaws.services.schemaregistry." +
      "tests.protobuf.syntax3.multiplefiles.O.A" +
      "\"\0B\002P\001b\006proto3"
    };
    // Parses the data and links it to its dependencies. The array must hold the Timestamp file
    // descriptor, because a type referenced from another file can only be resolved against a
    // descriptor passed here. This must run before any getDescriptor() call below, which would
    // otherwise return null and throw a NullPointerException.
    descriptor = com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
          com.google.protobuf.TimestampProto.getDescriptor(),
        });
    // Index 0 of getMessageTypes is the first top-level message in declaration order. Every lookup
    // here is positional, so reordering types in the schema without regenerating this class would
    // bind a field to the wrong descriptor.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // The names are camel-case field names in field order, and the library derives accessor method
    // names from them; "A" corresponds to getA and getABytes as declared in AOrBuilder.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_descriptor,
        new String[] { "A", });
    // getNestedTypes is called on the parent descriptor, which must already be assigned, so each
    // parent is resolved before its children. A_B is the first nested type of A.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_descriptor.getNestedTypes().get(0);
    // An empty name array means no field accessors are set up for this type, since it has no
    // fields.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_descriptor,
        new String[] { });
    // A_B_C is index 0 under A_B; each lookup that follows goes one level deeper or moves to a
    // sibling.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_descriptor.getNestedTypes().get(0);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_descriptor,
        new String[] { });
    // J is index 0 under C, and K is index 0 under J, giving the path A, B, C, J, K from the first
    // top-level message.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_descriptor.getNestedTypes().get(0);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_descriptor,
        new String[] { });
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_K_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_descriptor.getNestedTypes().get(0);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_K_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_J_K_descriptor,
        new String[] { });
    // Index 1 under C is the second nested type there, a sibling of J that is resolved after J's
    // whole subtree.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_descriptor.getNestedTypes().get(1);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_descriptor,
        new String[] { });
    // Under X, L sits at index 0 and D at index 1; D must be assigned before its own children F
    // and G can be looked up.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_L_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_descriptor.getNestedTypes().get(0);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_L_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_L_descriptor,
        new String[] { });
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_descriptor.getNestedTypes().get(1);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_descriptor,
        new String[] { });
    // F is D's first nested type and M is F's first, which makes the deepest chain here seven
    // levels long: A, B, C, X, D, F, M.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_descriptor.getNestedTypes().get(0);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_descriptor,
        new String[] { });
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_M_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_descriptor.getNestedTypes().get(0);
    // M has one field, reached through the camel-case accessor name "Choice"; it is the only type
    // in this branch with a field.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_M_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_F_M_descriptor,
        new String[] { "Choice", });
    // G is index 1 under D and is resolved after F's subtree. The walk is depth-first, but any
    // order works as long as every parent comes before its children.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_G_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_descriptor.getNestedTypes().get(1);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_G_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_B_C_X_D_G_descriptor,
        new String[] { });
    // The walk returns to the first top-level message and looks up its nested types at index 1 and
    // 2 after the whole index-0 branch. This A_X is a different type from A_B_C_X, even though
    // both names end in X.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_X_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_descriptor.getNestedTypes().get(1);
    // A_X has one field, exposed under the accessor name "D".
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_X_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_X_descriptor,
        new String[] { "D", });
    // The third nested type of the first top-level message; it has no fields.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_I_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_descriptor.getNestedTypes().get(2);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_I_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_A_I_descriptor,
        new String[] { });
    // The second top-level message type. Its accessor name "A" matches the first message's but
    // belongs to a separate field of this type.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_N_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_N_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_N_descriptor,
        new String[] { "A", });
    // The third top-level message has no fields of its own but has one nested type, which is
    // resolved next.
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_descriptor,
        new String[] { });
    // O_A is index 0 under O; it has one field, with the accessor name "B".
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_A_descriptor =
      internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_descriptor.getNestedTypes().get(0);
    internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_A_fieldAccessorTable = new
      com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
        internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_multiplefiles_O_A_descriptor,
        new String[] { "B", });
    // Calls TimestampProto.getDescriptor() again and discards the result, so that class's static
    // initialization is sure to have run by the time this class's initialization completes.
    com.google.protobuf.TimestampProto.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}
