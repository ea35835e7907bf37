/*
 * Persists one translated text for a key within a language, in the translation_messages table. The
 * network is not stored; it is read through the language, so the language must be set before
 * getNetwork is called.
 */
package org.alnovel.entities.contentmanagement;

import javax.persistence.Basic;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.JoinColumn;
import javax.persistence.Lob;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.alnovel.entities.BaseEntity;
import org.alnovel.entities.OwnerEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.system.Language;
import org.alnovel.entities.system.Network;

/**
 * Entity that holds a translation message for a given language
 */
@Entity
@Table(name = "translation_messages")
public class TranslationMessage extends BaseEntity {

    static final long serialVersionUID = 8098260644324723976L;

    /**
     * Marked as the owning entity. With updatable = false, JPA leaves language_id out of UPDATE
     * statements, so a language changed after the first save is not persisted.
     */
    @ManyToOne
    @OwnerEntity
    @ReadOnlyFromDTO(onInsert = false)
    @JoinColumn(name = "language_id", updatable = false)
    private Language language;

    /**
     * The required msg_key column is written only on insert, like the language, so later setKey
     * changes are not saved.
     */
    @Basic
    @Column(name = "msg_key", nullable = false, updatable = false)
    @ReadOnlyFromDTO(onInsert = false)
    private String key;

    /**
     * Mapped as a large object so long translations fit, and unlike key and language it stays
     * updatable.
     */
    @Basic
    @Lob
    @Column(name = "value", nullable = false)
    private String value;

    public String getKey() {
        return key;
    }

    public Language getLanguage() {
        return language;
    }

    /**
     * Delegates to the language and throws NullPointerException when none is set.
     */
    @Override
    public Network getNetwork() {
        return language.getNetwork();
    }

    public String getValue() {
        return value;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setLanguage(final Language language) {
        this.language = language;
    }

    public void setValue(final String value) {
        this.value = value;
    }
}
