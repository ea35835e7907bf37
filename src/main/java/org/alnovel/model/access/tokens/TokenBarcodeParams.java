/*
 * Parameters to fetch the barcode image of a token: the token id and an ImageSize.
 */
package org.alnovel.model.access.tokens;

import java.io.Serializable;

import org.alnovel.model.system.images.ImageSize;

/**
 * Parameters to get the barcode of a token.
 */
public class TokenBarcodeParams implements Serializable {

    private static final long serialVersionUID = 1L;

    private ImageSize size;
    /**
     * A boxed Long, so an unset id stays null.
     */
    private Long tokenId;

    public ImageSize getSize() {
        return size;
    }

    public Long getTokenId() {
        return tokenId;
    }

    public void setSize(final ImageSize size) {
        this.size = size;
    }

    public void setTokenId(final Long tokenId) {
        this.tokenId = tokenId;
    }
}
