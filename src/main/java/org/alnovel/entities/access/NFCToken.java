/*
 * NFC variant of a token, marked by the discriminator NFC, that stores key material, a challenge
 * with its expiry and a label as plain columns. Byte arrays are held and returned as the same
 * references, so a caller that changes an array's contents changes the entity's value.
 * resetChallenge is the one method with logic: it clears the challenge and its expiry together.
 */
package org.alnovel.entities.access;

import java.util.Date;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.DiscriminatorValue;
import javax.persistence.Entity;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

/**
 * A token that is an NFC tag or device
 */
@Entity
@DiscriminatorValue("NFC")
public class NFCToken extends Token {

    private static final long serialVersionUID = 724558644118948980L;

    @Basic
    @Column(name = "app_master_key")
    private byte[] appMasterKey;

    @Basic
    @Column(name = "challenge")
    private byte[] challenge;

    /**
     * Stored as a timestamp, so the expiry keeps its time of day and not just the date.
     */
    @Basic
    @Temporal(TemporalType.TIMESTAMP)
    @Column(name = "challenge_expiration")
    private Date challengeExpiration;

    @Basic
    @Column(name = "label")
    private String label;

    @Basic
    @Column(name = "operational_key")
    private byte[] operationalKey;

    @Basic
    @Column(name = "operational_key_iv")
    private byte[] operationalKeyIv;

    public byte[] getAppMasterKey() {
        return appMasterKey;
    }

    public byte[] getChallenge() {
        return challenge;
    }

    public Date getChallengeExpiration() {
        return challengeExpiration;
    }

    public String getLabel() {
        return label;
    }

    public byte[] getOperationalKey() {
        return operationalKey;
    }

    public byte[] getOperationalKeyIv() {
        return operationalKeyIv;
    }

    public void setAppMasterKey(final byte[] appMasterKey) {
        this.appMasterKey = appMasterKey;
    }

    public void setChallenge(final byte[] challenge) {
        this.challenge = challenge;
    }

    public void setChallengeExpiration(final Date challengeExpiration) {
        this.challengeExpiration = challengeExpiration;
    }

    public void setLabel(final String label) {
        this.label = label;
    }

    public void setOperationalKey(final byte[] operationalKey) {
        this.operationalKey = operationalKey;
    }

    public void setOperationalKeyIv(final byte[] operationalKeyIv) {
        this.operationalKeyIv = operationalKeyIv;
    }

    /**
     * Clears the challenge, so it cannot be used again
     */
    public void resetChallenge() {
        // Both values go through the setters and are cleared together, so no expiry is left
        // without a challenge; both getters return null afterwards.
        setChallenge(null);
        setChallengeExpiration(null);
    }
}
