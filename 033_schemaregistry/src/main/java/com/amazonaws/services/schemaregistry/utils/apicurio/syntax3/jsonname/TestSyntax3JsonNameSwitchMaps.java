/*
 * Builds one lookup table for the TestOneofCase enum of Address, indexed by constant ordinal and
 * holding labels 1 to 3 in listing order. The static initializer fills it once, when the class
 * loads, and a constant absent at run time leaves its slot 0.
 */
package com.amazonaws.services.schemaregistry.utils.apicurio.syntax3.jsonname;

// Maps the ordinals of the oneof case enum to the case labels used by switches over it
class TestSyntax3JsonNameSwitchMaps {
    static final int[] $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$jsonname$TestSyntax3JsonName$Address$TestOneofCase = new int[TestSyntax3JsonName.Address.TestOneofCase.values().length];

    static {
        // The array already exists here because its declaration runs before this block. Each write
        // is guarded separately, so one missing constant does not skip the others.
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$jsonname$TestSyntax3JsonName$Address$TestOneofCase[TestSyntax3JsonName.Address.TestOneofCase.STATE_OF_HOME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$jsonname$TestSyntax3JsonName$Address$TestOneofCase[TestSyntax3JsonName.Address.TestOneofCase.COUNTRY_OF_RESIDENCE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$amazonaws$services$schemaregistry$utils$apicurio$syntax3$jsonname$TestSyntax3JsonName$Address$TestOneofCase[TestSyntax3JsonName.Address.TestOneofCase.TESTONEOF_NOT_SET.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
