package org.alnovel.server.content;

import java.io.IOException;

/**
 * Template for a cacheable content resolver which is to be written inline (never as attached file)
 */
public abstract class InlineCacheableContentResolver extends CacheableContentResolver {

    /**
     * Final, so no subclass can give an attachment name and stop being inline.
     */
    @Override
    protected final String resolveAttachmentName() throws IOException {
        return null;
    }

}
