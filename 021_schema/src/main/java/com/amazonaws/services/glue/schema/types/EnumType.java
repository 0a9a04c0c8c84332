/*
 * Stores the allowed strings in its own HashSet, copied in at construction, so duplicates collapse
 * and iteration order is not defined. Equality adds an option-set comparison to the inherited
 * state and ignores order.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import static com.amazonaws.services.glue.schema.SchemaProperties.empty;

/**
 * EnumTypes are string-valued types whose values
 * are limited to a particular set of options.
 */

public class EnumType extends AtomicType implements Iterable<String>{
    private static final long serialVersionUID = -5104237322246718928L;
    /**
     * Filled once by the constructor. getOptions hands out this same set, so callers can still
     * change it afterwards.
     */
    private final Set<String> options = new HashSet<>();

    public EnumType(Collection<String> options) {this(options, empty());}
    public EnumType(Collection<String> options, SchemaProperties props) {
        super(TypeCode.ENUM, props);
        this.options.addAll(options);
    }

    /**
     * Package-private, exact-match membership test against the stored options.
     */
    boolean hasOption(String option) {
        return options.contains(option);
    }
    
    @Override
    public Iterator<String> iterator() {
        return options.iterator();
    }


    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            return false;
        }
        EnumType rhs = (EnumType)obj;
        // Uses set equality, so building from [a, b] or from [b, a, a] gives equal types.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(options, rhs.options)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder()
                .appendSuper(super.hashCode())
                .append(options)
                .toHashCode();
    }

    public Set<String> getOptions() {
        return options;
    }
}
