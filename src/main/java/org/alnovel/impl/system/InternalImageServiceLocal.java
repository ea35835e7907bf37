/*
 * Local extension of InternalImageService that adds no members.
 */
package org.alnovel.impl.system;

import org.alnovel.services.system.InternalImageService;

public interface InternalImageServiceLocal extends InternalImageService {

}
