/*
 * Local variant of the license service contract, adding no methods.
 */
package org.alnovel.impl.system;

import org.alnovel.services.system.LicenseService;

public interface LicenseServiceLocal extends LicenseService {
}
