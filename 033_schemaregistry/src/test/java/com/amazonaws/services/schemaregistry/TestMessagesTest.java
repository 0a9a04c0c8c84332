/*
 * Round-trips generated protobuf messages through their wire bytes and checks equality, field
 * presence, oneof cases, maps, custom options and descriptor-based access.
 */
package com.amazonaws.services.schemaregistry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AllTypes;
import com.amazonaws.services.schemaregistry.tests.protobuf.syntax3.alltypes.AnotherTopLevelMessage;
import com.amazonaws.services.schemaregistry.utils.apicurio.syntax2.customoptions.TestSyntax2CustomOptions.Address;
import com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.TestSyntax3Optional.FooBar;
import com.google.protobuf.ByteString;
import com.google.type.Money;
import org.junit.jupiter.api.Test;

class TestMessagesTest {

    @Test
    void allTypesRoundTripKeepsPresenceOneofsAndMap() throws Exception {
        // The values target edge cases. Empty bytes and a zero optional sfixed32 are default
        // values yet must still report presence. The two oneof setters belong to separate oneofs,
        // so both survive. The -1 values exercise the signed and unsigned encodings.
        AllTypes sent = AllTypes.newBuilder()
                .setStringType("s")
                .setByteType(ByteString.EMPTY)
                .setOneOfMoney(Money.newBuilder().setCurrencyCode("EUR").setUnits(3))
                .setOneOfBool(true)
                .addRepeatedString("a").addRepeatedString("b")
                .setOptionalSfixed32(0)
                .setSint32Type(-1)
                .setUint64Type(-1L)
                .setNestedMessage1(AllTypes.NestedMessage1.getDefaultInstance())
                .putAComplexMap(7, AnotherTopLevelMessage.NestedMessage2.getDefaultInstance())
                .build();
        AllTypes got = AllTypes.parseFrom(sent.toByteArray());

        assertEquals(sent, got);
        // getSerializedSize must equal the length of the bytes actually written.
        assertEquals(sent.getSerializedSize(), sent.toByteArray().length);
        assertTrue(got.hasByteType());
        assertTrue(got.hasOptionalSfixed32());
        assertFalse(got.hasOptionalSfixed64());
        assertTrue(got.hasNestedMessage1());
        assertEquals(AllTypes.AOneOf1Case.ONEOFMONEY, got.getAOneOf1Case());
        assertEquals(AllTypes.AOneOf2Case.ONEOFBOOL, got.getAOneOf2Case());
        assertEquals("EUR", got.getOneOfMoney().getCurrencyCode());
        // A uint64 is held in a Java long, so -1L stands for 2^64 - 1 on the wire and reads back
        // as -1L.
        assertEquals(-1L, got.getUint64Type());
        assertTrue(got.getAComplexMapMap().containsKey(7));
        // reflection goes through the descriptor tables
        assertEquals("s", got.getField(AllTypes.getDescriptor().findFieldByName("stringType")));
    }

    @Test
    void optionalAndCustomOptionMessagesParse() throws Exception {
        // An empty string and a zero int are proto3 defaults, so hasF2 and hasB returning true
        // shows these fields track presence explicitly. hasF3 stays false because F3 was never
        // set.
        FooBar sent = FooBar.newBuilder()
                .setF2("")
                .setIn(FooBar.inner.newBuilder().setB(0).setGame(FooBar.inner.Game.GREENLIGHT))
                .build();
        FooBar got = FooBar.parseFrom(sent.toByteArray());
        assertTrue(got.hasF2());
        assertFalse(got.hasF3());
        assertTrue(got.getIn().hasB());
        assertEquals(FooBar.inner.Game.GREENLIGHT, got.getInOrBuilder().getGame());

        Address address = Address.newBuilder().setStreet("Main").putRentPerYear(2020, 12).build();
        assertEquals(address, Address.parseFrom(address.toByteArray()));
        // The custom option attached to street is read back through its field descriptor. The
        // check looks for text in the options' string form rather than in a typed extension.
        assertTrue(Address.getDescriptor().findFieldByName("street").getOptions().toString()
                .contains("less than 40 characters"));
    }
}
