/*
 * Defines an immutable proto3 message, AllTypes, with scalar, optional, oneof, repeated string,
 * map, enum and nested message fields, plus the nested NestedMessage1 type and a mutable Builder
 * for each. A Builder gathers values and its own presence bits, and buildPartial copies them into
 * a new message, translating the builder's bit layout into the message's. writeTo serializes a
 * message and getSerializedSize measures it, with the size memoized. The static PARSER reads data
 * back by running Builder.mergeFrom over a CodedInputStream one tag at a time. Each type keeps one
 * shared DEFAULT_INSTANCE, and unrecognized wire fields are kept and written back out.
 */
package com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes;

import com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2;
import com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2OrBuilder;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.MapFieldReflectionAccessor;
import com.google.type.Money;
import com.google.type.MoneyOrBuilder;

import java.util.Map;

/**
 * Proto3 test message covering scalar, optional, oneof, repeated, map, enum and nested message fields.
 */
public final class AllTypes extends
        com.google.protobuf.GeneratedMessageV3 implements
        // @@protoc_insertion_point(message_implements:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes)
        AllTypesOrBuilder {
private static final long serialVersionUID = 0L;
  /**
   * Presence bits of a built message: 0x01 byteType, 0x02 optionalSfixed32, 0x04
   * anotherOptionalSfixed32, 0x08 optionalSfixed64, 0x10 nestedMessage1. The Builder uses
   * different bit positions, and Builder.buildPartial0 maps one layout onto the other, so the two
   * must be changed together.
   */
  private int bitField0_;
  // Use AllTypes.newBuilder() to construct.
  private AllTypes(GeneratedMessageV3.Builder<?> builder) {
    // Field values are not read from the builder here; Builder.buildPartial writes them into the
    // new object right after this constructor returns.
    super(builder);
  }
  /**
   * Sets the proto3 defaults for the string, bytes, list and enum fields. DEFAULT_INSTANCE and
   * newInstance both use this constructor, so instances made through them start as all-default
   * messages.
   */
  private AllTypes() {
    stringType_ = "";
    byteType_ = com.google.protobuf.ByteString.EMPTY;
    // Both repeated fields start as the library's shared empty list, which is not modifiable, so a
    // builder has to copy it before adding elements.
    repeatedString_ = com.google.protobuf.LazyStringArrayList.emptyList();
    repeatedPackedInts_ = com.google.protobuf.LazyStringArrayList.emptyList();
    anEnum2_ = 0;
    anEnum1_ = 0;
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
          UnusedPrivateParameter unused) {
    // Gives the runtime a new blank instance; it returns a fresh object, not the shared
    // DEFAULT_INSTANCE.
    return new AllTypes();
  }

  public static final com.google.protobuf.Descriptors.Descriptor
  getDescriptor() {
    // The descriptor is held statically by AllTypesSyntax3. It lists the fields, their numbers and
    // their types for reflection-based access.
    return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_descriptor;
  }

  @SuppressWarnings({"rawtypes"})
  @Override
  protected com.google.protobuf.MapFieldReflectionAccessor internalGetMapFieldReflection(
          int number) {
    // Field 2394, aComplexMap, is the only map field. Any other number fails with a
    // RuntimeException rather than returning null.
    switch (number) {
      case 2394:
        return internalGetAComplexMap();
      default:
        throw new RuntimeException(
                "Invalid map field number: " + number);
    }
  }
  @Override
  protected FieldAccessorTable
  internalGetFieldAccessorTable() {
    // The accessor table is set up lazily on first use. It binds the descriptor's fields to the
    // accessor methods of this class and of its Builder for reflective get and set.
    return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    AllTypes.class, AllTypes.Builder.class);
  }

  /**
   * Read-only view shared by NestedMessage1 and its Builder, so callers can read floatingType and
   * doubleType from either one without building.
   */
  public interface NestedMessage1OrBuilder extends
          // @@protoc_insertion_point(interface_extends:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1)
          com.google.protobuf.MessageOrBuilder {

    /**
     * <code>float floatingType = 100;</code>
     * @return The floatingType.
     */
    float getFloatingType();

    /**
     * <code>double doubleType = 101;</code>
     * @return The doubleType.
     */
    double getDoubleType();
  }
  /**
   * <pre>
   * nested message.
   * </pre>
   *
   * Protobuf type {@code com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1}
   */
  public static final class NestedMessage1 extends
          com.google.protobuf.GeneratedMessageV3 implements
          // @@protoc_insertion_point(message_implements:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1)
          NestedMessage1OrBuilder {
  private static final long serialVersionUID = 0L;
    // Use NestedMessage1.newBuilder() to construct.
    private NestedMessage1(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    /**
     * Leaves both fields at their 0 initializers; DEFAULT_INSTANCE of NestedMessage1 is made this
     * way.
     */
    private NestedMessage1() {
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
      return new NestedMessage1();
    }

    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
      return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_NestedMessage1_descriptor;
    }

    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_NestedMessage1_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      NestedMessage1.class, NestedMessage1.Builder.class);
    }

    public static final int FLOATINGTYPE_FIELD_NUMBER = 100;
    /**
     * Proto3 field without presence tracking: a stored 0 cannot be told apart from an unset field,
     * and it is not written.
     */
    private float floatingType_ = 0F;
    /**
     * <code>float floatingType = 100;</code>
     * @return The floatingType.
     */
    @Override
    public float getFloatingType() {
      return floatingType_;
    }

    public static final int DOUBLETYPE_FIELD_NUMBER = 101;
    private double doubleType_ = 0D;
    /**
     * <code>double doubleType = 101;</code>
     * @return The doubleType.
     */
    @Override
    public double getDoubleType() {
      return doubleType_;
    }

    /**
     * Cache for isInitialized: -1 means not yet computed, 1 means true and 0 means false.
     * NestedMessage1 has no required fields, so the first call stores 1.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
      // A field is written only when its raw bits are nonzero. Because raw bits are compared
      // rather than values, -0.0f (bits 0x80000000) is still written, while +0.0f is skipped as
      // the default.
      if (java.lang.Float.floatToRawIntBits(floatingType_) != 0) {
        output.writeFloat(100, floatingType_);
      }
      if (java.lang.Double.doubleToRawLongBits(doubleType_) != 0) {
        output.writeDouble(101, doubleType_);
      }
      // Fields the parser did not recognize are written after the known ones, so a parse-and-write
      // round trip keeps them.
      getUnknownFields().writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      // memoizedSize starts at -1, and any other value is an earlier result. The message is
      // immutable, so the cached size cannot go out of date.
      if (size != -1) return size;

      size = 0;
      if (java.lang.Float.floatToRawIntBits(floatingType_) != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeFloatSize(100, floatingType_);
      }
      if (java.lang.Double.doubleToRawLongBits(doubleType_) != 0) {
        size += com.google.protobuf.CodedOutputStream
                .computeDoubleSize(101, doubleType_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
        return true;
      }
      // An argument that is not a NestedMessage1 is handed to the superclass comparison instead of
      // returning false at once.
      if (!(obj instanceof NestedMessage1)) {
        return super.equals(obj);
      }
      NestedMessage1 other = (NestedMessage1) obj;

      // floatToIntBits turns every NaN into one canonical value, so two NaN fields compare equal
      // here. 0.0 and -0.0 have different bits and compare unequal, unlike with the == operator.
      if (java.lang.Float.floatToIntBits(getFloatingType())
              != java.lang.Float.floatToIntBits(
              other.getFloatingType())) return false;
      if (java.lang.Double.doubleToLongBits(getDoubleType())
              != java.lang.Double.doubleToLongBits(
              other.getDoubleType())) return false;
      // Unknown fields count toward equality, so two messages that differ only in unrecognized
      // wire data are not equal.
      if (!getUnknownFields().equals(other.getUnknownFields())) return false;
      return true;
    }

    @Override
    public int hashCode() {
      // A cached hash of 0 is treated as not yet computed. If the mix below happens to produce 0,
      // it is recomputed on every call, which still gives the right answer.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Mixing starts at 41 and folds in the descriptor. Then, for each field, the hash is
      // multiplied by 37 and the field number added, and multiplied by 53 and the value added, so
      // equal values in different fields contribute differently. The bit conversions keep the hash
      // consistent with equals for NaN and -0.0.
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + FLOATINGTYPE_FIELD_NUMBER;
      hash = (53 * hash) + java.lang.Float.floatToIntBits(
              getFloatingType());
      hash = (37 * hash) + DOUBLETYPE_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
              java.lang.Double.doubleToLongBits(getDoubleType()));
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static NestedMessage1 parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      // Every static parseFrom variant delegates to PARSER, which throws
      // InvalidProtocolBufferException on malformed input.
      return PARSER.parseFrom(data);
    }
    public static NestedMessage1 parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static NestedMessage1 parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static NestedMessage1 parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static NestedMessage1 parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static NestedMessage1 parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static NestedMessage1 parseFrom(java.io.InputStream input)
            throws java.io.IOException {
      // Stream variants go through parseWithIOException, so an IOException raised by the stream
      // comes out as itself rather than wrapped as a protocol error.
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static NestedMessage1 parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static NestedMessage1 parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
      // Delimited parsing first reads a varint length prefix and then parses exactly that many
      // bytes, so several messages can share one stream. At end of stream it returns null.
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static NestedMessage1 parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static NestedMessage1 parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }
    public static NestedMessage1 parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // A new builder comes from the default instance, and toBuilder turns that into a blank
      // Builder.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(NestedMessage1 prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // Only the shared default instance gets an empty Builder directly. Any other message is
      // merged into a new Builder, which copies its set fields.
      return this == DEFAULT_INSTANCE
              ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
      // A builder created with a parent reports its changes to that parent. This is used when the
      // message is edited as a nested field inside another builder.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * Protobuf type {@code com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1)
            NestedMessage1OrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
      getDescriptor() {
        return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_NestedMessage1_descriptor;
      }

      @Override
      protected FieldAccessorTable
      internalGetFieldAccessorTable() {
        return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_NestedMessage1_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        NestedMessage1.class, NestedMessage1.Builder.class);
      }

      // Construct using com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1.newBuilder()
      private Builder() {

      }

      private Builder(
              BuilderParent parent) {
        super(parent);

      }
      @Override
      public Builder clear() {
        // Resets inherited state such as unknown fields, then returns both fields and their
        // presence bits to zero.
        super.clear();
        bitField0_ = 0;
        floatingType_ = 0F;

        doubleType_ = 0D;

        return this;
      }

      @Override
      public com.google.protobuf.Descriptors.Descriptor
      getDescriptorForType() {
        return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_NestedMessage1_descriptor;
      }

      @Override
      public NestedMessage1 getDefaultInstanceForType() {
        return NestedMessage1.getDefaultInstance();
      }

      @Override
      public NestedMessage1 build() {
        // build adds the isInitialized check on top of buildPartial and throws
        // UninitializedMessageException if it fails. With no required fields, the check passes.
        NestedMessage1 result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public NestedMessage1 buildPartial() {
        NestedMessage1 result = new NestedMessage1(this);
        // When no field was set, nothing is copied and the new message keeps its 0 defaults.
        if (bitField0_ != 0) { buildPartial0(result); }
        onBuilt();
        return result;
      }

      private void buildPartial0(NestedMessage1 result) {
        // Copies only the fields whose builder bits are set: 0x1 floatingType and 0x2 doubleType.
        // The message tracks no presence of its own, so no bits are carried over.
        int from_bitField0_ = bitField0_;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.floatingType_ = floatingType_;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.doubleType_ = doubleType_;
        }
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
              com.google.protobuf.Descriptors.FieldDescriptor field,
              Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
              com.google.protobuf.Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
              com.google.protobuf.Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
              com.google.protobuf.Descriptors.FieldDescriptor field,
              int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
              com.google.protobuf.Descriptors.FieldDescriptor field,
              Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(com.google.protobuf.Message other) {
        // A NestedMessage1 takes the typed path. Any other Message is merged field by field by the
        // superclass.
        if (other instanceof NestedMessage1) {
          return mergeFrom((NestedMessage1)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(NestedMessage1 other) {
        // Merging the default instance changes nothing, so the method returns at once.
        if (other == NestedMessage1.getDefaultInstance()) return this;
        // Proto3 merge: only nonzero values overwrite. Merging floatingType 2.5 onto 1.0 gives
        // 2.5, but merging 0 leaves 1.0 in place.
        if (other.getFloatingType() != 0F) {
          setFloatingType(other.getFloatingType());
        }
        if (other.getDoubleType() != 0D) {
          setDoubleType(other.getDoubleType());
        }
        // The other message's unknown fields are added to this builder's set, and onChanged
        // notifies any parent builder.
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws java.io.IOException {
        // A null registry is rejected up front rather than failing partway through parsing.
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          while (!done) {
            // readTag returns 0 at end of input, which ends the loop. Every tag packs the field
            // number shifted left by 3 bits, ORed with the wire type.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Tag 805 is field 100 with wire type 5, a fixed 32-bit value: 100 << 3 = 800, plus
              // 5.
              case 805: {
                floatingType_ = input.readFloat();
                bitField0_ |= 0x00000001;
                break;
              } // case 805
              // Tag 809 is field 101 with wire type 1, a fixed 64-bit value: 808 plus 1.
              case 809: {
                doubleType_ = input.readDouble();
                bitField0_ |= 0x00000002;
                break;
              } // case 809
              default: {
                // Unrecognized tags are kept as unknown fields. parseUnknownField returns false
                // only for an end-group tag, and that ends this message.
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true; // was an endgroup tag
                }
                break;
              } // default:
            } // switch (tag)
          } // while (!done)
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // IOExceptions from the stream that arrived wrapped are rethrown as their original type.
          throw e.unwrapIOException();
        } finally {
          // Runs even when parsing fails, so a parent builder learns about the fields already
          // read.
          onChanged();
        } // finally
        return this;
      }
      /**
       * Builder presence bits: 0x1 floatingType and 0x2 doubleType. They decide which fields
       * buildPartial0 copies.
       */
      private int bitField0_;

      private float floatingType_ ;
      /**
       * <code>float floatingType = 100;</code>
       * @return The floatingType.
       */
      @Override
      public float getFloatingType() {
        return floatingType_;
      }
      /**
       * <code>float floatingType = 100;</code>
       * @param value The floatingType to set.
       * @return This builder for chaining.
       */
      public Builder setFloatingType(float value) {

        // Every value, 0 included, sets the bit. It is writeTo on the built message that later
        // skips zero values.
        floatingType_ = value;
        bitField0_ |= 0x00000001;
        onChanged();
        return this;
      }
      /**
       * <code>float floatingType = 100;</code>
       * @return This builder for chaining.
       */
      public Builder clearFloatingType() {
        // Clearing drops the presence bit and restores the 0 default.
        bitField0_ = (bitField0_ & ~0x00000001);
        floatingType_ = 0F;
        onChanged();
        return this;
      }

      private double doubleType_ ;
      /**
       * <code>double doubleType = 101;</code>
       * @return The doubleType.
       */
      @Override
      public double getDoubleType() {
        return doubleType_;
      }
      /**
       * <code>double doubleType = 101;</code>
       * @param value The doubleType to set.
       * @return This builder for chaining.
       */
      public Builder setDoubleType(double value) {

        doubleType_ = value;
        bitField0_ |= 0x00000002;
        onChanged();
        return this;
      }
      /**
       * <code>double doubleType = 101;</code>
       * @return This builder for chaining.
       */
      public Builder clearDoubleType() {
        bitField0_ = (bitField0_ & ~0x00000002);
        doubleType_ = 0D;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
              final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
              final com.google.protobuf.UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1)
    }

    // @@protoc_insertion_point(class_scope:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1)
    private static final NestedMessage1 DEFAULT_INSTANCE;
    static {
      // Created once when the class loads, with every field zero. newBuilder, toBuilder and
      // getDefaultInstance all depend on it.
      DEFAULT_INSTANCE = new NestedMessage1();
    }

    public static NestedMessage1 getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final com.google.protobuf.Parser<NestedMessage1>
            PARSER = new com.google.protobuf.AbstractParser<NestedMessage1>() {
      @Override
      public NestedMessage1 parsePartialFrom(
              com.google.protobuf.CodedInputStream input,
              com.google.protobuf.ExtensionRegistryLite extensionRegistry)
              throws com.google.protobuf.InvalidProtocolBufferException {
        // Parsing fills a fresh builder. On any failure, the fields read so far are built with
        // buildPartial and attached to the thrown InvalidProtocolBufferException as the unfinished
        // message, so callers can inspect the partial data.
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (com.google.protobuf.UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
        } catch (java.io.IOException e) {
          throw new com.google.protobuf.InvalidProtocolBufferException(e)
                  .setUnfinishedMessage(builder.buildPartial());
        }
        // buildPartial skips the isInitialized check that build would make.
        return builder.buildPartial();
      }
    };

    public static com.google.protobuf.Parser<NestedMessage1> parser() {
      return PARSER;
    }

    @Override
    public com.google.protobuf.Parser<NestedMessage1> getParserForType() {
      return PARSER;
    }

    @Override
    public NestedMessage1 getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }
  /**
   * State of oneof aOneOf1. aOneOf1Case_ holds the field number of the member that is set (1 or
   * 3), or 0 for none. aOneOf1_ holds that member's value, boxed as an Integer or a Money. The two
   * must always change together.
   */
  private int aOneOf1Case_ = 0;
  private Object aOneOf1_;
  /**
   * Protobuf enum {@code com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.AOneOf1Case}
   */
  public enum AOneOf1Case
          implements com.google.protobuf.Internal.EnumLite,
          com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
    /**
     * The constants carry field numbers, not ordinals, so forNumber maps a case value straight to
     * its constant.
     */
    ONEOFINT(1),
    ONEOFMONEY(3),
    AONEOF1_NOT_SET(0);
    private final int value;
    private AOneOf1Case(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AOneOf1Case valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Returns null for any number other than 0, 1 or 3, instead of throwing.
     */
    public static AOneOf1Case forNumber(int value) {
      switch (value) {
        case 1: return ONEOFINT;
        case 3: return ONEOFMONEY;
        case 0: return AONEOF1_NOT_SET;
        default: return null;
      }
    }

    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public AOneOf1Case getAOneOf1Case() {
    return AOneOf1Case.forNumber(
            aOneOf1Case_);
  }

  /**
   * Second oneof, aOneOf2. Case 5 keeps a Long in aOneOf2_, case 6 a Money and case 239 a Boolean,
   * and 0 means none is set.
   */
  private int aOneOf2Case_ = 0;
  private Object aOneOf2_;
  /**
   * Protobuf enum {@code com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.AOneOf2Case}
   */
  public enum AOneOf2Case
          implements com.google.protobuf.Internal.EnumLite,
          com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
    INT64BIT1(5),
    ANOTHERONEOFMONEY(6),
    ONEOFBOOL(239),
    AONEOF2_NOT_SET(0);
    private final int value;
    private AOneOf2Case(int value) {
      this.value = value;
    }
    /**
     * @param value The number of the enum to look for.
     * @return The enum associated with the given number.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static AOneOf2Case valueOf(int value) {
      return forNumber(value);
    }

    public static AOneOf2Case forNumber(int value) {
      switch (value) {
        case 5: return INT64BIT1;
        case 6: return ANOTHERONEOFMONEY;
        case 239: return ONEOFBOOL;
        case 0: return AONEOF2_NOT_SET;
        default: return null;
      }
    }

    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public AOneOf2Case getAOneOf2Case() {
    return AOneOf2Case.forNumber(
            aOneOf2Case_);
  }

  public static final int STRINGTYPE_FIELD_NUMBER = 80;
  /**
   * Holds either a String or a UTF-8 ByteString, converts between the two lazily and caches the
   * form last asked for. volatile makes a cached conversion visible to other threads.
   */
  private volatile Object stringType_ = "";
  /**
   * <code>string stringType = 80;</code>
   * @return The stringType.
   */
  @Override
  public String getStringType() {
    // After parsing, the field holds a ByteString. The first call decodes it and caches the
    // String, so later calls skip the decoding.
    Object ref = stringType_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      com.google.protobuf.ByteString bs =
              (com.google.protobuf.ByteString) ref;
      String s = bs.toStringUtf8();
      stringType_ = s;
      return s;
    }
  }
  /**
   * <code>string stringType = 80;</code>
   * @return The bytes for stringType.
   */
  @Override
  public com.google.protobuf.ByteString
  getStringTypeBytes() {
    Object ref = stringType_;
    if (ref instanceof String) {
      // The reverse conversion: it encodes the String as UTF-8 and caches the ByteString for
      // writeTo and later byte reads.
      com.google.protobuf.ByteString b =
              com.google.protobuf.ByteString.copyFromUtf8(
                      (String) ref);
      stringType_ = b;
      return b;
    } else {
      return (com.google.protobuf.ByteString) ref;
    }
  }

  public static final int BYTETYPE_FIELD_NUMBER = 98;
  private com.google.protobuf.ByteString byteType_ = com.google.protobuf.ByteString.EMPTY;
  /**
   * <code>bytes byteType = 98;</code>
   * @return Whether the byteType field is set.
   */
  @Deprecated @Override
  public boolean hasByteType() {
    // byteType has explicit presence through bit 0x1, so an empty ByteString that was set still
    // counts as present and is serialized.
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>bytes byteType = 98;</code>
   * @return The byteType.
   */
  @Deprecated @Override
  public com.google.protobuf.ByteString getByteType() {
    return byteType_;
  }

  public static final int ONEOFINT_FIELD_NUMBER = 1;
  /**
   * <code>int32 oneOfInt = 1;</code>
   * @return Whether the oneOfInt field is set.
   */
  @Override
  public boolean hasOneOfInt() {
    // A oneof member is present exactly when the case equals its field number.
    return aOneOf1Case_ == 1;
  }
  /**
   * <code>int32 oneOfInt = 1;</code>
   * @return The oneOfInt.
   */
  @Override
  public int getOneOfInt() {
    if (aOneOf1Case_ == 1) {
      // The cast is guarded by the case check. Without it, the slot could hold a Money and the
      // unboxing cast would throw ClassCastException. When another member is set, the proto
      // default 0 is returned.
      return (Integer) aOneOf1_;
    }
    return 0;
  }

  public static final int ONEOFMONEY_FIELD_NUMBER = 3;
  /**
   * <code>.google.type.Money oneOfMoney = 3;</code>
   * @return Whether the oneOfMoney field is set.
   */
  @Override
  public boolean hasOneOfMoney() {
    return aOneOf1Case_ == 3;
  }
  /**
   * <code>.google.type.Money oneOfMoney = 3;</code>
   * @return The oneOfMoney.
   */
  @Override
  public Money getOneOfMoney() {
    if (aOneOf1Case_ == 3) {
      return (Money) aOneOf1_;
    }
    // When another member, or none, is set, the Money default instance is returned rather than
    // null.
    return Money.getDefaultInstance();
  }
  /**
   * <code>.google.type.Money oneOfMoney = 3;</code>
   */
  @Override
  public MoneyOrBuilder getOneOfMoneyOrBuilder() {
    if (aOneOf1Case_ == 3) {
      return (Money) aOneOf1_;
    }
    return Money.getDefaultInstance();
  }

  public static final int REPEATEDSTRING_FIELD_NUMBER = 4;
  private com.google.protobuf.LazyStringArrayList repeatedString_ = com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <code>repeated string repeatedString = 4;</code>
   * @return A list containing the repeatedString.
   */
  public com.google.protobuf.ProtocolStringList
  getRepeatedStringList() {
    // Returns the internal list itself. In a built message it is frozen, because
    // Builder.buildPartial0 calls makeImmutable on it before handing it over.
    return repeatedString_;
  }
  /**
   * <code>repeated string repeatedString = 4;</code>
   * @return The count of repeatedString.
   */
  public int getRepeatedStringCount() {
    return repeatedString_.size();
  }
  /**
   * <code>repeated string repeatedString = 4;</code>
   * @param index The index of the element to return.
   * @return The repeatedString at the given index.
   */
  public String getRepeatedString(int index) {
    return repeatedString_.get(index);
  }
  /**
   * <code>repeated string repeatedString = 4;</code>
   * @param index The index of the value to return.
   * @return The bytes of the repeatedString at the given index.
   */
  public com.google.protobuf.ByteString
  getRepeatedStringBytes(int index) {
    // Returns the element's UTF-8 bytes. LazyStringArrayList stores each element as a String or a
    // ByteString and converts it on demand.
    return repeatedString_.getByteString(index);
  }

  public static final int REPEATEDPACKEDINTS_FIELD_NUMBER = 492;
  private com.google.protobuf.LazyStringArrayList repeatedPackedInts_ = com.google.protobuf.LazyStringArrayList.emptyList();
  /**
   * <code>repeated string repeatedPackedInts = 492;</code>
   * @return A list containing the repeatedPackedInts.
   */
  public com.google.protobuf.ProtocolStringList
  getRepeatedPackedIntsList() {
    return repeatedPackedInts_;
  }
  /**
   * <code>repeated string repeatedPackedInts = 492;</code>
   * @return The count of repeatedPackedInts.
   */
  public int getRepeatedPackedIntsCount() {
    return repeatedPackedInts_.size();
  }
  /**
   * <code>repeated string repeatedPackedInts = 492;</code>
   * @param index The index of the element to return.
   * @return The repeatedPackedInts at the given index.
   */
  public String getRepeatedPackedInts(int index) {
    return repeatedPackedInts_.get(index);
  }
  /**
   * <code>repeated string repeatedPackedInts = 492;</code>
   * @param index The index of the value to return.
   * @return The bytes of the repeatedPackedInts at the given index.
   */
  public com.google.protobuf.ByteString
  getRepeatedPackedIntsBytes(int index) {
    return repeatedPackedInts_.getByteString(index);
  }

  public static final int INT64BIT1_FIELD_NUMBER = 5;
  /**
   * <code>int64 int64Bit1 = 5;</code>
   * @return Whether the int64Bit1 field is set.
   */
  @Override
  public boolean hasInt64Bit1() {
    return aOneOf2Case_ == 5;
  }
  /**
   * <code>int64 int64Bit1 = 5;</code>
   * @return The int64Bit1.
   */
  @Override
  public long getInt64Bit1() {
    if (aOneOf2Case_ == 5) {
      // Same guard as the other oneof getters: when aOneOf2_ holds a Money or a Boolean instead,
      // 0L is returned and no cast is attempted.
      return (Long) aOneOf2_;
    }
    return 0L;
  }

  public static final int ANOTHERONEOFMONEY_FIELD_NUMBER = 6;
  /**
   * <code>.google.type.Money anotherOneOfMoney = 6;</code>
   * @return Whether the anotherOneOfMoney field is set.
   */
  @Override
  public boolean hasAnotherOneOfMoney() {
    return aOneOf2Case_ == 6;
  }
  /**
   * <code>.google.type.Money anotherOneOfMoney = 6;</code>
   * @return The anotherOneOfMoney.
   */
  @Override
  public Money getAnotherOneOfMoney() {
    if (aOneOf2Case_ == 6) {
      return (Money) aOneOf2_;
    }
    return Money.getDefaultInstance();
  }
  /**
   * <code>.google.type.Money anotherOneOfMoney = 6;</code>
   */
  @Override
  public MoneyOrBuilder getAnotherOneOfMoneyOrBuilder() {
    if (aOneOf2Case_ == 6) {
      return (Money) aOneOf2_;
    }
    return Money.getDefaultInstance();
  }

  public static final int ONEOFBOOL_FIELD_NUMBER = 239;
  /**
   * <code>bool oneOfBool = 239;</code>
   * @return Whether the oneOfBool field is set.
   */
  @Override
  public boolean hasOneOfBool() {
    return aOneOf2Case_ == 239;
  }
  /**
   * <code>bool oneOfBool = 239;</code>
   * @return The oneOfBool.
   */
  @Override
  public boolean getOneOfBool() {
    if (aOneOf2Case_ == 239) {
      return (Boolean) aOneOf2_;
    }
    return false;
  }

  public static final int OPTIONALSFIXED32_FIELD_NUMBER = 99;
  private int optionalSfixed32_;
  /**
   * <code>optional sfixed32 optionalSfixed32 = 99;</code>
   * @return Whether the optionalSfixed32 field is set.
   */
  @Override
  public boolean hasOptionalSfixed32() {
    // Message bit 0x2 here corresponds to builder bit 0x200; see Builder.buildPartial0.
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional sfixed32 optionalSfixed32 = 99;</code>
   * @return The optionalSfixed32.
   */
  @Override
  public int getOptionalSfixed32() {
    // Without presence this returns 0, the same as an explicit 0, so callers must call
    // hasOptionalSfixed32 to tell the two apart.
    return optionalSfixed32_;
  }

  public static final int ANOTHEROPTIONALSFIXED32_FIELD_NUMBER = 992;
  private int anotherOptionalSfixed32_;
  /**
   * <code>optional sfixed32 anotherOptionalSfixed32 = 992;</code>
   * @return Whether the anotherOptionalSfixed32 field is set.
   */
  @Override
  public boolean hasAnotherOptionalSfixed32() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional sfixed32 anotherOptionalSfixed32 = 992;</code>
   * @return The anotherOptionalSfixed32.
   */
  @Override
  public int getAnotherOptionalSfixed32() {
    return anotherOptionalSfixed32_;
  }

  public static final int OPTIONALSFIXED64_FIELD_NUMBER = 991;
  private long optionalSfixed64_;
  /**
   * <code>optional sfixed64 optionalSfixed64 = 991;</code>
   * @return Whether the optionalSfixed64 field is set.
   */
  @Override
  public boolean hasOptionalSfixed64() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional sfixed64 optionalSfixed64 = 991;</code>
   * @return The optionalSfixed64.
   */
  @Override
  public long getOptionalSfixed64() {
    return optionalSfixed64_;
  }

  public static final int UINT64TYPE_FIELD_NUMBER = 993;
  /**
   * uint64Type through fixed64Type have no presence bit. Each is serialized only when nonzero, and
   * a value of 0 reads the same as unset.
   */
  private long uint64Type_;
  /**
   * <code>uint64 uint64Type = 993;</code>
   * @return The uint64Type.
   */
  @Override
  public long getUint64Type() {
    return uint64Type_;
  }

  public static final int INT32TYPE_FIELD_NUMBER = 994;
  private int int32Type_;
  /**
   * <code>uint32 int32Type = 994;</code>
   * @return The int32Type.
   */
  @Override
  public int getInt32Type() {
    return int32Type_;
  }

  public static final int SINT32TYPE_FIELD_NUMBER = 995;
  private int sint32Type_;
  /**
   * <code>sint32 sint32Type = 995;</code>
   * @return The sint32Type.
   */
  @Override
  public int getSint32Type() {
    return sint32Type_;
  }

  public static final int SINT64TYPE_FIELD_NUMBER = 996;
  private long sint64Type_;
  /**
   * <code>sint64 sint64Type = 996;</code>
   * @return The sint64Type.
   */
  @Override
  public long getSint64Type() {
    return sint64Type_;
  }

  public static final int FIXED32TYPE_FIELD_NUMBER = 997;
  private int fixed32Type_;
  /**
   * <code>fixed32 fixed32Type = 997;</code>
   * @return The fixed32Type.
   */
  @Override
  public int getFixed32Type() {
    return fixed32Type_;
  }

  public static final int FIXED64TYPE_FIELD_NUMBER = 998;
  private long fixed64Type_;
  /**
   * <code>fixed64 fixed64Type = 998;</code>
   * @return The fixed64Type.
   */
  @Override
  public long getFixed64Type() {
    return fixed64Type_;
  }

  public static final int NESTEDMESSAGE1_FIELD_NUMBER = 198;
  /**
   * Stays null until a builder sets it. Presence comes from bit 0x10, not from whether this
   * reference is null.
   */
  private NestedMessage1 nestedMessage1_;
  /**
   * <pre>
   * nested message.
   * </pre>
   *
   * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
   * @return Whether the nestedMessage1 field is set.
   */
  @Override
  public boolean hasNestedMessage1() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * nested message.
   * </pre>
   *
   * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
   * @return The nestedMessage1.
   */
  @Override
  public NestedMessage1 getNestedMessage1() {
    // Substitutes the NestedMessage1 default instance for null, so callers always receive a
    // message.
    return nestedMessage1_ == null ? NestedMessage1.getDefaultInstance() : nestedMessage1_;
  }
  /**
   * <pre>
   * nested message.
   * </pre>
   *
   * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
   */
  @Override
  public NestedMessage1OrBuilder getNestedMessage1OrBuilder() {
    return nestedMessage1_ == null ? NestedMessage1.getDefaultInstance() : nestedMessage1_;
  }

  public static final int ACOMPLEXMAP_FIELD_NUMBER = 2394;
  /**
   * The holder class delays creation of the default map entry until the map is first used. JVM
   * class initialization guarantees the entry is created only once.
   */
  private static final class AComplexMapDefaultEntryHolder {
    /**
     * Template entry with int32 key 0 and the NestedMessage2 default value. It supplies the entry
     * descriptor and the key and value wire types used for parsing, sizing and writing entries.
     */
    static final com.google.protobuf.MapEntry<Integer, NestedMessage2> defaultEntry =
            com.google.protobuf.MapEntry
                    .<Integer, NestedMessage2>newDefaultInstance(
                            AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_AComplexMapEntry_descriptor,
                            com.google.protobuf.WireFormat.FieldType.INT32,
                            0,
                            com.google.protobuf.WireFormat.FieldType.MESSAGE,
                            NestedMessage2.getDefaultInstance());
  }
  private com.google.protobuf.MapField<
          Integer, NestedMessage2> aComplexMap_;
  private com.google.protobuf.MapField<Integer, NestedMessage2>
  internalGetAComplexMap() {
    // A message that never had map entries keeps aComplexMap_ null. An empty MapField view is
    // returned instead, so readers need no null checks.
    if (aComplexMap_ == null) {
      return com.google.protobuf.MapField.emptyMapField(
              AComplexMapDefaultEntryHolder.defaultEntry);
    }
    return aComplexMap_;
  }

  public int getAComplexMapCount() {
    // Counts entries in the key-to-message view; an unset map counts as 0.
    return internalGetAComplexMap().getMap().size();
  }
  /**
   * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
   */
  @Override
  public boolean containsAComplexMap(
          int key) {

    return internalGetAComplexMap().getMap().containsKey(key);
  }
  /**
   * Use {@link #getAComplexMapMap()} instead.
   */
  @Deprecated @Override
  public Map<Integer, NestedMessage2> getAComplexMap() {
    return getAComplexMapMap();
  }
  /**
   * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
   */
  @Override
  public Map<Integer, NestedMessage2> getAComplexMapMap() {
    return internalGetAComplexMap().getMap();
  }
  /**
   * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
   */
  @Override
  public NestedMessage2 getAComplexMapOrDefault(
          int key,
          NestedMessage2 defaultValue) {

    Map<Integer, NestedMessage2> map =
            internalGetAComplexMap().getMap();
    // containsKey decides between the stored value and defaultValue, and defaultValue may itself
    // be null.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
   */
  @Override
  public NestedMessage2 getAComplexMapOrThrow(
          int key) {

    Map<Integer, NestedMessage2> map =
            internalGetAComplexMap().getMap();
    // An absent key raises an IllegalArgumentException with no message instead of returning null.
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  public static final int ANENUM2_FIELD_NUMBER = 1902;
  private int anEnum2_;
  /**
   * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum2 = 1902;</code>
   * @return The enum numeric value on the wire for anEnum2.
   */
  @Override public int getAnEnum2Value() {
    return anEnum2_;
  }
  /**
   * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum2 = 1902;</code>
   * @return The anEnum2.
   */
  @Override public AnEnum getAnEnum2() {
    // Numbers that AnEnum does not know map to UNRECOGNIZED. The raw number stays in anEnum2_ and
    // is still written out, so unknown enum values survive a round trip.
    AnEnum result = AnEnum.forNumber(anEnum2_);
    return result == null ? AnEnum.UNRECOGNIZED : result;
  }

  public static final int ANENUM1_FIELD_NUMBER = 1999;
  private int anEnum1_;
  /**
   * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum1 = 1999;</code>
   * @return The enum numeric value on the wire for anEnum1.
   */
  @Override public int getAnEnum1Value() {
    return anEnum1_;
  }
  /**
   * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum1 = 1999;</code>
   * @return The anEnum1.
   */
  @Override public AnEnum getAnEnum1() {
    AnEnum result = AnEnum.forNumber(anEnum1_);
    return result == null ? AnEnum.UNRECOGNIZED : result;
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    // Same memo as in NestedMessage1: -1 unknown, 1 true, 0 false. With no required fields, the
    // first call records 1.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(com.google.protobuf.CodedOutputStream output)
          throws java.io.IOException {
    // Fields are written in ascending field-number order (1, 3, 4, 5, 6, 80, and so on up to 1999,
    // then the map at 2394). A oneof member is written only when its case is the current one.
    if (aOneOf1Case_ == 1) {
      output.writeInt32(
              1, (int)((Integer) aOneOf1_));
    }
    if (aOneOf1Case_ == 3) {
      output.writeMessage(3, (Money) aOneOf1_);
    }
    for (int i = 0; i < repeatedString_.size(); i++) {
      // getRaw passes each element in its stored String or ByteString form, avoiding a conversion.
      // Each element gets its own field-4 tag, so empty strings are kept.
      com.google.protobuf.GeneratedMessageV3.writeString(output, 4, repeatedString_.getRaw(i));
    }
    if (aOneOf2Case_ == 5) {
      output.writeInt64(
              5, (long)((Long) aOneOf2_));
    }
    if (aOneOf2Case_ == 6) {
      output.writeMessage(6, (Money) aOneOf2_);
    }
    // stringType has no presence bit, so the empty string counts as unset and is not written.
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(stringType_)) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 80, stringType_);
    }
    // Explicit-presence fields are written whenever their bit is set, even if the value is the
    // default.
    if (((bitField0_ & 0x00000001) != 0)) {
      output.writeBytes(98, byteType_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      output.writeSFixed32(99, optionalSfixed32_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      // If the bit is set while the reference is null, getNestedMessage1 supplies the default
      // instance, which is written as an empty message.
      output.writeMessage(198, getNestedMessage1());
    }
    if (aOneOf2Case_ == 239) {
      output.writeBool(
              239, (boolean)((Boolean) aOneOf2_));
    }
    for (int i = 0; i < repeatedPackedInts_.size(); i++) {
      com.google.protobuf.GeneratedMessageV3.writeString(output, 492, repeatedPackedInts_.getRaw(i));
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      output.writeSFixed64(991, optionalSfixed64_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      output.writeSFixed32(992, anotherOptionalSfixed32_);
    }
    // Implicit-presence scalars are skipped when they are 0. For example, uint64Type 0 adds no
    // bytes, while 1 adds a 2-byte tag (7944) and a 1-byte varint, 3 bytes in all.
    if (uint64Type_ != 0L) {
      output.writeUInt64(993, uint64Type_);
    }
    if (int32Type_ != 0) {
      output.writeUInt32(994, int32Type_);
    }
    // sint32 uses ZigZag encoding, so -1 goes out as varint 1 in a single byte rather than the ten
    // bytes a plain negative int32 takes.
    if (sint32Type_ != 0) {
      output.writeSInt32(995, sint32Type_);
    }
    if (sint64Type_ != 0L) {
      output.writeSInt64(996, sint64Type_);
    }
    if (fixed32Type_ != 0) {
      output.writeFixed32(997, fixed32Type_);
    }
    if (fixed64Type_ != 0L) {
      output.writeFixed64(998, fixed64Type_);
    }
    // An enum is skipped when it equals the number of AnEnum.ALPHA. Any other raw number is
    // written, including one AnEnum does not name.
    if (anEnum2_ != AnEnum.ALPHA.getNumber()) {
      output.writeEnum(1902, anEnum2_);
    }
    if (anEnum1_ != AnEnum.ALPHA.getNumber()) {
      output.writeEnum(1999, anEnum1_);
    }
    // Each map entry is written as its own length-delimited message on field 2394, holding the key
    // and the value, built from the default entry template.
    com.google.protobuf.GeneratedMessageV3
            .serializeIntegerMapTo(
                    output,
                    internalGetAComplexMap(),
                    AComplexMapDefaultEntryHolder.defaultEntry,
                    2394);
    // Unknown fields go last, after every known field.
    getUnknownFields().writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    int size = memoizedSize;
    // The total is cached after the first call. The branches below mirror writeTo one for one, so
    // a field added to one method must be added to the other.
    if (size != -1) return size;

    size = 0;
    if (aOneOf1Case_ == 1) {
      size += com.google.protobuf.CodedOutputStream
              .computeInt32Size(
                      1, (int)((Integer) aOneOf1_));
    }
    if (aOneOf1Case_ == 3) {
      size += com.google.protobuf.CodedOutputStream
              .computeMessageSize(3, (Money) aOneOf1_);
    }
    {
      // Repeated strings are sized as the sum of each element's length prefix and bytes, plus one
      // tag byte per element, because tag 34 fits in one varint byte. For ["ab", "c"] that is
      // (1+2) + (1+1) + 2 = 7.
      int dataSize = 0;
      for (int i = 0; i < repeatedString_.size(); i++) {
        dataSize += computeStringSizeNoTag(repeatedString_.getRaw(i));
      }
      size += dataSize;
      size += 1 * getRepeatedStringList().size();
    }
    if (aOneOf2Case_ == 5) {
      size += com.google.protobuf.CodedOutputStream
              .computeInt64Size(
                      5, (long)((Long) aOneOf2_));
    }
    if (aOneOf2Case_ == 6) {
      size += com.google.protobuf.CodedOutputStream
              .computeMessageSize(6, (Money) aOneOf2_);
    }
    if (!com.google.protobuf.GeneratedMessageV3.isStringEmpty(stringType_)) {
      size += com.google.protobuf.GeneratedMessageV3.computeStringSize(80, stringType_);
    }
    if (((bitField0_ & 0x00000001) != 0)) {
      size += com.google.protobuf.CodedOutputStream
              .computeBytesSize(98, byteType_);
    }
    if (((bitField0_ & 0x00000002) != 0)) {
      size += com.google.protobuf.CodedOutputStream
              .computeSFixed32Size(99, optionalSfixed32_);
    }
    if (((bitField0_ & 0x00000010) != 0)) {
      size += com.google.protobuf.CodedOutputStream
              .computeMessageSize(198, getNestedMessage1());
    }
    if (aOneOf2Case_ == 239) {
      size += com.google.protobuf.CodedOutputStream
              .computeBoolSize(
                      239, (boolean)((Boolean) aOneOf2_));
    }
    {
      int dataSize = 0;
      for (int i = 0; i < repeatedPackedInts_.size(); i++) {
        dataSize += computeStringSizeNoTag(repeatedPackedInts_.getRaw(i));
      }
      size += dataSize;
      // Tag 3938 for field 492 needs two varint bytes, since it lies between 128 and 16383, so
      // each element costs 2 bytes of tag.
      size += 2 * getRepeatedPackedIntsList().size();
    }
    if (((bitField0_ & 0x00000008) != 0)) {
      size += com.google.protobuf.CodedOutputStream
              .computeSFixed64Size(991, optionalSfixed64_);
    }
    if (((bitField0_ & 0x00000004) != 0)) {
      size += com.google.protobuf.CodedOutputStream
              .computeSFixed32Size(992, anotherOptionalSfixed32_);
    }
    if (uint64Type_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .computeUInt64Size(993, uint64Type_);
    }
    if (int32Type_ != 0) {
      size += com.google.protobuf.CodedOutputStream
              .computeUInt32Size(994, int32Type_);
    }
    if (sint32Type_ != 0) {
      size += com.google.protobuf.CodedOutputStream
              .computeSInt32Size(995, sint32Type_);
    }
    if (sint64Type_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .computeSInt64Size(996, sint64Type_);
    }
    if (fixed32Type_ != 0) {
      size += com.google.protobuf.CodedOutputStream
              .computeFixed32Size(997, fixed32Type_);
    }
    if (fixed64Type_ != 0L) {
      size += com.google.protobuf.CodedOutputStream
              .computeFixed64Size(998, fixed64Type_);
    }
    if (anEnum2_ != AnEnum.ALPHA.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
              .computeEnumSize(1902, anEnum2_);
    }
    if (anEnum1_ != AnEnum.ALPHA.getNumber()) {
      size += com.google.protobuf.CodedOutputStream
              .computeEnumSize(1999, anEnum1_);
    }
    // The map is sized by building a real MapEntry for each pair and measuring it as a field-2394
    // message, matching how writeTo emits entries. This allocates one entry object per pair.
    for (Map.Entry<Integer, NestedMessage2> entry
            : internalGetAComplexMap().getMap().entrySet()) {
      com.google.protobuf.MapEntry<Integer, NestedMessage2>
              aComplexMap__ = AComplexMapDefaultEntryHolder.defaultEntry.newBuilderForType()
              .setKey(entry.getKey())
              .setValue(entry.getValue())
              .build();
      size += com.google.protobuf.CodedOutputStream
              .computeMessageSize(2394, aComplexMap__);
    }
    size += getUnknownFields().getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof AllTypes)) {
      return super.equals(obj);
    }
    AllTypes other = (AllTypes) obj;

    // Compares field by field. For explicit-presence fields, presence is checked first, so an
    // unset field and a field set to its default are different.
    if (!getStringType()
            .equals(other.getStringType())) return false;
    // For example, a message whose byteType was explicitly set to empty bytes does not equal one
    // where byteType was never set.
    if (hasByteType() != other.hasByteType()) return false;
    if (hasByteType()) {
      if (!getByteType()
              .equals(other.getByteType())) return false;
    }
    if (!getRepeatedStringList()
            .equals(other.getRepeatedStringList())) return false;
    if (!getRepeatedPackedIntsList()
            .equals(other.getRepeatedPackedIntsList())) return false;
    if (hasOptionalSfixed32() != other.hasOptionalSfixed32()) return false;
    if (hasOptionalSfixed32()) {
      if (getOptionalSfixed32()
              != other.getOptionalSfixed32()) return false;
    }
    if (hasAnotherOptionalSfixed32() != other.hasAnotherOptionalSfixed32()) return false;
    if (hasAnotherOptionalSfixed32()) {
      if (getAnotherOptionalSfixed32()
              != other.getAnotherOptionalSfixed32()) return false;
    }
    if (hasOptionalSfixed64() != other.hasOptionalSfixed64()) return false;
    if (hasOptionalSfixed64()) {
      if (getOptionalSfixed64()
              != other.getOptionalSfixed64()) return false;
    }
    // Enums compare by raw number, so two different unrecognized values are unequal even though
    // both read as UNRECOGNIZED.
    if (anEnum2_ != other.anEnum2_) return false;
    if (getUint64Type()
            != other.getUint64Type()) return false;
    if (getInt32Type()
            != other.getInt32Type()) return false;
    if (getSint32Type()
            != other.getSint32Type()) return false;
    if (getSint64Type()
            != other.getSint64Type()) return false;
    if (getFixed32Type()
            != other.getFixed32Type()) return false;
    if (getFixed64Type()
            != other.getFixed64Type()) return false;
    if (hasNestedMessage1() != other.hasNestedMessage1()) return false;
    if (hasNestedMessage1()) {
      if (!getNestedMessage1()
              .equals(other.getNestedMessage1())) return false;
    }
    // The maps are compared by their key and value contents through MapField.
    if (!internalGetAComplexMap().equals(
            other.internalGetAComplexMap())) return false;
    if (anEnum1_ != other.anEnum1_) return false;
    // The oneof cases must match before any value is compared, and only the active member's value
    // is compared.
    if (!getAOneOf1Case().equals(other.getAOneOf1Case())) return false;
    switch (aOneOf1Case_) {
      case 1:
        if (getOneOfInt()
                != other.getOneOfInt()) return false;
        break;
      case 3:
        if (!getOneOfMoney()
                .equals(other.getOneOfMoney())) return false;
        break;
      case 0:
      default:
    }
    if (!getAOneOf2Case().equals(other.getAOneOf2Case())) return false;
    switch (aOneOf2Case_) {
      case 5:
        if (getInt64Bit1()
                != other.getInt64Bit1()) return false;
        break;
      case 6:
        if (!getAnotherOneOfMoney()
                .equals(other.getAnotherOneOfMoney())) return false;
        break;
      case 239:
        if (getOneOfBool()
                != other.getOneOfBool()) return false;
        break;
      case 0:
      default:
    }
    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // Same 0-means-not-computed memo as NestedMessage1.hashCode.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // stringType is always mixed in. Presence-tracked fields are mixed in only when set, and
    // repeated and map fields only when non-empty, in line with equals treating them as absent.
    hash = (37 * hash) + STRINGTYPE_FIELD_NUMBER;
    hash = (53 * hash) + getStringType().hashCode();
    if (hasByteType()) {
      hash = (37 * hash) + BYTETYPE_FIELD_NUMBER;
      hash = (53 * hash) + getByteType().hashCode();
    }
    if (getRepeatedStringCount() > 0) {
      hash = (37 * hash) + REPEATEDSTRING_FIELD_NUMBER;
      hash = (53 * hash) + getRepeatedStringList().hashCode();
    }
    if (getRepeatedPackedIntsCount() > 0) {
      hash = (37 * hash) + REPEATEDPACKEDINTS_FIELD_NUMBER;
      hash = (53 * hash) + getRepeatedPackedIntsList().hashCode();
    }
    if (hasOptionalSfixed32()) {
      hash = (37 * hash) + OPTIONALSFIXED32_FIELD_NUMBER;
      hash = (53 * hash) + getOptionalSfixed32();
    }
    if (hasAnotherOptionalSfixed32()) {
      hash = (37 * hash) + ANOTHEROPTIONALSFIXED32_FIELD_NUMBER;
      hash = (53 * hash) + getAnotherOptionalSfixed32();
    }
    if (hasOptionalSfixed64()) {
      hash = (37 * hash) + OPTIONALSFIXED64_FIELD_NUMBER;
      hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
              getOptionalSfixed64());
    }
    hash = (37 * hash) + ANENUM2_FIELD_NUMBER;
    hash = (53 * hash) + anEnum2_;
    hash = (37 * hash) + UINT64TYPE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getUint64Type());
    hash = (37 * hash) + INT32TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getInt32Type();
    hash = (37 * hash) + SINT32TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getSint32Type();
    hash = (37 * hash) + SINT64TYPE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getSint64Type());
    hash = (37 * hash) + FIXED32TYPE_FIELD_NUMBER;
    hash = (53 * hash) + getFixed32Type();
    hash = (37 * hash) + FIXED64TYPE_FIELD_NUMBER;
    hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
            getFixed64Type());
    if (hasNestedMessage1()) {
      hash = (37 * hash) + NESTEDMESSAGE1_FIELD_NUMBER;
      hash = (53 * hash) + getNestedMessage1().hashCode();
    }
    if (!internalGetAComplexMap().getMap().isEmpty()) {
      hash = (37 * hash) + ACOMPLEXMAP_FIELD_NUMBER;
      hash = (53 * hash) + internalGetAComplexMap().hashCode();
    }
    hash = (37 * hash) + ANENUM1_FIELD_NUMBER;
    hash = (53 * hash) + anEnum1_;
    // Only the active oneof member contributes. It is keyed by its field number, so equal values
    // in different members hash differently.
    switch (aOneOf1Case_) {
      case 1:
        hash = (37 * hash) + ONEOFINT_FIELD_NUMBER;
        hash = (53 * hash) + getOneOfInt();
        break;
      case 3:
        hash = (37 * hash) + ONEOFMONEY_FIELD_NUMBER;
        hash = (53 * hash) + getOneOfMoney().hashCode();
        break;
      case 0:
      default:
    }
    switch (aOneOf2Case_) {
      case 5:
        hash = (37 * hash) + INT64BIT1_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashLong(
                getInt64Bit1());
        break;
      case 6:
        hash = (37 * hash) + ANOTHERONEOFMONEY_FIELD_NUMBER;
        hash = (53 * hash) + getAnotherOneOfMoney().hashCode();
        break;
      case 239:
        hash = (37 * hash) + ONEOFBOOL_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashBoolean(
                getOneOfBool());
        break;
      case 0:
      default:
    }
    // Unknown fields are mixed in last, with multiplier 29.
    hash = (29 * hash) + getUnknownFields().hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static AllTypes parseFrom(
          java.nio.ByteBuffer data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AllTypes parseFrom(
          java.nio.ByteBuffer data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AllTypes parseFrom(
          com.google.protobuf.ByteString data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AllTypes parseFrom(
          com.google.protobuf.ByteString data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AllTypes parseFrom(byte[] data)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static AllTypes parseFrom(
          byte[] data,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws com.google.protobuf.InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static AllTypes parseFrom(java.io.InputStream input)
          throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static AllTypes parseFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static AllTypes parseDelimitedFrom(java.io.InputStream input)
          throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
  }

  public static AllTypes parseDelimitedFrom(
          java.io.InputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static AllTypes parseFrom(
          com.google.protobuf.CodedInputStream input)
          throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input);
  }
  public static AllTypes parseFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry)
          throws java.io.IOException {
    return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(AllTypes prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    return this == DEFAULT_INSTANCE
            ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
          BuilderParent parent) {
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes}
   */
  public static final class Builder extends
          GeneratedMessageV3.Builder<Builder> implements
          // @@protoc_insertion_point(builder_implements:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes)
          AllTypesOrBuilder {
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
      return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_descriptor;
    }

    /**
     * Read-only reflective access returns the current map, or a throwaway empty one; 2394 is the
     * only map field.
     */
    @SuppressWarnings({"rawtypes"})
    protected MapFieldReflectionAccessor internalGetMapFieldReflection(
            int number) {
      switch (number) {
        case 2394:
          return internalGetAComplexMap();
        default:
          throw new RuntimeException(
                  "Invalid map field number: " + number);
      }
    }
    @SuppressWarnings({"rawtypes"})
    @Override
    protected MapFieldReflectionAccessor internalGetMutableMapFieldReflection(
            int number) {
      // Mutable reflective access creates the map on demand and marks it present, through
      // internalGetMutableAComplexMap.
      switch (number) {
        case 2394:
          return internalGetMutableAComplexMap();
        default:
          throw new RuntimeException(
                  "Invalid map field number: " + number);
      }
    }
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
      return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                      AllTypes.class, AllTypes.Builder.class);
    }

    // Construct using com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.newBuilder()
    private Builder() {
      // When the runtime flag alwaysUseFieldBuilders is on, the nested message builder is created
      // at once instead of on first use.
      maybeForceBuilderInitialization();
    }

    private Builder(
            BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (AllTypes.alwaysUseFieldBuilders) {
        getNestedMessage1FieldBuilder();
      }
    }
    @Override
    public Builder clear() {
      // Resets every field and presence bit. The two Money field builders are cleared but kept,
      // while the NestedMessage1 field builder is disposed and dropped, so later reads go back to
      // nestedMessage1_.
      super.clear();
      bitField0_ = 0;
      stringType_ = "";
      byteType_ = com.google.protobuf.ByteString.EMPTY;
      if (oneOfMoneyBuilder_ != null) {
        oneOfMoneyBuilder_.clear();
      }
      repeatedString_ = com.google.protobuf.LazyStringArrayList.emptyList();
      repeatedPackedInts_ = com.google.protobuf.LazyStringArrayList.emptyList();
      if (anotherOneOfMoneyBuilder_ != null) {
        anotherOneOfMoneyBuilder_.clear();
      }
      optionalSfixed32_ = 0;
      anotherOptionalSfixed32_ = 0;
      optionalSfixed64_ = 0L;
      anEnum2_ = 0;
      uint64Type_ = 0L;
      int32Type_ = 0;
      sint32Type_ = 0;
      sint64Type_ = 0L;
      fixed32Type_ = 0;
      fixed64Type_ = 0L;
      nestedMessage1_ = null;
      if (nestedMessage1Builder_ != null) {
        nestedMessage1Builder_.dispose();
        nestedMessage1Builder_ = null;
      }
      // Goes through the mutable accessor, so the map builder exists afterwards and is emptied
      // rather than thrown away.
      internalGetMutableAComplexMap().clear();
      anEnum1_ = 0;
      // Both oneofs return to the not-set state, and their value slots are released.
      aOneOf1Case_ = 0;
      aOneOf1_ = null;
      aOneOf2Case_ = 0;
      aOneOf2_ = null;
      return this;
    }

    @Override
    public com.google.protobuf.Descriptors.Descriptor
    getDescriptorForType() {
      return AllTypesSyntax3.internal_static_com_amazonaws_services_schemaregistry_tests_protobuf_syntax3_alltypes_AllTypes_descriptor;
    }

    @Override
    public AllTypes getDefaultInstanceForType() {
      return AllTypes.getDefaultInstance();
    }

    @Override
    public AllTypes build() {
      // Adds the isInitialized check on top of buildPartial; with no required fields it passes.
      AllTypes result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public AllTypes buildPartial() {
      // Order of steps: construct the message, copy the bit-tracked fields, then copy the oneofs.
      // Oneofs use no presence bits and are always copied.
      AllTypes result = new AllTypes(this);
      if (bitField0_ != 0) { buildPartial0(result); }
      buildPartialOneofs(result);
      onBuilt();
      return result;
    }

    /**
     * Translates builder bits into message bits. Only byteType, the three optional sfixed fields
     * and nestedMessage1 keep presence in the message. For example, builder bits 0x200 | 0x80000
     * become message bits 0x2 | 0x10. The other builder bits only decide whether a value is
     * copied.
     */
    private void buildPartial0(AllTypes result) {
      int from_bitField0_ = bitField0_;
      if (((from_bitField0_ & 0x00000001) != 0)) {
        result.stringType_ = stringType_;
      }
      int to_bitField0_ = 0;
      if (((from_bitField0_ & 0x00000002) != 0)) {
        result.byteType_ = byteType_;
        to_bitField0_ |= 0x00000001;
      }
      if (((from_bitField0_ & 0x00000010) != 0)) {
        // The list is frozen before it is shared with the message. A later edit through this
        // builder first copies it via ensureRepeatedStringIsMutable, so the built message is not
        // affected.
        repeatedString_.makeImmutable();
        result.repeatedString_ = repeatedString_;
      }
      if (((from_bitField0_ & 0x00000020) != 0)) {
        repeatedPackedInts_.makeImmutable();
        result.repeatedPackedInts_ = repeatedPackedInts_;
      }
      if (((from_bitField0_ & 0x00000200) != 0)) {
        result.optionalSfixed32_ = optionalSfixed32_;
        to_bitField0_ |= 0x00000002;
      }
      if (((from_bitField0_ & 0x00000400) != 0)) {
        result.anotherOptionalSfixed32_ = anotherOptionalSfixed32_;
        to_bitField0_ |= 0x00000004;
      }
      if (((from_bitField0_ & 0x00000800) != 0)) {
        result.optionalSfixed64_ = optionalSfixed64_;
        to_bitField0_ |= 0x00000008;
      }
      if (((from_bitField0_ & 0x00001000) != 0)) {
        result.anEnum2_ = anEnum2_;
      }
      if (((from_bitField0_ & 0x00002000) != 0)) {
        result.uint64Type_ = uint64Type_;
      }
      if (((from_bitField0_ & 0x00004000) != 0)) {
        result.int32Type_ = int32Type_;
      }
      if (((from_bitField0_ & 0x00008000) != 0)) {
        result.sint32Type_ = sint32Type_;
      }
      if (((from_bitField0_ & 0x00010000) != 0)) {
        result.sint64Type_ = sint64Type_;
      }
      if (((from_bitField0_ & 0x00020000) != 0)) {
        result.fixed32Type_ = fixed32Type_;
      }
      if (((from_bitField0_ & 0x00040000) != 0)) {
        result.fixed64Type_ = fixed64Type_;
      }
      if (((from_bitField0_ & 0x00080000) != 0)) {
        // If a field builder exists, the nested message is built from it; otherwise the plain
        // reference is used.
        result.nestedMessage1_ = nestedMessage1Builder_ == null
                ? nestedMessage1_
                : nestedMessage1Builder_.build();
        to_bitField0_ |= 0x00000010;
      }
      if (((from_bitField0_ & 0x00100000) != 0)) {
        // The map builder becomes an immutable MapField of messages, and any entries still held as
        // NestedMessage2.Builder are built.
        result.aComplexMap_ = internalGetAComplexMap().build(AComplexMapDefaultEntryHolder.defaultEntry);
      }
      if (((from_bitField0_ & 0x00200000) != 0)) {
        result.anEnum1_ = anEnum1_;
      }
      // ORed into the message's bits, which start at 0 in a new message.
      result.bitField0_ |= to_bitField0_;
    }

    private void buildPartialOneofs(AllTypes result) {
      // Value slots are copied as they are. For a Money member held in a field builder, the slot
      // is null, so the value is built from the field builder instead.
      result.aOneOf1Case_ = aOneOf1Case_;
      result.aOneOf1_ = this.aOneOf1_;
      if (aOneOf1Case_ == 3 &&
              oneOfMoneyBuilder_ != null) {
        result.aOneOf1_ = oneOfMoneyBuilder_.build();
      }
      result.aOneOf2Case_ = aOneOf2Case_;
      result.aOneOf2_ = this.aOneOf2_;
      if (aOneOf2Case_ == 6 &&
              anotherOneOfMoneyBuilder_ != null) {
        result.aOneOf2_ = anotherOneOfMoneyBuilder_.build();
      }
    }

    @Override
    public Builder clone() {
      return super.clone();
    }
    @Override
    public Builder setField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
      return super.setField(field, value);
    }
    @Override
    public Builder clearField(
            com.google.protobuf.Descriptors.FieldDescriptor field) {
      return super.clearField(field);
    }
    @Override
    public Builder clearOneof(
            com.google.protobuf.Descriptors.OneofDescriptor oneof) {
      return super.clearOneof(oneof);
    }
    @Override
    public Builder setRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            int index, Object value) {
      return super.setRepeatedField(field, index, value);
    }
    @Override
    public Builder addRepeatedField(
            com.google.protobuf.Descriptors.FieldDescriptor field,
            Object value) {
      return super.addRepeatedField(field, value);
    }
    @Override
    public Builder mergeFrom(com.google.protobuf.Message other) {
      // An AllTypes takes the typed path; any other Message is merged reflectively by the
      // superclass.
      if (other instanceof AllTypes) {
        return mergeFrom((AllTypes)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(AllTypes other) {
      // Merging the default instance changes nothing, so the method returns at once.
      if (other == AllTypes.getDefaultInstance()) return this;
      // Proto3 string merge: a non-empty value replaces ours. The raw stored object, String or
      // ByteString, is shared rather than copied.
      if (!other.getStringType().isEmpty()) {
        stringType_ = other.stringType_;
        bitField0_ |= 0x00000001;
        onChanged();
      }
      if (other.hasByteType()) {
        setByteType(other.getByteType());
      }
      // If our list is empty, the other message's frozen list is shared rather than copied.
      // Otherwise ours is made mutable and the other elements are appended, so merging ["a"] into
      // ["b"] gives ["b", "a"].
      if (!other.repeatedString_.isEmpty()) {
        if (repeatedString_.isEmpty()) {
          repeatedString_ = other.repeatedString_;
          bitField0_ |= 0x00000010;
        } else {
          ensureRepeatedStringIsMutable();
          repeatedString_.addAll(other.repeatedString_);
        }
        onChanged();
      }
      if (!other.repeatedPackedInts_.isEmpty()) {
        if (repeatedPackedInts_.isEmpty()) {
          repeatedPackedInts_ = other.repeatedPackedInts_;
          bitField0_ |= 0x00000020;
        } else {
          ensureRepeatedPackedIntsIsMutable();
          repeatedPackedInts_.addAll(other.repeatedPackedInts_);
        }
        onChanged();
      }
      if (other.hasOptionalSfixed32()) {
        setOptionalSfixed32(other.getOptionalSfixed32());
      }
      if (other.hasAnotherOptionalSfixed32()) {
        setAnotherOptionalSfixed32(other.getAnotherOptionalSfixed32());
      }
      if (other.hasOptionalSfixed64()) {
        setOptionalSfixed64(other.getOptionalSfixed64());
      }
      // Compares the raw number with 0, so a nonzero unrecognized value still carries over.
      if (other.anEnum2_ != 0) {
        setAnEnum2Value(other.getAnEnum2Value());
      }
      if (other.getUint64Type() != 0L) {
        setUint64Type(other.getUint64Type());
      }
      if (other.getInt32Type() != 0) {
        setInt32Type(other.getInt32Type());
      }
      if (other.getSint32Type() != 0) {
        setSint32Type(other.getSint32Type());
      }
      if (other.getSint64Type() != 0L) {
        setSint64Type(other.getSint64Type());
      }
      if (other.getFixed32Type() != 0) {
        setFixed32Type(other.getFixed32Type());
      }
      if (other.getFixed64Type() != 0L) {
        setFixed64Type(other.getFixed64Type());
      }
      // A nested message field merges recursively instead of being replaced.
      if (other.hasNestedMessage1()) {
        mergeNestedMessage1(other.getNestedMessage1());
      }
      // The other message's entries are put into our map, and its value replaces ours for a key
      // present in both. The map bit is set even when the other map is empty.
      internalGetMutableAComplexMap().mergeFrom(
              other.internalGetAComplexMap());
      bitField0_ |= 0x00100000;
      if (other.anEnum1_ != 0) {
        setAnEnum1Value(other.getAnEnum1Value());
      }
      // A set oneof member in the other message replaces whichever member we hold. A Money member
      // is merged into ours only when ours is already that same member.
      switch (other.getAOneOf1Case()) {
        case ONEOFINT: {
          setOneOfInt(other.getOneOfInt());
          break;
        }
        case ONEOFMONEY: {
          mergeOneOfMoney(other.getOneOfMoney());
          break;
        }
        case AONEOF1_NOT_SET: {
          break;
        }
      }
      switch (other.getAOneOf2Case()) {
        case INT64BIT1: {
          setInt64Bit1(other.getInt64Bit1());
          break;
        }
        case ANOTHERONEOFMONEY: {
          mergeAnotherOneOfMoney(other.getAnotherOneOfMoney());
          break;
        }
        case ONEOFBOOL: {
          setOneOfBool(other.getOneOfBool());
          break;
        }
        case AONEOF2_NOT_SET: {
          break;
        }
      }
      // The other message's unknown fields are added to ours, then a single change notification is
      // sent.
      this.mergeUnknownFields(other.getUnknownFields());
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
      // A null registry is rejected before any input is read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 as a varint. Storing the Integer and setting case 1 replaces any
            // earlier oneof member, so the last member on the wire wins.
            case 8: {
              aOneOf1_ = input.readInt32();
              aOneOf1Case_ = 1;
              break;
            } // case 8
            // Tag 26 is field 3, length-delimited. Reading into the field builder switches the
            // case to 3, and a repeated occurrence merges into the same builder instead of
            // replacing it.
            case 26: {
              input.readMessage(
                      getOneOfMoneyFieldBuilder().getBuilder(),
                      extensionRegistry);
              aOneOf1Case_ = 3;
              break;
            } // case 26
            // Each occurrence of tag 34 appends one element. Invalid UTF-8 makes
            // readStringRequireUtf8 throw.
            case 34: {
              String s = input.readStringRequireUtf8();
              ensureRepeatedStringIsMutable();
              repeatedString_.add(s);
              break;
            } // case 34
            case 40: {
              aOneOf2_ = input.readInt64();
              aOneOf2Case_ = 5;
              break;
            } // case 40
            case 50: {
              input.readMessage(
                      getAnotherOneOfMoneyFieldBuilder().getBuilder(),
                      extensionRegistry);
              aOneOf2Case_ = 6;
              break;
            } // case 50
            // Tag 642 is field 80: 640 plus wire type 2.
            case 642: {
              stringType_ = input.readStringRequireUtf8();
              bitField0_ |= 0x00000001;
              break;
            } // case 642
            // Bit 0x2 is set even for empty bytes, which keeps byteType's explicit presence.
            case 786: {
              byteType_ = input.readBytes();
              bitField0_ |= 0x00000002;
              break;
            } // case 786
            // Tag 797 is field 99: 792 plus wire type 5, a fixed 32-bit value.
            case 797: {
              optionalSfixed32_ = input.readSFixed32();
              bitField0_ |= 0x00000200;
              break;
            } // case 797
            // Tag 1586 is field 198, length-delimited. The nested message is merged into its field
            // builder and marked present.
            case 1586: {
              input.readMessage(
                      getNestedMessage1FieldBuilder().getBuilder(),
                      extensionRegistry);
              bitField0_ |= 0x00080000;
              break;
            } // case 1586
            // Tag 1912 is field 239 as a varint, since 239 << 3 = 1912.
            case 1912: {
              aOneOf2_ = input.readBool();
              aOneOf2Case_ = 239;
              break;
            } // case 1912
            case 3938: {
              String s = input.readStringRequireUtf8();
              ensureRepeatedPackedIntsIsMutable();
              repeatedPackedInts_.add(s);
              break;
            } // case 3938
            // The following tags use the same rule: 7929 is field 991 with wire type 1, 7941 is
            // field 992 with wire type 5, and 7944 to 7968 are fields 993 to 996 as varints.
            case 7929: {
              optionalSfixed64_ = input.readSFixed64();
              bitField0_ |= 0x00000800;
              break;
            } // case 7929
            case 7941: {
              anotherOptionalSfixed32_ = input.readSFixed32();
              bitField0_ |= 0x00000400;
              break;
            } // case 7941
            case 7944: {
              uint64Type_ = input.readUInt64();
              bitField0_ |= 0x00002000;
              break;
            } // case 7944
            // readUInt32 puts the unsigned wire value into a Java int, so values above 2^31 - 1
            // show up as negative.
            case 7952: {
              int32Type_ = input.readUInt32();
              bitField0_ |= 0x00004000;
              break;
            } // case 7952
            // readSInt32 undoes the ZigZag encoding, turning wire value 3 into -2.
            case 7960: {
              sint32Type_ = input.readSInt32();
              bitField0_ |= 0x00008000;
              break;
            } // case 7960
            case 7968: {
              sint64Type_ = input.readSInt64();
              bitField0_ |= 0x00010000;
              break;
            } // case 7968
            // Tags 7981 and 7985 are fields 997 and 998, with fixed 32-bit and fixed 64-bit wire
            // types.
            case 7981: {
              fixed32Type_ = input.readFixed32();
              bitField0_ |= 0x00020000;
              break;
            } // case 7981
            case 7985: {
              fixed64Type_ = input.readFixed64();
              bitField0_ |= 0x00040000;
              break;
            } // case 7985
            // Tag 15216 is field 1902 as a varint. readEnum keeps whatever number arrives, whether
            // AnEnum knows it or not.
            case 15216: {
              anEnum2_ = input.readEnum();
              bitField0_ |= 0x00001000;
              break;
            } // case 15216
            // Tag 19154 is field 2394, length-delimited. Each entry is parsed as a MapEntry and
            // put into the builder map, so a later entry with the same key replaces an earlier
            // one.
            case 19154: {
              com.google.protobuf.MapEntry<Integer, NestedMessage2>
                      aComplexMap__ = input.readMessage(
                      AComplexMapDefaultEntryHolder.defaultEntry.getParserForType(),
                      extensionRegistry);
              internalGetMutableAComplexMap()
                      .ensureBuilderMap()
                      .put(aComplexMap__.getKey(), aComplexMap__.getValue());
              bitField0_ |= 0x00100000;
              break;
            } // case 19154
            case 15992: {
              anEnum1_ = input.readEnum();
              bitField0_ |= 0x00200000;
              break;
            } // case 15992
            default: {
              // Unknown tags are stored on the builder and are written out again by the built
              // message.
              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            } // default:
          } // switch (tag)
        } // while (!done)
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.unwrapIOException();
      } finally {
        onChanged();
      } // finally
      return this;
    }
    /**
     * The builder's own copy of the oneof state, with the same meaning as in the message. For a
     * Money member, the value may sit in a field builder while this slot is null.
     */
    private int aOneOf1Case_ = 0;
    private Object aOneOf1_;
    @Override
    public AOneOf1Case
    getAOneOf1Case() {
      return AOneOf1Case.forNumber(
              aOneOf1Case_);
    }

    /**
     * Clears the case and the value but leaves oneOfMoneyBuilder_ in place. With the case at 0,
     * getters and buildPartialOneofs ignore its contents.
     */
    public Builder clearAOneOf1() {
      aOneOf1Case_ = 0;
      aOneOf1_ = null;
      onChanged();
      return this;
    }

    private int aOneOf2Case_ = 0;
    private Object aOneOf2_;
    @Override
    public AOneOf2Case
    getAOneOf2Case() {
      return AOneOf2Case.forNumber(
              aOneOf2Case_);
    }

    public Builder clearAOneOf2() {
      aOneOf2Case_ = 0;
      aOneOf2_ = null;
      onChanged();
      return this;
    }

    /**
     * Builder presence bits: 0x1 stringType, 0x2 byteType, 0x10 repeatedString, 0x20
     * repeatedPackedInts, 0x200 optionalSfixed32, 0x400 anotherOptionalSfixed32, 0x800
     * optionalSfixed64, 0x1000 anEnum2, 0x2000 to 0x40000 the six plain scalars in field order,
     * 0x80000 nestedMessage1, 0x100000 aComplexMap, 0x200000 anEnum1. For implicit-presence
     * fields, the bit only tells buildPartial0 to copy the value.
     */
    private int bitField0_;

    private Object stringType_ = "";
    /**
     * <code>string stringType = 80;</code>
     * @return The stringType.
     */
    public String getStringType() {
      // Same lazy decode as the message getter: a ByteString is turned into a String once and
      // cached.
      Object ref = stringType_;
      if (!(ref instanceof String)) {
        com.google.protobuf.ByteString bs =
                (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        stringType_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string stringType = 80;</code>
     * @return The bytes for stringType.
     */
    public com.google.protobuf.ByteString
    getStringTypeBytes() {
      Object ref = stringType_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b =
                com.google.protobuf.ByteString.copyFromUtf8(
                        (String) ref);
        stringType_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }
    /**
     * <code>string stringType = 80;</code>
     * @param value The stringType to set.
     * @return This builder for chaining.
     */
    public Builder setStringType(
            String value) {
      // Null is rejected. An empty string is allowed, and the built message treats it as unset.
      if (value == null) { throw new NullPointerException(); }
      stringType_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }
    /**
     * <code>string stringType = 80;</code>
     * @return This builder for chaining.
     */
    public Builder clearStringType() {
      // Restores the default instance's value and clears the bit.
      stringType_ = getDefaultInstance().getStringType();
      bitField0_ = (bitField0_ & ~0x00000001);
      onChanged();
      return this;
    }
    /**
     * <code>string stringType = 80;</code>
     * @param value The bytes for stringType to set.
     * @return This builder for chaining.
     */
    public Builder setStringTypeBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected with an IllegalArgumentException before
      // anything is stored.
      checkByteStringIsUtf8(value);
      stringType_ = value;
      bitField0_ |= 0x00000001;
      onChanged();
      return this;
    }

    private com.google.protobuf.ByteString byteType_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes byteType = 98;</code>
     * @return Whether the byteType field is set.
     */
    @Deprecated public boolean hasByteType() {
      // Builder bit 0x2 becomes message bit 0x1 when the message is built.
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>bytes byteType = 98;</code>
     * @return The byteType.
     */
    @Deprecated public com.google.protobuf.ByteString getByteType() {
      return byteType_;
    }
    /**
     * <code>bytes byteType = 98;</code>
     * @param value The byteType to set.
     * @return This builder for chaining.
     */
    @Deprecated public Builder setByteType(com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      byteType_ = value;
      bitField0_ |= 0x00000002;
      onChanged();
      return this;
    }
    /**
     * <code>bytes byteType = 98;</code>
     * @return This builder for chaining.
     */
    @Deprecated public Builder clearByteType() {
      bitField0_ = (bitField0_ & ~0x00000002);
      byteType_ = getDefaultInstance().getByteType();
      onChanged();
      return this;
    }

    /**
     * <code>int32 oneOfInt = 1;</code>
     * @return Whether the oneOfInt field is set.
     */
    @Override
    public boolean hasOneOfInt() {
      return aOneOf1Case_ == 1;
    }
    /**
     * <code>int32 oneOfInt = 1;</code>
     * @return The oneOfInt.
     */
    @Override
    public int getOneOfInt() {
      if (aOneOf1Case_ == 1) {
        return (Integer) aOneOf1_;
      }
      return 0;
    }
    /**
     * <code>int32 oneOfInt = 1;</code>
     * @param value The oneOfInt to set.
     * @return This builder for chaining.
     */
    public Builder setOneOfInt(int value) {

      // Setting the int replaces any Money member. An existing oneOfMoneyBuilder_ is left alone
      // but ignored while the case is 1.
      aOneOf1Case_ = 1;
      aOneOf1_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int32 oneOfInt = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearOneOfInt() {
      // Clears only when oneOfInt is the active member, so a set Money is left untouched.
      if (aOneOf1Case_ == 1) {
        aOneOf1Case_ = 0;
        aOneOf1_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * Created only on demand. Once it exists, it holds the Money value, and aOneOf1_ stays null
     * while the case is 3.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            Money, Money.Builder, MoneyOrBuilder> oneOfMoneyBuilder_;
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     * @return Whether the oneOfMoney field is set.
     */
    @Override
    public boolean hasOneOfMoney() {
      return aOneOf1Case_ == 3;
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     * @return The oneOfMoney.
     */
    @Override
    public Money getOneOfMoney() {
      // Reads from the field builder if one exists, otherwise from the slot. Either way, an
      // inactive member yields the Money default.
      if (oneOfMoneyBuilder_ == null) {
        if (aOneOf1Case_ == 3) {
          return (Money) aOneOf1_;
        }
        return Money.getDefaultInstance();
      } else {
        if (aOneOf1Case_ == 3) {
          return oneOfMoneyBuilder_.getMessage();
        }
        return Money.getDefaultInstance();
      }
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     */
    public Builder setOneOfMoney(Money value) {
      // With no field builder, null is rejected here; with one, setMessage handles the value. The
      // case is set afterwards on both paths.
      if (oneOfMoneyBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        aOneOf1_ = value;
        onChanged();
      } else {
        oneOfMoneyBuilder_.setMessage(value);
      }
      aOneOf1Case_ = 3;
      return this;
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     */
    public Builder setOneOfMoney(
            Money.Builder builderForValue) {
      // The given Money builder is built at call time, so later edits to it do not reach this
      // field.
      if (oneOfMoneyBuilder_ == null) {
        aOneOf1_ = builderForValue.build();
        onChanged();
      } else {
        oneOfMoneyBuilder_.setMessage(builderForValue.build());
      }
      aOneOf1Case_ = 3;
      return this;
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     */
    public Builder mergeOneOfMoney(Money value) {
      // Without a field builder: if oneOfMoney is active and not the default instance, the two are
      // merged into a new Money. Otherwise the value replaces whatever member was set. For
      // example, merging units 5 onto an active units 3 gives 5, while merging onto an active
      // oneOfInt discards the int.
      if (oneOfMoneyBuilder_ == null) {
        if (aOneOf1Case_ == 3 &&
                aOneOf1_ != Money.getDefaultInstance()) {
          aOneOf1_ = Money.newBuilder((Money) aOneOf1_)
                  .mergeFrom(value).buildPartial();
        } else {
          aOneOf1_ = value;
        }
        onChanged();
      } else {
        // With a field builder, the value is merged only if oneOfMoney is already active;
        // otherwise the field builder's message is replaced.
        if (aOneOf1Case_ == 3) {
          oneOfMoneyBuilder_.mergeFrom(value);
        } else {
          oneOfMoneyBuilder_.setMessage(value);
        }
      }
      aOneOf1Case_ = 3;
      return this;
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     */
    public Builder clearOneOfMoney() {
      // Without a field builder, nothing happens unless oneOfMoney is active. With one, the field
      // builder is cleared on every call, even while another member is active.
      if (oneOfMoneyBuilder_ == null) {
        if (aOneOf1Case_ == 3) {
          aOneOf1Case_ = 0;
          aOneOf1_ = null;
          onChanged();
        }
      } else {
        if (aOneOf1Case_ == 3) {
          aOneOf1Case_ = 0;
          aOneOf1_ = null;
        }
        oneOfMoneyBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     */
    public Money.Builder getOneOfMoneyBuilder() {
      // Asking for the builder selects oneOfMoney in the oneof. After setOneOfInt(7), calling
      // getOneOfMoneyBuilder() makes the case 3 and the int is lost.
      return getOneOfMoneyFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     */
    @Override
    public MoneyOrBuilder getOneOfMoneyOrBuilder() {
      // When oneOfMoney is active, the live field builder view is returned, which avoids a build.
      if ((aOneOf1Case_ == 3) && (oneOfMoneyBuilder_ != null)) {
        return oneOfMoneyBuilder_.getMessageOrBuilder();
      } else {
        if (aOneOf1Case_ == 3) {
          return (Money) aOneOf1_;
        }
        return Money.getDefaultInstance();
      }
    }
    /**
     * <code>.google.type.Money oneOfMoney = 3;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            Money, Money.Builder, MoneyOrBuilder>
    getOneOfMoneyFieldBuilder() {
      // Seeds the field builder from the current Money, or from the default instance if another
      // member or none is set. It then nulls the slot so the field builder alone holds the value.
      // Every call forces the case to 3.
      if (oneOfMoneyBuilder_ == null) {
        if (!(aOneOf1Case_ == 3)) {
          aOneOf1_ = Money.getDefaultInstance();
        }
        oneOfMoneyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                Money, Money.Builder, MoneyOrBuilder>(
                (Money) aOneOf1_,
                getParentForChildren(),
                isClean());
        aOneOf1_ = null;
      }
      aOneOf1Case_ = 3;
      onChanged();
      return oneOfMoneyBuilder_;
    }

    private com.google.protobuf.LazyStringArrayList repeatedString_ = com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * Copies the list when it is not modifiable: the shared empty list, or a frozen list that was
     * handed to a message or taken from one. Those lists are therefore not changed in place. The
     * method also sets the presence bit.
     */
    private void ensureRepeatedStringIsMutable() {
      if (!repeatedString_.isModifiable()) {
        repeatedString_ =
                new com.google.protobuf.LazyStringArrayList(repeatedString_);
      }
      bitField0_ |= 0x00000010;
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @return A list containing the repeatedString.
     */
    public com.google.protobuf.ProtocolStringList
    getRepeatedStringList() {
      // Freezing the list makes the returned view read-only. The next mutation through this
      // builder copies the list first.
      repeatedString_.makeImmutable();
      return repeatedString_;
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @return The count of repeatedString.
     */
    public int getRepeatedStringCount() {
      return repeatedString_.size();
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @param index The index of the element to return.
     * @return The repeatedString at the given index.
     */
    public String getRepeatedString(int index) {
      return repeatedString_.get(index);
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @param index The index of the value to return.
     * @return The bytes of the repeatedString at the given index.
     */
    public com.google.protobuf.ByteString
    getRepeatedStringBytes(int index) {
      return repeatedString_.getByteString(index);
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @param index The index to set the value at.
     * @param value The repeatedString to set.
     * @return This builder for chaining.
     */
    public Builder setRepeatedString(
            int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureRepeatedStringIsMutable();
      repeatedString_.set(index, value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @param value The repeatedString to add.
     * @return This builder for chaining.
     */
    public Builder addRepeatedString(
            String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureRepeatedStringIsMutable();
      repeatedString_.add(value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @param values The repeatedString to add.
     * @return This builder for chaining.
     */
    public Builder addAllRepeatedString(
            Iterable<String> values) {
      ensureRepeatedStringIsMutable();
      // addAll rejects null elements with a NullPointerException. The bit is set even when values
      // is empty.
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, repeatedString_);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearRepeatedString() {
      // Replaces the list with the shared empty list instead of clearing it, so a list already
      // handed to a built message stays intact.
      repeatedString_ =
              com.google.protobuf.LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000010);;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedString = 4;</code>
     * @param value The bytes of the repeatedString to add.
     * @return This builder for chaining.
     */
    public Builder addRepeatedStringBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      // Bytes that are not valid UTF-8 are rejected before the list is touched.
      checkByteStringIsUtf8(value);
      ensureRepeatedStringIsMutable();
      repeatedString_.add(value);
      bitField0_ |= 0x00000010;
      onChanged();
      return this;
    }

    private com.google.protobuf.LazyStringArrayList repeatedPackedInts_ = com.google.protobuf.LazyStringArrayList.emptyList();
    /**
     * Same copy-on-write rule as for repeatedString, using presence bit 0x20.
     */
    private void ensureRepeatedPackedIntsIsMutable() {
      if (!repeatedPackedInts_.isModifiable()) {
        repeatedPackedInts_ =
                new com.google.protobuf.LazyStringArrayList(repeatedPackedInts_);
      }
      bitField0_ |= 0x00000020;
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @return A list containing the repeatedPackedInts.
     */
    public com.google.protobuf.ProtocolStringList
    getRepeatedPackedIntsList() {
      repeatedPackedInts_.makeImmutable();
      return repeatedPackedInts_;
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @return The count of repeatedPackedInts.
     */
    public int getRepeatedPackedIntsCount() {
      return repeatedPackedInts_.size();
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @param index The index of the element to return.
     * @return The repeatedPackedInts at the given index.
     */
    public String getRepeatedPackedInts(int index) {
      return repeatedPackedInts_.get(index);
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @param index The index of the value to return.
     * @return The bytes of the repeatedPackedInts at the given index.
     */
    public com.google.protobuf.ByteString
    getRepeatedPackedIntsBytes(int index) {
      return repeatedPackedInts_.getByteString(index);
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @param index The index to set the value at.
     * @param value The repeatedPackedInts to set.
     * @return This builder for chaining.
     */
    public Builder setRepeatedPackedInts(
            int index, String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureRepeatedPackedIntsIsMutable();
      repeatedPackedInts_.set(index, value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @param value The repeatedPackedInts to add.
     * @return This builder for chaining.
     */
    public Builder addRepeatedPackedInts(
            String value) {
      if (value == null) { throw new NullPointerException(); }
      ensureRepeatedPackedIntsIsMutable();
      repeatedPackedInts_.add(value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @param values The repeatedPackedInts to add.
     * @return This builder for chaining.
     */
    public Builder addAllRepeatedPackedInts(
            Iterable<String> values) {
      ensureRepeatedPackedIntsIsMutable();
      com.google.protobuf.AbstractMessageLite.Builder.addAll(
              values, repeatedPackedInts_);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @return This builder for chaining.
     */
    public Builder clearRepeatedPackedInts() {
      repeatedPackedInts_ =
              com.google.protobuf.LazyStringArrayList.emptyList();
      bitField0_ = (bitField0_ & ~0x00000020);;
      onChanged();
      return this;
    }
    /**
     * <code>repeated string repeatedPackedInts = 492;</code>
     * @param value The bytes of the repeatedPackedInts to add.
     * @return This builder for chaining.
     */
    public Builder addRepeatedPackedIntsBytes(
            com.google.protobuf.ByteString value) {
      if (value == null) { throw new NullPointerException(); }
      checkByteStringIsUtf8(value);
      ensureRepeatedPackedIntsIsMutable();
      repeatedPackedInts_.add(value);
      bitField0_ |= 0x00000020;
      onChanged();
      return this;
    }

    /**
     * <code>int64 int64Bit1 = 5;</code>
     * @return Whether the int64Bit1 field is set.
     */
    @Override
    public boolean hasInt64Bit1() {
      return aOneOf2Case_ == 5;
    }
    /**
     * <code>int64 int64Bit1 = 5;</code>
     * @return The int64Bit1.
     */
    @Override
    public long getInt64Bit1() {
      if (aOneOf2Case_ == 5) {
        return (Long) aOneOf2_;
      }
      return 0L;
    }
    /**
     * <code>int64 int64Bit1 = 5;</code>
     * @param value The int64Bit1 to set.
     * @return This builder for chaining.
     */
    public Builder setInt64Bit1(long value) {

      // Selecting int64Bit1 replaces a Money or Boolean member of aOneOf2.
      aOneOf2Case_ = 5;
      aOneOf2_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>int64 int64Bit1 = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearInt64Bit1() {
      if (aOneOf2Case_ == 5) {
        aOneOf2Case_ = 0;
        aOneOf2_ = null;
        onChanged();
      }
      return this;
    }

    /**
     * Same on-demand field builder scheme as oneOfMoneyBuilder_, used for case 6 of aOneOf2.
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            Money, Money.Builder, MoneyOrBuilder> anotherOneOfMoneyBuilder_;
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     * @return Whether the anotherOneOfMoney field is set.
     */
    @Override
    public boolean hasAnotherOneOfMoney() {
      return aOneOf2Case_ == 6;
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     * @return The anotherOneOfMoney.
     */
    @Override
    public Money getAnotherOneOfMoney() {
      if (anotherOneOfMoneyBuilder_ == null) {
        if (aOneOf2Case_ == 6) {
          return (Money) aOneOf2_;
        }
        return Money.getDefaultInstance();
      } else {
        if (aOneOf2Case_ == 6) {
          return anotherOneOfMoneyBuilder_.getMessage();
        }
        return Money.getDefaultInstance();
      }
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     */
    public Builder setAnotherOneOfMoney(Money value) {
      if (anotherOneOfMoneyBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        aOneOf2_ = value;
        onChanged();
      } else {
        anotherOneOfMoneyBuilder_.setMessage(value);
      }
      aOneOf2Case_ = 6;
      return this;
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     */
    public Builder setAnotherOneOfMoney(
            Money.Builder builderForValue) {
      if (anotherOneOfMoneyBuilder_ == null) {
        aOneOf2_ = builderForValue.build();
        onChanged();
      } else {
        anotherOneOfMoneyBuilder_.setMessage(builderForValue.build());
      }
      aOneOf2Case_ = 6;
      return this;
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     */
    public Builder mergeAnotherOneOfMoney(Money value) {
      // Same merge rules as mergeOneOfMoney, applied to case 6 of aOneOf2.
      if (anotherOneOfMoneyBuilder_ == null) {
        if (aOneOf2Case_ == 6 &&
                aOneOf2_ != Money.getDefaultInstance()) {
          aOneOf2_ = Money.newBuilder((Money) aOneOf2_)
                  .mergeFrom(value).buildPartial();
        } else {
          aOneOf2_ = value;
        }
        onChanged();
      } else {
        if (aOneOf2Case_ == 6) {
          anotherOneOfMoneyBuilder_.mergeFrom(value);
        } else {
          anotherOneOfMoneyBuilder_.setMessage(value);
        }
      }
      aOneOf2Case_ = 6;
      return this;
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     */
    public Builder clearAnotherOneOfMoney() {
      if (anotherOneOfMoneyBuilder_ == null) {
        if (aOneOf2Case_ == 6) {
          aOneOf2Case_ = 0;
          aOneOf2_ = null;
          onChanged();
        }
      } else {
        if (aOneOf2Case_ == 6) {
          aOneOf2Case_ = 0;
          aOneOf2_ = null;
        }
        anotherOneOfMoneyBuilder_.clear();
      }
      return this;
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     */
    public Money.Builder getAnotherOneOfMoneyBuilder() {
      return getAnotherOneOfMoneyFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     */
    @Override
    public MoneyOrBuilder getAnotherOneOfMoneyOrBuilder() {
      if ((aOneOf2Case_ == 6) && (anotherOneOfMoneyBuilder_ != null)) {
        return anotherOneOfMoneyBuilder_.getMessageOrBuilder();
      } else {
        if (aOneOf2Case_ == 6) {
          return (Money) aOneOf2_;
        }
        return Money.getDefaultInstance();
      }
    }
    /**
     * <code>.google.type.Money anotherOneOfMoney = 6;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            Money, Money.Builder, MoneyOrBuilder>
    getAnotherOneOfMoneyFieldBuilder() {
      // Forces aOneOf2 to case 6, discarding an int64Bit1 or oneOfBool value if one was set.
      if (anotherOneOfMoneyBuilder_ == null) {
        if (!(aOneOf2Case_ == 6)) {
          aOneOf2_ = Money.getDefaultInstance();
        }
        anotherOneOfMoneyBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                Money, Money.Builder, MoneyOrBuilder>(
                (Money) aOneOf2_,
                getParentForChildren(),
                isClean());
        aOneOf2_ = null;
      }
      aOneOf2Case_ = 6;
      onChanged();
      return anotherOneOfMoneyBuilder_;
    }

    /**
     * <code>bool oneOfBool = 239;</code>
     * @return Whether the oneOfBool field is set.
     */
    @Override
    public boolean hasOneOfBool() {
      return aOneOf2Case_ == 239;
    }
    /**
     * <code>bool oneOfBool = 239;</code>
     * @return The oneOfBool.
     */
    @Override
    public boolean getOneOfBool() {
      if (aOneOf2Case_ == 239) {
        return (Boolean) aOneOf2_;
      }
      return false;
    }
    /**
     * <code>bool oneOfBool = 239;</code>
     * @param value The oneOfBool to set.
     * @return This builder for chaining.
     */
    public Builder setOneOfBool(boolean value) {

      // Selecting oneOfBool replaces any other aOneOf2 member, and false counts as set.
      aOneOf2Case_ = 239;
      aOneOf2_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>bool oneOfBool = 239;</code>
     * @return This builder for chaining.
     */
    public Builder clearOneOfBool() {
      if (aOneOf2Case_ == 239) {
        aOneOf2Case_ = 0;
        aOneOf2_ = null;
        onChanged();
      }
      return this;
    }

    private int optionalSfixed32_ ;
    /**
     * <code>optional sfixed32 optionalSfixed32 = 99;</code>
     * @return Whether the optionalSfixed32 field is set.
     */
    @Override
    public boolean hasOptionalSfixed32() {
      // Builder bit 0x200 maps to message bit 0x2 in buildPartial0.
      return ((bitField0_ & 0x00000200) != 0);
    }
    /**
     * <code>optional sfixed32 optionalSfixed32 = 99;</code>
     * @return The optionalSfixed32.
     */
    @Override
    public int getOptionalSfixed32() {
      return optionalSfixed32_;
    }
    /**
     * <code>optional sfixed32 optionalSfixed32 = 99;</code>
     * @param value The optionalSfixed32 to set.
     * @return This builder for chaining.
     */
    public Builder setOptionalSfixed32(int value) {

      // Setting 0 still marks the field present, so it is serialized as an explicit 0.
      optionalSfixed32_ = value;
      bitField0_ |= 0x00000200;
      onChanged();
      return this;
    }
    /**
     * <code>optional sfixed32 optionalSfixed32 = 99;</code>
     * @return This builder for chaining.
     */
    public Builder clearOptionalSfixed32() {
      bitField0_ = (bitField0_ & ~0x00000200);
      optionalSfixed32_ = 0;
      onChanged();
      return this;
    }

    private int anotherOptionalSfixed32_ ;
    /**
     * <code>optional sfixed32 anotherOptionalSfixed32 = 992;</code>
     * @return Whether the anotherOptionalSfixed32 field is set.
     */
    @Override
    public boolean hasAnotherOptionalSfixed32() {
      return ((bitField0_ & 0x00000400) != 0);
    }
    /**
     * <code>optional sfixed32 anotherOptionalSfixed32 = 992;</code>
     * @return The anotherOptionalSfixed32.
     */
    @Override
    public int getAnotherOptionalSfixed32() {
      return anotherOptionalSfixed32_;
    }
    /**
     * <code>optional sfixed32 anotherOptionalSfixed32 = 992;</code>
     * @param value The anotherOptionalSfixed32 to set.
     * @return This builder for chaining.
     */
    public Builder setAnotherOptionalSfixed32(int value) {

      anotherOptionalSfixed32_ = value;
      bitField0_ |= 0x00000400;
      onChanged();
      return this;
    }
    /**
     * <code>optional sfixed32 anotherOptionalSfixed32 = 992;</code>
     * @return This builder for chaining.
     */
    public Builder clearAnotherOptionalSfixed32() {
      bitField0_ = (bitField0_ & ~0x00000400);
      anotherOptionalSfixed32_ = 0;
      onChanged();
      return this;
    }

    private long optionalSfixed64_ ;
    /**
     * <code>optional sfixed64 optionalSfixed64 = 991;</code>
     * @return Whether the optionalSfixed64 field is set.
     */
    @Override
    public boolean hasOptionalSfixed64() {
      return ((bitField0_ & 0x00000800) != 0);
    }
    /**
     * <code>optional sfixed64 optionalSfixed64 = 991;</code>
     * @return The optionalSfixed64.
     */
    @Override
    public long getOptionalSfixed64() {
      return optionalSfixed64_;
    }
    /**
     * <code>optional sfixed64 optionalSfixed64 = 991;</code>
     * @param value The optionalSfixed64 to set.
     * @return This builder for chaining.
     */
    public Builder setOptionalSfixed64(long value) {

      optionalSfixed64_ = value;
      bitField0_ |= 0x00000800;
      onChanged();
      return this;
    }
    /**
     * <code>optional sfixed64 optionalSfixed64 = 991;</code>
     * @return This builder for chaining.
     */
    public Builder clearOptionalSfixed64() {
      bitField0_ = (bitField0_ & ~0x00000800);
      optionalSfixed64_ = 0L;
      onChanged();
      return this;
    }

    private int anEnum2_ = 0;
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum2 = 1902;</code>
     * @return The enum numeric value on the wire for anEnum2.
     */
    @Override public int getAnEnum2Value() {
      return anEnum2_;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum2 = 1902;</code>
     * @param value The enum numeric value on the wire for anEnum2 to set.
     * @return This builder for chaining.
     */
    public Builder setAnEnum2Value(int value) {
      // Any int is accepted, including numbers AnEnum does not define; getAnEnum2 then reports
      // UNRECOGNIZED.
      anEnum2_ = value;
      bitField0_ |= 0x00001000;
      onChanged();
      return this;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum2 = 1902;</code>
     * @return The anEnum2.
     */
    @Override
    public AnEnum getAnEnum2() {
      AnEnum result = AnEnum.forNumber(anEnum2_);
      return result == null ? AnEnum.UNRECOGNIZED : result;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum2 = 1902;</code>
     * @param value The anEnum2 to set.
     * @return This builder for chaining.
     */
    public Builder setAnEnum2(AnEnum value) {
      // Null is rejected; the constant's number is what gets stored.
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00001000;
      anEnum2_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum2 = 1902;</code>
     * @return This builder for chaining.
     */
    public Builder clearAnEnum2() {
      bitField0_ = (bitField0_ & ~0x00001000);
      anEnum2_ = 0;
      onChanged();
      return this;
    }

    private long uint64Type_ ;
    /**
     * <code>uint64 uint64Type = 993;</code>
     * @return The uint64Type.
     */
    @Override
    public long getUint64Type() {
      return uint64Type_;
    }
    /**
     * <code>uint64 uint64Type = 993;</code>
     * @param value The uint64Type to set.
     * @return This builder for chaining.
     */
    public Builder setUint64Type(long value) {

      // uint64 values above Long.MAX_VALUE are held as negative longs, which leaves the wire form
      // unchanged.
      uint64Type_ = value;
      bitField0_ |= 0x00002000;
      onChanged();
      return this;
    }
    /**
     * <code>uint64 uint64Type = 993;</code>
     * @return This builder for chaining.
     */
    public Builder clearUint64Type() {
      bitField0_ = (bitField0_ & ~0x00002000);
      uint64Type_ = 0L;
      onChanged();
      return this;
    }

    private int int32Type_ ;
    /**
     * <code>uint32 int32Type = 994;</code>
     * @return The int32Type.
     */
    @Override
    public int getInt32Type() {
      return int32Type_;
    }
    /**
     * <code>uint32 int32Type = 994;</code>
     * @param value The int32Type to set.
     * @return This builder for chaining.
     */
    public Builder setInt32Type(int value) {

      // An unsigned 32-bit value is held in a Java int, so values above 2^31 - 1 are stored as
      // negative numbers.
      int32Type_ = value;
      bitField0_ |= 0x00004000;
      onChanged();
      return this;
    }
    /**
     * <code>uint32 int32Type = 994;</code>
     * @return This builder for chaining.
     */
    public Builder clearInt32Type() {
      bitField0_ = (bitField0_ & ~0x00004000);
      int32Type_ = 0;
      onChanged();
      return this;
    }

    private int sint32Type_ ;
    /**
     * <code>sint32 sint32Type = 995;</code>
     * @return The sint32Type.
     */
    @Override
    public int getSint32Type() {
      return sint32Type_;
    }
    /**
     * <code>sint32 sint32Type = 995;</code>
     * @param value The sint32Type to set.
     * @return This builder for chaining.
     */
    public Builder setSint32Type(int value) {

      sint32Type_ = value;
      bitField0_ |= 0x00008000;
      onChanged();
      return this;
    }
    /**
     * <code>sint32 sint32Type = 995;</code>
     * @return This builder for chaining.
     */
    public Builder clearSint32Type() {
      bitField0_ = (bitField0_ & ~0x00008000);
      sint32Type_ = 0;
      onChanged();
      return this;
    }

    private long sint64Type_ ;
    /**
     * <code>sint64 sint64Type = 996;</code>
     * @return The sint64Type.
     */
    @Override
    public long getSint64Type() {
      return sint64Type_;
    }
    /**
     * <code>sint64 sint64Type = 996;</code>
     * @param value The sint64Type to set.
     * @return This builder for chaining.
     */
    public Builder setSint64Type(long value) {

      sint64Type_ = value;
      bitField0_ |= 0x00010000;
      onChanged();
      return this;
    }
    /**
     * <code>sint64 sint64Type = 996;</code>
     * @return This builder for chaining.
     */
    public Builder clearSint64Type() {
      bitField0_ = (bitField0_ & ~0x00010000);
      sint64Type_ = 0L;
      onChanged();
      return this;
    }

    private int fixed32Type_ ;
    /**
     * <code>fixed32 fixed32Type = 997;</code>
     * @return The fixed32Type.
     */
    @Override
    public int getFixed32Type() {
      return fixed32Type_;
    }
    /**
     * <code>fixed32 fixed32Type = 997;</code>
     * @param value The fixed32Type to set.
     * @return This builder for chaining.
     */
    public Builder setFixed32Type(int value) {

      fixed32Type_ = value;
      bitField0_ |= 0x00020000;
      onChanged();
      return this;
    }
    /**
     * <code>fixed32 fixed32Type = 997;</code>
     * @return This builder for chaining.
     */
    public Builder clearFixed32Type() {
      bitField0_ = (bitField0_ & ~0x00020000);
      fixed32Type_ = 0;
      onChanged();
      return this;
    }

    private long fixed64Type_ ;
    /**
     * <code>fixed64 fixed64Type = 998;</code>
     * @return The fixed64Type.
     */
    @Override
    public long getFixed64Type() {
      return fixed64Type_;
    }
    /**
     * <code>fixed64 fixed64Type = 998;</code>
     * @param value The fixed64Type to set.
     * @return This builder for chaining.
     */
    public Builder setFixed64Type(long value) {

      fixed64Type_ = value;
      bitField0_ |= 0x00040000;
      onChanged();
      return this;
    }
    /**
     * <code>fixed64 fixed64Type = 998;</code>
     * @return This builder for chaining.
     */
    public Builder clearFixed64Type() {
      bitField0_ = (bitField0_ & ~0x00040000);
      fixed64Type_ = 0L;
      onChanged();
      return this;
    }

    /**
     * nestedMessage1_ is used until getNestedMessage1FieldBuilder creates nestedMessage1Builder_.
     * From then on the field builder owns the value and nestedMessage1_ stays null.
     */
    private NestedMessage1 nestedMessage1_;
    private com.google.protobuf.SingleFieldBuilderV3<
            NestedMessage1, NestedMessage1.Builder, NestedMessage1OrBuilder> nestedMessage1Builder_;
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     * @return Whether the nestedMessage1 field is set.
     */
    public boolean hasNestedMessage1() {
      return ((bitField0_ & 0x00080000) != 0);
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     * @return The nestedMessage1.
     */
    public NestedMessage1 getNestedMessage1() {
      // Reads from whichever of the two holders is in use; null maps to the default instance.
      if (nestedMessage1Builder_ == null) {
        return nestedMessage1_ == null ? NestedMessage1.getDefaultInstance() : nestedMessage1_;
      } else {
        return nestedMessage1Builder_.getMessage();
      }
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     */
    public Builder setNestedMessage1(NestedMessage1 value) {
      // Marks the field present whether the value goes into the reference or into an existing
      // field builder.
      if (nestedMessage1Builder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        nestedMessage1_ = value;
      } else {
        nestedMessage1Builder_.setMessage(value);
      }
      bitField0_ |= 0x00080000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     */
    public Builder setNestedMessage1(
            NestedMessage1.Builder builderForValue) {
      if (nestedMessage1Builder_ == null) {
        nestedMessage1_ = builderForValue.build();
      } else {
        nestedMessage1Builder_.setMessage(builderForValue.build());
      }
      bitField0_ |= 0x00080000;
      onChanged();
      return this;
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     */
    public Builder mergeNestedMessage1(NestedMessage1 value) {
      // Without a field builder, a present non-default value is merged through a newly created
      // field builder; otherwise the value simply replaces the reference. With an existing field
      // builder, the merge always goes through it.
      if (nestedMessage1Builder_ == null) {
        if (((bitField0_ & 0x00080000) != 0) &&
                nestedMessage1_ != null &&
                nestedMessage1_ != NestedMessage1.getDefaultInstance()) {
          getNestedMessage1Builder().mergeFrom(value);
        } else {
          nestedMessage1_ = value;
        }
      } else {
        nestedMessage1Builder_.mergeFrom(value);
      }
      // On the replace path nestedMessage1_ now holds the value, so the bit is set here. The first
      // path already set it inside getNestedMessage1Builder.
      if (nestedMessage1_ != null) {
        bitField0_ |= 0x00080000;
        onChanged();
      }
      return this;
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     */
    public Builder clearNestedMessage1() {
      // Disposes of and drops the field builder, so a later read returns the default instance.
      bitField0_ = (bitField0_ & ~0x00080000);
      nestedMessage1_ = null;
      if (nestedMessage1Builder_ != null) {
        nestedMessage1Builder_.dispose();
        nestedMessage1Builder_ = null;
      }
      onChanged();
      return this;
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     */
    public NestedMessage1.Builder getNestedMessage1Builder() {
      // Asking for the builder marks the field present even if nothing is changed afterwards, so
      // an empty NestedMessage1 will be serialized.
      bitField0_ |= 0x00080000;
      onChanged();
      return getNestedMessage1FieldBuilder().getBuilder();
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     */
    public NestedMessage1OrBuilder getNestedMessage1OrBuilder() {
      // Returns the live field builder view when one exists, and avoids a build.
      if (nestedMessage1Builder_ != null) {
        return nestedMessage1Builder_.getMessageOrBuilder();
      } else {
        return nestedMessage1_ == null ?
                NestedMessage1.getDefaultInstance() : nestedMessage1_;
      }
    }
    /**
     * <pre>
     * nested message.
     * </pre>
     *
     * <code>optional .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes.NestedMessage1 nestedMessage1 = 198;</code>
     */
    private com.google.protobuf.SingleFieldBuilderV3<
            NestedMessage1, NestedMessage1.Builder, NestedMessage1OrBuilder>
    getNestedMessage1FieldBuilder() {
      // Seeds the field builder from getNestedMessage1, which gives the default instance when
      // unset, then nulls the reference.
      if (nestedMessage1Builder_ == null) {
        nestedMessage1Builder_ = new com.google.protobuf.SingleFieldBuilderV3<
                NestedMessage1, NestedMessage1.Builder, NestedMessage1OrBuilder>(
                getNestedMessage1(),
                getParentForChildren(),
                isClean());
        nestedMessage1_ = null;
      }
      return nestedMessage1Builder_;
    }

    /**
     * Turns map values, stored as either NestedMessage2 or NestedMessage2.Builder, into messages,
     * and supplies the entry template used when the map is built.
     */
    private static final class AComplexMapConverter implements com.google.protobuf.MapFieldBuilder.Converter<Integer, NestedMessage2OrBuilder, NestedMessage2> {
      @Override
      public NestedMessage2 build(NestedMessage2OrBuilder val) {
        // A message passes through unchanged; any other value is cast to NestedMessage2.Builder
        // and built.
        if (val instanceof NestedMessage2) { return (NestedMessage2) val; }
        return ((NestedMessage2.Builder) val).build();      }

      @Override
      public com.google.protobuf.MapEntry<Integer, NestedMessage2> defaultEntry() {
        return AComplexMapDefaultEntryHolder.defaultEntry;
        }
    };
    /**
     * The converter keeps no state, so one static instance serves every builder.
     */
    private static final AComplexMapConverter aComplexMapConverter = new AComplexMapConverter();

    /**
     * Null until the map is first changed. Reads use a throwaway empty builder, so the field stays
     * null.
     */
    private com.google.protobuf.MapFieldBuilder<Integer, NestedMessage2OrBuilder, NestedMessage2, NestedMessage2.Builder> aComplexMap_;
    private com.google.protobuf.MapFieldBuilder<Integer, NestedMessage2OrBuilder, NestedMessage2, NestedMessage2.Builder>
    internalGetAComplexMap() {
      if (aComplexMap_ == null) {
        return new com.google.protobuf.MapFieldBuilder<Integer, NestedMessage2OrBuilder, NestedMessage2, NestedMessage2.Builder>(aComplexMapConverter);
      }
      return aComplexMap_;
    }
    private com.google.protobuf.MapFieldBuilder<Integer, NestedMessage2OrBuilder, NestedMessage2, NestedMessage2.Builder>
    internalGetMutableAComplexMap() {
      if (aComplexMap_ == null) {
        aComplexMap_ = new com.google.protobuf.MapFieldBuilder<Integer, NestedMessage2OrBuilder, NestedMessage2, NestedMessage2.Builder>(aComplexMapConverter);
      }
      // Every mutable access sets the map bit and notifies the parent, even when the caller only
      // reads through the result.
      bitField0_ |= 0x00100000;
      onChanged();
      return aComplexMap_;
    }
    public int getAComplexMapCount() {
      // ensureBuilderMap exposes the builder-side map, whose values may be messages or builders;
      // its size is the entry count.
      return internalGetAComplexMap().ensureBuilderMap().size();
    }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    @Override
    public boolean containsAComplexMap(
            int key) {

      return internalGetAComplexMap().ensureBuilderMap().containsKey(key);
    }
    /**
     * Use {@link #getAComplexMapMap()} instead.
     */
    @Deprecated
    @Override
    public Map<Integer, NestedMessage2> getAComplexMap() {
      return getAComplexMapMap();
    }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    @Override
    public Map<Integer, NestedMessage2> getAComplexMapMap() {
      // Returns an immutable view of messages and builds any values held as builders.
      return internalGetAComplexMap().getImmutableMap();
    }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    @Override
    public NestedMessage2 getAComplexMapOrDefault(
            int key,
            NestedMessage2 defaultValue) {

      // This read goes through the mutable accessor, so it creates the map and sets its presence
      // bit. If the value found is held as a builder, the converter builds it.
      Map<Integer, NestedMessage2OrBuilder> map = internalGetMutableAComplexMap().ensureBuilderMap();
      return map.containsKey(key) ? aComplexMapConverter.build(map.get(key)) : defaultValue;
    }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    @Override
    public NestedMessage2 getAComplexMapOrThrow(
            int key) {

      Map<Integer, NestedMessage2OrBuilder> map = internalGetMutableAComplexMap().ensureBuilderMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return aComplexMapConverter.build(map.get(key));
    }

    /**
     * Empties the map in place.
     */
    public Builder clearAComplexMap() {
      bitField0_ = (bitField0_ & ~0x00100000);
      internalGetMutableAComplexMap().clear();
      return this;
    }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    public Builder removeAComplexMap(
            int key) {

      // Removing a key that is absent does nothing.
      internalGetMutableAComplexMap().ensureBuilderMap()
              .remove(key);
      return this;
    }
    /**
     * Use alternate mutation accessors instead.
     */
    @Deprecated
    public Map<Integer, NestedMessage2>
    getMutableAComplexMap() {
      // Returns a mutable map of messages; edits to it change this builder's map directly.
      bitField0_ |= 0x00100000;
      return internalGetMutableAComplexMap().ensureMessageMap();
        }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    public Builder putAComplexMap(
            int key,
            NestedMessage2 value) {

      // A null value is rejected with the message "map value"; an existing key's value is
      // replaced.
      if (value == null) { throw new NullPointerException("map value"); }
      internalGetMutableAComplexMap().ensureBuilderMap()
              .put(key, value);
      bitField0_ |= 0x00100000;
      return this;
    }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    public Builder putAllAComplexMap(
            Map<Integer, NestedMessage2> values) {
      // Every entry is checked before any is inserted, so a null key or value anywhere leaves the
      // map unchanged.
      for (Map.Entry<Integer, NestedMessage2> e : values.entrySet()) {
        if (e.getKey() == null || e.getValue() == null) {
          throw new NullPointerException();
        }
      }
      internalGetMutableAComplexMap().ensureBuilderMap()
              .putAll(values);
      bitField0_ |= 0x00100000;
      return this;
    }
    /**
     * <code>map&lt;int32, .com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage.NestedMessage2&gt; aComplexMap = 2394;</code>
     */
    public NestedMessage2.Builder putAComplexMapBuilderIfAbsent(
            int key) {
      // Returns the builder stored in the map for the key, so edits to it change the map entry. An
      // absent key gets a new empty builder, and a stored message is swapped for its builder.
      Map<Integer, NestedMessage2OrBuilder> builderMap = internalGetMutableAComplexMap().ensureBuilderMap();
      NestedMessage2OrBuilder entry = builderMap.get(key);
      if (entry == null) {
        entry = NestedMessage2.newBuilder();
        builderMap.put(key, entry);
      }
      // Putting the builder back in place of the message is what makes later edits appear in
      // build.
      if (entry instanceof NestedMessage2) {
        entry = ((NestedMessage2) entry).toBuilder();
        builderMap.put(key, entry);
      }
      return (NestedMessage2.Builder) entry;
    }

    private int anEnum1_ = 0;
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum1 = 1999;</code>
     * @return The enum numeric value on the wire for anEnum1.
     */
    @Override public int getAnEnum1Value() {
      return anEnum1_;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum1 = 1999;</code>
     * @param value The enum numeric value on the wire for anEnum1 to set.
     * @return This builder for chaining.
     */
    public Builder setAnEnum1Value(int value) {
      // Any raw number is accepted and marked present for copying.
      anEnum1_ = value;
      bitField0_ |= 0x00200000;
      onChanged();
      return this;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum1 = 1999;</code>
     * @return The anEnum1.
     */
    @Override
    public AnEnum getAnEnum1() {
      // Numbers AnEnum does not define come back as UNRECOGNIZED while the raw value is kept.
      AnEnum result = AnEnum.forNumber(anEnum1_);
      return result == null ? AnEnum.UNRECOGNIZED : result;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum1 = 1999;</code>
     * @param value The anEnum1 to set.
     * @return This builder for chaining.
     */
    public Builder setAnEnum1(AnEnum value) {
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00200000;
      anEnum1_ = value.getNumber();
      onChanged();
      return this;
    }
    /**
     * <code>.com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnEnum anEnum1 = 1999;</code>
     * @return This builder for chaining.
     */
    public Builder clearAnEnum1() {
      bitField0_ = (bitField0_ & ~0x00200000);
      anEnum1_ = 0;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    @Override
    public final Builder mergeUnknownFields(
            final com.google.protobuf.UnknownFieldSet unknownFields) {
      return super.mergeUnknownFields(unknownFields);
    }


    // @@protoc_insertion_point(builder_scope:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes)
  }

  // @@protoc_insertion_point(class_scope:com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes)
  private static final AllTypes DEFAULT_INSTANCE;
  static {
    // Created once when the class loads, with every field at its proto3 default; newBuilder,
    // toBuilder and getDefaultInstance depend on it.
    DEFAULT_INSTANCE = new AllTypes();
  }

  public static AllTypes getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final com.google.protobuf.Parser<AllTypes>
          PARSER = new com.google.protobuf.AbstractParser<AllTypes>() {
    @Override
    public AllTypes parsePartialFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
      // Same pattern as the NestedMessage1 parser: fill a fresh builder, and on failure attach the
      // partly built message to the exception.
      Builder builder = newBuilder();
      try {
        builder.mergeFrom(input, extensionRegistry);
      } catch (com.google.protobuf.InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(builder.buildPartial());
      } catch (com.google.protobuf.UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
      } catch (java.io.IOException e) {
        throw new com.google.protobuf.InvalidProtocolBufferException(e)
                .setUnfinishedMessage(builder.buildPartial());
      }
      // buildPartial skips the isInitialized check that build would make.
      return builder.buildPartial();
    }
  };

  public static com.google.protobuf.Parser<AllTypes> parser() {
    // Exposes the single shared parser; getParserForType returns the same object.
    return PARSER;
  }

  @Override
  public com.google.protobuf.Parser<AllTypes> getParserForType() {
    return PARSER;
  }

  @Override
  public AllTypes getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
