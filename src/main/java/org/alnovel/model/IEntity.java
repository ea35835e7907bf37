package org.alnovel.model;

import java.io.Serializable;

/**
 * Anything identified by a numeric id: entities and the VOs and DTOs which represent them.
 */
public interface IEntity extends Serializable {

    /**
     * May be null, as for a DTO of a new entity.
     */
    Long getId();
}
