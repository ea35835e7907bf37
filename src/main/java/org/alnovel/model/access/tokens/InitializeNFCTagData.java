/*
 * Holds two lists of token principal types for NFC tag handling, one for initializing and one for
 * personalizing a tag.
 */
package org.alnovel.model.access.tokens;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.access.principaltypes.TokenPrincipalTypeVO;

/**
 * Data to initialize an NFC tag.
 */
public class InitializeNFCTagData implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Both lists are stored as given, without copying or null checks, so callers share the list
     * instances.
     */
    private List<TokenPrincipalTypeVO> initializeTokenTypes;
    private List<TokenPrincipalTypeVO> personalizeTokenTypes;

    public List<TokenPrincipalTypeVO> getInitializeTokenTypes() {
        return initializeTokenTypes;
    }

    public List<TokenPrincipalTypeVO> getPersonalizeTokenTypes() {
        return personalizeTokenTypes;
    }

    public void setInitializeTokenTypes(final List<TokenPrincipalTypeVO> initializeTokenTypes) {
        this.initializeTokenTypes = initializeTokenTypes;
    }

    public void setPersonalizeTokenTypes(final List<TokenPrincipalTypeVO> personalizeTokenTypes) {
        this.personalizeTokenTypes = personalizeTokenTypes;
    }
}
