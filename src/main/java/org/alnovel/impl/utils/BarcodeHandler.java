package org.alnovel.impl.utils;

import org.alnovel.model.system.images.ImageSize;
import org.alnovel.server.utils.SerializableInputStream;

/**
 * Interface to encapsulate barcode generation
 */
public interface BarcodeHandler {

    /**
     * Generate a barcode for the given text.
     */
    SerializableInputStream generate(String text, ImageSize size);
}
