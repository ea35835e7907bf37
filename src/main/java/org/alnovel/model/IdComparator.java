/*
 * Singleton comparator that sorts entities by ascending id. A null entity counts as having a null
 * id, and null ids sort after all others.
 */
package org.alnovel.model;

import java.io.Serializable;
import java.util.Comparator;

/**
 * Orders entities by id, with null ids last
 */
public class IdComparator implements Comparator<IEntity>, Serializable {

    private static final long serialVersionUID = 1L;

    private static final IdComparator INSTANCE = new IdComparator();

    public static IdComparator instance() {
        return INSTANCE;
    }

    private IdComparator() {
    }

    @Override
    public int compare(final IEntity e1, final IEntity e2) {
        final Long id1 = e1 == null ? null : e1.getId();
        final Long id2 = e2 == null ? null : e2.getId();
        // Example: ids 5, null and 2 sort as 2, 5, null, and two null ids compare as 0.
        if (id1 == null) {
            return id2 == null ? 0 : 1;
        }
        return id2 == null ? -1 : id1.compareTo(id2);
    }
}
