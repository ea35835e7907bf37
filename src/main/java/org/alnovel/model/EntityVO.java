package org.alnovel.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Base class of the value objects, which show an entity. Two VOs of the same class are equal when
 * they have the same id.
 */
public abstract class EntityVO extends EntityModel {

    private static final long serialVersionUID = 1L;

    /**
     * Returns the id of the given VO, or null when the VO is null
     */
    public static Long getId(final IEntity vo) {
        return vo == null ? null : vo.getId();
    }

    /**
     * Returns the ids of the given VOs, in order. Null gives an empty list.
     */
    public static List<Long> getIds(final Iterable<? extends IEntity> vos) {
        final List<Long> ids = new ArrayList<Long>();
        if (vos != null) {
            for (final IEntity vo : vos) {
                // Null VOs give null entries, so the positions match the input.
                ids.add(getId(vo));
            }
        }
        return ids;
    }

    /**
     * Returns the distinct ids of the given VOs, in order, skipping nulls. A null collection gives
     * an empty set.
     */
    public static Set<Long> getUniqueIds(final Collection<? extends IEntity> vos) {
        // LinkedHashSet keeps the first-seen order and drops repeated ids.
        final Set<Long> ids = new LinkedHashSet<Long>();
        if (vos != null) {
            for (final IEntity vo : vos) {
                final Long id = getId(vo);
                if (id != null) {
                    ids.add(id);
                }
            }
        }
        return ids;
    }

    public EntityVO() {
    }

    public EntityVO(final Long id) {
        setId(id);
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        // VOs of one entity compare by id, whether plain or detailed (a subclass of the other)
        if (!(obj instanceof EntityVO) || !(extendsOrIs(getClass(), obj.getClass()) || extendsOrIs(obj.getClass(), getClass()))) {
            return false;
        }
        final Long id = getId();
        // VOs without an id are equal only when they are the same object.
        return id != null && id.equals(((EntityVO) obj).getId());
    }

    private static boolean extendsOrIs(final Class<?> type, final Class<?> superType) {
        // Walks superclasses only. Both sides are EntityVO classes, so interfaces never need
        // checking.
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            if (current == superType) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        final Long id = getId();
        // Setting the id later changes the hash, so add a VO to a hash set only after it has its
        // id.
        return id == null ? super.hashCode() : id.hashCode();
    }
}
