package org.alnovel.utils;

import java.io.Serializable;

/**
 * A translation key. It belongs to a {@link Submodule} and has a key within it. The full key, used
 * to look up the translation, is <code>MODULE.SUBMODULE.key</code>, for example
 * <code>BANKING.TRANSACTIONS.amount</code>, and the module bundle
 * <code>translations/translation-MODULE</code> holds it as <code>SUBMODULE.key</code>.
 */
public class MessageKey implements Serializable {

    private static final long serialVersionUID = 1L;

    private Submodule submodule;
    private String key;

    public MessageKey(final Submodule submodule, final String key) {
        this.submodule = submodule;
        this.key = key;
    }

    /**
     * With this constructor, submodule is null, so fullKey(), equals() and hashCode() throw
     * NullPointerException unless the fields are filled in some other way.
     */
    protected MessageKey() {
    }

    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MessageKey)) {
            return false;
        }
        // Equality goes by the full key text only. Keys from different Submodule instances with
        // the same names are therefore equal.
        return fullKey().equals(((MessageKey) obj).fullKey());
    }

    /**
     * The key including the module and submodule names: <code>MODULE.SUBMODULE.key</code>
     */
    public String fullKey() {
        // A null key ends the text with "null", as in BANKING.TRANSACTIONS.null.
        return submodule.module().name() + "." + submodule.name() + "." + key;
    }

    @Override
    public int hashCode() {
        return fullKey().hashCode();
    }

    /**
     * The key within the submodule
     */
    public String key() {
        return key;
    }

    public Submodule submodule() {
        return submodule;
    }

    @Override
    public String toString() {
        return fullKey();
    }
}
