/*
 * Holds the two strings of an external NFC tag authentication, a challenge and a session key, in
 * plain serializable fields rather than property constants.
 */
package org.alnovel.model.access.tokens;

import java.io.Serializable;

/**
 * Data of an external authentication of an NFC tag.
 */
public class ExternalNFCTagAuthenticateData implements Serializable {

    private static final long serialVersionUID = 1L;

    private String alnovelChallenge;
    private String sessionKey;

    public String getAlnovelChallenge() {
        return alnovelChallenge;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setAlnovelChallenge(final String alnovelChallenge) {
        this.alnovelChallenge = alnovelChallenge;
    }

    public void setSessionKey(final String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
