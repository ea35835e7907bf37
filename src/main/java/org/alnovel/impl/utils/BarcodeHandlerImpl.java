/*
 * Renders text as a square PNG QR code whose side comes from the configured image dimensions for
 * the requested size, and returns the image bytes as a serializable stream.
 */
package org.alnovel.impl.utils;

import com.google.zxing.EncodeHintType;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.ByteArrayOutputStream;

import net.glxn.qrgen.core.image.ImageType;
import net.glxn.qrgen.javase.QRCode;

import org.alnovel.entities.utils.Dimensions;
import org.alnovel.impl.BaseNetworkedHandlerImpl;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.server.utils.SerializableInputStream;
import org.springframework.stereotype.Component;

/**
 * Implementation of {@link BarcodeHandler}
 */
@Component
public class BarcodeHandlerImpl extends BaseNetworkedHandlerImpl implements BarcodeHandler {

    @Override
    public SerializableInputStream generate(final String text, final ImageSize size) {
        if (text == null) {
            return null;
        }
        final ConfigurationAccessor configuration = getConfiguration();
        Dimensions dimension = null;
        // A null size falls back to SMALL, and each size reads a different configured maximum
        // dimension.
        switch (size == null ? ImageSize.SMALL : size) {
            case SMALL:
                dimension = configuration.getMaxSmallThumbDimensions();
                break;
            case MEDIUM:
                dimension = configuration.getMaxMediumThumbDimensions();
                break;
            case LARGE:
                dimension = configuration.getMaxImageDimensions();
                break;
        }
        // No configured dimension means no barcode, the same result as for null text.
        if (dimension == null) {
            return null;
        }

        // The smaller side keeps the code square and within both limits, e.g. 200x150 gives a
        // 150x150 image.
        int px = Math.min(dimension.getWidth(), dimension.getHeight());
        // Encodes as UTF-8 with a one-module margin and error correction level Q, writing the
        // whole image into memory.
        final ByteArrayOutputStream stream = QRCode.from(text).to(ImageType.PNG).withCharset("UTF-8").withHint(EncodeHintType.MARGIN, 1).withErrorCorrection(ErrorCorrectionLevel.Q).withSize(px, px).stream();
        return new SerializableInputStream(stream.toByteArray());
    }

}
