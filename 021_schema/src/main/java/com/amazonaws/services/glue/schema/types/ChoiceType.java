/*
 * Represents a value that may take one of several types. Plain alternatives are kept one per
 * TypeCode, and ENTITY alternatives one per Entity in a second map. Both constructors drop NULL
 * and UNKNOWN alternatives, so neither can ever be a choice. Lookups, size, iteration and toStruct
 * read both maps, while equals and hashCode compare only the per-TypeCode map and the inherited
 * state.
 */
package com.amazonaws.services.glue.schema.types;

import com.amazonaws.services.glue.schema.SchemaProperties;
import com.amazonaws.services.glue.schema.TypeCode;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.collections4.IteratorUtils;
import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;

import static com.amazonaws.services.glue.schema.SchemaProperties.empty;

public class ChoiceType extends DataType implements Iterable<DataType> {
    private static final long serialVersionUID = -5176602157789308917L;

    /**
     * Holds at most one alternative per type code, and never holds a NULL or UNKNOWN key once
     * construction finishes.
     */
    private final Map<TypeCode, DataType> choices;
    /**
     * Holds the ENTITY-typed alternatives, keyed by their entity, so several entities can coexist
     * under the one ENTITY code.
     */
    private final  Map<Entity, DataType> entities;

    public ChoiceType(Map<TypeCode, DataType> choices, Map<Entity, DataType> entities) {
        this(choices, entities, empty());
    }
    /**
     * The choices map is copied before NULL and UNKNOWN are removed, so the caller's map is left
     * unchanged. The entities map is stored exactly as given, not copied.
     */
    public ChoiceType(Map<TypeCode, DataType> choices, Map<Entity, DataType> entities, SchemaProperties props) {
        super(TypeCode.CHOICE, props);
        Map<TypeCode, DataType> choiceMap = new HashMap<>(choices);
        if (choiceMap.containsKey(TypeCode.NULL)) {
            choiceMap.remove(TypeCode.NULL);
        }
        if (choiceMap.containsKey(TypeCode.UNKNOWN)) {
            choiceMap.remove(TypeCode.UNKNOWN);
        }
        this.choices = choiceMap;
        this.entities = entities;
    }

    /**
     * Sorts each alternative into a map by its type code. An ENTITY alternative must be an
     * EntityType, or the cast throws. A later alternative with the same type code or the same
     * entity replaces an earlier one.
     */
    public ChoiceType(Collection<DataType> choices, SchemaProperties props) {
        super(TypeCode.CHOICE, props);
        Map<TypeCode, DataType> choiceMap = new HashMap<>();
        Map<Entity, DataType> entityMap = new HashMap<>();

        for (DataType choice : choices) {
            if (choice.getType() == TypeCode.ENTITY) {
                entityMap.put(((EntityType) choice).getEntity(), choice);
            } else if (!choice.getType().equals(TypeCode.NULL)) {
                if (!choice.getType().equals(TypeCode.UNKNOWN)) {
                    choiceMap.put(choice.getType(), choice);
                }
            }
        }
        this.choices = choiceMap;
        this.entities = entityMap;
    }

    public boolean hasChoice(TypeCode type) {
        // ENTITY counts as present when any entity alternative exists, whichever entity it is.
        // getChoice(ENTITY), by contrast, still reads only the per-TypeCode map.
        return (type == TypeCode.ENTITY && !entities.isEmpty()) || choices.containsKey(type);
    }

    public boolean hasEntityChoice(Entity entity) {
        return entities.containsKey(entity);
    }

    public Optional<DataType> getChoice(TypeCode type) {
        return Optional.ofNullable(choices.get(type));
    }

    public Optional<DataType> getEntityChoice(Entity entity) {
        return Optional.ofNullable(entities.get(entity));
    }

    public int size() {
        return choices.size() + entities.size();
    }

    /**
     * Builds one field per alternative, named by the type code's name or by "entity." plus the
     * entity name (URL gives entity.url). It then sorts the fields by name, so the result does not
     * depend on HashMap order.
     */
    public StructType toStruct() {
        Stream<Field> normalFields = choices.values().stream().map(dt -> new Field(dt.getType().getName(), dt, empty()));
        Stream<Field> entityFields = entities.entrySet().stream().map(entry -> new Field("entity." + entry.getKey().getName(), entry.getValue(), empty()));
        return new StructType(Stream.concat(normalFields, entityFields).sorted(
                (field1, field2) -> field1.getName().compareTo(field2.getName())).collect(Collectors.toList())
        );
    }

    @Override
    public Iterator<DataType> iterator() {
        // Yields the per-TypeCode alternatives first, then the entity alternatives; order within
        // each group follows its HashMap.
        return IteratorUtils.chainedIterator(choices.values().iterator(), entities.values().iterator());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) return false;
        if (obj == this) return true;
        if (obj.getClass() != getClass()) {
            return false;
        }
        ChoiceType rhs = (ChoiceType)obj;
        // Entity alternatives take no part here, so two choices with the same type-code
        // alternatives but different entities compare equal.
        return new EqualsBuilder()
                .appendSuper(super.equals(obj))
                .append(choices, rhs.choices)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().appendSuper(super.hashCode()).append(choices).toHashCode();
    }

    /**
     * Returns the internal map itself, so any change made through it alters this choice.
     */
    public Map<TypeCode, DataType> getChoices() {
        return choices;
    }

    public Map<Entity, DataType> getEntities() {
        return entities;
    }
}
