/*
 * Adds a default NFC label mask to the principal type data, stored under the defaultNFCLabelMask
 * property.
 */
package org.alnovel.model.access.principaltypes;

import org.alnovel.model.BasicProperty;

/**
 * Data for a token principal type.
 */
public class TokenPrincipalTypeData extends PrincipalTypeData {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, TokenPrincipalTypeData> DEFAULT_NFCLABEL_MASK = new BasicProperty<String, TokenPrincipalTypeData>(
            "defaultNFCLabelMask", String.class, TokenPrincipalTypeData.class);

    public String getDefaultNFCLabelMask() {
        return get(DEFAULT_NFCLABEL_MASK);
    }

    public void setDefaultNFCLabelMask(final String defaultNFCLabelMask) {
        set(DEFAULT_NFCLABEL_MASK, defaultNFCLabelMask);
    }
}
