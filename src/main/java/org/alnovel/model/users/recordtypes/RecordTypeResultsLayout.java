package org.alnovel.model.users.recordtypes;

/**
 * How the records of a type are listed.
 */
public enum RecordTypeResultsLayout {

    LIST(true),
    TILED(true),
    /**
     * The only layout with allowMultiple false, so isAllowMultiple reports one record only.
     */
    SINGLE_FORM(false);

    private final boolean allowMultiple;

    private RecordTypeResultsLayout(final boolean allowMultiple) {
        this.allowMultiple = allowMultiple;
    }

    /**
     * Whether a user may have several records of a type with this layout. A single form holds one record only.
     */
    public boolean isAllowMultiple() {
        return allowMultiple;
    }
}
