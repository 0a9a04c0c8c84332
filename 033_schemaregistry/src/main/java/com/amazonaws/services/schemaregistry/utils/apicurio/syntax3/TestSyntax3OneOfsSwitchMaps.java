/*
 * Builds four lookup tables, one for each oneof case enum of Tracking and Message. Each table is
 * indexed by an enum constant's ordinal and holds a small label, counting from 1 in the order the
 * constants are listed below. A switch over one of these enums can read table[value.ordinal()] and
 * branch on that label, so its labels do not depend on how the ordinals are numbered. The static
 * initializer fills every table once, when the class loads. Slots that are never assigned stay 0.
 */
package com.amazonaws.services.schemaregistry.utils.apicurio.syntax3;

// Maps the ordinals of the oneof case enums to the case labels used by switches over them
class TestSyntax3OneOfsSwitchMaps {
    static final int[] $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$StatusCase;
    static final int[] $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$TypeCase;
    static final int[] $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingyCase;
    /**
     * This table is created in its own declaration, which runs before the static block. So the
     * first writes below already find an array of ThingerCase.values().length zeros.
     */
    static final int[] $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingerCase = new int[TestSyntax3OneOfs.Message.ThingerCase.values().length];

    static {
        // Each store sits in its own try. If a constant is missing from the enum at run time, the
        // NoSuchFieldError affects only that slot: the error is dropped, the slot stays 0, and the
        // remaining entries are still filled.
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingerCase[TestSyntax3OneOfs.Message.ThingerCase.NAMER.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingerCase[TestSyntax3OneOfs.Message.ThingerCase.THINGER_NOT_SET.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        // Each of the other tables is allocated just before its entries are written. The field
        // starts as null, so writing first would throw a NullPointerException.
        $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingyCase = new int[TestSyntax3OneOfs.Message.ThingyCase.values().length];
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingyCase[TestSyntax3OneOfs.Message.ThingyCase.NAMEY.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingyCase[TestSyntax3OneOfs.Message.ThingyCase.AFIELD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Message$ThingyCase[TestSyntax3OneOfs.Message.ThingyCase.THINGY_NOT_SET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        // Labels follow listing order, not ordinal position. For example, GAME gets 3 wherever it
        // sits in TypeCase.
        $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$TypeCase = new int[TestSyntax3OneOfs.Tracking.TypeCase.values().length];
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$TypeCase[TestSyntax3OneOfs.Tracking.TypeCase.TYPE1.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$TypeCase[TestSyntax3OneOfs.Tracking.TypeCase.TYPE2.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$TypeCase[TestSyntax3OneOfs.Tracking.TypeCase.GAME.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$TypeCase[TestSyntax3OneOfs.Tracking.TypeCase.TYPE3.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$TypeCase[TestSyntax3OneOfs.Tracking.TypeCase.TYPE_NOT_SET.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$StatusCase = new int[TestSyntax3OneOfs.Tracking.StatusCase.values().length];
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$StatusCase[TestSyntax3OneOfs.Tracking.StatusCase.TRACKINGNUM.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$StatusCase[TestSyntax3OneOfs.Tracking.StatusCase.REFERENCENUM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // The *_NOT_SET constants get their own label like any other case, so a switch can
            // branch on the unset state explicitly.
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$TestSyntax3OneOfs$Tracking$StatusCase[TestSyntax3OneOfs.Tracking.StatusCase.STATUS_NOT_SET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
