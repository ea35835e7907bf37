package org.alnovel.model;

/**
 * An {@link IEntity} which has an internal name, used to refer to it in scripts and web services.
 */
public interface IInternalNamedEntity extends IEntity {

    String getInternalName();

    /**
     * Settable through the interface, so callers can fill it without knowing the concrete class.
     */
    void setInternalName(String internalName);
}
