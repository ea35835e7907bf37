package org.alnovel.model;

/**
 * An {@link IEntity} which has a name.
 */
public interface INamedEntity extends IEntity {

    String getName();

    /**
     * Both VOs and DTOs implement this, so name handling works on either.
     */
    void setName(String name);
}
