package org.alnovel.db;

import org.alnovel.impl.CustomBean;

/**
 * Interface defined by classes used to populate an empty database
 */
public interface DatabasePopulator extends CustomBean {

    String getDisplayName();

    /**
     * Fills the database, which is expected to be empty per the contract above.
     */
    void populate();
}
