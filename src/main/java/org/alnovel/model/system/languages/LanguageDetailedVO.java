/*
 * Extends the language reference with its parent, the built-in language it is based on, two flags
 * and a last-modified value, all as named properties. The parent is itself a LanguageDetailedVO,
 * so each parent can carry its own parent and flags, and a chain of ancestors can be walked
 * through getParent.
 */
package org.alnovel.model.system.languages;

import org.alnovel.model.BasicProperty;

/**
 * A language with its parent, its template and whether it is a built-in or global language.
 */
public class LanguageDetailedVO extends LanguageVO {

    private static final long serialVersionUID = 1L;

    /**
     * Typed as LanguageDetailedVO, while LanguageDTO keeps its parent as a plain LanguageVO.
     */
    public static final BasicProperty<LanguageDetailedVO, LanguageDetailedVO> PARENT = new BasicProperty<LanguageDetailedVO, LanguageDetailedVO>(
            "parent", LanguageDetailedVO.class, LanguageDetailedVO.class);
    /**
     * A BuiltinLanguage constant, so it can only be one of the values of that enum, which has EN
     * alone.
     */
    public static final BasicProperty<BuiltinLanguage, LanguageDetailedVO> TEMPLATE = new BasicProperty<BuiltinLanguage, LanguageDetailedVO>(
            "template", BuiltinLanguage.class, LanguageDetailedVO.class);
    /**
     * Both flags are built with an extra false argument, and their getters unbox them to primitive
     * booleans.
     */
    public static final BasicProperty<Boolean, LanguageDetailedVO> BUILTIN = new BasicProperty<Boolean, LanguageDetailedVO>(
            "builtin", Boolean.class, LanguageDetailedVO.class, false);
    public static final BasicProperty<Boolean, LanguageDetailedVO> GLOBAL = new BasicProperty<Boolean, LanguageDetailedVO>(
            "global", Boolean.class, LanguageDetailedVO.class, false);
    /**
     * Held as a String, not a number, so a caller needing milliseconds must parse it.
     */
    public static final BasicProperty<String, LanguageDetailedVO> LAST_MODIFIED_IN_MILLIS = new BasicProperty<String, LanguageDetailedVO>(
            "lastModifiedInMillis", String.class, LanguageDetailedVO.class);

    public LanguageDetailedVO() {
    }

    public LanguageDetailedVO(final Long id) {
        super(id);
    }

    public String getLastModifiedInMillis() {
        return get(LAST_MODIFIED_IN_MILLIS);
    }

    public LanguageDetailedVO getParent() {
        return get(PARENT);
    }

    public BuiltinLanguage getTemplate() {
        return get(TEMPLATE);
    }

    public boolean isBuiltin() {
        return get(BUILTIN);
    }

    public boolean isGlobal() {
        return get(GLOBAL);
    }

    public void setBuiltin(final boolean builtin) {
        set(BUILTIN, builtin);
    }

    public void setGlobal(final boolean global) {
        set(GLOBAL, global);
    }

    public void setLastModifiedInMillis(final String lastModifiedInMillis) {
        set(LAST_MODIFIED_IN_MILLIS, lastModifiedInMillis);
    }

    public void setParent(final LanguageDetailedVO parent) {
        set(PARENT, parent);
    }

    public void setTemplate(final BuiltinLanguage template) {
        set(TEMPLATE, template);
    }
}
