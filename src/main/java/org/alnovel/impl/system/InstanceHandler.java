package org.alnovel.impl.system;

import java.util.Date;

import org.alnovel.model.system.licensing.InstanceServerOfflineException;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Service used to update the instance data
 */
public interface InstanceHandler {

    /**
     * Returns the date of the last update
     */
    Date getLastUpdate();

    /**
     * Updates the instance using the given serialized data
     */
    void offlineUpdate(SerializableInputStream in);

    /**
     * Performs an online update of the instance data
     * @throws InstanceServerOfflineException When the instance servers cannot be reached
     */
    void onlineUpdate() throws InstanceServerOfflineException;

    /**
     * Performs an online update if needed
     * @return True if an update was performed, false if not needed
     * @throws InstanceServerOfflineException When the instance servers cannot be reached
     */
    boolean onlineUpdateIfNeeded() throws InstanceServerOfflineException;
}
