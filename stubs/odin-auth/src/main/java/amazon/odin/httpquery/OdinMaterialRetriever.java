package amazon.odin.httpquery;

import java.util.AbstractMap;
import java.util.Map;

/**
 * Stand-in for the internal Odin material retriever (amazon.odin.httpquery). Odin, the internal
 * credential store, can't be had here: a material set is read from the system properties
 * {@code odin.<materialSet>.principal} and {@code odin.<materialSet>.credential}. An unknown set
 * fails, as a set missing from Odin does.
 */
public class OdinMaterialRetriever {

    /** The (principal, credential) pair of a material set. */
    public Map.Entry<String, String> retrievePair(String materialSet) {
        String principal = System.getProperty("odin." + materialSet + ".principal");
        String credential = System.getProperty("odin." + materialSet + ".credential");
        if (principal == null || credential == null) {
            throw new IllegalStateException("Material set not found: " + materialSet);
        }
        return new AbstractMap.SimpleImmutableEntry<>(principal, credential);
    }
}
