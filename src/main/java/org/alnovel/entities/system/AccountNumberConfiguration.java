/*
 * Embeddable group of account number settings: an enabled flag, a mask, a custom script and that
 * script's parameters. Its columns, all prefixed account_number_, live in the table of whichever
 * entity embeds it. It has no behaviour beyond getters and setters.
 */
package org.alnovel.entities.system;

import java.io.Serializable;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;

/**
 * The configuration of account numbers
 */
@Embeddable
public class AccountNumberConfiguration implements Cloneable, Serializable {

    private static final long serialVersionUID = 7174295355409210534L;

    @Basic
    @Column(name = "account_number_enabled")
    private boolean enabled;

    @Basic
    @Column(name = "account_number_mask")
    private String mask;

    /**
     * Reference to a CustomScript row through account_number_script_id; null when no script is
     * set.
     */
    @ManyToOne
    @JoinColumn(name = "account_number_script_id")
    private CustomScript script;

    /**
     * Stored as a large object so that parameter text of any length fits; it is kept here as one
     * unparsed string.
     */
    @Basic
    @Lob
    @Column(name = "account_number_script_parameters")
    private String scriptParameters;

    public boolean isEnabled() {
        return enabled;
    }

    public String getMask() {
        return mask;
    }

    public CustomScript getScript() {
        return script;
    }

    public String getScriptParameters() {
        return scriptParameters;
    }

    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }

    public void setMask(final String mask) {
        this.mask = mask;
    }

    public void setScript(final CustomScript script) {
        this.script = script;
    }

    public void setScriptParameters(final String scriptParameters) {
        this.scriptParameters = scriptParameters;
    }
}
