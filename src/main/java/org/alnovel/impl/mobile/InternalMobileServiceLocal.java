package org.alnovel.impl.mobile;

import java.util.Set;

import org.alnovel.model.contentmanagement.BaseGetVersionedDataParams;
import org.alnovel.services.mobile.InternalMobileService;

/**
 * Local extension of InternalMobileService, adding the content helper and the mobile key set.
 */
public interface InternalMobileServiceLocal extends InternalMobileService {
    /**
     * Returns a helper that provides the header, footer and theme content for the given versioned data params.
     */
    ContentHelper getContentHandler(BaseGetVersionedDataParams params);

    Set<String> getMobileKeys();
}
