package org.alnovel.impl.access;

import org.alnovel.services.access.InitializationService;

/**
 * Local extension of {@link InitializationService}
 */
public interface InitializationServiceLocal extends InitializationService {

    /**
     * Returns the key used to cache resources
     */
    String getResourceCacheKey();
}
