package org.alnovel.model.system.operations;

/**
 * How the result of a custom operation is shown.
 */
public enum CustomOperationResultType {

    PLAIN_TEXT, RICH_TEXT, NOTIFICATION, RESULT_PAGE, FILE_DOWNLOAD, URL, EXTERNAL_REDIRECT, BULK_ACTION;

    /**
     * Whether the result is a content shown in a page
     */
    public boolean isContent() {
        return this == PLAIN_TEXT || this == RICH_TEXT;
    }

    /**
     * Whether the result is a URL the user is sent to
     */
    public boolean isUrl() {
        return this == URL || this == EXTERNAL_REDIRECT;
    }

    /**
     * Whether other operations may be run as actions of the result
     */
    public boolean supportActions() {
        // The types allowing actions are RESULT_PAGE, PLAIN_TEXT and RICH_TEXT. Adding a type to
        // isContent gives it actions too.
        return this == RESULT_PAGE || isContent();
    }

    /**
     * Whether an operation with this result may be run directly from the page of its entity
     */
    public boolean canRunOnEntityPage() {
        // Every other type, FILE_DOWNLOAD and URL included, is allowed, and so is any new constant
        // unless it is excluded here.
        return this != RESULT_PAGE && this != BULK_ACTION;
    }
}
