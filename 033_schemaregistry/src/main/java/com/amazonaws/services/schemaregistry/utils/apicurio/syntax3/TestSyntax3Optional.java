/*
 * Defines two message types, an outer FooBar and a nested inner, each with Java accessors,
 * builders, binary encoding and decoding, equality and hashing, all tied to a file descriptor
 * built from an embedded serialized schema. Data enters through the static parseFrom overloads or
 * a Builder: the shared PARSER drives Builder.mergeFrom(CodedInputStream), and buildPartial copies
 * builder state into an immutable message whose writeTo and getSerializedSize emit it again.
 * Presence is tracked in two ways: bits in bitField0_ for fields marked optional and for
 * sub-messages, and, for each oneof group, a case number plus one Object slot. Builders and
 * messages number their presence bits differently, so each buildPartial0 translates one set into
 * the other. The static initializer at the bottom fills the descriptor statics, and Java runs it
 * before the nested types can read them.
 */
package com.amazonaws.services.schemaregistry.utils.apicurio.syntax3;

import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;

/**
 * Holder class that cannot be instantiated; it carries the file descriptor and the per-message
 * descriptor and accessor-table statics that FooBar and inner read through their getDescriptor and
 * internalGetFieldAccessorTable methods.
 */
public final class TestSyntax3Optional {
    private TestSyntax3Optional() {
    }
    /**
     * The schema declares no extensions, so this overload adds nothing to the registry; it exists
     * so callers can use one registration call for every schema.
     */
    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            com.google.protobuf.ExtensionRegistry registry) {
        // ExtensionRegistry is a subtype of ExtensionRegistryLite, so the cast selects the lite
        // overload; without it the call would resolve back to this method and recurse forever.
        registerAllExtensions(
                (com.google.protobuf.ExtensionRegistryLite) registry);
    }
    /**
     * Read-only view shared by FooBar and FooBar.Builder, so code can read a finished message and
     * a builder in progress the same way. Only fields with tracked presence have a has method; f1
     * and f4 have none, so for them an unset field and a field holding "" or 0 cannot be told
     * apart.
     */
    public interface FooBarOrBuilder extends
            // @@protoc_insertion_point(interface_extends:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar)
            com.google.protobuf.MessageOrBuilder {

        /**
         * <code>string f1 = 1;</code>
         */
        String getF1();
        /**
         * <code>string f1 = 1;</code>
         */
        com.google.protobuf.ByteString
        getF1Bytes();

        /**
         * <code>optional string f2 = 2;</code>
         */
        boolean hasF2();
        /**
         * <code>optional string f2 = 2;</code>
         */
        String getF2();
        /**
         * <code>optional string f2 = 2;</code>
         */
        com.google.protobuf.ByteString
        getF2Bytes();

        /**
         * <code>optional bytes f3 = 3;</code>
         */
        boolean hasF3();
        /**
         * <code>optional bytes f3 = 3;</code>
         */
        com.google.protobuf.ByteString getF3();

        /**
         * <code>int64 of1 = 189;</code>
         */
        boolean hasOf1();
        /**
         * <code>int64 of1 = 189;</code>
         */
        long getOf1();

        /**
         * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
         */
        boolean hasIn();
        /**
         * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
         */
        FooBar.inner getIn();
        /**
         * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
         */
        FooBar.innerOrBuilder getInOrBuilder();

        /**
         * <code>int64 of2 = 188;</code>
         */
        boolean hasOf2();
        /**
         * <code>int64 of2 = 188;</code>
         */
        long getOf2();

        /**
         * <code>int32 f4 = 4;</code>
         */
        int getF4();

        /**
         * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
         */
        boolean hasF5();
        /**
         * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
         */
        FooBar.inner getF5();
        /**
         * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
         */
        FooBar.innerOrBuilder getF5OrBuilder();

        /**
         * <code>int64 of3 = 185;</code>
         */
        boolean hasOf3();
        /**
         * <code>int64 of3 = 185;</code>
         */
        long getOf3();

        /**
         * <code>int64 of4 = 186;</code>
         */
        boolean hasOf4();
        /**
         * <code>int64 of4 = 186;</code>
         */
        long getOf4();

        /**
         * Reports which member of the first oneof group is active: OF1 for of1, IN for in, OF2 for
         * of2, or TESTONEOF1_NOT_SET when none of them was set.
         */
        FooBar.TestOneOf1Case getTestOneOf1Case();

        /**
         * Reports the active member of the second oneof group, OF3 or OF4, or TESTONEOF2_NOT_SET;
         * this group is independent of the first, so both can hold a value at once.
         */
        FooBar.TestOneOf2Case getTestOneOf2Case();
    }
    /**
     * Protobuf type {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar}
     */
    public static final class FooBar extends
            com.google.protobuf.GeneratedMessageV3 implements
            // @@protoc_insertion_point(message_implements:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar)
            FooBarOrBuilder {
        private static final long serialVersionUID = 0L;
        // Use FooBar.newBuilder() to construct.
        private FooBar(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
            // Used only by Builder.buildPartial; the field initializers have already given every
            // field its default, and buildPartial0 and buildPartialOneofs then overwrite the
            // fields the builder had set.
            super(builder);
        }
        /**
         * Used for DEFAULT_INSTANCE and newInstance; it reassigns the same empty defaults the
         * field initializers give, so the empty instance has f1 and f2 as "" and f3 as
         * ByteString.EMPTY.
         */
        private FooBar() {
            f1_ = "";
            f2_ = "";
            f3_ = com.google.protobuf.ByteString.EMPTY;
        }

        /**
         * Hook through which the protobuf runtime asks for a fresh empty FooBar; the parameter is
         * not used and only selects this overload.
         */
        @SuppressWarnings({"unused"})
        @Override
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new FooBar();
        }

        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            // Returns the FooBar message descriptor that the outer static block stored; it is
            // valid only after that block has run, which class initialization ensures.
            return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_descriptor;
        }

        /**
         * ensureFieldAccessorsInitialized binds, on first use, the camel-case names listed in the
         * outer static block to the get, set, has and clear methods of FooBar and FooBar.Builder;
         * reflective calls such as getField and setField go through this table.
         */
        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            FooBar.class, FooBar.Builder.class);
        }

        /**
         * Read view shared by inner and inner.Builder. h2 has no has method, so an unset h2 and an
         * h2 of "" read the same; h1, h3 and game have presence bits, and a, b, c, d report
         * presence through their oneof case.
         */
        public interface innerOrBuilder extends
                // @@protoc_insertion_point(interface_extends:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner)
                com.google.protobuf.MessageOrBuilder {

            boolean hasH1();
            String getH1();
            com.google.protobuf.ByteString
            getH1Bytes();

            String getH2();
            com.google.protobuf.ByteString
            getH2Bytes();

            boolean hasA();
            String getA();
            com.google.protobuf.ByteString
            getABytes();

            boolean hasB();
            int getB();

            boolean hasGame();
            int getGameValue();
            inner.Game getGame();

            boolean hasH3();
            String getH3();
            com.google.protobuf.ByteString
            getH3Bytes();

            boolean hasC();
            String getC();
            com.google.protobuf.ByteString
            getCBytes();

            boolean hasD();
            int getD();

            /**
             * Case accessors for inner's two oneof groups: a and b belong to oneof1, c and d to
             * oneof2, so setting one member of a group discards the other member of the same
             * group.
             */
            inner.Oneof1Case getOneof1Case();

            inner.Oneof2Case getOneof2Case();
        }
        /**
         * Protobuf type {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner}
         */
        public static final class inner extends
                com.google.protobuf.GeneratedMessageV3 implements
                // @@protoc_insertion_point(message_implements:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner)
                innerOrBuilder {
            private static final long serialVersionUID = 0L;
            /**
             * Presence bits of a built inner: 0x1 for h1, 0x2 for game, 0x4 for h3. The builder
             * keeps the same fields at other bit positions, and buildPartial0 maps between the two
             * layouts.
             */
            private int bitField0_;
            // Use inner.newBuilder() to construct.
            private inner(com.google.protobuf.GeneratedMessageV3.Builder<?> builder) {
                // Called only by inner.Builder.buildPartial; fields start at their initializer
                // defaults and are then filled by buildPartial0 and buildPartialOneofs.
                super(builder);
            }
            /**
             * Used for DEFAULT_INSTANCE and newInstance; game_ is 0, which is the number of
             * REDLIGHT, and all three strings are empty.
             */
            private inner() {
                h1_ = "";
                h2_ = "";
                game_ = 0;
                h3_ = "";
            }

            /**
             * Runtime hook returning a fresh empty inner; the parameter is unused and only picks
             * the overload.
             */
            @SuppressWarnings({"unused"})
            @Override
            protected Object newInstance(
                    UnusedPrivateParameter unused) {
                return new inner();
            }

            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                // inner's descriptor is the first nested type of FooBar's descriptor, captured
                // once in the outer static block.
                return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_descriptor;
            }

            /**
             * Binds the names listed in the outer static block for inner to the methods of inner
             * and inner.Builder on first use, enabling reflective field access.
             */
            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                inner.class, inner.Builder.class);
            }

            /**
             * Protobuf enum {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game}
             */
            public enum Game
                    implements com.google.protobuf.ProtocolMessageEnum {
                /**
                 * <code>REDLIGHT = 0;</code>
                 */
                REDLIGHT(0),
                /**
                 * <code>GREENLIGHT = 24;</code>
                 */
                GREENLIGHT(24),
                /**
                 * Represents any wire number that forNumber does not map, such as 7; its -1 never
                 * reaches the wire because getNumber refuses to return it.
                 */
                UNRECOGNIZED(-1),
                ;

                /**
                 * <code>REDLIGHT = 0;</code>
                 */
                public static final int REDLIGHT_VALUE = 0;
                /**
                 * <code>GREENLIGHT = 24;</code>
                 */
                public static final int GREENLIGHT_VALUE = 24;


                /**
                 * Throws for UNRECOGNIZED because no real wire number belongs to it; code that
                 * needs the number actually stored, for example 7, reads getGameValue instead.
                 */
                public final int getNumber() {
                    if (this == UNRECOGNIZED) {
                        throw new IllegalArgumentException(
                                "Can't get the number of an unknown enum value.");
                    }
                    return value;
                }

                /**
                 * @param value The numeric wire value of the corresponding enum entry.
                 * @return The enum associated with the given numeric wire value.
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static Game valueOf(int value) {
                    // Kept only for older callers; it gives exactly the same result as forNumber,
                    // including null for unknown numbers.
                    return forNumber(value);
                }

                /**
                 * @param value The numeric wire value of the corresponding enum entry.
                 * @return The enum associated with the given numeric wire value.
                 */
                public static Game forNumber(int value) {
                    // Maps only 0 and 24; any other number, say 7, gives null, which getGame turns
                    // into UNRECOGNIZED while getGameValue still returns 7.
                    switch (value) {
                        case 0: return REDLIGHT;
                        case 24: return GREENLIGHT;
                        default: return null;
                    }
                }

                public static com.google.protobuf.Internal.EnumLiteMap<Game>
                internalGetValueMap() {
                    // Exposes the number-to-constant lookup through the library's EnumLiteMap
                    // interface; each lookup goes through forNumber, so unknown numbers give null
                    // here too.
                    return internalValueMap;
                }
                private static final com.google.protobuf.Internal.EnumLiteMap<
                        Game> internalValueMap =
                        new com.google.protobuf.Internal.EnumLiteMap<Game>() {
                            public Game findValueByNumber(int number) {
                                return Game.forNumber(number);
                            }
                        };

                /**
                 * Picks the value descriptor by ordinal, which relies on REDLIGHT and GREENLIGHT
                 * being declared in the same order as the values in the enum descriptor;
                 * UNRECOGNIZED has no entry there, hence the exception instead of an index error.
                 */
                public final com.google.protobuf.Descriptors.EnumValueDescriptor
                getValueDescriptor() {
                    if (this == UNRECOGNIZED) {
                        throw new IllegalStateException(
                                "Can't get the descriptor of an unrecognized enum value.");
                    }
                    return getDescriptor().getValues().get(ordinal());
                }
                public final com.google.protobuf.Descriptors.EnumDescriptor
                getDescriptorForType() {
                    return getDescriptor();
                }
                /**
                 * Game is the first enum type nested inside inner's descriptor, so index 0 is
                 * used.
                 */
                public static final com.google.protobuf.Descriptors.EnumDescriptor
                getDescriptor() {
                    return inner.getDescriptor().getEnumTypes().get(0);
                }

                /**
                 * Cached result of values(); Java's values() returns a new array on each call, so
                 * keeping one copy avoids that in valueOf.
                 */
                private static final Game[] VALUES = values();

                /**
                 * Rejects a descriptor belonging to another enum type; an index of -1 maps to
                 * UNRECOGNIZED, and any other index picks the constant in declaration order, so
                 * index 1 gives GREENLIGHT.
                 */
                public static Game valueOf(
                        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
                    if (desc.getType() != getDescriptor()) {
                        throw new IllegalArgumentException(
                                "EnumValueDescriptor is not for this type.");
                    }
                    if (desc.getIndex() == -1) {
                        return UNRECOGNIZED;
                    }
                    return VALUES[desc.getIndex()];
                }

                private final int value;

                private Game(int value) {
                    // Stores the wire number passed in each constant's declaration, for example 24
                    // for GREENLIGHT and -1 for UNRECOGNIZED.
                    this.value = value;
                }

                // @@protoc_insertion_point(enum_scope:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game)
            }

            /**
             * Protobuf enum {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Oneof1Case}
             */
            public enum Oneof1Case
                    implements com.google.protobuf.Internal.EnumLite,
                    com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
                /**
                 * <code>string a = 18;</code>
                 */
                A(18),
                /**
                 * <code>int32 b = 19;</code>
                 */
                B(19),
                /**
                 * ONEOF1_NOT_SET uses 0, which is not a valid protobuf field number, so it cannot
                 * clash with A(18) or B(19) in the same numbering.
                 */
                ONEOF1_NOT_SET(0);
                private final int value;
                private Oneof1Case(int value) {
                    this.value = value;
                }
                /**
                 * @param value The number of the enum to look for.
                 * @return The enum associated with the given number.
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static Oneof1Case valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Turns a stored case number back into a constant; the oneof1Case_ fields of this
                 * type only take the values 0, 18 and 19, so the null branch is only reached by
                 * other callers.
                 */
                public static Oneof1Case forNumber(int value) {
                    switch (value) {
                        case 18: return A;
                        case 19: return B;
                        case 0: return ONEOF1_NOT_SET;
                        default: return null;
                    }
                }

                public int getNumber() {
                    return this.value;
                }
            };

            public Oneof1Case
            getOneof1Case() {
                // Converts the raw oneof1Case_ into its enum; with nothing set it returns
                // ONEOF1_NOT_SET, never null.
                return Oneof1Case.forNumber(
                        oneof1Case_);
            }

            /**
             * Protobuf enum {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Oneof2Case}
             */
            public enum Oneof2Case
                    implements com.google.protobuf.Internal.EnumLite,
                    com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
                /**
                 * <code>string c = 21;</code>
                 */
                C(21),
                /**
                 * <code>int32 d = 22;</code>
                 */
                D(22),
                /**
                 * ONEOF2_NOT_SET shares the number 0 with the other not-set constants; C and D use
                 * their field numbers 21 and 22.
                 */
                ONEOF2_NOT_SET(0);
                private final int value;
                private Oneof2Case(int value) {
                    this.value = value;
                }
                /**
                 * @param value The number of the enum to look for.
                 * @return The enum associated with the given number.
                 * @deprecated Use {@link #forNumber(int)} instead.
                 */
                @Deprecated
                public static Oneof2Case valueOf(int value) {
                    return forNumber(value);
                }

                /**
                 * Maps 21, 22 and 0 to the group's constants and anything else to null.
                 */
                public static Oneof2Case forNumber(int value) {
                    switch (value) {
                        case 21: return C;
                        case 22: return D;
                        case 0: return ONEOF2_NOT_SET;
                        default: return null;
                    }
                }

                public int getNumber() {
                    return this.value;
                }
            };

            public Oneof2Case
            getOneof2Case() {
                // Converts oneof2Case_, which holds 0, 21 or 22 in this type, to its enum
                // constant.
                return Oneof2Case.forNumber(
                        oneof2Case_);
            }

            public static final int H1_FIELD_NUMBER = 10;
            /**
             * Holds either a String or a UTF-8 ByteString: a parsed message holds whatever the
             * builder had, and the two getters below convert on demand and store the converted
             * form back, so repeated calls to the same getter convert only once.
             */
            private volatile Object h1_ = "";
            /**
             * <code>optional string h1 = 10;</code>
             */
            public boolean hasH1() {
                // Bit 0x1 of the message's bitField0_, set by buildPartial0 whenever the builder
                // marked h1, even if h1 is "".
                return ((bitField0_ & 0x00000001) != 0);
            }
            /**
             * <code>optional string h1 = 10;</code>
             */
            public String getH1() {
                // The first call after parsing decodes the ByteString to a String and caches it in
                // h1_; when h1 was never set the initializer's "" is returned.
                Object ref = h1_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    h1_ = s;
                    return s;
                }
            }
            /**
             * <code>optional string h1 = 10;</code>
             */
            public com.google.protobuf.ByteString
            getH1Bytes() {
                // Reverse conversion: encodes a String to UTF-8 once and caches the ByteString, so
                // a later serialization can reuse the bytes instead of encoding again.
                Object ref = h1_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    h1_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public static final int H2_FIELD_NUMBER = 11;
            @SuppressWarnings("serial")
            private volatile Object h2_ = "";
            /**
             * <code>string h2 = 11;</code>
             */
            public String getH2() {
                // Same lazy String caching as getH1, but without any has check because h2 has no
                // presence.
                Object ref = h2_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    h2_ = s;
                    return s;
                }
            }
            /**
             * <code>string h2 = 11;</code>
             */
            public com.google.protobuf.ByteString
            getH2Bytes() {
                // Encodes and caches the UTF-8 bytes of h2, replacing the String form in h2_.
                Object ref = h2_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    h2_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public static final int A_FIELD_NUMBER = 18;
            /**
             * <code>string a = 18;</code>
             */
            public boolean hasA() {
                // Presence of a is the oneof1 case, not a bit, so it becomes false as soon as b is
                // set.
                return oneof1Case_ == 18;
            }
            /**
             * <code>string a = 18;</code>
             */
            public String getA() {
                // Starts from "" so that, when b or nothing is active, the empty default is
                // returned without touching oneof1_, which may then hold an Integer or be null.
                Object ref = "";
                if (oneof1Case_ == 18) {
                    ref = oneof1_;
                }
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    // Stores the decoded String back only while a is still active, so the slot is
                    // never overwritten when it belongs to b.
                    if (oneof1Case_ == 18) {
                        oneof1_ = s;
                    }
                    return s;
                }
            }
            /**
             * <code>string a = 18;</code>
             */
            public com.google.protobuf.ByteString
            getABytes() {
                // Same guard as getA: only an active a is read from oneof1_, and only then is the
                // encoded ByteString cached in the slot.
                Object ref = "";
                if (oneof1Case_ == 18) {
                    ref = oneof1_;
                }
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    if (oneof1Case_ == 18) {
                        oneof1_ = b;
                    }
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public static final int B_FIELD_NUMBER = 19;
            /**
             * <code>int32 b = 19;</code>
             */
            public boolean hasB() {
                // True only while the case is 19; b shares its slot with a.
                return oneof1Case_ == 19;
            }
            /**
             * <code>int32 b = 19;</code>
             */
            public int getB() {
                // oneof1_ holds a boxed Integer only while the case is 19; otherwise 0 is
                // returned, so an absent b and b = 0 differ only through hasB.
                if (oneof1Case_ == 19) {
                    return (Integer) oneof1_;
                }
                return 0;
            }

            /**
             * Field number of the active oneof1 member, or 0 when none; oneof1_ holds its value, a
             * String or ByteString for a and an Integer for b.
             */
            private int oneof1Case_ = 0;
            private Object oneof1_;
            public static final int GAME_FIELD_NUMBER = 100;
            /**
             * The raw enum number, kept as an int so a number that Game does not define survives
             * parsing and is written back unchanged.
             */
            private int game_ = 0;
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
             */
            public boolean hasGame() {
                // Bit 0x2 of the message bits marks game as present, so an explicitly set REDLIGHT
                // (0) can be told apart from no value.
                return ((bitField0_ & 0x00000002) != 0);
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
             */
            public int getGameValue() {
                // Returns the stored number unchanged, including numbers that forNumber does not
                // know.
                return game_;
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
             */
            public Game getGame() {
                // Unknown numbers come back from forNumber as null and are reported as
                // UNRECOGNIZED, so this never returns null.
                Game result = Game.forNumber(game_);
                return result == null ? Game.UNRECOGNIZED : result;
            }

            public static final int H3_FIELD_NUMBER = 12;
            @SuppressWarnings("serial")
            private volatile Object h3_ = "";
            /**
             * <code>optional string h3 = 12;</code>
             */
            public boolean hasH3() {
                // Bit 0x4 of the message bits; buildPartial0 maps it from the builder's 0x20.
                return ((bitField0_ & 0x00000004) != 0);
            }
            /**
             * <code>optional string h3 = 12;</code>
             */
            public String getH3() {
                // Lazy String decoding and caching, the same as for h1.
                Object ref = h3_;
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    h3_ = s;
                    return s;
                }
            }
            /**
             * <code>optional string h3 = 12;</code>
             */
            public com.google.protobuf.ByteString
            getH3Bytes() {
                // Lazy UTF-8 encoding and caching of h3, the same as for h1.
                Object ref = h3_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    h3_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public static final int C_FIELD_NUMBER = 21;
            /**
             * <code>string c = 21;</code>
             */
            public boolean hasC() {
                // c and d follow the scheme of a and b, on oneof2 with numbers 21 and 22; hasC is
                // true only while the case is 21.
                return oneof2Case_ == 21;
            }
            /**
             * <code>string c = 21;</code>
             */
            public String getC() {
                // Returns "" unless c is active, and caches the decoded String only while it still
                // is.
                Object ref = "";
                if (oneof2Case_ == 21) {
                    ref = oneof2_;
                }
                if (ref instanceof String) {
                    return (String) ref;
                } else {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    if (oneof2Case_ == 21) {
                        oneof2_ = s;
                    }
                    return s;
                }
            }
            /**
             * <code>string c = 21;</code>
             */
            public com.google.protobuf.ByteString
            getCBytes() {
                // Encodes c to bytes only when c is active; otherwise the empty String is encoded
                // and nothing is stored.
                Object ref = "";
                if (oneof2Case_ == 21) {
                    ref = oneof2_;
                }
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    if (oneof2Case_ == 21) {
                        oneof2_ = b;
                    }
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }

            public static final int D_FIELD_NUMBER = 22;
            /**
             * <code>int32 d = 22;</code>
             */
            public boolean hasD() {
                return oneof2Case_ == 22;
            }
            /**
             * <code>int32 d = 22;</code>
             */
            public int getD() {
                // oneof2_ is cast to Integer only while the case is 22; otherwise 0.
                if (oneof2Case_ == 22) {
                    return (Integer) oneof2_;
                }
                return 0;
            }

            /**
             * Field number of the active oneof2 member, or 0; oneof2_ holds a String or ByteString
             * for c and an Integer for d.
             */
            private int oneof2Case_ = 0;
            private Object oneof2_;
            /**
             * Cached answer of isInitialized: -1 not computed yet, 1 initialized, 0 not
             * initialized.
             */
            private byte memoizedIsInitialized = -1;
            @Override
            public final boolean isInitialized() {
                byte isInitialized = memoizedIsInitialized;
                if (isInitialized == 1) return true;
                if (isInitialized == 0) return false;

                // inner has nothing to check, so the first call stores 1 and every later call
                // returns at once; 0 is never stored by this class.
                memoizedIsInitialized = 1;
                return true;
            }

            /**
             * Writes fields in ascending field number, 10, 11, 12, 18, 19, 21, 22 and then 100,
             * not in declaration order; getSerializedSize must test the same conditions, because
             * an enclosing message writes that size as the length prefix before these bytes.
             */
            @Override
            public void writeTo(com.google.protobuf.CodedOutputStream output)
                    throws java.io.IOException {
                // An optional h1 is written whenever its bit is set, even when it is "", unlike h2
                // below, which is written only when non-empty.
                if (((bitField0_ & 0x00000001) != 0)) {
                    GeneratedMessageV3.writeString(output, 10, h1_);
                }
                if (!GeneratedMessageV3.isStringEmpty(h2_)) {
                    GeneratedMessageV3.writeString(output, 11, h2_);
                }
                if (((bitField0_ & 0x00000004) != 0)) {
                    GeneratedMessageV3.writeString(output, 12, h3_);
                }
                // At most one of the two oneof1 branches can fire because oneof1Case_ holds a
                // single number; the cast to Integer for b is reached only in its own branch.
                if (oneof1Case_ == 18) {
                    GeneratedMessageV3.writeString(output, 18, oneof1_);
                }
                if (oneof1Case_ == 19) {
                    output.writeInt32(
                            19, (int)((Integer) oneof1_));
                }
                if (oneof2Case_ == 21) {
                    GeneratedMessageV3.writeString(output, 21, oneof2_);
                }
                if (oneof2Case_ == 22) {
                    output.writeInt32(
                            22, (int)((Integer) oneof2_));
                }
                // game comes last because 100 is the highest field number; the raw number is
                // written, so an unknown value such as 7 is preserved.
                if (((bitField0_ & 0x00000002) != 0)) {
                    output.writeEnum(100, game_);
                }
                // Fields that were not recognized while parsing are appended, so they survive a
                // parse and write round trip.
                getUnknownFields().writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                // memoizedSize starts at -1; the first call sums each present field's tag and
                // payload size, caches the total, and later calls return it directly, which holds
                // because a built inner does not change its field values.
                int size = memoizedSize;
                if (size != -1) return size;

                size = 0;
                // Each test mirrors the matching test in writeTo; a field counted here but not
                // written, or the reverse, would corrupt the length prefix used by an enclosing
                // FooBar.
                if (((bitField0_ & 0x00000001) != 0)) {
                    size += GeneratedMessageV3.computeStringSize(10, h1_);
                }
                if (!GeneratedMessageV3.isStringEmpty(h2_)) {
                    size += GeneratedMessageV3.computeStringSize(11, h2_);
                }
                if (((bitField0_ & 0x00000004) != 0)) {
                    size += GeneratedMessageV3.computeStringSize(12, h3_);
                }
                if (oneof1Case_ == 18) {
                    size += GeneratedMessageV3.computeStringSize(18, oneof1_);
                }
                if (oneof1Case_ == 19) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeInt32Size(
                                    19, (int)((Integer) oneof1_));
                }
                if (oneof2Case_ == 21) {
                    size += GeneratedMessageV3.computeStringSize(21, oneof2_);
                }
                if (oneof2Case_ == 22) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeInt32Size(
                                    22, (int)((Integer) oneof2_));
                }
                if (((bitField0_ & 0x00000002) != 0)) {
                    size += com.google.protobuf.CodedOutputStream
                            .computeEnumSize(100, game_);
                }
                // Unknown fields add their own encoded size, matching their write at the end of
                // writeTo.
                size += getUnknownFields().getSerializedSize();
                memoizedSize = size;
                return size;
            }

            @Override
            public boolean equals(final Object obj) {
                if (obj == this) {
                    return true;
                }
                // Objects of other types go to the superclass comparison instead of simply
                // returning false.
                if (!(obj instanceof inner)) {
                    return super.equals(obj);
                }
                inner other = (inner) obj;

                // Presence is compared before value, so an unset h1 and an h1 set explicitly to ""
                // are not equal.
                if (hasH1() != other.hasH1()) return false;
                if (hasH1()) {
                    if (!getH1()
                            .equals(other.getH1())) return false;
                }
                // h2 has no presence, so only the values are compared, and unset equals "".
                if (!getH2()
                        .equals(other.getH2())) return false;
                if (hasGame() != other.hasGame()) return false;
                if (hasGame()) {
                    // Compares raw numbers, so two unknown game values such as 7 and 9 differ even
                    // though getGame reports both as UNRECOGNIZED.
                    if (game_ != other.game_) return false;
                }
                if (hasH3() != other.hasH3()) return false;
                if (hasH3()) {
                    if (!getH3()
                            .equals(other.getH3())) return false;
                }
                // Case equality comes first; the switch then compares only the active member, and
                // case 0 means both sides are unset, so there is nothing more to compare.
                if (!getOneof1Case().equals(other.getOneof1Case())) return false;
                switch (oneof1Case_) {
                    case 18:
                        if (!getA()
                                .equals(other.getA())) return false;
                        break;
                    case 19:
                        if (getB()
                                != other.getB()) return false;
                        break;
                    case 0:
                    default:
                }
                // Same approach for oneof2: equal case first, then only c or d is compared.
                if (!getOneof2Case().equals(other.getOneof2Case())) return false;
                switch (oneof2Case_) {
                    case 21:
                        if (!getC()
                                .equals(other.getC())) return false;
                        break;
                    case 22:
                        if (getD()
                                != other.getD()) return false;
                        break;
                    case 0:
                    default:
                }
                // Unknown fields take part in equality, so two messages with the same known fields
                // but different unknown data are not equal.
                if (!getUnknownFields().equals(other.getUnknownFields())) return false;
                return true;
            }

            @Override
            public int hashCode() {
                // A cached value of 0 counts as not computed, so a message whose hash happens to
                // be 0 recomputes it on every call.
                if (memoizedHashCode != 0) {
                    return memoizedHashCode;
                }
                // Mixes the descriptor, then each present field's number and value hash with the
                // primes 37 and 53, then unknown fields with 29; fields that equals skips when
                // absent are skipped here too, keeping equal messages' hashes equal.
                int hash = 41;
                hash = (19 * hash) + getDescriptor().hashCode();
                if (hasH1()) {
                    hash = (37 * hash) + H1_FIELD_NUMBER;
                    hash = (53 * hash) + getH1().hashCode();
                }
                // h2 is mixed in even when empty, matching equals, which compares it without a
                // presence check.
                hash = (37 * hash) + H2_FIELD_NUMBER;
                hash = (53 * hash) + getH2().hashCode();
                if (hasGame()) {
                    hash = (37 * hash) + GAME_FIELD_NUMBER;
                    // The raw game number is used, as in equals, so messages with the same unknown
                    // number hash alike.
                    hash = (53 * hash) + game_;
                }
                if (hasH3()) {
                    hash = (37 * hash) + H3_FIELD_NUMBER;
                    hash = (53 * hash) + getH3().hashCode();
                }
                // Only the active oneof member contributes, together with its field number, so an
                // a of "x" and a c of "x" give different hashes.
                switch (oneof1Case_) {
                    case 18:
                        hash = (37 * hash) + A_FIELD_NUMBER;
                        hash = (53 * hash) + getA().hashCode();
                        break;
                    case 19:
                        hash = (37 * hash) + B_FIELD_NUMBER;
                        hash = (53 * hash) + getB();
                        break;
                    case 0:
                    default:
                }
                switch (oneof2Case_) {
                    case 21:
                        hash = (37 * hash) + C_FIELD_NUMBER;
                        hash = (53 * hash) + getC().hashCode();
                        break;
                    case 22:
                        hash = (37 * hash) + D_FIELD_NUMBER;
                        hash = (53 * hash) + getD();
                        break;
                    case 0:
                    default:
                }
                // The hash is cached after the unknown fields are mixed in; a built inner does not
                // change, so the cache stays valid.
                hash = (29 * hash) + getUnknownFields().hashCode();
                memoizedHashCode = hash;
                return hash;
            }

            /**
             * Every parseFrom overload hands its input to PARSER; the byte-oriented ones report
             * failure as InvalidProtocolBufferException, the stream ones may also pass through
             * other IOExceptions.
             */
            public static inner parseFrom(
                    java.nio.ByteBuffer data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static inner parseFrom(
                    java.nio.ByteBuffer data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            public static inner parseFrom(
                    com.google.protobuf.ByteString data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static inner parseFrom(
                    com.google.protobuf.ByteString data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            public static inner parseFrom(byte[] data)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }
            public static inner parseFrom(
                    byte[] data,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }
            /**
             * Reads the whole stream as one message; for several messages in one stream,
             * parseDelimitedFrom is the variant that reads a length prefix first.
             */
            public static inner parseFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }
            public static inner parseFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }
            /**
             * Reads a varint length prefix and then exactly that many bytes, so messages written
             * one after another can be read back in turn; it returns null when the stream is
             * already at its end.
             */
            public static inner parseDelimitedFrom(java.io.InputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }
            public static inner parseDelimitedFrom(
                    java.io.InputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }
            public static inner parseFrom(
                    com.google.protobuf.CodedInputStream input)
                    throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input);
            }
            public static inner parseFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws java.io.IOException {
                return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() { return newBuilder(); }
            /**
             * DEFAULT_INSTANCE.toBuilder() takes the empty branch, so this is a fresh Builder with
             * nothing merged.
             */
            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }
            /**
             * Copies every present field of prototype into a fresh builder through
             * mergeFrom(inner).
             */
            public static Builder newBuilder(inner prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }
            @Override
            public Builder toBuilder() {
                // The default instance has nothing to copy, so a bare Builder is returned; any
                // other message is merged into a new builder, and edits to that builder leave this
                // message untouched.
                return this == DEFAULT_INSTANCE
                        ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(
                    BuilderParent parent) {
                // Used when inner is edited as a nested field of another builder; the parent
                // passed here is notified of changes through onChanged.
                Builder builder = new Builder(parent);
                return builder;
            }
            /**
             * Protobuf type {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner}
             */
            public static final class Builder extends
                    com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                    // @@protoc_insertion_point(builder_implements:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner)
                    innerOrBuilder {
                public static final com.google.protobuf.Descriptors.Descriptor
                getDescriptor() {
                    return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_descriptor;
                }

                @Override
                protected FieldAccessorTable
                internalGetFieldAccessorTable() {
                    return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_fieldAccessorTable
                            .ensureFieldAccessorsInitialized(
                                    inner.class, inner.Builder.class);
                }

                // Construct using TestSyntax3Optional.FooBar.inner.newBuilder()
                private Builder() {

                }

                /**
                 * Builder attached to a parent, created through newBuilderForType(parent) when
                 * this inner is edited inside a FooBar builder.
                 */
                private Builder(
                        BuilderParent parent) {
                    super(parent);

                }
                @Override
                public Builder clear() {
                    // super.clear also drops unknown fields; the lines after it return every
                    // field, bit and oneof to the default state of a new builder.
                    super.clear();
                    bitField0_ = 0;
                    h1_ = "";
                    h2_ = "";
                    game_ = 0;
                    h3_ = "";
                    oneof1Case_ = 0;
                    oneof1_ = null;
                    oneof2Case_ = 0;
                    oneof2_ = null;
                    return this;
                }

                @Override
                public com.google.protobuf.Descriptors.Descriptor
                getDescriptorForType() {
                    return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_descriptor;
                }

                @Override
                public inner getDefaultInstanceForType() {
                    return inner.getDefaultInstance();
                }

                @Override
                public inner build() {
                    // isInitialized of inner has no failing path, so build returns the same result
                    // as buildPartial for this type.
                    inner result = buildPartial();
                    if (!result.isInitialized()) {
                        throw newUninitializedMessageException(result);
                    }
                    return result;
                }

                @Override
                public inner buildPartial() {
                    // Copying is skipped when no bit is set, leaving the constructor defaults;
                    // oneofs are copied unconditionally because their case, not a bit, records
                    // presence. onBuilt then marks the builder as built for a parent that listens.
                    inner result = new inner(this);
                    if (bitField0_ != 0) { buildPartial0(result); }
                    buildPartialOneofs(result);
                    onBuilt();
                    return result;
                }

                /**
                 * Translates builder bits to message bits: h1 0x1 to 0x1, game 0x10 to 0x2, h3
                 * 0x20 to 0x4, while h2 (0x2) is copied with no message bit because it has no
                 * presence. Example: builder bits 0x31 for h1, game and h3 become message bits
                 * 0x7.
                 */
                private void buildPartial0(inner result) {
                    int from_bitField0_ = bitField0_;
                    int to_bitField0_ = 0;
                    if (((from_bitField0_ & 0x00000001) != 0)) {
                        result.h1_ = h1_;
                        to_bitField0_ |= 0x00000001;
                    }
                    if (((from_bitField0_ & 0x00000002) != 0)) {
                        result.h2_ = h2_;
                    }
                    if (((from_bitField0_ & 0x00000010) != 0)) {
                        result.game_ = game_;
                        to_bitField0_ |= 0x00000002;
                    }
                    if (((from_bitField0_ & 0x00000020) != 0)) {
                        result.h3_ = h3_;
                        to_bitField0_ |= 0x00000004;
                    }
                    // OR keeps any bits already on result, although a newly constructed result
                    // starts with 0.
                    result.bitField0_ |= to_bitField0_;
                }

                private void buildPartialOneofs(inner result) {
                    // The slot values are shared, not copied; Strings, ByteStrings and boxed
                    // Integers are immutable, so the builder and the built message can hold the
                    // same objects.
                    result.oneof1Case_ = oneof1Case_;
                    result.oneof1_ = this.oneof1_;
                    result.oneof2Case_ = oneof2Case_;
                    result.oneof2_ = this.oneof2_;
                }

                @Override
                public Builder clone() {
                    return super.clone();
                }
                /**
                 * These overrides only narrow the return type to Builder so calls can be chained;
                 * the work is done by the superclass's descriptor-driven code.
                 */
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
                    // A typed path for inner; any other Message type goes to the reflective merge
                    // of the superclass.
                    if (other instanceof inner) {
                        return mergeFrom((inner)other);
                    } else {
                        super.mergeFrom(other);
                        return this;
                    }
                }

                public Builder mergeFrom(inner other) {
                    // Identity test against the default instance skips all work for an empty
                    // source. Present fields overwrite; h2 is taken only when non-empty, so a
                    // merge cannot reset h2 to ""; a set oneof member of other replaces whichever
                    // member this builder had in that group.
                    if (other == inner.getDefaultInstance()) return this;
                    if (other.hasH1()) {
                        // Copies the raw Object, keeping whichever String or ByteString form the
                        // source holds; no conversion happens during merge.
                        h1_ = other.h1_;
                        bitField0_ |= 0x00000001;
                        onChanged();
                    }
                    if (!other.getH2().isEmpty()) {
                        h2_ = other.h2_;
                        bitField0_ |= 0x00000002;
                        onChanged();
                    }
                    if (other.hasGame()) {
                        // setGameValue keeps numbers that Game does not define, where setGame
                        // would throw for UNRECOGNIZED.
                        setGameValue(other.getGameValue());
                    }
                    if (other.hasH3()) {
                        h3_ = other.h3_;
                        bitField0_ |= 0x00000020;
                        onChanged();
                    }
                    // NOT_SET leaves this builder's oneof1 unchanged, so merging a message with no
                    // a or b keeps the builder's existing member.
                    switch (other.getOneof1Case()) {
                        case A: {
                            oneof1Case_ = 18;
                            oneof1_ = other.oneof1_;
                            onChanged();
                            break;
                        }
                        case B: {
                            // setB boxes the number and switches the case, discarding an a held by
                            // this builder.
                            setB(other.getB());
                            break;
                        }
                        case ONEOF1_NOT_SET: {
                            break;
                        }
                    }
                    // Same rule for oneof2: c replaces through the raw slot, d through setD, and
                    // NOT_SET changes nothing.
                    switch (other.getOneof2Case()) {
                        case C: {
                            oneof2Case_ = 21;
                            oneof2_ = other.oneof2_;
                            onChanged();
                            break;
                        }
                        case D: {
                            setD(other.getD());
                            break;
                        }
                        case ONEOF2_NOT_SET: {
                            break;
                        }
                    }
                    // Unknown fields are merged, not replaced, so unknown data from both sides is
                    // kept.
                    this.mergeUnknownFields(other.getUnknownFields());
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    // A builder has nothing that could be missing, so it reports true.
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
                        // Reads tags until readTag returns 0 at end of input. Each tag is field
                        // number times 8 plus wire type: 82 = 10*8+2 for h1 as length-delimited,
                        // 152 = 19*8+0 for b as varint, 800 = 100*8+0 for game. A field seen twice
                        // is simply overwritten, so the last occurrence wins.
                        boolean done = false;
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 82: {
                                    // readStringRequireUtf8 rejects bytes that are not valid
                                    // UTF-8, which proto3 string fields demand.
                                    h1_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000001;
                                    break;
                                } // case 82
                                case 90: {
                                    // h2 gets its builder bit even when the wire string is empty,
                                    // but the built message still treats "" as absent.
                                    h2_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000002;
                                    break;
                                } // case 90
                                case 98: {
                                    h3_ = input.readStringRequireUtf8();
                                    bitField0_ |= 0x00000020;
                                    break;
                                } // case 98
                                case 146: {
                                    // Reading a replaces a b read earlier, because both use
                                    // oneof1_; the last member seen on the wire wins.
                                    String s = input.readStringRequireUtf8();
                                    oneof1Case_ = 18;
                                    oneof1_ = s;
                                    break;
                                } // case 146
                                case 152: {
                                    // The Integer is stored before the case so the slot and the
                                    // case always agree once the branch ends.
                                    oneof1_ = input.readInt32();
                                    oneof1Case_ = 19;
                                    break;
                                } // case 152
                                case 170: {
                                    // c and d share oneof2_ the same way a and b share oneof1_:
                                    // tags 170 = 21*8+2 and 176 = 22*8+0.
                                    String s = input.readStringRequireUtf8();
                                    oneof2Case_ = 21;
                                    oneof2_ = s;
                                    break;
                                } // case 170
                                case 176: {
                                    oneof2_ = input.readInt32();
                                    oneof2Case_ = 22;
                                    break;
                                } // case 176
                                case 800: {
                                    // Any int is accepted, including numbers Game does not define;
                                    // they are kept and reported as UNRECOGNIZED by getGame.
                                    game_ = input.readEnum();
                                    bitField0_ |= 0x00000010;
                                    break;
                                } // case 800
                                default: {
                                    // parseUnknownField keeps the field for the round trip and
                                    // returns false only for an end-group tag, which ends this
                                    // message.
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true; // was an endgroup tag
                                    }
                                    break;
                                } // default:
                            } // switch (tag)
                        } // while (!done)
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // unwrapIOException hands back the underlying IOException when the parse
                        // error wraps one, so stream failures keep their original type.
                        throw e.unwrapIOException();
                    } finally {
                        // Runs even when parsing fails, so a parent builder is told about whatever
                        // was read before the error.
                        onChanged();
                    } // finally
                    return this;
                }
                /**
                 * Builder presence bits: 0x1 h1, 0x2 h2, 0x10 game, 0x20 h3. h2 gets a bit here
                 * only so buildPartial0 knows to copy it; the built message has no bit for h2.
                 */
                private int bitField0_;

                /**
                 * Builder copy of oneof1: the case number 0, 18 or 19 and the value slot,
                 * transferred as is by buildPartialOneofs.
                 */
                private int oneof1Case_ = 0;
                private Object oneof1_;
                public Oneof1Case
                getOneof1Case() {
                    return Oneof1Case.forNumber(
                            oneof1Case_);
                }

                /**
                 * Clears whichever member of oneof1 is set, a or b, in one step.
                 */
                public Builder clearOneof1() {
                    oneof1Case_ = 0;
                    oneof1_ = null;
                    onChanged();
                    return this;
                }

                private int oneof2Case_ = 0;
                private Object oneof2_;
                public Oneof2Case
                getOneof2Case() {
                    return Oneof2Case.forNumber(
                            oneof2Case_);
                }

                /**
                 * Clears c or d, whichever is active.
                 */
                public Builder clearOneof2() {
                    oneof2Case_ = 0;
                    oneof2_ = null;
                    onChanged();
                    return this;
                }

                /**
                 * Same String-or-ByteString storage as the message field; it starts as "".
                 */
                private Object h1_ = "";
                /**
                 * <code>optional string h1 = 10;</code>
                 */
                public boolean hasH1() {
                    return ((bitField0_ & 0x00000001) != 0);
                }
                /**
                 * <code>optional string h1 = 10;</code>
                 */
                public String getH1() {
                    // Decodes a ByteString set through setH1Bytes or read from the wire, then
                    // caches the String.
                    Object ref = h1_;
                    if (!(ref instanceof String)) {
                        com.google.protobuf.ByteString bs =
                                (com.google.protobuf.ByteString) ref;
                        String s = bs.toStringUtf8();
                        h1_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }
                /**
                 * <code>optional string h1 = 10;</code>
                 */
                public com.google.protobuf.ByteString
                getH1Bytes() {
                    // Encodes a String to UTF-8 once and caches the ByteString form in h1_.
                    Object ref = h1_;
                    if (ref instanceof String) {
                        com.google.protobuf.ByteString b = 
                                com.google.protobuf.ByteString.copyFromUtf8(
                                        (String) ref);
                        h1_ = b;
                        return b;
                    } else {
                        return (com.google.protobuf.ByteString) ref;
                    }
                }
                /**
                 * <code>optional string h1 = 10;</code>
                 */
                public Builder setH1(
                        String value) {
                    // Null is rejected; "" is accepted and still marks h1 present, so it will be
                    // written.
                    if (value == null) { throw new NullPointerException(); }
                    h1_ = value;
                    bitField0_ |= 0x00000001;
                    onChanged();
                    return this;
                }
                /**
                 * <code>optional string h1 = 10;</code>
                 */
                public Builder clearH1() {
                    // Restores "" from the default instance and clears bit 0x1, so h1 is no longer
                    // written.
                    h1_ = getDefaultInstance().getH1();
                    bitField0_ = (bitField0_ & ~0x00000001);
                    onChanged();
                    return this;
                }
                /**
                 * <code>optional string h1 = 10;</code>
                 */
                public Builder setH1Bytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) { throw new NullPointerException(); }
                    // checkByteStringIsUtf8 throws IllegalArgumentException for bytes that are not
                    // valid UTF-8, before anything is stored.
                    checkByteStringIsUtf8(value);
                    h1_ = value;
                    bitField0_ |= 0x00000001;
                    onChanged();
                    return this;
                }

                private Object h2_ = "";
                /**
                 * <code>string h2 = 11;</code>
                 */
                public String getH2() {
                    // Lazy String decoding and caching for h2, as for h1.
                    Object ref = h2_;
                    if (!(ref instanceof String)) {
                        com.google.protobuf.ByteString bs =
                                (com.google.protobuf.ByteString) ref;
                        String s = bs.toStringUtf8();
                        h2_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }
                /**
                 * <code>string h2 = 11;</code>
                 */
                public com.google.protobuf.ByteString
                getH2Bytes() {
                    Object ref = h2_;
                    if (ref instanceof String) {
                        com.google.protobuf.ByteString b = 
                                com.google.protobuf.ByteString.copyFromUtf8(
                                        (String) ref);
                        h2_ = b;
                        return b;
                    } else {
                        return (com.google.protobuf.ByteString) ref;
                    }
                }
                /**
                 * <code>string h2 = 11;</code>
                 */
                public Builder setH2(
                        String value) {
                    // Sets bit 0x2 so buildPartial0 copies h2, but the built message tracks no
                    // presence, so setting "" is the same as not setting it.
                    if (value == null) { throw new NullPointerException(); }
                    h2_ = value;
                    bitField0_ |= 0x00000002;
                    onChanged();
                    return this;
                }
                /**
                 * <code>string h2 = 11;</code>
                 */
                public Builder clearH2() {
                    // Restores the default "" and clears the builder bit.
                    h2_ = getDefaultInstance().getH2();
                    bitField0_ = (bitField0_ & ~0x00000002);
                    onChanged();
                    return this;
                }
                /**
                 * <code>string h2 = 11;</code>
                 */
                public Builder setH2Bytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) { throw new NullPointerException(); }
                    // Only valid UTF-8 is accepted as h2, as with setH1Bytes.
                    checkByteStringIsUtf8(value);
                    h2_ = value;
                    bitField0_ |= 0x00000002;
                    onChanged();
                    return this;
                }

                /**
                 * <code>string a = 18;</code>
                 */
                public boolean hasA() {
                    // True only while the builder's oneof1 case is 18.
                    return oneof1Case_ == 18;
                }
                /**
                 * <code>string a = 18;</code>
                 */
                public String getA() {
                    // Returns "" when b or nothing is active, and caches the decoded String only
                    // while a is still active.
                    Object ref = "";
                    if (oneof1Case_ == 18) {
                        ref = oneof1_;
                    }
                    if (!(ref instanceof String)) {
                        com.google.protobuf.ByteString bs =
                                (com.google.protobuf.ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (oneof1Case_ == 18) {
                            oneof1_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }
                /**
                 * <code>string a = 18;</code>
                 */
                public com.google.protobuf.ByteString
                getABytes() {
                    // Encodes and caches only while a is active; otherwise the empty String's
                    // bytes are returned and nothing is stored.
                    Object ref = "";
                    if (oneof1Case_ == 18) {
                        ref = oneof1_;
                    }
                    if (ref instanceof String) {
                        com.google.protobuf.ByteString b = 
                                com.google.protobuf.ByteString.copyFromUtf8(
                                        (String) ref);
                        if (oneof1Case_ == 18) {
                            oneof1_ = b;
                        }
                        return b;
                    } else {
                        return (com.google.protobuf.ByteString) ref;
                    }
                }
                /**
                 * <code>string a = 18;</code>
                 */
                public Builder setA(
                        String value) {
                    // Switches oneof1 to a and replaces any b value in the shared slot.
                    if (value == null) { throw new NullPointerException(); }
                    oneof1Case_ = 18;
                    oneof1_ = value;
                    onChanged();
                    return this;
                }
                /**
                 * <code>string a = 18;</code>
                 */
                public Builder clearA() {
                    // Acts only when a is active; if b is set, clearA leaves it alone.
                    if (oneof1Case_ == 18) {
                        oneof1Case_ = 0;
                        oneof1_ = null;
                        onChanged();
                    }
                    return this;
                }
                /**
                 * <code>string a = 18;</code>
                 */
                public Builder setABytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) { throw new NullPointerException(); }
                    // Validates UTF-8 before switching the case, so a rejected value leaves the
                    // current oneof1 member in place.
                    checkByteStringIsUtf8(value);
                    oneof1Case_ = 18;
                    oneof1_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 b = 19;</code>
                 */
                public boolean hasB() {
                    return oneof1Case_ == 19;
                }
                /**
                 * <code>int32 b = 19;</code>
                 */
                public int getB() {
                    // Cast to Integer only while the case is 19; otherwise 0.
                    if (oneof1Case_ == 19) {
                        return (Integer) oneof1_;
                    }
                    return 0;
                }
                /**
                 * <code>int32 b = 19;</code>
                 */
                public Builder setB(int value) {

                    // The int is boxed to an Integer here, which getB and writeTo later cast back.
                    oneof1Case_ = 19;
                    oneof1_ = value;
                    onChanged();
                    return this;
                }
                /**
                 * <code>int32 b = 19;</code>
                 */
                public Builder clearB() {
                    // Clears only an active b; an a value is kept.
                    if (oneof1Case_ == 19) {
                        oneof1Case_ = 0;
                        oneof1_ = null;
                        onChanged();
                    }
                    return this;
                }

                /**
                 * Raw enum number held by the builder; presence is bit 0x10.
                 */
                private int game_ = 0;
                /**
                 * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
                 */
                public boolean hasGame() {
                    return ((bitField0_ & 0x00000010) != 0);
                }
                /**
                 * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
                 */
                public int getGameValue() {
                    return game_;
                }
                /**
                 * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
                 */
                public Builder setGameValue(int value) {
                    // Stores any int, including numbers Game does not define, and marks game
                    // present.
                    game_ = value;
                    bitField0_ |= 0x00000010;
                    onChanged();
                    return this;
                }
                /**
                 * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
                 */
                public Game getGame() {
                    // Unknown numbers map to UNRECOGNIZED, never to null.
                    Game result = Game.forNumber(game_);
                    return result == null ? Game.UNRECOGNIZED : result;
                }
                /**
                 * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
                 */
                public Builder setGame(Game value) {
                    // UNRECOGNIZED has no number, so getNumber throws IllegalArgumentException for
                    // it; raw numbers are stored through setGameValue instead.
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    bitField0_ |= 0x00000010;
                    game_ = value.getNumber();
                    onChanged();
                    return this;
                }
                /**
                 * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner.Game game = 100;</code>
                 */
                public Builder clearGame() {
                    // Clears bit 0x10 and resets the number to 0, the number of REDLIGHT.
                    bitField0_ = (bitField0_ & ~0x00000010);
                    game_ = 0;
                    onChanged();
                    return this;
                }

                /**
                 * h3 storage in the builder, with presence bit 0x20.
                 */
                private Object h3_ = "";
                /**
                 * <code>optional string h3 = 12;</code>
                 */
                public boolean hasH3() {
                    return ((bitField0_ & 0x00000020) != 0);
                }
                /**
                 * <code>optional string h3 = 12;</code>
                 */
                public String getH3() {
                    // Lazy String decoding and caching for h3.
                    Object ref = h3_;
                    if (!(ref instanceof String)) {
                        com.google.protobuf.ByteString bs =
                                (com.google.protobuf.ByteString) ref;
                        String s = bs.toStringUtf8();
                        h3_ = s;
                        return s;
                    } else {
                        return (String) ref;
                    }
                }
                /**
                 * <code>optional string h3 = 12;</code>
                 */
                public com.google.protobuf.ByteString
                getH3Bytes() {
                    // Lazy UTF-8 encoding and caching for h3.
                    Object ref = h3_;
                    if (ref instanceof String) {
                        com.google.protobuf.ByteString b = 
                                com.google.protobuf.ByteString.copyFromUtf8(
                                        (String) ref);
                        h3_ = b;
                        return b;
                    } else {
                        return (com.google.protobuf.ByteString) ref;
                    }
                }
                /**
                 * <code>optional string h3 = 12;</code>
                 */
                public Builder setH3(
                        String value) {
                    // "" is accepted and marks h3 present, so an empty h3 is still written.
                    if (value == null) { throw new NullPointerException(); }
                    h3_ = value;
                    bitField0_ |= 0x00000020;
                    onChanged();
                    return this;
                }
                /**
                 * <code>optional string h3 = 12;</code>
                 */
                public Builder clearH3() {
                    // Restores "" and clears bit 0x20.
                    h3_ = getDefaultInstance().getH3();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                    return this;
                }
                /**
                 * <code>optional string h3 = 12;</code>
                 */
                public Builder setH3Bytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) { throw new NullPointerException(); }
                    // Rejects bytes that are not valid UTF-8 before storing h3.
                    checkByteStringIsUtf8(value);
                    h3_ = value;
                    bitField0_ |= 0x00000020;
                    onChanged();
                    return this;
                }

                /**
                 * <code>string c = 21;</code>
                 */
                public boolean hasC() {
                    return oneof2Case_ == 21;
                }
                /**
                 * <code>string c = 21;</code>
                 */
                public String getC() {
                    // Returns "" unless c is active, caching the decoded String only while it
                    // still is.
                    Object ref = "";
                    if (oneof2Case_ == 21) {
                        ref = oneof2_;
                    }
                    if (!(ref instanceof String)) {
                        com.google.protobuf.ByteString bs =
                                (com.google.protobuf.ByteString) ref;
                        String s = bs.toStringUtf8();
                        if (oneof2Case_ == 21) {
                            oneof2_ = s;
                        }
                        return s;
                    } else {
                        return (String) ref;
                    }
                }
                /**
                 * <code>string c = 21;</code>
                 */
                public com.google.protobuf.ByteString
                getCBytes() {
                    // Encodes and caches c only while it is active.
                    Object ref = "";
                    if (oneof2Case_ == 21) {
                        ref = oneof2_;
                    }
                    if (ref instanceof String) {
                        com.google.protobuf.ByteString b = 
                                com.google.protobuf.ByteString.copyFromUtf8(
                                        (String) ref);
                        if (oneof2Case_ == 21) {
                            oneof2_ = b;
                        }
                        return b;
                    } else {
                        return (com.google.protobuf.ByteString) ref;
                    }
                }
                /**
                 * <code>string c = 21;</code>
                 */
                public Builder setC(
                        String value) {
                    // Switches oneof2 to c and replaces any d value.
                    if (value == null) { throw new NullPointerException(); }
                    oneof2Case_ = 21;
                    oneof2_ = value;
                    onChanged();
                    return this;
                }
                /**
                 * <code>string c = 21;</code>
                 */
                public Builder clearC() {
                    // Clears only an active c; d is left alone.
                    if (oneof2Case_ == 21) {
                        oneof2Case_ = 0;
                        oneof2_ = null;
                        onChanged();
                    }
                    return this;
                }
                /**
                 * <code>string c = 21;</code>
                 */
                public Builder setCBytes(
                        com.google.protobuf.ByteString value) {
                    if (value == null) { throw new NullPointerException(); }
                    // Validates UTF-8 before switching oneof2 to c.
                    checkByteStringIsUtf8(value);
                    oneof2Case_ = 21;
                    oneof2_ = value;
                    onChanged();
                    return this;
                }

                /**
                 * <code>int32 d = 22;</code>
                 */
                public boolean hasD() {
                    return oneof2Case_ == 22;
                }
                /**
                 * <code>int32 d = 22;</code>
                 */
                public int getD() {
                    // Cast to Integer only while the case is 22; otherwise 0.
                    if (oneof2Case_ == 22) {
                        return (Integer) oneof2_;
                    }
                    return 0;
                }
                /**
                 * <code>int32 d = 22;</code>
                 */
                public Builder setD(int value) {

                    // Boxes the int and switches oneof2 to d, replacing any c.
                    oneof2Case_ = 22;
                    oneof2_ = value;
                    onChanged();
                    return this;
                }
                /**
                 * <code>int32 d = 22;</code>
                 */
                public Builder clearD() {
                    // Clears only an active d.
                    if (oneof2Case_ == 22) {
                        oneof2Case_ = 0;
                        oneof2_ = null;
                        onChanged();
                    }
                    return this;
                }
                /**
                 * These two overrides only narrow the return type; they are final, so subclasses
                 * cannot change unknown-field handling.
                 */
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


                // @@protoc_insertion_point(builder_scope:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner)
            }

            // @@protoc_insertion_point(class_scope:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner)
            private static final inner DEFAULT_INSTANCE;
            static {
                // The shared empty inner; toBuilder, mergeFrom and mergeIn compare against this
                // exact object to take their shortcuts.
                DEFAULT_INSTANCE = new inner();
            }

            /**
             * Returned wherever an absent inner must be read, so getters such as FooBar.getIn and
             * getF5 return it instead of null.
             */
            public static inner getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            /**
             * Parses through a fresh Builder and returns buildPartial, so the initialization check
             * is not applied here. On any failure it rethrows an InvalidProtocolBufferException
             * carrying the partly built message.
             */
            private static final com.google.protobuf.Parser<inner>
                    PARSER = new com.google.protobuf.AbstractParser<inner>() {
                @Override
                public inner parsePartialFrom(
                        com.google.protobuf.CodedInputStream input,
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                        throws com.google.protobuf.InvalidProtocolBufferException {
                    Builder builder = newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                        // The partial message attached here holds every field read before the
                        // error.
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (com.google.protobuf.UninitializedMessageException e) {
                        // An uninitialized message is reported as a protocol error with the
                        // partial result attached.
                        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (java.io.IOException e) {
                        // Any other IOException from the input is wrapped so callers see one
                        // exception type from this parser.
                        throw new com.google.protobuf.InvalidProtocolBufferException(e)
                                .setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };

            /**
             * The one shared parser instance, also returned by getParserForType.
             */
            public static com.google.protobuf.Parser<inner> parser() {
                return PARSER;
            }

            @Override
            public com.google.protobuf.Parser<inner> getParserForType() {
                return PARSER;
            }

            @Override
            public inner getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }

        }

        /**
         * Presence bits of a built FooBar: 0x1 for f2, 0x2 for f3, 0x4 for f5; f1 and f4 have
         * none.
         */
        private int bitField0_;
        /**
         * Field number of the active testOneOf1 member, 189 for of1, 190 for in, 188 for of2, or
         * 0; testOneOf1_ holds a Long for of1 and of2 or an inner for in.
         */
        private int testOneOf1Case_ = 0;
        private Object testOneOf1_;

        /**
         * Protobuf enum {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.TestOneOf1Case}
         */
        public enum TestOneOf1Case
                implements com.google.protobuf.Internal.EnumLite,
                com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
            /**
             * <code>int64 of1 = 189;</code>
             */
            OF1(189),
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            IN(190),
            /**
             * <code>int64 of2 = 188;</code>
             */
            OF2(188),
            /**
             * TESTONEOF1_NOT_SET uses 0, which no field can have, so it cannot clash with 188, 189
             * or 190.
             */
            TESTONEOF1_NOT_SET(0);
            private final int value;
            private TestOneOf1Case(int value) {
                this.value = value;
            }
            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static TestOneOf1Case valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Lookup is by number, so the constants' declaration order, 189, 190, 188, does not
             * matter.
             */
            public static TestOneOf1Case forNumber(int value) {
                switch (value) {
                    case 189: return OF1;
                    case 190: return IN;
                    case 188: return OF2;
                    case 0: return TESTONEOF1_NOT_SET;
                    default: return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        };

        public TestOneOf1Case
        getTestOneOf1Case() {
            // Converts the stored case to its constant; with nothing set it gives
            // TESTONEOF1_NOT_SET.
            return TestOneOf1Case.forNumber(
                    testOneOf1Case_);
        }

        /**
         * Field number of the active testOneOf2 member, 185 for of3 or 186 for of4, or 0;
         * testOneOf2_ holds a Long.
         */
        private int testOneOf2Case_ = 0;
        private Object testOneOf2_;

        /**
         * Protobuf enum {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.TestOneOf2Case}
         */
        public enum TestOneOf2Case
                implements com.google.protobuf.Internal.EnumLite,
                com.google.protobuf.AbstractMessageLite.InternalOneOfEnum {
            /**
             * <code>int64 of3 = 185;</code>
             */
            OF3(185),
            /**
             * <code>int64 of4 = 186;</code>
             */
            OF4(186),
            /**
             * Not-set constant of the second group, also numbered 0.
             */
            TESTONEOF2_NOT_SET(0);
            private final int value;
            private TestOneOf2Case(int value) {
                this.value = value;
            }
            /**
             * @param value The number of the enum to look for.
             * @return The enum associated with the given number.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static TestOneOf2Case valueOf(int value) {
                return forNumber(value);
            }

            /**
             * Maps 185, 186 and 0; any other number gives null.
             */
            public static TestOneOf2Case forNumber(int value) {
                switch (value) {
                    case 185: return OF3;
                    case 186: return OF4;
                    case 0: return TESTONEOF2_NOT_SET;
                    default: return null;
                }
            }

            public int getNumber() {
                return this.value;
            }
        };

        public TestOneOf2Case
        getTestOneOf2Case() {
            // Converts testOneOf2Case_ to its enum constant.
            return TestOneOf2Case.forNumber(
                    testOneOf2Case_);
        }

        public static final int F1_FIELD_NUMBER = 1;
        @SuppressWarnings("serial")
        private volatile Object f1_ = "";
        /**
         * <code>string f1 = 1;</code>
         */
        public String getF1() {
            // Decodes a ByteString to a String on first use and caches it in f1_.
            Object ref = f1_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                f1_ = s;
                return s;
            }
        }
        /**
         * <code>string f1 = 1;</code>
         */
        public com.google.protobuf.ByteString
        getF1Bytes() {
            // Encodes f1 to UTF-8 once and caches the ByteString.
            Object ref = f1_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                f1_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int F2_FIELD_NUMBER = 2;
        /**
         * Optional f2 storage; presence comes from bit 0x1, so "" set on purpose is still written.
         */
        private volatile Object f2_ = "";
        /**
         * <code>optional string f2 = 2;</code>
         */
        public boolean hasF2() {
            // Bit 0x1 of the message bits; buildPartial0 maps it from the builder's 0x2.
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional string f2 = 2;</code>
         */
        public String getF2() {
            // Lazy String decoding and caching for f2; returns "" when never set.
            Object ref = f2_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                com.google.protobuf.ByteString bs =
                        (com.google.protobuf.ByteString) ref;
                String s = bs.toStringUtf8();
                f2_ = s;
                return s;
            }
        }
        /**
         * <code>optional string f2 = 2;</code>
         */
        public com.google.protobuf.ByteString
        getF2Bytes() {
            // Lazy UTF-8 encoding and caching for f2.
            Object ref = f2_;
            if (ref instanceof String) {
                com.google.protobuf.ByteString b = 
                        com.google.protobuf.ByteString.copyFromUtf8(
                                (String) ref);
                f2_ = b;
                return b;
            } else {
                return (com.google.protobuf.ByteString) ref;
            }
        }

        public static final int F3_FIELD_NUMBER = 3;
        /**
         * Bytes are stored as a ByteString only, so no String conversion applies; ByteString.EMPTY
         * is the default.
         */
        private com.google.protobuf.ByteString f3_ = com.google.protobuf.ByteString.EMPTY;
        /**
         * <code>optional bytes f3 = 3;</code>
         */
        public boolean hasF3() {
            // Bit 0x2 of the message bits, so an explicitly set empty f3 is still distinct from an
            // absent one.
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional bytes f3 = 3;</code>
         */
        public com.google.protobuf.ByteString getF3() {
            return f3_;
        }

        public static final int OF1_FIELD_NUMBER = 189;
        /**
         * <code>int64 of1 = 189;</code>
         */
        public boolean hasOf1() {
            // True only while the first oneof group holds of1.
            return testOneOf1Case_ == 189;
        }
        /**
         * <code>int64 of1 = 189;</code>
         */
        public long getOf1() {
            // The cast is reached only while the case says of1, when testOneOf1_ holds a Long;
            // otherwise 0L.
            if (testOneOf1Case_ == 189) {
                return (Long) testOneOf1_;
            }
            return 0L;
        }

        public static final int IN_FIELD_NUMBER = 190;
        /**
         * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
         */
        public boolean hasIn() {
            // True only while in is the active member of testOneOf1.
            return testOneOf1Case_ == 190;
        }
        /**
         * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
         */
        public inner getIn() {
            // Returns the default inner, never null, when in is not active, so callers can read
            // its fields without a null check.
            if (testOneOf1Case_ == 190) {
                return (inner) testOneOf1_;
            }
            return inner.getDefaultInstance();
        }
        /**
         * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
         */
        public innerOrBuilder getInOrBuilder() {
            // On a built message the OrBuilder view is the stored inner itself, or the default
            // inner when in is not active.
            if (testOneOf1Case_ == 190) {
                return (inner) testOneOf1_;
            }
            return inner.getDefaultInstance();
        }

        public static final int OF2_FIELD_NUMBER = 188;
        /**
         * <code>int64 of2 = 188;</code>
         */
        public boolean hasOf2() {
            // True only while the first group holds of2.
            return testOneOf1Case_ == 188;
        }
        /**
         * <code>int64 of2 = 188;</code>
         */
        public long getOf2() {
            // Cast to Long only while the case is 188; otherwise 0L.
            if (testOneOf1Case_ == 188) {
                return (Long) testOneOf1_;
            }
            return 0L;
        }

        public static final int F4_FIELD_NUMBER = 4;
        /**
         * f4 has no presence; 0 means unset, and writeTo leaves it out when it is 0.
         */
        private int f4_ = 0;
        /**
         * <code>int32 f4 = 4;</code>
         */
        public int getF4() {
            return f4_;
        }

        public static final int F5_FIELD_NUMBER = 5;
        /**
         * Null until set; the getters return the default inner instead of null, and hasF5 (bit
         * 0x4) tells an explicitly set empty inner from no value.
         */
        private inner f5_;
        /**
         * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
         */
        public boolean hasF5() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
         */
        public inner getF5() {
            // Never returns null: an unset f5 reads as the default inner.
            return f5_ == null ? inner.getDefaultInstance() : f5_;
        }
        /**
         * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
         */
        public innerOrBuilder getF5OrBuilder() {
            return f5_ == null ? inner.getDefaultInstance() : f5_;
        }

        public static final int OF3_FIELD_NUMBER = 185;
        /**
         * <code>int64 of3 = 185;</code>
         */
        public boolean hasOf3() {
            // True only while the second group holds of3.
            return testOneOf2Case_ == 185;
        }
        /**
         * <code>int64 of3 = 185;</code>
         */
        public long getOf3() {
            // Cast to Long only while the case is 185; otherwise 0L.
            if (testOneOf2Case_ == 185) {
                return (Long) testOneOf2_;
            }
            return 0L;
        }

        public static final int OF4_FIELD_NUMBER = 186;
        /**
         * <code>int64 of4 = 186;</code>
         */
        public boolean hasOf4() {
            return testOneOf2Case_ == 186;
        }
        /**
         * <code>int64 of4 = 186;</code>
         */
        public long getOf4() {
            // Cast to Long only while the case is 186; otherwise 0L.
            if (testOneOf2Case_ == 186) {
                return (Long) testOneOf2_;
            }
            return 0L;
        }

        /**
         * Cached isInitialized answer: -1 unknown, 1 true, 0 false.
         */
        private byte memoizedIsInitialized = -1;
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            // FooBar has nothing to check, so the first call stores 1 and later calls return true
            // at once; 0 is never stored by this class.
            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * Writes fields in ascending field number, 1, 2, 3, 4, 5, 185, 186, 188, 189, 190, which
         * is why the second oneof group comes before the first here. Each nested inner is written
         * with a length prefix taken from its cached getSerializedSize.
         */
        @Override
        public void writeTo(com.google.protobuf.CodedOutputStream output)
                throws java.io.IOException {
            // f1 is written only when non-empty, since "" is its unset value.
            if (!GeneratedMessageV3.isStringEmpty(f1_)) {
                GeneratedMessageV3.writeString(output, 1, f1_);
            }
            // Optional f2 is written whenever its bit is set, even when it is "".
            if (((bitField0_ & 0x00000001) != 0)) {
                GeneratedMessageV3.writeString(output, 2, f2_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                // f3 is written when its bit is set, so a set but empty f3 still produces tag 26
                // with length 0.
                output.writeBytes(3, f3_);
            }
            // f4 is skipped when 0, because it has no presence.
            if (f4_ != 0) {
                output.writeInt32(4, f4_);
            }
            if (((bitField0_ & 0x00000004) != 0)) {
                // Written only when the presence bit is set, so an explicitly set empty inner
                // still produces a tag and a length of 0.
                output.writeMessage(5, getF5());
            }
            // At most one of the two testOneOf2 branches fires because the case holds one number;
            // the Long is unboxed only in its own branch.
            if (testOneOf2Case_ == 185) {
                output.writeInt64(
                        185, (long)((Long) testOneOf2_));
            }
            if (testOneOf2Case_ == 186) {
                output.writeInt64(
                        186, (long)((Long) testOneOf2_));
            }
            // The first group's members follow in number order 188, 189, 190; only the branch
            // matching testOneOf1Case_ writes.
            if (testOneOf1Case_ == 188) {
                output.writeInt64(
                        188, (long)((Long) testOneOf1_));
            }
            if (testOneOf1Case_ == 189) {
                output.writeInt64(
                        189, (long)((Long) testOneOf1_));
            }
            if (testOneOf1Case_ == 190) {
                // The nested inner is written length-prefixed, its size coming from
                // inner.getSerializedSize.
                output.writeMessage(190, (inner) testOneOf1_);
            }
            // Unknown fields kept from parsing are appended last so they round-trip.
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // memoizedSize starts at -1 and caches the total after the first call. Each condition
            // mirrors writeTo. Example: f4 = 150 alone gives 1 tag byte (32) plus 2 varint bytes,
            // 3 in all.
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (!GeneratedMessageV3.isStringEmpty(f1_)) {
                size += GeneratedMessageV3.computeStringSize(1, f1_);
            }
            if (((bitField0_ & 0x00000001) != 0)) {
                size += GeneratedMessageV3.computeStringSize(2, f2_);
            }
            if (((bitField0_ & 0x00000002) != 0)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeBytesSize(3, f3_);
            }
            if (f4_ != 0) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt32Size(4, f4_);
            }
            // computeMessageSize counts the tag, the length varint and the nested inner's own
            // size.
            if (((bitField0_ & 0x00000004) != 0)) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(5, getF5());
            }
            if (testOneOf2Case_ == 185) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(
                                185, (long)((Long) testOneOf2_));
            }
            if (testOneOf2Case_ == 186) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(
                                186, (long)((Long) testOneOf2_));
            }
            if (testOneOf1Case_ == 188) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(
                                188, (long)((Long) testOneOf1_));
            }
            if (testOneOf1Case_ == 189) {
                size += com.google.protobuf.CodedOutputStream
                        .computeInt64Size(
                                189, (long)((Long) testOneOf1_));
            }
            if (testOneOf1Case_ == 190) {
                size += com.google.protobuf.CodedOutputStream
                        .computeMessageSize(190, (inner) testOneOf1_);
            }
            // Unknown fields add their encoded size, matching their write in writeTo.
            size += getUnknownFields().getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Other types go to the superclass comparison instead of simply returning false.
            if (!(obj instanceof FooBar)) {
                return super.equals(obj);
            }
            FooBar other = (FooBar) obj;

            // f1 has no presence, so values alone are compared, and unset equals "".
            if (!getF1()
                    .equals(other.getF1())) return false;
            // Presence is compared before value, so an unset f2 and an f2 set to "" differ.
            if (hasF2() != other.hasF2()) return false;
            if (hasF2()) {
                if (!getF2()
                        .equals(other.getF2())) return false;
            }
            if (hasF3() != other.hasF3()) return false;
            if (hasF3()) {
                if (!getF3()
                        .equals(other.getF3())) return false;
            }
            // f4 has no presence; 0 and unset compare equal.
            if (getF4()
                    != other.getF4()) return false;
            // An absent f5 and an explicitly set empty inner differ because the has bits are
            // compared first.
            if (hasF5() != other.hasF5()) return false;
            if (hasF5()) {
                if (!getF5()
                        .equals(other.getF5())) return false;
            }
            // Case equality first; the switch then compares only the active member, and case 0
            // means both sides are unset.
            if (!getTestOneOf1Case().equals(other.getTestOneOf1Case())) return false;
            switch (testOneOf1Case_) {
                case 189:
                    if (getOf1()
                            != other.getOf1()) return false;
                    break;
                case 190:
                    // The nested comparison uses inner.equals, so every field and the unknown
                    // fields inside in take part.
                    if (!getIn()
                            .equals(other.getIn())) return false;
                    break;
                case 188:
                    if (getOf2()
                            != other.getOf2()) return false;
                    break;
                case 0:
                default:
            }
            // Same approach for the second group: equal case, then only of3 or of4.
            if (!getTestOneOf2Case().equals(other.getTestOneOf2Case())) return false;
            switch (testOneOf2Case_) {
                case 185:
                    if (getOf3()
                            != other.getOf3()) return false;
                    break;
                case 186:
                    if (getOf4()
                            != other.getOf4()) return false;
                    break;
                case 0:
                default:
            }
            // Unknown fields take part in equality.
            if (!getUnknownFields().equals(other.getUnknownFields())) return false;
            return true;
        }

        @Override
        public int hashCode() {
            // A cached value of 0 counts as not computed, so a message hashing to exactly 0
            // recomputes on every call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Mixes the descriptor, each present field's number and value hash with primes 37 and
            // 53, the active oneof members, then the unknown fields with 29, matching what equals
            // compares.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // f1 is mixed in even when empty, matching equals, which compares it without a
            // presence check.
            hash = (37 * hash) + F1_FIELD_NUMBER;
            hash = (53 * hash) + getF1().hashCode();
            if (hasF2()) {
                hash = (37 * hash) + F2_FIELD_NUMBER;
                hash = (53 * hash) + getF2().hashCode();
            }
            if (hasF3()) {
                hash = (37 * hash) + F3_FIELD_NUMBER;
                hash = (53 * hash) + getF3().hashCode();
            }
            // f4 is mixed in even when 0, again matching equals.
            hash = (37 * hash) + F4_FIELD_NUMBER;
            hash = (53 * hash) + getF4();
            if (hasF5()) {
                hash = (37 * hash) + F5_FIELD_NUMBER;
                hash = (53 * hash) + getF5().hashCode();
            }
            switch (testOneOf1Case_) {
                case 189:
                    hash = (37 * hash) + OF1_FIELD_NUMBER;
                    // Internal.hashLong folds the long's high 32 bits into the low 32, so values
                    // that differ only in their upper half still hash differently.
                    hash = (53 * hash) + Internal.hashLong(
                            getOf1());
                    break;
                case 190:
                    hash = (37 * hash) + IN_FIELD_NUMBER;
                    // The nested hash comes from inner.hashCode, which is itself cached on that
                    // inner.
                    hash = (53 * hash) + getIn().hashCode();
                    break;
                case 188:
                    hash = (37 * hash) + OF2_FIELD_NUMBER;
                    hash = (53 * hash) + Internal.hashLong(
                            getOf2());
                    break;
                case 0:
                default:
            }
            switch (testOneOf2Case_) {
                case 185:
                    hash = (37 * hash) + OF3_FIELD_NUMBER;
                    hash = (53 * hash) + Internal.hashLong(
                            getOf3());
                    break;
                case 186:
                    hash = (37 * hash) + OF4_FIELD_NUMBER;
                    hash = (53 * hash) + Internal.hashLong(
                            getOf4());
                    break;
                case 0:
                default:
            }
            // Caches the final hash; a built FooBar does not change, so the cache stays valid.
            hash = (29 * hash) + getUnknownFields().hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Every parseFrom overload hands its input to PARSER; byte-oriented ones report failure as
         * InvalidProtocolBufferException, stream ones may also pass through other IOExceptions.
         */
        public static FooBar parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FooBar parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FooBar parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FooBar parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FooBar parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }
        public static FooBar parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }
        public static FooBar parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }
        public static FooBar parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }
        /**
         * Reads a varint length prefix and then that many bytes, so several FooBars can be read in
         * sequence from one stream; it returns null when the stream is already at its end.
         */
        public static FooBar parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }
        public static FooBar parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }
        public static FooBar parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }
        public static FooBar parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() { return newBuilder(); }
        public static Builder newBuilder() {
            // DEFAULT_INSTANCE.toBuilder() takes the empty branch, giving a fresh Builder.
            return DEFAULT_INSTANCE.toBuilder();
        }
        public static Builder newBuilder(FooBar prototype) {
            // Copies every present field of prototype into a fresh builder through
            // mergeFrom(FooBar).
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }
        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy; any other message is merged into a new
            // builder, so later edits of the builder leave this message untouched.
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            // Used when FooBar is edited as a nested field of another builder; the parent is
            // notified of changes through onChanged.
            Builder builder = new Builder(parent);
            return builder;
        }
        /**
         * Protobuf type {@code com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar}
         */
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements
                // @@protoc_insertion_point(builder_implements:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar)
                FooBarOrBuilder {
            public static final com.google.protobuf.Descriptors.Descriptor
            getDescriptor() {
                return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_descriptor;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                FooBar.class, FooBar.Builder.class);
            }

            // Construct using TestSyntax3Optional.FooBar.newBuilder()
            private Builder() {
                // Gives the nested f5 builder a chance to be created up front, depending on the
                // runtime flag checked below.
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }
            /**
             * When the runtime's alwaysUseFieldBuilders flag is on, the f5 nested builder is
             * created right away; with it off, f5 stays a plain message until getF5Builder or
             * parsing needs a builder. The in builder is not forced here.
             */
            private void maybeForceBuilderInitialization() {
                if (FooBar.alwaysUseFieldBuilders) {
                    getF5FieldBuilder();
                }
            }
            @Override
            public Builder clear() {
                // inBuilder_ is cleared but kept, while f5Builder_ is disposed and dropped; both
                // the cases are reset to 0, so in reads as unset even though its builder object
                // remains.
                super.clear();
                bitField0_ = 0;
                f1_ = "";
                f2_ = "";
                f3_ = com.google.protobuf.ByteString.EMPTY;
                if (inBuilder_ != null) {
                    inBuilder_.clear();
                }
                f4_ = 0;
                f5_ = null;
                if (f5Builder_ != null) {
                    f5Builder_.dispose();
                    f5Builder_ = null;
                }
                testOneOf1Case_ = 0;
                testOneOf1_ = null;
                testOneOf2Case_ = 0;
                testOneOf2_ = null;
                return this;
            }

            @Override
            public com.google.protobuf.Descriptors.Descriptor
            getDescriptorForType() {
                return TestSyntax3Optional.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_descriptor;
            }

            @Override
            public FooBar getDefaultInstanceForType() {
                return FooBar.getDefaultInstance();
            }

            @Override
            public FooBar build() {
                // FooBar.isInitialized has no failing path, so build returns the same result as
                // buildPartial for this type.
                FooBar result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public FooBar buildPartial() {
                // Copying is skipped when no bit is set, leaving constructor defaults; oneofs are
                // copied unconditionally because their case records presence. onBuilt then marks
                // the builder as built for a parent that listens.
                FooBar result = new FooBar(this);
                if (bitField0_ != 0) { buildPartial0(result); }
                buildPartialOneofs(result);
                onBuilt();
                return result;
            }

            /**
             * Translates builder bits to message bits: f1 0x1 and f4 0x40 copy values with no
             * message bit, f2 0x2 becomes 0x1, f3 0x4 becomes 0x2, f5 0x80 becomes 0x4. Example:
             * builder bits 0xC2 for f2, f4 and f5 yield message bits 0x5.
             */
            private void buildPartial0(FooBar result) {
                int from_bitField0_ = bitField0_;
                if (((from_bitField0_ & 0x00000001) != 0)) {
                    result.f1_ = f1_;
                }
                int to_bitField0_ = 0;
                if (((from_bitField0_ & 0x00000002) != 0)) {
                    result.f2_ = f2_;
                    to_bitField0_ |= 0x00000001;
                }
                if (((from_bitField0_ & 0x00000004) != 0)) {
                    result.f3_ = f3_;
                    to_bitField0_ |= 0x00000002;
                }
                if (((from_bitField0_ & 0x00000040) != 0)) {
                    result.f4_ = f4_;
                }
                if (((from_bitField0_ & 0x00000080) != 0)) {
                    // When a nested builder exists it owns the current f5 value and f5_ is null,
                    // so the message must come from f5Builder_.build().
                    result.f5_ = f5Builder_ == null
                            ? f5_
                            : f5Builder_.build();
                    to_bitField0_ |= 0x00000004;
                }
                // OR keeps any bits already on result, although a new result starts at 0.
                result.bitField0_ |= to_bitField0_;
            }

            /**
             * For of1 and of2 the stored Long is copied as is. While in is active and edited
             * through inBuilder_, the builder's slot is null, so the value is replaced by
             * inBuilder_.build(); the second group holds only Longs and is copied directly.
             */
            private void buildPartialOneofs(FooBar result) {
                result.testOneOf1Case_ = testOneOf1Case_;
                result.testOneOf1_ = this.testOneOf1_;
                if (testOneOf1Case_ == 190 &&
                        inBuilder_ != null) {
                    result.testOneOf1_ = inBuilder_.build();
                }
                result.testOneOf2Case_ = testOneOf2Case_;
                result.testOneOf2_ = this.testOneOf2_;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }
            @Override
            public Builder setField(
                    com.google.protobuf.Descriptors.FieldDescriptor field,
                    Object value) {
                // These overrides only narrow the return type to Builder; the descriptor-driven
                // work is done by the superclass.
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
                // A typed path for FooBar; any other Message type goes through the reflective
                // merge of the superclass.
                if (other instanceof FooBar) {
                    return mergeFrom((FooBar)other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(FooBar other) {
                // Identity test against the default instance skips an empty source. f1 is taken
                // only when non-empty and f4 only when non-zero, so a merge never resets them to
                // their defaults; f5 and in are merged into existing values, while of1, of2, of3
                // and of4 replace the active member of their group.
                if (other == FooBar.getDefaultInstance()) return this;
                if (!other.getF1().isEmpty()) {
                    // Copies the raw Object, keeping the String or ByteString form the source
                    // holds.
                    f1_ = other.f1_;
                    bitField0_ |= 0x00000001;
                    onChanged();
                }
                if (other.hasF2()) {
                    f2_ = other.f2_;
                    bitField0_ |= 0x00000002;
                    onChanged();
                }
                if (other.hasF3()) {
                    // setF3 applies its null check and sets the builder bit 0x4.
                    setF3(other.getF3());
                }
                if (other.getF4() != 0) {
                    setF4(other.getF4());
                }
                if (other.hasF5()) {
                    // mergeF5 combines field by field with an f5 already in this builder instead
                    // of replacing it.
                    mergeF5(other.getF5());
                }
                switch (other.getTestOneOf1Case()) {
                    case OF1: {
                        setOf1(other.getOf1());
                        break;
                    }
                    case IN: {
                        // mergeIn merges with an active in, or makes in active, discarding of1 or
                        // of2, when another member was set.
                        mergeIn(other.getIn());
                        break;
                    }
                    case OF2: {
                        setOf2(other.getOf2());
                        break;
                    }
                    case TESTONEOF1_NOT_SET: {
                        break;
                    }
                }
                // NOT_SET leaves this builder's second group unchanged.
                switch (other.getTestOneOf2Case()) {
                    case OF3: {
                        setOf3(other.getOf3());
                        break;
                    }
                    case OF4: {
                        setOf4(other.getOf4());
                        break;
                    }
                    case TESTONEOF2_NOT_SET: {
                        break;
                    }
                }
                // Unknown fields are merged, so unknown data from both sides is kept.
                this.mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // A builder has nothing that could be missing, so it reports true.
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
                    // Reads tags until readTag returns 0 at end of input. Tags are field number
                    // times 8 plus wire type: 10 = 1*8+2, 26 = 3*8+2, 32 = 4*8+0, 42 = 5*8+2; the
                    // oneof varints are 1480, 1488, 1504, 1512 for 185, 186, 188, 189 (189*8 =
                    // 1512), and 1522 = 190*8+2 is the length-delimited in.
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 10: {
                                // readStringRequireUtf8 rejects invalid UTF-8, which proto3 string
                                // fields require; a repeated f1 overwrites the earlier one.
                                f1_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000001;
                                break;
                            } // case 10
                            case 18: {
                                f2_ = input.readStringRequireUtf8();
                                bitField0_ |= 0x00000002;
                                break;
                            } // case 18
                            case 26: {
                                // Bytes are kept as read; a repeated f3 replaces the earlier
                                // value.
                                f3_ = input.readBytes();
                                bitField0_ |= 0x00000004;
                                break;
                            } // case 26
                            case 32: {
                                f4_ = input.readInt32();
                                // The f4 bit is set even when the wire value is 0, but the built
                                // message still omits 0 when writing.
                                bitField0_ |= 0x00000040;
                                break;
                            } // case 32
                            case 42: {
                                // Reads into the f5 nested builder, creating it on first use, so a
                                // second f5 on the wire is merged into the first instead of
                                // replacing it.
                                input.readMessage(
                                        getF5FieldBuilder().getBuilder(),
                                        extensionRegistry);
                                bitField0_ |= 0x00000080;
                                break;
                            } // case 42
                            case 1480: {
                                // of3 and of4 share testOneOf2_, so whichever of them comes last
                                // on the wire wins.
                                testOneOf2_ = input.readInt64();
                                testOneOf2Case_ = 185;
                                break;
                            } // case 1480
                            case 1488: {
                                testOneOf2_ = input.readInt64();
                                testOneOf2Case_ = 186;
                                break;
                            } // case 1488
                            case 1504: {
                                // Reading of2 or of1 replaces any earlier member of the first
                                // group, including an in read before it.
                                testOneOf1_ = input.readInt64();
                                testOneOf1Case_ = 188;
                                break;
                            } // case 1504
                            case 1512: {
                                testOneOf1_ = input.readInt64();
                                testOneOf1Case_ = 189;
                                break;
                            } // case 1512
                            case 1522: {
                                // getInFieldBuilder makes in the active member and readMessage
                                // merges into its builder, so two in fields in a row are merged.
                                input.readMessage(
                                        getInFieldBuilder().getBuilder(),
                                        extensionRegistry);
                                testOneOf1Case_ = 190;
                                break;
                            } // case 1522
                            default: {
                                // parseUnknownField keeps the field for the round trip and returns
                                // false only for an end-group tag, which ends this message.
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true; // was an endgroup tag
                                }
                                break;
                            } // default:
                        } // switch (tag)
                    } // while (!done)
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // unwrapIOException hands back an underlying IOException when the parse error
                    // wraps one.
                    throw e.unwrapIOException();
                } finally {
                    // Runs even when parsing fails, so a parent builder learns about what was read
                    // before the error.
                    onChanged();
                } // finally
                return this;
            }
            /**
             * Builder copy of the first oneof group; while inBuilder_ exists and in is active,
             * testOneOf1_ is null and the value lives in inBuilder_.
             */
            private int testOneOf1Case_ = 0;
            private Object testOneOf1_;
            public TestOneOf1Case
            getTestOneOf1Case() {
                return TestOneOf1Case.forNumber(
                        testOneOf1Case_);
            }

            /**
             * Resets only the case and the slot; an existing inBuilder_ is kept, and getIn then
             * reports the default inner because the case is 0.
             */
            public Builder clearTestOneOf1() {
                testOneOf1Case_ = 0;
                testOneOf1_ = null;
                onChanged();
                return this;
            }

            private int testOneOf2Case_ = 0;
            private Object testOneOf2_;
            public TestOneOf2Case
            getTestOneOf2Case() {
                return TestOneOf2Case.forNumber(
                        testOneOf2Case_);
            }

            /**
             * Clears of3 or of4, whichever is active.
             */
            public Builder clearTestOneOf2() {
                testOneOf2Case_ = 0;
                testOneOf2_ = null;
                onChanged();
                return this;
            }

            /**
             * Builder presence bits: 0x1 f1, 0x2 f2, 0x4 f3, 0x40 f4, 0x80 f5. f1 and f4 get bits
             * only so buildPartial0 knows to copy them; the built message has no bits for them.
             */
            private int bitField0_;

            /**
             * f1 storage in the builder, a String or a ByteString, starting as "".
             */
            private Object f1_ = "";
            /**
             * <code>string f1 = 1;</code>
             */
            public String getF1() {
                // Decodes a ByteString set through setF1Bytes or read from the wire, then caches
                // the String.
                Object ref = f1_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    f1_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>string f1 = 1;</code>
             */
            public com.google.protobuf.ByteString
            getF1Bytes() {
                // Encodes f1 to UTF-8 once and caches the ByteString.
                Object ref = f1_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    f1_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>string f1 = 1;</code>
             */
            public Builder setF1(
                    String value) {
                // Null is rejected; setting "" marks the builder bit but the built message still
                // omits an empty f1.
                if (value == null) { throw new NullPointerException(); }
                f1_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }
            /**
             * <code>string f1 = 1;</code>
             */
            public Builder clearF1() {
                // Restores "" from the default instance and clears bit 0x1.
                f1_ = getDefaultInstance().getF1();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
                return this;
            }
            /**
             * <code>string f1 = 1;</code>
             */
            public Builder setF1Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                // checkByteStringIsUtf8 throws IllegalArgumentException for invalid UTF-8 before
                // anything is stored.
                checkByteStringIsUtf8(value);
                f1_ = value;
                bitField0_ |= 0x00000001;
                onChanged();
                return this;
            }

            private Object f2_ = "";
            /**
             * <code>optional string f2 = 2;</code>
             */
            public boolean hasF2() {
                // Bit 0x2 in the builder, mapped to 0x1 in the built message.
                return ((bitField0_ & 0x00000002) != 0);
            }
            /**
             * <code>optional string f2 = 2;</code>
             */
            public String getF2() {
                // Lazy String decoding and caching for f2.
                Object ref = f2_;
                if (!(ref instanceof String)) {
                    com.google.protobuf.ByteString bs =
                            (com.google.protobuf.ByteString) ref;
                    String s = bs.toStringUtf8();
                    f2_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }
            /**
             * <code>optional string f2 = 2;</code>
             */
            public com.google.protobuf.ByteString
            getF2Bytes() {
                // Lazy UTF-8 encoding and caching for f2.
                Object ref = f2_;
                if (ref instanceof String) {
                    com.google.protobuf.ByteString b = 
                            com.google.protobuf.ByteString.copyFromUtf8(
                                    (String) ref);
                    f2_ = b;
                    return b;
                } else {
                    return (com.google.protobuf.ByteString) ref;
                }
            }
            /**
             * <code>optional string f2 = 2;</code>
             */
            public Builder setF2(
                    String value) {
                // "" is accepted and marks f2 present, so an empty f2 is still written.
                if (value == null) { throw new NullPointerException(); }
                f2_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }
            /**
             * <code>optional string f2 = 2;</code>
             */
            public Builder clearF2() {
                // Restores "" and clears bit 0x2, so f2 is no longer written.
                f2_ = getDefaultInstance().getF2();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
                return this;
            }
            /**
             * <code>optional string f2 = 2;</code>
             */
            public Builder setF2Bytes(
                    com.google.protobuf.ByteString value) {
                if (value == null) { throw new NullPointerException(); }
                // Rejects invalid UTF-8 before storing f2.
                checkByteStringIsUtf8(value);
                f2_ = value;
                bitField0_ |= 0x00000002;
                onChanged();
                return this;
            }

            /**
             * f3 storage in the builder, ByteString.EMPTY until set.
             */
            private com.google.protobuf.ByteString f3_ = com.google.protobuf.ByteString.EMPTY;
            /**
             * <code>optional bytes f3 = 3;</code>
             */
            public boolean hasF3() {
                return ((bitField0_ & 0x00000004) != 0);
            }
            /**
             * <code>optional bytes f3 = 3;</code>
             */
            public com.google.protobuf.ByteString getF3() {
                return f3_;
            }
            /**
             * <code>optional bytes f3 = 3;</code>
             */
            public Builder setF3(com.google.protobuf.ByteString value) {
                // Null is rejected; ByteString.EMPTY is accepted and marks f3 present, so a
                // zero-length field 3 is written.
                if (value == null) { throw new NullPointerException(); }
                f3_ = value;
                bitField0_ |= 0x00000004;
                onChanged();
                return this;
            }
            /**
             * <code>optional bytes f3 = 3;</code>
             */
            public Builder clearF3() {
                // Clears bit 0x4 and restores ByteString.EMPTY from the default instance.
                bitField0_ = (bitField0_ & ~0x00000004);
                f3_ = getDefaultInstance().getF3();
                onChanged();
                return this;
            }

            /**
             * <code>int64 of1 = 189;</code>
             */
            public boolean hasOf1() {
                // True only while the builder's first group holds of1.
                return testOneOf1Case_ == 189;
            }
            /**
             * <code>int64 of1 = 189;</code>
             */
            public long getOf1() {
                // Cast to Long only while the case is 189; otherwise 0L.
                if (testOneOf1Case_ == 189) {
                    return (Long) testOneOf1_;
                }
                return 0L;
            }
            /**
             * <code>int64 of1 = 189;</code>
             */
            public Builder setOf1(long value) {

                // Replaces of2 or in in the same group; an inBuilder_ created earlier is kept but
                // ignored while the case is not 190.
                testOneOf1Case_ = 189;
                testOneOf1_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int64 of1 = 189;</code>
             */
            public Builder clearOf1() {
                // Acts only when of1 is active; of2 or in is left alone.
                if (testOneOf1Case_ == 189) {
                    testOneOf1Case_ = 0;
                    testOneOf1_ = null;
                    onChanged();
                }
                return this;
            }

            /**
             * Nested builder for in, created lazily by getInFieldBuilder; once it exists, reads
             * and writes of in go through it.
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    inner, inner.Builder, innerOrBuilder> inBuilder_;
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public boolean hasIn() {
                return testOneOf1Case_ == 190;
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public inner getIn() {
                // With no nested builder, in is read from the slot; with one, from inBuilder_.
                // Either way the default inner is returned when in is not active.
                if (inBuilder_ == null) {
                    if (testOneOf1Case_ == 190) {
                        return (inner) testOneOf1_;
                    }
                    return inner.getDefaultInstance();
                } else {
                    if (testOneOf1Case_ == 190) {
                        return inBuilder_.getMessage();
                    }
                    return inner.getDefaultInstance();
                }
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public Builder setIn(inner value) {
                // Without a nested builder the message goes into the shared slot after a null
                // check; with one, the nested builder takes it. In both cases the group switches
                // to in.
                if (inBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    testOneOf1_ = value;
                    onChanged();
                } else {
                    inBuilder_.setMessage(value);
                }
                testOneOf1Case_ = 190;
                return this;
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public Builder setIn(
                    inner.Builder builderForValue) {
                // The passed builder is built immediately, so later edits to it do not affect this
                // builder.
                if (inBuilder_ == null) {
                    testOneOf1_ = builderForValue.build();
                    onChanged();
                } else {
                    inBuilder_.setMessage(builderForValue.build());
                }
                testOneOf1Case_ = 190;
                return this;
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public Builder mergeIn(inner value) {
                // With no nested builder: if in is active and not the default instance, a new
                // inner is built from the old one with value merged on top; otherwise value simply
                // becomes in. Example: old in has h1 set, value has h2 set, the result has both.
                // With a nested builder, mergeFrom or setMessage is chosen the same way.
                if (inBuilder_ == null) {
                    if (testOneOf1Case_ == 190 &&
                            testOneOf1_ != inner.getDefaultInstance()) {
                        testOneOf1_ = inner.newBuilder((inner) testOneOf1_)
                                .mergeFrom(value).buildPartial();
                    } else {
                        testOneOf1_ = value;
                    }
                    onChanged();
                } else {
                    if (testOneOf1Case_ == 190) {
                        inBuilder_.mergeFrom(value);
                    } else {
                        inBuilder_.setMessage(value);
                    }
                }
                testOneOf1Case_ = 190;
                return this;
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public Builder clearIn() {
                // With a nested builder, that builder is cleared even when another member of the
                // group is active, while the case is reset only if in was active.
                if (inBuilder_ == null) {
                    if (testOneOf1Case_ == 190) {
                        testOneOf1Case_ = 0;
                        testOneOf1_ = null;
                        onChanged();
                    }
                } else {
                    if (testOneOf1Case_ == 190) {
                        testOneOf1Case_ = 0;
                        testOneOf1_ = null;
                    }
                    inBuilder_.clear();
                }
                return this;
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public inner.Builder getInBuilder() {
                // Calling this makes in the active member, discarding of1 or of2, even if the
                // caller only reads from the returned builder.
                return getInFieldBuilder().getBuilder();
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            public innerOrBuilder getInOrBuilder() {
                // Prefers the live nested builder's view while in is active, then the stored
                // inner, then the default inner.
                if ((testOneOf1Case_ == 190) && (inBuilder_ != null)) {
                    return inBuilder_.getMessageOrBuilder();
                } else {
                    if (testOneOf1Case_ == 190) {
                        return (inner) testOneOf1_;
                    }
                    return inner.getDefaultInstance();
                }
            }
            /**
             * <code>.com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner in = 190;</code>
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    inner, inner.Builder, innerOrBuilder>
            getInFieldBuilder() {
                // If in is not active, the slot is first replaced by the default inner, discarding
                // of1 or of2; the slot's value then moves into the new nested builder and the slot
                // is set to null, so inBuilder_ becomes the only holder of in.
                if (inBuilder_ == null) {
                    if (!(testOneOf1Case_ == 190)) {
                        testOneOf1_ = inner.getDefaultInstance();
                    }
                    inBuilder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            inner, inner.Builder, innerOrBuilder>(
                            (inner) testOneOf1_,
                            getParentForChildren(),
                            isClean());
                    testOneOf1_ = null;
                }
                // The case is set to 190 on every call, even when the nested builder already
                // existed.
                testOneOf1Case_ = 190;
                onChanged();
                return inBuilder_;
            }

            /**
             * <code>int64 of2 = 188;</code>
             */
            public boolean hasOf2() {
                // True only while the first group holds of2.
                return testOneOf1Case_ == 188;
            }
            /**
             * <code>int64 of2 = 188;</code>
             */
            public long getOf2() {
                // Cast to Long only while the case is 188; otherwise 0L.
                if (testOneOf1Case_ == 188) {
                    return (Long) testOneOf1_;
                }
                return 0L;
            }
            /**
             * <code>int64 of2 = 188;</code>
             */
            public Builder setOf2(long value) {

                // Replaces of1 or in in the same group.
                testOneOf1Case_ = 188;
                testOneOf1_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int64 of2 = 188;</code>
             */
            public Builder clearOf2() {
                // Acts only when of2 is active.
                if (testOneOf1Case_ == 188) {
                    testOneOf1Case_ = 0;
                    testOneOf1_ = null;
                    onChanged();
                }
                return this;
            }

            /**
             * f4 storage in the builder, 0 until set.
             */
            private int f4_ ;
            /**
             * <code>int32 f4 = 4;</code>
             */
            public int getF4() {
                return f4_;
            }
            /**
             * <code>int32 f4 = 4;</code>
             */
            public Builder setF4(int value) {

                // Sets bit 0x40 even for 0; the built message still omits 0 from the wire because
                // f4 has no presence.
                f4_ = value;
                bitField0_ |= 0x00000040;
                onChanged();
                return this;
            }
            /**
             * <code>int32 f4 = 4;</code>
             */
            public Builder clearF4() {
                // Clears bit 0x40 and resets f4 to 0.
                bitField0_ = (bitField0_ & ~0x00000040);
                f4_ = 0;
                onChanged();
                return this;
            }

            /**
             * Holds f5 until a nested builder is created; after getF5FieldBuilder runs, f5_ is
             * null and f5Builder_ owns the value.
             */
            private inner f5_;
            private com.google.protobuf.SingleFieldBuilderV3<
                    inner, inner.Builder, innerOrBuilder> f5Builder_;
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public boolean hasF5() {
                // Bit 0x80 in the builder, mapped to 0x4 in the built message.
                return ((bitField0_ & 0x00000080) != 0);
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public inner getF5() {
                // Reads through the nested builder when one exists; otherwise returns f5_ or, when
                // that is null, the default inner.
                if (f5Builder_ == null) {
                    return f5_ == null ? inner.getDefaultInstance() : f5_;
                } else {
                    return f5Builder_.getMessage();
                }
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public Builder setF5(inner value) {
                // Without a nested builder the message is stored after a null check; with one, the
                // nested builder takes it. Bit 0x80 is set either way.
                if (f5Builder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    f5_ = value;
                } else {
                    f5Builder_.setMessage(value);
                }
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public Builder setF5(
                    inner.Builder builderForValue) {
                // The passed builder is built immediately, so later edits to it do not reach this
                // builder.
                if (f5Builder_ == null) {
                    f5_ = builderForValue.build();
                } else {
                    f5Builder_.setMessage(builderForValue.build());
                }
                bitField0_ |= 0x00000080;
                onChanged();
                return this;
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public Builder mergeF5(inner value) {
                // Without a nested builder: if f5 is marked present and holds a non-default inner,
                // value is merged into it through getF5Builder, which creates the nested builder;
                // otherwise value replaces f5. With a nested builder, value is merged into it.
                if (f5Builder_ == null) {
                    if (((bitField0_ & 0x00000080) != 0) &&
                            f5_ != null &&
                            f5_ != inner.getDefaultInstance()) {
                        getF5Builder().mergeFrom(value);
                    } else {
                        f5_ = value;
                    }
                } else {
                    f5Builder_.mergeFrom(value);
                }
                // When value was stored directly, f5_ is now non-null and the bit is set here; in
                // the merge branch getF5Builder has already set the bit.
                if (f5_ != null) {
                    bitField0_ |= 0x00000080;
                    onChanged();
                }
                return this;
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public Builder clearF5() {
                // Drops the bit, the stored value and any nested builder, so the next edit starts
                // from an empty f5.
                bitField0_ = (bitField0_ & ~0x00000080);
                f5_ = null;
                if (f5Builder_ != null) {
                    f5Builder_.dispose();
                    f5Builder_ = null;
                }
                onChanged();
                return this;
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public inner.Builder getF5Builder() {
                // Marks f5 present before handing out the builder, so even an untouched returned
                // builder yields an empty f5 on build.
                bitField0_ |= 0x00000080;
                onChanged();
                return getF5FieldBuilder().getBuilder();
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            public innerOrBuilder getF5OrBuilder() {
                // Prefers the live nested builder's view; otherwise f5_, or the default inner when
                // f5_ is null.
                if (f5Builder_ != null) {
                    return f5Builder_.getMessageOrBuilder();
                } else {
                    return f5_ == null ?
                            inner.getDefaultInstance() : f5_;
                }
            }
            /**
             * <code>optional .com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar.inner f5 = 5;</code>
             */
            private com.google.protobuf.SingleFieldBuilderV3<
                    inner, inner.Builder, innerOrBuilder>
            getF5FieldBuilder() {
                // Seeds the nested builder with getF5(), which is the default inner when f5 is
                // unset, then sets f5_ to null so the value has a single owner.
                if (f5Builder_ == null) {
                    f5Builder_ = new com.google.protobuf.SingleFieldBuilderV3<
                            inner, inner.Builder, innerOrBuilder>(
                            getF5(),
                            getParentForChildren(),
                            isClean());
                    f5_ = null;
                }
                return f5Builder_;
            }

            /**
             * <code>int64 of3 = 185;</code>
             */
            public boolean hasOf3() {
                // True only while the second group holds of3.
                return testOneOf2Case_ == 185;
            }
            /**
             * <code>int64 of3 = 185;</code>
             */
            public long getOf3() {
                // Cast to Long only while the case is 185; otherwise 0L.
                if (testOneOf2Case_ == 185) {
                    return (Long) testOneOf2_;
                }
                return 0L;
            }
            /**
             * <code>int64 of3 = 185;</code>
             */
            public Builder setOf3(long value) {

                // Replaces of4 in the second group.
                testOneOf2Case_ = 185;
                testOneOf2_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int64 of3 = 185;</code>
             */
            public Builder clearOf3() {
                // Acts only when of3 is active.
                if (testOneOf2Case_ == 185) {
                    testOneOf2Case_ = 0;
                    testOneOf2_ = null;
                    onChanged();
                }
                return this;
            }

            /**
             * <code>int64 of4 = 186;</code>
             */
            public boolean hasOf4() {
                // True only while the second group holds of4.
                return testOneOf2Case_ == 186;
            }
            /**
             * <code>int64 of4 = 186;</code>
             */
            public long getOf4() {
                // Cast to Long only while the case is 186; otherwise 0L.
                if (testOneOf2Case_ == 186) {
                    return (Long) testOneOf2_;
                }
                return 0L;
            }
            /**
             * <code>int64 of4 = 186;</code>
             */
            public Builder setOf4(long value) {

                // Replaces of3 in the second group.
                testOneOf2Case_ = 186;
                testOneOf2_ = value;
                onChanged();
                return this;
            }
            /**
             * <code>int64 of4 = 186;</code>
             */
            public Builder clearOf4() {
                // Acts only when of4 is active.
                if (testOneOf2Case_ == 186) {
                    testOneOf2Case_ = 0;
                    testOneOf2_ = null;
                    onChanged();
                }
                return this;
            }
            /**
             * These two overrides only narrow the return type; they are final, so subclasses
             * cannot change unknown-field handling.
             */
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


            // @@protoc_insertion_point(builder_scope:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar)
        }

        // @@protoc_insertion_point(class_scope:com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.FooBar)
        private static final FooBar DEFAULT_INSTANCE;
        static {
            // The shared empty FooBar; toBuilder and mergeFrom compare against this exact object
            // to take their shortcuts.
            DEFAULT_INSTANCE = new FooBar();
        }

        /**
         * Returned by getDefaultInstanceForType and used as the base for every new builder.
         */
        public static FooBar getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static final com.google.protobuf.Parser<FooBar>
                PARSER = new com.google.protobuf.AbstractParser<FooBar>() {
            // Parses through a fresh Builder and returns buildPartial, so the initialization check
            // is not applied. Every failure is rethrown as an InvalidProtocolBufferException
            // carrying the partly built FooBar.
            @Override
            public FooBar parsePartialFrom(
                    com.google.protobuf.CodedInputStream input,
                    com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                    throws com.google.protobuf.InvalidProtocolBufferException {
                Builder builder = newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partial message attached here holds every field read before the error.
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (com.google.protobuf.UninitializedMessageException e) {
                    // An uninitialized message is reported as a protocol error with the partial
                    // result attached.
                    throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (java.io.IOException e) {
                    // Other IOExceptions from the input are wrapped so callers see one exception
                    // type from this parser.
                    throw new com.google.protobuf.InvalidProtocolBufferException(e)
                            .setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        /**
         * The one shared parser, also returned by getParserForType.
         */
        public static com.google.protobuf.Parser<FooBar> parser() {
            return PARSER;
        }

        @Override
        public com.google.protobuf.Parser<FooBar> getParserForType() {
            return PARSER;
        }

        @Override
        public FooBar getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

    }

    /**
     * Descriptor and accessor-table statics for both messages; they are assigned once in the
     * static block below and read by every getDescriptor and internalGetFieldAccessorTable.
     */
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_descriptor;
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_fieldAccessorTable;
    private static final com.google.protobuf.Descriptors.Descriptor
            internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_descriptor;
    private static final
    com.google.protobuf.GeneratedMessageV3.FieldAccessorTable
            internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_fieldAccessorTable;

    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        // Returns the file descriptor built in the static block; it is set before any other code
        // of this class can run.
        return descriptor;
    }
    private static com.google.protobuf.Descriptors.FileDescriptor
            descriptor;
    static {
        // The serialized schema definition, split into string pieces; the descriptor built from it
        // must agree with the field numbers, names and oneof groups the Java code above relies on.
        String[] descriptorData = {
                "\n\031TestSyntax3Optional.proto\022<com.amazona" +
                        "ws.services.schemaregistry.utils.apicurio" +
                        ".syntax3\"\214\005\n\006FooBar\022\n\n\002f1\030\001 \001(\t\022\017\n\002f2\030" +
                        "\002 \001(\tH\002\210\001\001\022\017\n\002f3\030\003 \001(\014H\003\210\001\001\022\016\n\003of1\030\275" +
                        "\001 \001(\003H\000\022Y\n\002in\030\276\001 \001(\0132J.com.amazonaws.se" +
                        "rvices.schemaregistry.utils.apicurio.synt" +
                        "ax3.FooBar.innerH\000\022\016\n\003of2\030\274\001 \001(\003H\000\022\n\n\002f" +
                        "4\030\004 \001(\005\022[\n\002f5\030\005 \001(\0132J.com.amazonaws.ser" +
                        "vices.schemaregistry.utils.apicurio.synta" +
                        "x3.FooBar.innerH\004\210\001\001\022\016\n\003of3\030\271\001 \001(\003H\001\022\016\n" +
                        "\003of4\030\272\001 \001(\003H\001\032\236\002\n\005inner\022\017\n\002h1\030\n \001(\tH\002\210" +
                        "\001\001\022\n\n\002h2\030\013 \001(\t\022\013\n\001a\030\022 \001(\tH\000\022\013\n\001b\030\023 \001(\005" +
                        "H\000\022b\n\004game\030d \001(\0162O.com.amazonaws.service" +
                        "s.schemaregistry.utils.apicurio.syntax3.F" +
                        "ooBar.inner.GameH\003\210\001\001\022\017\n\002h3\030\014 \001(\tH\004\210\001\001" +
                        "\022\013\n\001c\030\025 \001(\tH\001\022\013\n\001d\030\026 \001(\005H\001\"$\n\004Game\022\014\n\010R" +
                        "EDLIGHT\020\000\022\016\n\nGREENLIGHT\020\030B\010\n\006oneof1B\010\n\006" +
                        "oneof2B\005\n\003_h1B\007\n\005_gameB\005\n\003_h3B\014\n\ntestOn" +
                        "eOf1B\014\n\ntestOneOf2B\005\n\003_f2B\005\n\003_f3B\005\n\003_f" +
                        "5b\006proto3"
        };
        // Builds the file descriptor from the serialized data; the empty array means the schema
        // imports no other files.
        descriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[] {
                        });
        // FooBar is the first message type of the file, so index 0 is used.
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Lists camel-case field names followed by the two oneof names; the accessor table finds
        // methods such as getF1, setOf1 and getTestOneOf1Case by these names, so the list has to
        // follow the descriptor's field order.
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_descriptor,
                new String[] { "F1", "F2", "F3", "Of1", "In", "Of2", "F4", "F5", "Of3", "Of4", "TestOneOf1", "TestOneOf2", });
        // inner is looked up as the first type nested in FooBar's descriptor.
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_descriptor =
                internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_descriptor.getNestedTypes().get(0);
        // Same name scheme for inner: its eight fields, then the oneof names Oneof1 and Oneof2,
        // which match getOneof1Case and getOneof2Case.
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_fieldAccessorTable = new
                com.google.protobuf.GeneratedMessageV3.FieldAccessorTable(
                internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax3_FooBar_inner_descriptor,
                new String[] { "H1", "H2", "A", "B", "Game", "H3", "C", "D", "Oneof1", "Oneof2", });
    }

    // @@protoc_insertion_point(outer_class_scope)
}
