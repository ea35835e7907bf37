/*
 * Local service contract for extension points: the generic CRUD operations and the public service,
 * plus building an accessor for an event.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.ExtensionPoint;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.system.extensionpoints.ExtensionPointDTO;
import org.alnovel.model.system.extensionpoints.ExtensionPointData;
import org.alnovel.model.system.extensionpoints.ExtensionPointEvent;
import org.alnovel.model.system.extensionpoints.ExtensionPointNature;
import org.alnovel.services.system.ExtensionPointService;

public interface ExtensionPointServiceLocal extends CRUDServiceLocal<ExtensionPoint, ExtensionPointDTO, ExtensionPointData, ExtensionPointNature>, ExtensionPointService {
    /**
     * The shown implementation returns a no-op accessor when nothing matches.
     */
    ExtensionPointAccessor newAccessor(ExtensionPointEvent event, ExtensionPointFilter filter);
}
