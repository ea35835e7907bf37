/*
 * Holds the result of initializing an NFC tag: three key strings and the label given to the token,
 * all in plain serializable fields.
 */
package org.alnovel.model.access.tokens;

import java.io.Serializable;

/**
 * Result of initializing an NFC tag.
 */
public class InitializeNFCTagResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * These three keys match by name the NFCTagKey constants APP_MASTER_KEY, OPERATIONAL_KEY and
     * PICC_MASTER_KEY.
     */
    private String applicationMasterKey;
    private String operationalKey;
    private String piccMasterKey;
    private String tokenLabel;

    public String getApplicationMasterKey() {
        return applicationMasterKey;
    }

    public String getOperationalKey() {
        return operationalKey;
    }

    public String getPiccMasterKey() {
        return piccMasterKey;
    }

    public String getTokenLabel() {
        return tokenLabel;
    }

    public void setApplicationMasterKey(final String applicationMasterKey) {
        this.applicationMasterKey = applicationMasterKey;
    }

    public void setOperationalKey(final String operationalKey) {
        this.operationalKey = operationalKey;
    }

    public void setPiccMasterKey(final String piccMasterKey) {
        this.piccMasterKey = piccMasterKey;
    }

    public void setTokenLabel(final String tokenLabel) {
        this.tokenLabel = tokenLabel;
    }
}
