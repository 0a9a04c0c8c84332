package com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.MapFieldBuilder;
import com.google.protobuf.MapFieldReflectionAccessor;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

import metadata.ProtobufSchemaMetadata;

public final class TestSyntax2CustomOptions {
    private static final Descriptors.Descriptor internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_RentPerYearEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_RentPerYearEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_AddressTypeEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_AddressTypeEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastOwnersEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastOwnersEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastAddressesEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastAddressesEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    private TestSyntax2CustomOptions() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static final class Address extends GeneratedMessageV3 implements AddressOrBuilder {
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private int testOneofCase_;
        private Object testOneof_;
        public static final int STREET_FIELD_NUMBER = 1;
        private volatile Object street_;
        public static final int ZIP_FIELD_NUMBER = 2;
        private int zip_;
        public static final int CITY_FIELD_NUMBER = 3;
        private volatile Object city_;
        public static final int RENTPERYEAR_FIELD_NUMBER = 4;
        private MapField<Integer, Integer> rentPerYear_;
        public static final int ADDRESSTYPE_FIELD_NUMBER = 9;
        private MapField<String, Integer> addressType_;
        public static final int PASTOWNERS_FIELD_NUMBER = 12;
        private MapField<String, ContactPersons> pastOwners_;
        public static final int STATE_FIELD_NUMBER = 5;
        public static final int COUNTRY_FIELD_NUMBER = 7;
        public static final int SAMPLES_FIELD_NUMBER = 6;
        private Internal.IntList samples_;
        private int samplesMemoizedSerializedSize;
        public static final int PASTADDRESSES_FIELD_NUMBER = 8;
        private MapField<String, String> pastAddresses_;
        private byte memoizedIsInitialized;
        private static final Address DEFAULT_INSTANCE = new Address();
        @Deprecated
        public static final Parser<Address> PARSER = new AbstractParser<Address>() {
            @Override
            public Address parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = Address.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        public enum Type implements ProtocolMessageEnum {
            OFFICE(0),
            APARTMENT(1),
            HOUSE(2);

            public static final int OFFICE_VALUE = 0;
            public static final int APARTMENT_VALUE = 1;
            public static final int HOUSE_VALUE = 2;
            private static final Internal.EnumLiteMap<Type> internalValueMap = new Internal.EnumLiteMap<Type>() {
                @Override
                public Type findValueByNumber(int number) {
                    return Type.forNumber(number);
                }
            };
            private static final Type[] VALUES = values();
            private final int value;

            @Override
            public final int getNumber() {
                return this.value;
            }

            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0:
                        return OFFICE;
                    case 1:
                        return APARTMENT;
                    case 2:
                        return HOUSE;
                    default:
                        return null;
                }
            }

            public static Internal.EnumLiteMap<Type> internalGetValueMap() {
                return internalValueMap;
            }

            @Override
            public final Descriptors.EnumValueDescriptor getValueDescriptor() {
                return getDescriptor().getValues().get(ordinal());
            }

            @Override
            public final Descriptors.EnumDescriptor getDescriptorForType() {
                return getDescriptor();
            }

            public static final Descriptors.EnumDescriptor getDescriptor() {
                return Address.getDescriptor().getEnumTypes().get(0);
            }

            public static Type valueOf(Descriptors.EnumValueDescriptor desc) {
                if (desc.getType() != getDescriptor()) {
                    throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
                }
                return VALUES[desc.getIndex()];
            }

            Type(int value) {
                this.value = value;
            }
        }

        private Address(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.testOneofCase_ = 0;
            this.street_ = "";
            this.city_ = "";
            this.samples_ = emptyIntList();
            this.samplesMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = (byte) -1;
        }

        private Address() {
            this.testOneofCase_ = 0;
            this.samplesMemoizedSerializedSize = -1;
            this.memoizedIsInitialized = (byte) -1;
            this.street_ = "";
            this.city_ = "";
            this.samples_ = emptyIntList();
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Address();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor;
        }

        @Override
        protected MapFieldReflectionAccessor internalGetMapFieldReflection(int number) {
            switch (number) {
                case 4:
                    return internalGetRentPerYear();
                case 8:
                    return internalGetPastAddresses();
                case 9:
                    return internalGetAddressType();
                case 12:
                    return internalGetPastOwners();
                default:
                    throw new RuntimeException("Invalid map field number: " + number);
            }
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_fieldAccessorTable.ensureFieldAccessorsInitialized(Address.class, Builder.class);
        }

        public interface ContactPersonsOrBuilder extends MessageOrBuilder {
            boolean hasName();

            String getName();

            ByteString getNameBytes();

            boolean hasPhone();

            int getPhone();
        }

        public enum TestOneofCase implements Internal.EnumLite, AbstractMessageLite.InternalOneOfEnum {
            STATE(5),
            COUNTRY(7),
            TESTONEOF_NOT_SET(0);

            private final int value;

            TestOneofCase(int value) {
                this.value = value;
            }

            @Deprecated
            public static TestOneofCase valueOf(int value) {
                return forNumber(value);
            }

            public static TestOneofCase forNumber(int value) {
                switch (value) {
                    case 0:
                        return TESTONEOF_NOT_SET;
                    case 5:
                        return STATE;
                    case 7:
                        return COUNTRY;
                    default:
                        return null;
                }
            }

            @Override
            public int getNumber() {
                return this.value;
            }
        }

        @Override
        public TestOneofCase getTestOneofCase() {
            return TestOneofCase.forNumber(this.testOneofCase_);
        }

