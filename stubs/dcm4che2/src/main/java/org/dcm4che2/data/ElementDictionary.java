/* Stand-in for dcm4che2's org.dcm4che2.data.ElementDictionary: names a tag by handing on to
   ImageJ's DICOM dictionary, so the names match the ones ImageJ writes into image info. */
package org.dcm4che2.data;

import ij.plugin.DICOM;

public class ElementDictionary {
    private static final ElementDictionary DICTIONARY = new ElementDictionary();

    public static ElementDictionary getDictionary() {
        return DICTIONARY;
    }

    public String nameOf(int tag) {
        String name = DICOM.getTagName(String.format("%08X", tag));
        return name != null ? name : "?";
    }
}
