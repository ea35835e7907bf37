/*
 * Local interface for the internal auth service, adding no members.
 */
package org.alnovel.impl.access;

import org.alnovel.services.access.InternalAuthService;

public interface InternalAuthServiceLocal extends InternalAuthService {
}
