package org.alnovel.entities.users;

import java.util.Comparator;

import org.alnovel.utils.ObjectHelper;

/**
 * A comparator that compares by the field order on the record type. It handles a special case: a field belonging to a section is considered
 * greater than a non-section field
 */
public class RecordTypeFieldsComparator implements Comparator<RecordCustomField> {

    private final RecordType type;

    public RecordTypeFieldsComparator(final RecordType type) {
        this.type = type;
    }

    @Override
    public int compare(final RecordCustomField f1, final RecordCustomField f2) {
        // Both fields must have an order on this type; a field outside it throws instead of being
        // placed anywhere.
        Integer o1 = type.getOrder(f1);
        if (o1 == null) {
            throw new IllegalArgumentException("Field " + f1.getInternalName() + " is not related to record type " + ObjectHelper.defaultValue(type.getInternalName(), type.getName()));
        }
        Integer o2 = type.getOrder(f2);
        if (o2 == null) {
            throw new IllegalArgumentException("Field " + f2.getInternalName() + " is not related to record type " + ObjectHelper.defaultValue(type.getInternalName(), type.getName()));
        }
        RecordSection s1 = type.getSection(f1);
        RecordSection s2 = type.getSection(f2);
        // Fields that are both in a section, or both outside any section, are compared by order.
        // Otherwise a field without a section always comes first, whatever the orders are.
        if ((s1 == null) == (s2 == null)) {
            return o1.compareTo(o2);
        } else if (s1 == null && s2 != null) {
            return -1;
        } else { // s1 != null && s2 == null
            return 1;
        }
    }

}
