package org.alnovel.utils;

/**
 * A part of a {@link Module}, which groups translation keys. Implemented by the per-module
 * submodule enums, such as <code>BankingSubmodule</code>.
 */
public interface Submodule {

    /**
     * The module this submodule belongs to
     */
    Module module();

    /**
     * The submodule name, which is the enum constant name
     */
    String name();

    /**
     * The position within the module's submodules
     */
    int ordinal();
}