        @Override
        public boolean hasStreet() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getStreet() {
            Object ref = this.street_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.street_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getStreetBytes() {
            Object ref = this.street_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.street_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasZip() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public int getZip() {
            return this.zip_;
        }

        @Override
        public boolean hasCity() {
            return (this.bitField0_ & 4) != 0;
        }

        @Override
        public String getCity() {
            Object ref = this.city_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.city_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getCityBytes() {
            Object ref = this.city_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.city_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        private static final class RentPerYearDefaultEntryHolder {
            static final MapEntry<Integer, Integer> defaultEntry = MapEntry.newDefaultInstance(TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_RentPerYearEntry_descriptor, WireFormat.FieldType.INT32, 0, WireFormat.FieldType.INT32, 0);

            private RentPerYearDefaultEntryHolder() {
            }
        }

        private MapField<Integer, Integer> internalGetRentPerYear() {
            return this.rentPerYear_ == null ? MapField.emptyMapField(RentPerYearDefaultEntryHolder.defaultEntry) : this.rentPerYear_;
        }

        @Override
        public int getRentPerYearCount() {
            return internalGetRentPerYear().getMap().size();
        }

        @Override
        public boolean containsRentPerYear(int key) {
            return internalGetRentPerYear().getMap().containsKey(Integer.valueOf(key));
        }

        @Override
        @Deprecated
        public Map<Integer, Integer> getRentPerYear() {
            return getRentPerYearMap();
        }

        @Override
        public Map<Integer, Integer> getRentPerYearMap() {
            return internalGetRentPerYear().getMap();
        }

        @Override
        public int getRentPerYearOrDefault(int key, int defaultValue) {
            Map<Integer, Integer> map = internalGetRentPerYear().getMap();
            return map.containsKey(Integer.valueOf(key)) ? map.get(Integer.valueOf(key)).intValue() : defaultValue;
        }

        @Override
        public int getRentPerYearOrThrow(int key) {
            Map<Integer, Integer> map = internalGetRentPerYear().getMap();
            if (!map.containsKey(Integer.valueOf(key))) {
                throw new IllegalArgumentException();
            }
            return map.get(Integer.valueOf(key)).intValue();
        }

        private static final class AddressTypeDefaultEntryHolder {
            static final MapEntry<String, Integer> defaultEntry = MapEntry.newDefaultInstance(TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_AddressTypeEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.ENUM, Type.OFFICE.getNumber());

            private AddressTypeDefaultEntryHolder() {
            }
        }

        private MapField<String, Integer> internalGetAddressType() {
            return this.addressType_ == null ? MapField.emptyMapField(AddressTypeDefaultEntryHolder.defaultEntry) : this.addressType_;
        }

        private static final Internal.MapAdapter.Converter<Integer, Type> addressTypeValueConverter = Internal.MapAdapter.newEnumConverter(Type.internalGetValueMap(), Type.OFFICE);

        @Override
        public int getAddressTypeCount() {
            return internalGetAddressType().getMap().size();
        }

        @Override
        public boolean containsAddressType(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            return internalGetAddressType().getMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, Type> getAddressType() {
            return getAddressTypeMap();
        }

        @Override
        public Map<String, Type> getAddressTypeMap() {
            return internalGetAdaptedAddressTypeMap(internalGetAddressType().getMap());
        }

        private static final Map<String, Type> internalGetAdaptedAddressTypeMap(Map<String, Integer> map) {
            return new Internal.MapAdapter(map, addressTypeValueConverter);
        }

        @Override
        public Type getAddressTypeOrDefault(String key, Type defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, Integer> map = internalGetAddressType().getMap();
            return map.containsKey(key) ? addressTypeValueConverter.doForward(map.get(key)) : defaultValue;
        }

        @Override
        public Type getAddressTypeOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, Integer> map = internalGetAddressType().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return addressTypeValueConverter.doForward(map.get(key));
        }

        public static final class ContactPersons extends GeneratedMessageV3 implements ContactPersonsOrBuilder {
            private static final long serialVersionUID = 0;
            private int bitField0_;
            public static final int NAME_FIELD_NUMBER = 1;
            private volatile Object name_;
            public static final int PHONE_FIELD_NUMBER = 2;
            private int phone_;
            private byte memoizedIsInitialized;
            private static final ContactPersons DEFAULT_INSTANCE = new ContactPersons();
            @Deprecated
            public static final Parser<ContactPersons> PARSER = new AbstractParser<ContactPersons>() {
                @Override
                public ContactPersons parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                    Builder builder = ContactPersons.newBuilder();
                    try {
                        builder.mergeFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(builder.buildPartial());
                    } catch (UninitializedMessageException e2) {
                        throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                    } catch (IOException e3) {
                        throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                    }
                    return builder.buildPartial();
                }
            };

            private ContactPersons(GeneratedMessageV3.Builder<?> builder) {
                super(builder);
                this.name_ = "";
                this.phone_ = 0;
                this.memoizedIsInitialized = (byte) -1;
            }

            private ContactPersons() {
                this.phone_ = 0;
                this.memoizedIsInitialized = (byte) -1;
                this.name_ = "";
            }

            @Override
            protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
                return new ContactPersons();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_fieldAccessorTable.ensureFieldAccessorsInitialized(ContactPersons.class, Builder.class);
            }

            @Override
            public boolean hasName() {
                return (this.bitField0_ & 1) != 0;
            }

            @Override
            public String getName() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString byteString = (ByteString) ref;
                String stringUtf8 = byteString.toStringUtf8();
                if (byteString.isValidUtf8()) {
                    this.name_ = stringUtf8;
                }
                return stringUtf8;
            }

            @Override
            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            @Override
            public boolean hasPhone() {
                return (this.bitField0_ & 2) != 0;
            }

            @Override
            public int getPhone() {
                return this.phone_;
            }

            @Override
            public final boolean isInitialized() {
                byte isInitialized = this.memoizedIsInitialized;
                if (isInitialized == 1) {
                    return true;
                }
                if (isInitialized == 0) {
                    return false;
                }
                if (!hasName()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }

            @Override
            public void writeTo(CodedOutputStream output) throws IOException {
                if ((this.bitField0_ & 1) != 0) {
                    GeneratedMessageV3.writeString(output, 1, this.name_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    output.writeInt32(2, this.phone_);
                }
                getUnknownFields().writeTo(output);
            }

            @Override
            public int getSerializedSize() {
                int size = this.memoizedSize;
                if (size != -1) {
                    return size;
                }
                int size2 = 0;
                if ((this.bitField0_ & 1) != 0) {
                    size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
                }
                if ((this.bitField0_ & 2) != 0) {
                    size2 += CodedOutputStream.computeInt32Size(2, this.phone_);
                }
                int size3 = size2 + getUnknownFields().getSerializedSize();
                this.memoizedSize = size3;
                return size3;
            }

            @Override
            public boolean equals(Object obj) {
                if (obj == this) {
                    return true;
                }
                if (!(obj instanceof ContactPersons)) {
                    return super.equals(obj);
                }
                ContactPersons other = (ContactPersons) obj;
                if (hasName() != other.hasName()) {
                    return false;
                }
                if ((hasName() && !getName().equals(other.getName())) || hasPhone() != other.hasPhone()) {
                    return false;
                }
                if (!hasPhone() || getPhone() == other.getPhone()) {
                    return getUnknownFields().equals(other.getUnknownFields());
                }
                return false;
            }

            @Override
            public int hashCode() {
                if (this.memoizedHashCode != 0) {
                    return this.memoizedHashCode;
                }
                int hash = (19 * 41) + getDescriptor().hashCode();
                if (hasName()) {
                    hash = (53 * ((37 * hash) + 1)) + getName().hashCode();
                }
                if (hasPhone()) {
                    hash = (53 * ((37 * hash) + 2)) + getPhone();
                }
                int hash2 = (29 * hash) + getUnknownFields().hashCode();
                this.memoizedHashCode = hash2;
                return hash2;
            }

            public static ContactPersons parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ContactPersons parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ContactPersons parseFrom(ByteString data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ContactPersons parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ContactPersons parseFrom(byte[] data) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data);
            }

            public static ContactPersons parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return PARSER.parseFrom(data, extensionRegistry);
            }

            public static ContactPersons parseFrom(InputStream input) throws IOException {
                return (ContactPersons) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static ContactPersons parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (ContactPersons) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            public static ContactPersons parseDelimitedFrom(InputStream input) throws IOException {
                return (ContactPersons) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
            }

            public static ContactPersons parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (ContactPersons) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
            }

            public static ContactPersons parseFrom(CodedInputStream input) throws IOException {
                return (ContactPersons) GeneratedMessageV3.parseWithIOException(PARSER, input);
            }

            public static ContactPersons parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                return (ContactPersons) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
            }

            @Override
            public Builder newBuilderForType() {
                return newBuilder();
            }

            public static Builder newBuilder() {
                return DEFAULT_INSTANCE.toBuilder();
            }

            public static Builder newBuilder(ContactPersons prototype) {
                return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
            }

            @Override
            public Builder toBuilder() {
                return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
            }

            @Override
            protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
                Builder builder = new Builder(parent);
                return builder;
            }

            public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ContactPersonsOrBuilder {
                private int bitField0_;
                private Object name_;
                private int phone_;

                public static final Descriptors.Descriptor getDescriptor() {
                    return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_descriptor;
                }

                @Override
                protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                    return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_fieldAccessorTable.ensureFieldAccessorsInitialized(ContactPersons.class, Builder.class);
                }

                private Builder() {
                    this.name_ = "";
                }

                private Builder(GeneratedMessageV3.BuilderParent parent) {
                    super(parent);
                    this.name_ = "";
                }

                @Override
                public Builder clear() {
                    super.clear();
                    this.bitField0_ = 0;
                    this.name_ = "";
                    this.phone_ = 0;
                    return this;
                }

                @Override
                public Descriptors.Descriptor getDescriptorForType() {
                    return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_descriptor;
                }

                @Override
                public ContactPersons getDefaultInstanceForType() {
                    return ContactPersons.getDefaultInstance();
                }

                @Override
                public ContactPersons build() {
                    ContactPersons result = buildPartial();
                    if (result.isInitialized()) {
                        return result;
                    }
                    throw newUninitializedMessageException((Message) result);
                }

                @Override
                public ContactPersons buildPartial() {
                    ContactPersons result = new ContactPersons((GeneratedMessageV3.Builder) this);
                    if (this.bitField0_ != 0) {
                        buildPartial0(result);
                    }
                    onBuilt();
                    return result;
                }

                private void buildPartial0(ContactPersons result) {
                    int to_bitField0_ = 0;
                    int from_bitField0_ = this.bitField0_;
                    if ((from_bitField0_ & 1) != 0) {
                        result.name_ = this.name_;
                        to_bitField0_ = 0 | 1;
                    }
                    if ((from_bitField0_ & 2) != 0) {
                        result.phone_ = this.phone_;
                        to_bitField0_ |= 2;
                    }
                    result.bitField0_ |= to_bitField0_;
                }

                @Override
                public Builder clone() {
                    return (Builder) super.clone();
                }

