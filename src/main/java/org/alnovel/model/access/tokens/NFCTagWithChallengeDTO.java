/*
 * Adds a challenge string to the token action parameters; ExternalNFCTagAuthenticateDTO extends
 * it.
 */
package org.alnovel.model.access.tokens;

import org.alnovel.model.BasicProperty;

/**
 * Parameters of an action on an NFC tag with a challenge.
 */
public class NFCTagWithChallengeDTO extends TokenActionDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, NFCTagWithChallengeDTO> CHALLENGE = new BasicProperty<String, NFCTagWithChallengeDTO>("challenge", String.class,
            NFCTagWithChallengeDTO.class);

    public String getChallenge() {
        return get(CHALLENGE);
    }

    public void setChallenge(final String challenge) {
        set(CHALLENGE, challenge);
    }
}
