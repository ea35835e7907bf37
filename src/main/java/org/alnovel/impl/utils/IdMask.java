package org.alnovel.impl.utils;

import org.alnovel.impl.CustomBean;

/**
 * Masks and unmasks ids
 */
public interface IdMask extends CustomBean {
    /**
     * Mask an ID
     */
    long apply(long id);

    /**
     * Mask an ID
     */
    Long apply(Long id);

    /**
     * Mask an ID
     */
    Long apply(Object id);

    /**
     * Removes an ID mask
     */
    long remove(long id);

    /**
     * Removes an ID mask
     */
    Long remove(Long id);

    /**
     * Removes an ID mask
     */
    Long remove(Object id);
}