                @Override
                public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.setField(field, value);
                }

                @Override
                public Builder clearField(Descriptors.FieldDescriptor field) {
                    return (Builder) super.clearField(field);
                }

                @Override
                public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                    return (Builder) super.clearOneof(oneof);
                }

                @Override
                public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                    return (Builder) super.setRepeatedField(field, index, value);
                }

                @Override
                public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                    return (Builder) super.addRepeatedField(field, value);
                }

                @Override
                public Builder mergeFrom(Message other) {
                    if (other instanceof ContactPersons) {
                        return mergeFrom((ContactPersons) other);
                    }
                    super.mergeFrom(other);
                    return this;
                }

                public Builder mergeFrom(ContactPersons other) {
                    if (other == ContactPersons.getDefaultInstance()) {
                        return this;
                    }
                    if (other.hasName()) {
                        this.name_ = other.name_;
                        this.bitField0_ |= 1;
                        onChanged();
                    }
                    if (other.hasPhone()) {
                        setPhone(other.getPhone());
                    }
                    mergeUnknownFields(other.getUnknownFields());
                    onChanged();
                    return this;
                }

                @Override
                public final boolean isInitialized() {
                    return hasName();
                }

                @Override
                public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
                                case 10:
                                    this.name_ = input.readBytes();
                                    this.bitField0_ |= 1;
                                    break;
                                case 16:
                                    this.phone_ = input.readInt32();
                                    this.bitField0_ |= 2;
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                        done = true;
                                    }
                                    break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.unwrapIOException();
                    } finally {
                        onChanged();
                    }
                    return this;
                }

                @Override
                public boolean hasName() {
                    return (this.bitField0_ & 1) != 0;
                }

                @Override
                public String getName() {
                    Object ref = this.name_;
                    if (!(ref instanceof String)) {
                        ByteString byteString = (ByteString) ref;
                        String stringUtf8 = byteString.toStringUtf8();
                        if (byteString.isValidUtf8()) {
                            this.name_ = stringUtf8;
                        }
                        return stringUtf8;
                    }
                    return (String) ref;
                }

                @Override
                public ByteString getNameBytes() {
                    Object ref = this.name_;
                    if (ref instanceof String) {
                        ByteString b = ByteString.copyFromUtf8((String) ref);
                        this.name_ = b;
                        return b;
                    }
                    return (ByteString) ref;
                }

                public Builder setName(String value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.name_ = value;
                    this.bitField0_ |= 1;
                    onChanged();
                    return this;
                }

                public Builder clearName() {
                    this.name_ = ContactPersons.getDefaultInstance().getName();
                    this.bitField0_ &= -2;
                    onChanged();
                    return this;
                }

                public Builder setNameBytes(ByteString value) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    this.name_ = value;
                    this.bitField0_ |= 1;
                    onChanged();
                    return this;
                }

                @Override
                public boolean hasPhone() {
                    return (this.bitField0_ & 2) != 0;
                }

                @Override
                public int getPhone() {
                    return this.phone_;
                }

                public Builder setPhone(int value) {
                    this.phone_ = value;
                    this.bitField0_ |= 2;
                    onChanged();
                    return this;
                }

                public Builder clearPhone() {
                    this.bitField0_ &= -3;
                    this.phone_ = 0;
                    onChanged();
                    return this;
                }

                @Override
                public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.setUnknownFields(unknownFields);
                }

                @Override
                public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                    return (Builder) super.mergeUnknownFields(unknownFields);
                }
            }

            public static ContactPersons getDefaultInstance() {
                return DEFAULT_INSTANCE;
            }

            public static Parser<ContactPersons> parser() {
                return PARSER;
            }

            @Override
            public Parser<ContactPersons> getParserForType() {
                return PARSER;
            }

            @Override
            public ContactPersons getDefaultInstanceForType() {
                return DEFAULT_INSTANCE;
            }
        }

        private static final class PastOwnersDefaultEntryHolder {
            static final MapEntry<String, ContactPersons> defaultEntry = MapEntry.newDefaultInstance(TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastOwnersEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ContactPersons.getDefaultInstance());

            private PastOwnersDefaultEntryHolder() {
            }
        }

        private MapField<String, ContactPersons> internalGetPastOwners() {
            return this.pastOwners_ == null ? MapField.emptyMapField(PastOwnersDefaultEntryHolder.defaultEntry) : this.pastOwners_;
        }

        @Override
        public int getPastOwnersCount() {
            return internalGetPastOwners().getMap().size();
        }

        @Override
        public boolean containsPastOwners(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            return internalGetPastOwners().getMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, ContactPersons> getPastOwners() {
            return getPastOwnersMap();
        }

        @Override
        public Map<String, ContactPersons> getPastOwnersMap() {
            return internalGetPastOwners().getMap();
        }

        @Override
        public ContactPersons getPastOwnersOrDefault(String key, ContactPersons defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, ContactPersons> map = internalGetPastOwners().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public ContactPersons getPastOwnersOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, ContactPersons> map = internalGetPastOwners().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public boolean hasState() {
            return this.testOneofCase_ == 5;
        }

        @Override
        public String getState() {
            Object ref = "";
            if (this.testOneofCase_ == 5) {
                ref = this.testOneof_;
            }
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8() && this.testOneofCase_ == 5) {
                this.testOneof_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getStateBytes() {
            Object ref = "";
            if (this.testOneofCase_ == 5) {
                ref = this.testOneof_;
            }
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                if (this.testOneofCase_ == 5) {
                    this.testOneof_ = b;
                }
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasCountry() {
            return this.testOneofCase_ == 7;
        }

        @Override
        public String getCountry() {
            Object ref = "";
            if (this.testOneofCase_ == 7) {
                ref = this.testOneof_;
            }
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8() && this.testOneofCase_ == 7) {
                this.testOneof_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getCountryBytes() {
            Object ref = "";
            if (this.testOneofCase_ == 7) {
                ref = this.testOneof_;
            }
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                if (this.testOneofCase_ == 7) {
                    this.testOneof_ = b;
                }
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public List<Integer> getSamplesList() {
            return this.samples_;
        }

        @Override
        public int getSamplesCount() {
            return this.samples_.size();
        }

        @Override
        public int getSamples(int index) {
            return this.samples_.getInt(index);
        }

        private static final class PastAddressesDefaultEntryHolder {
            static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastAddressesEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

            private PastAddressesDefaultEntryHolder() {
            }
        }

        private MapField<String, String> internalGetPastAddresses() {
            return this.pastAddresses_ == null ? MapField.emptyMapField(PastAddressesDefaultEntryHolder.defaultEntry) : this.pastAddresses_;
        }

        @Override
        public int getPastAddressesCount() {
            return internalGetPastAddresses().getMap().size();
        }

        @Override
        public boolean containsPastAddresses(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            return internalGetPastAddresses().getMap().containsKey(key);
        }

        @Override
        @Deprecated
        public Map<String, String> getPastAddresses() {
            return getPastAddressesMap();
        }

        @Override
        public Map<String, String> getPastAddressesMap() {
            return internalGetPastAddresses().getMap();
        }

        @Override
        public String getPastAddressesOrDefault(String key, String defaultValue) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, String> map = internalGetPastAddresses().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        @Override
        public String getPastAddressesOrThrow(String key) {
            if (key == null) {
                throw new NullPointerException("map key");
            }
            Map<String, String> map = internalGetPastAddresses().getMap();
            if (!map.containsKey(key)) {
                throw new IllegalArgumentException();
            }
            return map.get(key);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasStreet()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
            for (ContactPersons item : getPastOwnersMap().values()) {
                if (!item.isInitialized()) {
                    this.memoizedIsInitialized = (byte) 0;
                    return false;
                }
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(output, 1, this.street_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(2, this.zip_);
            }
            if ((this.bitField0_ & 4) != 0) {
                GeneratedMessageV3.writeString(output, 3, this.city_);
            }
            GeneratedMessageV3.serializeIntegerMapTo(output, internalGetRentPerYear(), RentPerYearDefaultEntryHolder.defaultEntry, 4);
            if (this.testOneofCase_ == 5) {
                GeneratedMessageV3.writeString(output, 5, this.testOneof_);
            }
            if (getSamplesList().size() > 0) {
                output.writeUInt32NoTag(50);
                output.writeUInt32NoTag(this.samplesMemoizedSerializedSize);
            }
            for (int i = 0; i < this.samples_.size(); i++) {
                output.writeInt32NoTag(this.samples_.getInt(i));
            }
            if (this.testOneofCase_ == 7) {
                GeneratedMessageV3.writeString(output, 7, this.testOneof_);
            }
            GeneratedMessageV3.serializeStringMapTo(output, internalGetPastAddresses(), PastAddressesDefaultEntryHolder.defaultEntry, 8);
            GeneratedMessageV3.serializeStringMapTo(output, internalGetAddressType(), AddressTypeDefaultEntryHolder.defaultEntry, 9);
            GeneratedMessageV3.serializeStringMapTo(output, internalGetPastOwners(), PastOwnersDefaultEntryHolder.defaultEntry, 12);
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) != 0) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.street_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size2 += CodedOutputStream.computeInt32Size(2, this.zip_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size2 += GeneratedMessageV3.computeStringSize(3, this.city_);
            }
            for (Map.Entry<Integer, Integer> entry : internalGetRentPerYear().getMap().entrySet()) {
                com.google.protobuf.MapEntry<Integer, Integer> rentPerYear__ = RentPerYearDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build();
                size2 += CodedOutputStream.computeMessageSize(4, rentPerYear__);
            }
            if (this.testOneofCase_ == 5) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.testOneof_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.samples_.size(); i++) {
                dataSize += CodedOutputStream.computeInt32SizeNoTag(this.samples_.getInt(i));
            }
            int size3 = size2 + dataSize;
            if (!getSamplesList().isEmpty()) {
                size3 = size3 + 1 + CodedOutputStream.computeInt32SizeNoTag(dataSize);
            }
            this.samplesMemoizedSerializedSize = dataSize;
            if (this.testOneofCase_ == 7) {
                size3 += GeneratedMessageV3.computeStringSize(7, this.testOneof_);
            }
            for (Map.Entry<String, String> entry2 : internalGetPastAddresses().getMap().entrySet()) {
                com.google.protobuf.MapEntry<String, String> pastAddresses__ = PastAddressesDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry2.getKey()).setValue(entry2.getValue()).build();
                size3 += CodedOutputStream.computeMessageSize(8, pastAddresses__);
            }
            for (Map.Entry<String, Integer> entry3 : internalGetAddressType().getMap().entrySet()) {
                com.google.protobuf.MapEntry<String, Integer> addressType__ = AddressTypeDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry3.getKey()).setValue(entry3.getValue()).build();
                size3 += CodedOutputStream.computeMessageSize(9, addressType__);
            }
            for (Map.Entry<String, ContactPersons> entry4 : internalGetPastOwners().getMap().entrySet()) {
                com.google.protobuf.MapEntry<String, ContactPersons> pastOwners__ = PastOwnersDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry4.getKey()).setValue(entry4.getValue()).build();
                size3 += CodedOutputStream.computeMessageSize(12, pastOwners__);
            }
            int size4 = size3 + getUnknownFields().getSerializedSize();
            this.memoizedSize = size4;
            return size4;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Address)) {
                return super.equals(obj);
            }
            Address other = (Address) obj;
            if (hasStreet() != other.hasStreet()) {
                return false;
            }
            if ((hasStreet() && !getStreet().equals(other.getStreet())) || hasZip() != other.hasZip()) {
                return false;
            }
            if ((hasZip() && getZip() != other.getZip()) || hasCity() != other.hasCity()) {
                return false;
            }
            if ((hasCity() && !getCity().equals(other.getCity())) || !internalGetRentPerYear().equals(other.internalGetRentPerYear()) || !internalGetAddressType().equals(other.internalGetAddressType()) || !internalGetPastOwners().equals(other.internalGetPastOwners()) || !getSamplesList().equals(other.getSamplesList()) || !internalGetPastAddresses().equals(other.internalGetPastAddresses()) || !getTestOneofCase().equals(other.getTestOneofCase())) {
                return false;
            }
            switch (this.testOneofCase_) {
                case 5:
                    if (!getState().equals(other.getState())) {
                        return false;
                    }
                    break;
                case 7:
                    if (!getCountry().equals(other.getCountry())) {
                        return false;
                    }
                    break;
            }
            return getUnknownFields().equals(other.getUnknownFields());
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = (19 * 41) + getDescriptor().hashCode();
            if (hasStreet()) {
                hash = (53 * ((37 * hash) + 1)) + getStreet().hashCode();
            }
            if (hasZip()) {
                hash = (53 * ((37 * hash) + 2)) + getZip();
            }
            if (hasCity()) {
                hash = (53 * ((37 * hash) + 3)) + getCity().hashCode();
            }
            if (!internalGetRentPerYear().getMap().isEmpty()) {
                hash = (53 * ((37 * hash) + 4)) + internalGetRentPerYear().hashCode();
            }
            if (!internalGetAddressType().getMap().isEmpty()) {
                hash = (53 * ((37 * hash) + 9)) + internalGetAddressType().hashCode();
            }
            if (!internalGetPastOwners().getMap().isEmpty()) {
                hash = (53 * ((37 * hash) + 12)) + internalGetPastOwners().hashCode();
            }
            if (getSamplesCount() > 0) {
                hash = (53 * ((37 * hash) + 6)) + getSamplesList().hashCode();
            }
            if (!internalGetPastAddresses().getMap().isEmpty()) {
                hash = (53 * ((37 * hash) + 8)) + internalGetPastAddresses().hashCode();
            }
            switch (this.testOneofCase_) {
                case 5:
                    hash = (53 * ((37 * hash) + 5)) + getState().hashCode();
                    break;
                case 7:
                    hash = (53 * ((37 * hash) + 7)) + getCountry().hashCode();
                    break;
            }
            int hash2 = (29 * hash) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static Address parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Address parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Address parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Address parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Address parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Address parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Address parseFrom(InputStream input) throws IOException {
            return (Address) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Address parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Address) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Address parseDelimitedFrom(InputStream input) throws IOException {
            return (Address) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Address parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Address) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Address parseFrom(CodedInputStream input) throws IOException {
            return (Address) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Address parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Address) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Address prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements AddressOrBuilder {
            private int testOneofCase_;
            private Object testOneof_;
            private int bitField0_;
            private Object street_;
            private int zip_;
            private Object city_;
            private MapField<Integer, Integer> rentPerYear_;
            private MapField<String, Integer> addressType_;
            private MapFieldBuilder<String, ContactPersonsOrBuilder, ContactPersons, ContactPersons.Builder> pastOwners_;
            private Internal.IntList samples_;
            private MapField<String, String> pastAddresses_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor;
            }

            @Override
            protected MapFieldReflectionAccessor internalGetMapFieldReflection(int number) {
                switch (number) {
                    case 4:
                        return internalGetRentPerYear();
                    case 8:
                        return internalGetPastAddresses();
                    case 9:
                        return internalGetAddressType();
                    case 12:
                        return internalGetPastOwners();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            @Override
            protected MapFieldReflectionAccessor internalGetMutableMapFieldReflection(int number) {
                switch (number) {
                    case 4:
                        return internalGetMutableRentPerYear();
                    case 8:
                        return internalGetMutablePastAddresses();
                    case 9:
                        return internalGetMutableAddressType();
                    case 12:
                        return internalGetMutablePastOwners();
                    default:
                        throw new RuntimeException("Invalid map field number: " + number);
                }
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_fieldAccessorTable.ensureFieldAccessorsInitialized(Address.class, Builder.class);
            }

            private Builder() {
                this.testOneofCase_ = 0;
                this.street_ = "";
                this.city_ = "";
                this.samples_ = Address.emptyIntList();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.testOneofCase_ = 0;
                this.street_ = "";
                this.city_ = "";
                this.samples_ = Address.emptyIntList();
            }

            @Override
            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.street_ = "";
                this.zip_ = 0;
                this.city_ = "";
                internalGetMutableRentPerYear().clear();
                internalGetMutableAddressType().clear();
                internalGetMutablePastOwners().clear();
                this.samples_ = Address.emptyIntList();
                internalGetMutablePastAddresses().clear();
                this.testOneofCase_ = 0;
                this.testOneof_ = null;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor;
            }

            @Override
            public Address getDefaultInstanceForType() {
                return Address.getDefaultInstance();
            }

            @Override
            public Address build() {
                Address result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public Address buildPartial() {
                Address result = new Address((GeneratedMessageV3.Builder) this);
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                buildPartialOneofs(result);
                onBuilt();
                return result;
            }

            private void buildPartial0(Address result) {
                int to_bitField0_ = 0;
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.street_ = this.street_;
                    to_bitField0_ = 0 | 1;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.zip_ = this.zip_;
                    to_bitField0_ |= 2;
                }
                if ((from_bitField0_ & 4) != 0) {
                    result.city_ = this.city_;
                    to_bitField0_ |= 4;
                }
                if ((from_bitField0_ & 8) != 0) {
                    result.rentPerYear_ = internalGetRentPerYear();
                    result.rentPerYear_.makeImmutable();
                }
                if ((from_bitField0_ & 16) != 0) {
                    result.addressType_ = internalGetAddressType();
                    result.addressType_.makeImmutable();
                }
                if ((from_bitField0_ & 32) != 0) {
                    result.pastOwners_ = internalGetPastOwners().build(PastOwnersDefaultEntryHolder.defaultEntry);
                }
                if ((from_bitField0_ & 256) != 0) {
                    this.samples_.makeImmutable();
                    result.samples_ = this.samples_;
                }
                if ((from_bitField0_ & 512) != 0) {
                    result.pastAddresses_ = internalGetPastAddresses();
                    result.pastAddresses_.makeImmutable();
                }
                result.bitField0_ |= to_bitField0_;
            }

            private void buildPartialOneofs(Address result) {
                result.testOneofCase_ = this.testOneofCase_;
                result.testOneof_ = this.testOneof_;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Address) {
                    return mergeFrom((Address) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Address other) {
                if (other == Address.getDefaultInstance()) {
                    return this;
                }
                if (other.hasStreet()) {
                    this.street_ = other.street_;
                    this.bitField0_ |= 1;
                    onChanged();
                }
                if (other.hasZip()) {
                    setZip(other.getZip());
                }
                if (other.hasCity()) {
                    this.city_ = other.city_;
                    this.bitField0_ |= 4;
                    onChanged();
                }
                internalGetMutableRentPerYear().mergeFrom(other.internalGetRentPerYear());
                this.bitField0_ |= 8;
                internalGetMutableAddressType().mergeFrom(other.internalGetAddressType());
                this.bitField0_ |= 16;
                internalGetMutablePastOwners().mergeFrom(other.internalGetPastOwners());
                this.bitField0_ |= 32;
                if (!other.samples_.isEmpty()) {
                    if (this.samples_.isEmpty()) {
                        this.samples_ = other.samples_;
                        this.samples_.makeImmutable();
                        this.bitField0_ |= 256;
                    } else {
                        ensureSamplesIsMutable();
                        this.samples_.addAll(other.samples_);
                    }
                    onChanged();
                }
                internalGetMutablePastAddresses().mergeFrom(other.internalGetPastAddresses());
                this.bitField0_ |= 512;
                switch (other.getTestOneofCase()) {
                    case STATE:
                        this.testOneofCase_ = 5;
                        this.testOneof_ = other.testOneof_;
                        onChanged();
                        break;
                    case COUNTRY:
                        this.testOneofCase_ = 7;
                        this.testOneof_ = other.testOneof_;
                        onChanged();
                        break;
                    default:
                        break;
                }
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasStreet()) {
                    return false;
                }
                for (ContactPersons contactPersons : getPastOwnersMap().values()) {
                    if (!contactPersons.isInitialized()) {
                        return false;
                    }
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
                            case 10:
                                this.street_ = input.readBytes();
                                this.bitField0_ |= 1;
                                break;
                            case 16:
                                this.zip_ = input.readInt32();
                                this.bitField0_ |= 2;
                                break;
                            case 26:
                                this.city_ = input.readBytes();
                                this.bitField0_ |= 4;
                                break;
                            case 34:
                                com.google.protobuf.MapEntry<Integer, Integer> rentPerYear__ = (com.google.protobuf.MapEntry) input.readMessage(RentPerYearDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                internalGetMutableRentPerYear().getMutableMap().put(rentPerYear__.getKey(), rentPerYear__.getValue());
                                this.bitField0_ |= 8;
                                break;
                            case 42: {
                                ByteString bs = input.readBytes();
                                this.testOneofCase_ = 5;
                                this.testOneof_ = bs;
                                break;
                            }
                            case 48:
                                int v = input.readInt32();
                                ensureSamplesIsMutable();
                                this.samples_.addInt(v);
                                break;
                            case 50:
                                int length = input.readRawVarint32();
                                int limit = input.pushLimit(length);
                                ensureSamplesIsMutable();
                                while (input.getBytesUntilLimit() > 0) {
                                    this.samples_.addInt(input.readInt32());
                                }
                                input.popLimit(limit);
                                break;
                            case 58: {
                                ByteString bs = input.readBytes();
                                this.testOneofCase_ = 7;
                                this.testOneof_ = bs;
                                break;
                            }
                            case 66:
                                com.google.protobuf.MapEntry<String, String> pastAddresses__ = (com.google.protobuf.MapEntry) input.readMessage(PastAddressesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                internalGetMutablePastAddresses().getMutableMap().put(pastAddresses__.getKey(), pastAddresses__.getValue());
                                this.bitField0_ |= 512;
                                break;
                            case 74:
                                ByteString bytes = input.readBytes();
                                com.google.protobuf.MapEntry<String, Integer> addressType__ = (com.google.protobuf.MapEntry) AddressTypeDefaultEntryHolder.defaultEntry.getParserForType().parseFrom(bytes);
                                // Unknown enum values are kept as unknown fields
                                if (Type.forNumber(addressType__.getValue().intValue()) == null) {
                                    mergeUnknownLengthDelimitedField(9, bytes);
                                    break;
                                } else {
                                    internalGetMutableAddressType().getMutableMap().put(addressType__.getKey(), addressType__.getValue());
                                    this.bitField0_ |= 16;
                                    break;
                                }
                            case 98:
                                com.google.protobuf.MapEntry<String, ContactPersons> pastOwners__ = (com.google.protobuf.MapEntry) input.readMessage(PastOwnersDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                internalGetMutablePastOwners().ensureBuilderMap().put(pastOwners__.getKey(), pastOwners__.getValue());
                                this.bitField0_ |= 32;
                                break;
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                }
                return this;
            }

            @Override
            public TestOneofCase getTestOneofCase() {
                return TestOneofCase.forNumber(this.testOneofCase_);
            }

            public Builder clearTestOneof() {
                this.testOneofCase_ = 0;
                this.testOneof_ = null;
                onChanged();
                return this;
            }

            @Override
            public boolean hasStreet() {
                return (this.bitField0_ & 1) != 0;
            }

            @Override
            public String getStreet() {
                Object ref = this.street_;
                if (!(ref instanceof String)) {
                    ByteString byteString = (ByteString) ref;
                    String stringUtf8 = byteString.toStringUtf8();
                    if (byteString.isValidUtf8()) {
                        this.street_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) ref;
            }

            @Override
            public ByteString getStreetBytes() {
                Object ref = this.street_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.street_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setStreet(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.street_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public Builder clearStreet() {
                this.street_ = Address.getDefaultInstance().getStreet();
                this.bitField0_ &= -2;
                onChanged();
                return this;
            }

            public Builder setStreetBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.street_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            @Override
            public boolean hasZip() {
                return (this.bitField0_ & 2) != 0;
            }

            @Override
            public int getZip() {
                return this.zip_;
            }

            public Builder setZip(int value) {
                this.zip_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }

            public Builder clearZip() {
                this.bitField0_ &= -3;
                this.zip_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasCity() {
                return (this.bitField0_ & 4) != 0;
            }

            @Override
            public String getCity() {
                Object ref = this.city_;
                if (!(ref instanceof String)) {
                    ByteString byteString = (ByteString) ref;
                    String stringUtf8 = byteString.toStringUtf8();
                    if (byteString.isValidUtf8()) {
                        this.city_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) ref;
            }

            @Override
            public ByteString getCityBytes() {
                Object ref = this.city_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.city_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setCity(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.city_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }

            public Builder clearCity() {
                this.city_ = Address.getDefaultInstance().getCity();
                this.bitField0_ &= -5;
                onChanged();
                return this;
            }

            public Builder setCityBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.city_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }

            private MapField<Integer, Integer> internalGetRentPerYear() {
                return this.rentPerYear_ == null ? MapField.emptyMapField(RentPerYearDefaultEntryHolder.defaultEntry) : this.rentPerYear_;
            }

            private MapField<Integer, Integer> internalGetMutableRentPerYear() {
                if (this.rentPerYear_ == null) {
                    this.rentPerYear_ = MapField.newMapField(RentPerYearDefaultEntryHolder.defaultEntry);
                }
                if (!this.rentPerYear_.isMutable()) {
                    this.rentPerYear_ = this.rentPerYear_.copy();
                }
                this.bitField0_ |= 8;
                onChanged();
                return this.rentPerYear_;
            }

            @Override
            public int getRentPerYearCount() {
                return internalGetRentPerYear().getMap().size();
            }

            @Override
            public boolean containsRentPerYear(int key) {
                return internalGetRentPerYear().getMap().containsKey(Integer.valueOf(key));
            }

            @Override
            @Deprecated
            public Map<Integer, Integer> getRentPerYear() {
                return getRentPerYearMap();
            }

            @Override
            public Map<Integer, Integer> getRentPerYearMap() {
                return internalGetRentPerYear().getMap();
            }

            @Override
            public int getRentPerYearOrDefault(int key, int defaultValue) {
                Map<Integer, Integer> map = internalGetRentPerYear().getMap();
                return map.containsKey(Integer.valueOf(key)) ? map.get(Integer.valueOf(key)).intValue() : defaultValue;
            }

            @Override
            public int getRentPerYearOrThrow(int key) {
                Map<Integer, Integer> map = internalGetRentPerYear().getMap();
                if (!map.containsKey(Integer.valueOf(key))) {
                    throw new IllegalArgumentException();
                }
                return map.get(Integer.valueOf(key)).intValue();
            }

            public Builder clearRentPerYear() {
                this.bitField0_ &= -9;
                internalGetMutableRentPerYear().getMutableMap().clear();
                return this;
            }

            public Builder removeRentPerYear(int key) {
                internalGetMutableRentPerYear().getMutableMap().remove(Integer.valueOf(key));
                return this;
            }

            @Deprecated
            public Map<Integer, Integer> getMutableRentPerYear() {
                this.bitField0_ |= 8;
                return internalGetMutableRentPerYear().getMutableMap();
            }

            public Builder putRentPerYear(int key, int value) {
                internalGetMutableRentPerYear().getMutableMap().put(Integer.valueOf(key), Integer.valueOf(value));
                this.bitField0_ |= 8;
                return this;
            }

            public Builder putAllRentPerYear(Map<Integer, Integer> values) {
                internalGetMutableRentPerYear().getMutableMap().putAll(values);
                this.bitField0_ |= 8;
                return this;
            }

            private MapField<String, Integer> internalGetAddressType() {
                return this.addressType_ == null ? MapField.emptyMapField(AddressTypeDefaultEntryHolder.defaultEntry) : this.addressType_;
            }

            private MapField<String, Integer> internalGetMutableAddressType() {
                if (this.addressType_ == null) {
                    this.addressType_ = MapField.newMapField(AddressTypeDefaultEntryHolder.defaultEntry);
                }
                if (!this.addressType_.isMutable()) {
                    this.addressType_ = this.addressType_.copy();
                }
                this.bitField0_ |= 16;
                onChanged();
                return this.addressType_;
            }

            @Override
            public int getAddressTypeCount() {
                return internalGetAddressType().getMap().size();
            }

            @Override
            public boolean containsAddressType(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                return internalGetAddressType().getMap().containsKey(key);
            }

            @Override
            @Deprecated
            public Map<String, Type> getAddressType() {
                return getAddressTypeMap();
            }

            @Override
            public Map<String, Type> getAddressTypeMap() {
                return Address.internalGetAdaptedAddressTypeMap(internalGetAddressType().getMap());
            }

            @Override
            public Type getAddressTypeOrDefault(String key, Type defaultValue) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, Integer> map = internalGetAddressType().getMap();
                return map.containsKey(key) ? Address.addressTypeValueConverter.doForward(map.get(key)) : defaultValue;
            }

            @Override
            public Type getAddressTypeOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, Integer> map = internalGetAddressType().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return Address.addressTypeValueConverter.doForward(map.get(key));
            }

            public Builder clearAddressType() {
                this.bitField0_ &= -17;
                internalGetMutableAddressType().getMutableMap().clear();
                return this;
            }

            public Builder removeAddressType(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                internalGetMutableAddressType().getMutableMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, Type> getMutableAddressType() {
                this.bitField0_ |= 16;
                return Address.internalGetAdaptedAddressTypeMap(internalGetMutableAddressType().getMutableMap());
            }

            public Builder putAddressType(String key, Type value) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                internalGetMutableAddressType().getMutableMap().put(key, Address.addressTypeValueConverter.doBackward(value));
                this.bitField0_ |= 16;
                return this;
            }

            public Builder putAllAddressType(Map<String, Type> values) {
                Address.internalGetAdaptedAddressTypeMap(internalGetMutableAddressType().getMutableMap()).putAll(values);
                this.bitField0_ |= 16;
                return this;
            }

            private static final class PastOwnersConverter implements MapFieldBuilder.Converter<String, ContactPersonsOrBuilder, ContactPersons> {
                private PastOwnersConverter() {
                }

                @Override
                public ContactPersons build(ContactPersonsOrBuilder val) {
                    if (val instanceof ContactPersons) {
                        return (ContactPersons) val;
                    }
                    return ((ContactPersons.Builder) val).build();
                }

                @Override
                public com.google.protobuf.MapEntry<String, ContactPersons> defaultEntry() {
                    return PastOwnersDefaultEntryHolder.defaultEntry;
                }
            }

            private static final PastOwnersConverter pastOwnersConverter = new PastOwnersConverter();

            private MapFieldBuilder<String, ContactPersonsOrBuilder, ContactPersons, ContactPersons.Builder> internalGetPastOwners() {
                if (this.pastOwners_ == null) {
                    return new MapFieldBuilder<>(pastOwnersConverter);
                }
                return this.pastOwners_;
            }

            private MapFieldBuilder<String, ContactPersonsOrBuilder, ContactPersons, ContactPersons.Builder> internalGetMutablePastOwners() {
                if (this.pastOwners_ == null) {
                    this.pastOwners_ = new MapFieldBuilder<>(pastOwnersConverter);
                }
                this.bitField0_ |= 32;
                onChanged();
                return this.pastOwners_;
            }

            @Override
            public int getPastOwnersCount() {
                return internalGetPastOwners().ensureBuilderMap().size();
            }

            @Override
            public boolean containsPastOwners(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                return internalGetPastOwners().ensureBuilderMap().containsKey(key);
            }

            @Override
            @Deprecated
            public Map<String, ContactPersons> getPastOwners() {
                return getPastOwnersMap();
            }

            @Override
            public Map<String, ContactPersons> getPastOwnersMap() {
                return internalGetPastOwners().getImmutableMap();
            }

            @Override
            public ContactPersons getPastOwnersOrDefault(String key, ContactPersons defaultValue) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, ContactPersonsOrBuilder> map = internalGetMutablePastOwners().ensureBuilderMap();
                return map.containsKey(key) ? pastOwnersConverter.build(map.get(key)) : defaultValue;
            }

            @Override
            public ContactPersons getPastOwnersOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, ContactPersonsOrBuilder> map = internalGetMutablePastOwners().ensureBuilderMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return pastOwnersConverter.build(map.get(key));
            }

            public Builder clearPastOwners() {
                this.bitField0_ &= -33;
                internalGetMutablePastOwners().clear();
                return this;
            }

            public Builder removePastOwners(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                internalGetMutablePastOwners().ensureBuilderMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, ContactPersons> getMutablePastOwners() {
                this.bitField0_ |= 32;
                return internalGetMutablePastOwners().ensureMessageMap();
            }

            public Builder putPastOwners(String key, ContactPersons value) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                if (value == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutablePastOwners().ensureBuilderMap().put(key, value);
                this.bitField0_ |= 32;
                return this;
            }

            public Builder putAllPastOwners(Map<String, ContactPersons> values) {
                for (Map.Entry<String, ContactPersons> e : values.entrySet()) {
                    if (e.getKey() == null || e.getValue() == null) {
                        throw new NullPointerException();
                    }
                }
                internalGetMutablePastOwners().ensureBuilderMap().putAll(values);
                this.bitField0_ |= 32;
                return this;
            }

            public ContactPersons.Builder putPastOwnersBuilderIfAbsent(String key) {
                Map<String, ContactPersonsOrBuilder> builderMap = internalGetMutablePastOwners().ensureBuilderMap();
                ContactPersonsOrBuilder entry = builderMap.get(key);
                if (entry == null) {
                    entry = ContactPersons.newBuilder();
                    builderMap.put(key, entry);
                }
                if (entry instanceof ContactPersons) {
                    entry = ((ContactPersons) entry).toBuilder();
                    builderMap.put(key, entry);
                }
                return (ContactPersons.Builder) entry;
            }

            @Override
            public boolean hasState() {
                return this.testOneofCase_ == 5;
            }

            @Override
            public String getState() {
                Object ref = "";
                if (this.testOneofCase_ == 5) {
                    ref = this.testOneof_;
                }
                if (!(ref instanceof String)) {
                    ByteString byteString = (ByteString) ref;
                    String stringUtf8 = byteString.toStringUtf8();
                    if (this.testOneofCase_ == 5 && byteString.isValidUtf8()) {
                        this.testOneof_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) ref;
            }

            @Override
            public ByteString getStateBytes() {
                Object ref = "";
                if (this.testOneofCase_ == 5) {
                    ref = this.testOneof_;
                }
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    if (this.testOneofCase_ == 5) {
                        this.testOneof_ = b;
                    }
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setState(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.testOneofCase_ = 5;
                this.testOneof_ = value;
                onChanged();
                return this;
            }

            public Builder clearState() {
                if (this.testOneofCase_ == 5) {
                    this.testOneofCase_ = 0;
                    this.testOneof_ = null;
                    onChanged();
                }
                return this;
            }

            public Builder setStateBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.testOneofCase_ = 5;
                this.testOneof_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasCountry() {
                return this.testOneofCase_ == 7;
            }

            @Override
            public String getCountry() {
                Object ref = "";
                if (this.testOneofCase_ == 7) {
                    ref = this.testOneof_;
                }
                if (!(ref instanceof String)) {
                    ByteString byteString = (ByteString) ref;
                    String stringUtf8 = byteString.toStringUtf8();
                    if (this.testOneofCase_ == 7 && byteString.isValidUtf8()) {
                        this.testOneof_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) ref;
            }

            @Override
            public ByteString getCountryBytes() {
                Object ref = "";
                if (this.testOneofCase_ == 7) {
                    ref = this.testOneof_;
                }
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    if (this.testOneofCase_ == 7) {
                        this.testOneof_ = b;
                    }
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setCountry(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.testOneofCase_ = 7;
                this.testOneof_ = value;
                onChanged();
                return this;
            }

            public Builder clearCountry() {
                if (this.testOneofCase_ == 7) {
                    this.testOneofCase_ = 0;
                    this.testOneof_ = null;
                    onChanged();
                }
                return this;
            }

            public Builder setCountryBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.testOneofCase_ = 7;
                this.testOneof_ = value;
                onChanged();
                return this;
            }

            private void ensureSamplesIsMutable() {
                if (!this.samples_.isModifiable()) {
                    this.samples_ = Address.makeMutableCopy(this.samples_);
                }
                this.bitField0_ |= 256;
            }

            @Override
            public List<Integer> getSamplesList() {
                this.samples_.makeImmutable();
                return this.samples_;
            }

            @Override
            public int getSamplesCount() {
                return this.samples_.size();
            }

            @Override
            public int getSamples(int index) {
                return this.samples_.getInt(index);
            }

            public Builder setSamples(int index, int value) {
                ensureSamplesIsMutable();
                this.samples_.setInt(index, value);
                this.bitField0_ |= 256;
                onChanged();
                return this;
            }

            public Builder addSamples(int value) {
                ensureSamplesIsMutable();
                this.samples_.addInt(value);
                this.bitField0_ |= 256;
                onChanged();
                return this;
            }

            public Builder addAllSamples(Iterable<? extends Integer> values) {
                ensureSamplesIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.samples_);
                this.bitField0_ |= 256;
                onChanged();
                return this;
            }

            public Builder clearSamples() {
                this.samples_ = Address.emptyIntList();
                this.bitField0_ &= -257;
                onChanged();
                return this;
            }

            private MapField<String, String> internalGetPastAddresses() {
                return this.pastAddresses_ == null ? MapField.emptyMapField(PastAddressesDefaultEntryHolder.defaultEntry) : this.pastAddresses_;
            }

            private MapField<String, String> internalGetMutablePastAddresses() {
                if (this.pastAddresses_ == null) {
                    this.pastAddresses_ = MapField.newMapField(PastAddressesDefaultEntryHolder.defaultEntry);
                }
                if (!this.pastAddresses_.isMutable()) {
                    this.pastAddresses_ = this.pastAddresses_.copy();
                }
                this.bitField0_ |= 512;
                onChanged();
                return this.pastAddresses_;
            }

            @Override
            public int getPastAddressesCount() {
                return internalGetPastAddresses().getMap().size();
            }

            @Override
            public boolean containsPastAddresses(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                return internalGetPastAddresses().getMap().containsKey(key);
            }

            @Override
            @Deprecated
            public Map<String, String> getPastAddresses() {
                return getPastAddressesMap();
            }

            @Override
            public Map<String, String> getPastAddressesMap() {
                return internalGetPastAddresses().getMap();
            }

            @Override
            public String getPastAddressesOrDefault(String key, String defaultValue) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, String> map = internalGetPastAddresses().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            @Override
            public String getPastAddressesOrThrow(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                Map<String, String> map = internalGetPastAddresses().getMap();
                if (!map.containsKey(key)) {
                    throw new IllegalArgumentException();
                }
                return map.get(key);
            }

            public Builder clearPastAddresses() {
                this.bitField0_ &= -513;
                internalGetMutablePastAddresses().getMutableMap().clear();
                return this;
            }

            public Builder removePastAddresses(String key) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                internalGetMutablePastAddresses().getMutableMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, String> getMutablePastAddresses() {
                this.bitField0_ |= 512;
                return internalGetMutablePastAddresses().getMutableMap();
            }

            public Builder putPastAddresses(String key, String value) {
                if (key == null) {
                    throw new NullPointerException("map key");
                }
                if (value == null) {
                    throw new NullPointerException("map value");
                }
                internalGetMutablePastAddresses().getMutableMap().put(key, value);
                this.bitField0_ |= 512;
                return this;
            }

            public Builder putAllPastAddresses(Map<String, String> values) {
                internalGetMutablePastAddresses().getMutableMap().putAll(values);
                this.bitField0_ |= 512;
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static Address getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Address> parser() {
            return PARSER;
        }

        @Override
        public Parser<Address> getParserForType() {
            return PARSER;
        }

        @Override
        public Address getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static final class Customer extends GeneratedMessageV3.ExtendableMessage<Customer> implements CustomerOrBuilder {
        private static final long serialVersionUID = 0;
        private int bitField0_;
        public static final int NAME_FIELD_NUMBER = 1;
        private volatile Object name_;
        public static final int BALANCE_FIELD_NUMBER = 3;
        private int balance_;
        private byte memoizedIsInitialized;
        private static final Customer DEFAULT_INSTANCE = new Customer();
        @Deprecated
        public static final Parser<Customer> PARSER = new AbstractParser<Customer>() {
            @Override
            public Customer parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = Customer.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
                return builder.buildPartial();
            }
        };

        private Customer(GeneratedMessageV3.ExtendableBuilder<Customer, ?> builder) {
            super(builder);
            this.name_ = "";
            this.balance_ = 0;
            this.memoizedIsInitialized = (byte) -1;
        }

        private Customer() {
            this.balance_ = 0;
            this.memoizedIsInitialized = (byte) -1;
            this.name_ = "";
        }

        @Override
        protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
            return new Customer();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_descriptor;
        }

        @Override
        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_fieldAccessorTable.ensureFieldAccessorsInitialized(Customer.class, Builder.class);
        }

        @Override
        public boolean hasName() {
            return (this.bitField0_ & 1) != 0;
        }

        @Override
        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString byteString = (ByteString) ref;
            String stringUtf8 = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.name_ = stringUtf8;
            }
            return stringUtf8;
        }

        @Override
        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasBalance() {
            return (this.bitField0_ & 2) != 0;
        }

        @Override
        public int getBalance() {
            return this.balance_;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (!hasName()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
            if (!extensionsAreInitialized()) {
                this.memoizedIsInitialized = (byte) 0;
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            GeneratedMessageV3.ExtendableMessage<Customer>.ExtensionWriter extensionWriter = newExtensionWriter();
            if ((this.bitField0_ & 1) != 0) {
                GeneratedMessageV3.writeString(output, 1, this.name_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(3, this.balance_);
            }
            extensionWriter.writeUntil(536870912, output);
            getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if ((this.bitField0_ & 1) != 0) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size2 += CodedOutputStream.computeInt32Size(3, this.balance_);
            }
            int size3 = size2 + extensionsSerializedSize() + getUnknownFields().getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Customer)) {
                return super.equals(obj);
            }
            Customer other = (Customer) obj;
            if (hasName() != other.hasName()) {
                return false;
            }
            if ((hasName() && !getName().equals(other.getName())) || hasBalance() != other.hasBalance()) {
                return false;
            }
            if ((!hasBalance() || getBalance() == other.getBalance()) && getUnknownFields().equals(other.getUnknownFields())) {
                return getExtensionFields().equals(other.getExtensionFields());
            }
            return false;
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = (19 * 41) + getDescriptor().hashCode();
            if (hasName()) {
                hash = (53 * ((37 * hash) + 1)) + getName().hashCode();
            }
            if (hasBalance()) {
                hash = (53 * ((37 * hash) + 3)) + getBalance();
            }
            int hash2 = (29 * hashFields(hash, getExtensionFields())) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static Customer parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Customer parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Customer parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Customer parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Customer parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Customer parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Customer parseFrom(InputStream input) throws IOException {
            return (Customer) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Customer parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Customer) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Customer parseDelimitedFrom(InputStream input) throws IOException {
            return (Customer) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Customer parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Customer) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Customer parseFrom(CodedInputStream input) throws IOException {
            return (Customer) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Customer parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (Customer) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Customer prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessageV3.ExtendableBuilder<Customer, Builder> implements CustomerOrBuilder {
            private int bitField0_;
            private Object name_;
            private int balance_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_descriptor;
            }

            @Override
            protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_fieldAccessorTable.ensureFieldAccessorsInitialized(Customer.class, Builder.class);
            }

            private Builder() {
                this.name_ = "";
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.name_ = "";
            }

            @Override
            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.name_ = "";
                this.balance_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return TestSyntax2CustomOptions.internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_descriptor;
            }

            @Override
            public Customer getDefaultInstanceForType() {
                return Customer.getDefaultInstance();
            }

            @Override
            public Customer build() {
                Customer result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException((Message) result);
            }

            @Override
            public Customer buildPartial() {
                Customer result = new Customer((GeneratedMessageV3.ExtendableBuilder) this);
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(Customer result) {
                int to_bitField0_ = 0;
                int from_bitField0_ = this.bitField0_;
                if ((from_bitField0_ & 1) != 0) {
                    result.name_ = this.name_;
                    to_bitField0_ = 0 | 1;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.balance_ = this.balance_;
                    to_bitField0_ |= 2;
                }
                result.bitField0_ |= to_bitField0_;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public <Type> Builder setExtension(GeneratedMessage.GeneratedExtension<Customer, Type> extension, Type value) {
                return (Builder) super.setExtension(extension, value);
            }

            @Override
            public <Type> Builder setExtension(GeneratedMessage.GeneratedExtension<Customer, List<Type>> extension, int index, Type value) {
                return (Builder) super.setExtension(extension, index, value);
            }

            @Override
            public <Type> Builder addExtension(GeneratedMessage.GeneratedExtension<Customer, List<Type>> extension, Type value) {
                return (Builder) super.addExtension(extension, value);
            }

            @Override
            public <T> Builder clearExtension(GeneratedMessage.GeneratedExtension<Customer, T> extension) {
                return (Builder) super.clearExtension(extension);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Customer) {
                    return mergeFrom((Customer) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Customer other) {
                if (other == Customer.getDefaultInstance()) {
                    return this;
                }
                if (other.hasName()) {
                    this.name_ = other.name_;
                    this.bitField0_ |= 1;
                    onChanged();
                }
                if (other.hasBalance()) {
                    setBalance(other.getBalance());
                }
                mergeExtensionFields(other);
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                if (!hasName()) {
                    return false;
                }
                if (!extensionsAreInitialized()) {
                    return false;
                }
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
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
                            case 10:
                                this.name_ = input.readBytes();
                                this.bitField0_ |= 1;
                                break;
                            case 24:
                                this.balance_ = input.readInt32();
                                this.bitField0_ |= 2;
                                break;
                            default:
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                                break;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.unwrapIOException();
                } finally {
                    onChanged();
                }
                return this;
            }

            @Override
            public boolean hasName() {
                return (this.bitField0_ & 1) != 0;
            }

            @Override
            public String getName() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    ByteString byteString = (ByteString) ref;
                    String stringUtf8 = byteString.toStringUtf8();
                    if (byteString.isValidUtf8()) {
                        this.name_ = stringUtf8;
                    }
                    return stringUtf8;
                }
                return (String) ref;
            }

            @Override
            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.name_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.name_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = Customer.getDefaultInstance().getName();
                this.bitField0_ &= -2;
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.name_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            @Override
            public boolean hasBalance() {
                return (this.bitField0_ & 2) != 0;
            }

            @Override
            public int getBalance() {
                return this.balance_;
            }

            public Builder setBalance(int value) {
                this.balance_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }

            public Builder clearBalance() {
                this.bitField0_ &= -3;
                this.balance_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static Customer getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Customer> parser() {
            return PARSER;
        }

        @Override
        public Parser<Customer> getParserForType() {
            return PARSER;
        }

        @Override
        public Customer getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface CustomerOrBuilder extends GeneratedMessageV3.ExtendableMessageOrBuilder<Customer> {
        boolean hasName();

        String getName();

        ByteString getNameBytes();

        boolean hasBalance();

        int getBalance();
    }

    public interface AddressOrBuilder extends MessageOrBuilder {
        boolean hasStreet();

        String getStreet();

        ByteString getStreetBytes();

        boolean hasZip();

        int getZip();

        boolean hasCity();

        String getCity();

        ByteString getCityBytes();

        int getRentPerYearCount();

        boolean containsRentPerYear(int key);

        @Deprecated
        Map<Integer, Integer> getRentPerYear();

        Map<Integer, Integer> getRentPerYearMap();

        int getRentPerYearOrDefault(int key, int defaultValue);

        int getRentPerYearOrThrow(int key);

        int getAddressTypeCount();

        boolean containsAddressType(String key);

        @Deprecated
        Map<String, Address.Type> getAddressType();

        Map<String, Address.Type> getAddressTypeMap();

        Address.Type getAddressTypeOrDefault(String key, Address.Type defaultValue);

        Address.Type getAddressTypeOrThrow(String key);

        int getPastOwnersCount();

        boolean containsPastOwners(String key);

        @Deprecated
        Map<String, Address.ContactPersons> getPastOwners();

        Map<String, Address.ContactPersons> getPastOwnersMap();

        Address.ContactPersons getPastOwnersOrDefault(String key, Address.ContactPersons defaultValue);

        Address.ContactPersons getPastOwnersOrThrow(String key);

        boolean hasState();

        String getState();

        ByteString getStateBytes();

        boolean hasCountry();

        String getCountry();

        ByteString getCountryBytes();

        List<Integer> getSamplesList();

        int getSamplesCount();

        int getSamples(int index);

        int getPastAddressesCount();

        boolean containsPastAddresses(String key);

        @Deprecated
        Map<String, String> getPastAddresses();

        Map<String, String> getPastAddressesMap();

        String getPastAddressesOrDefault(String key, String defaultValue);

        String getPastAddressesOrThrow(String key);

        Address.TestOneofCase getTestOneofCase();
    }

    static {
        String[] descriptorData = {"\n\u001eTestSyntax2CustomOptions.proto\u0012Jcom.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions\u001a\u0017metadata/metadata.proto\"\u009a\n\n\u0007Address\u0012:\n\u0006street\u0018\u0001 \u0002(\tB*\u008a\u00b5\u0018\u000bdescription\u0092\u00b5\u0018\u0017less than 40 characters\u0012'\n\u0003zip\u0018\u0002 \u0001(\u0005B\u001a\u008a\u00b5\u0018\u000econnect.schema\u0092\u00b5\u0018\u0004int8\u0012\f\n\u0004city\u0018\u0003 \u0001(\t\u0012\u00a2\u0001\n\u000brentPerYear\u0018\u0004 \u0003(\u000b2d.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Address.RentPerYearEntryB'\u008a\u00b5\u0018\u000bdescription\u0092\u00b5\u0018\u0014rent per year in USD\u0012y\n\u000baddressType\u0018\t \u0003(\u000b2d.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Address.AddressTypeEntry\u0012w\n\npastOwners\u0018\f \u0003(\u000b2c.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Address.PastOwnersEntry\u0012\u000f\n\u0005state\u0018\u0005 \u0001(\tH\u0000\u0012:\n\u0007country\u0018\u0007 \u0001(\tB'\u008a\u00b5\u0018\u000bdescription\u0092\u00b5\u0018\u0014country of residenceH\u0000\u0012\u0013\n\u0007samples\u0018\u0006 \u0003(\u0005B\u0002\u0010\u0001\u0012}\n\rpastAddresses\u0018\b \u0003(\u000b2f.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Address.PastAddressesEntry\u001a2\n\u0010RentPerYearEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\u0005\u0012\r\n\u0005value\u0018\u0002 \u0001(\u0005:\u00028\u0001\u001a\u008c\u0001\n\u0010AddressTypeEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012g\n\u0005value\u0018\u0002 \u0001(\u000e2X.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Address.Type:\u00028\u0001\u001aU\n\u000eContactPersons\u0012\f\n\u0004name\u0018\u0001 \u0002(\t\u00125\n\u0005phone\u0018\u0002 \u0001(\u0005B&\u008a\u00b5\u0018\u001cmaximum number of characters\u0092\u00b5\u0018\u000220\u001a\u0095\u0001\n\u000fPastOwnersEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012q\n\u0005value\u0018\u0002 \u0001(\u000b2b.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Address.ContactPersons:\u00028\u0001\u001a4\n\u0012PastAddressesEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\",\n\u0004Type\u0012\n\n\u0006OFFICE\u0010\u0000\u0012\r\n\tAPARTMENT\u0010\u0001\u0012\t\n\u0005HOUSE\u0010\u0002B\f\n\ntest_oneof\"n\n\bCustomer\u0012\f\n\u0004name\u0018\u0001 \u0002(\t\u0012(\n\u0007balance\u0018\u0003 \u0001(\u0005B\u0017\u008a\u00b5\u0018\rdecimal.scale\u0092\u00b5\u0018\u000210*\u0005\bd\u0010\u00c8\u0001*\t\b\u00e8\u0007\u0010\u0080\u0080\u0080\u0080\u0002J\u0004\b\u0002\u0010\u0003J\u0004\b\u000f\u0010\u0010J\u0004\b\n\u0010\fJ\u0006\b\u00a0\u0006\u0010\u0084\u00072\u00c4\u0001\n\u000fOriginalService\u0012\u00b0\u0001\n\u0003Foo\u0012T.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Customer\u001aS.com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.Address"};
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{ProtobufSchemaMetadata.getDescriptor()});
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor, new String[]{"Street", "Zip", "City", "RentPerYear", "AddressType", "PastOwners", "State", "Country", "Samples", "PastAddresses", "TestOneof"});
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_RentPerYearEntry_descriptor = internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor.getNestedTypes().get(0);
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_RentPerYearEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_RentPerYearEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_AddressTypeEntry_descriptor = internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor.getNestedTypes().get(1);
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_AddressTypeEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_AddressTypeEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_descriptor = internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor.getNestedTypes().get(2);
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_ContactPersons_descriptor, new String[]{"Name", "Phone"});
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastOwnersEntry_descriptor = internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor.getNestedTypes().get(3);
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastOwnersEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastOwnersEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastAddressesEntry_descriptor = internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_descriptor.getNestedTypes().get(4);
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastAddressesEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Address_PastAddressesEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_descriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_amazonaws_services_schemaregistry_utils_apicurio_syntax2_customoptions_Customer_descriptor, new String[]{"Name", "Balance"});
        ExtensionRegistry registry = ExtensionRegistry.newInstance();
        registry.add(ProtobufSchemaMetadata.metadataKey);
        registry.add(ProtobufSchemaMetadata.metadataValue);
        Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
        ProtobufSchemaMetadata.getDescriptor();
    }
}
