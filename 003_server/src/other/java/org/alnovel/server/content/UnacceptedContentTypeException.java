package org.alnovel.server.content;

import java.util.Collection;

import org.alnovel.utils.ContentType;

/**
 * Thrown when the requested content type is not accepted, holding the expected content types.
 */
public class UnacceptedContentTypeException extends RuntimeException {
    private static final long serialVersionUID = 1L;
    private Collection<ContentType> expected;

    /**
     * The caller's collection is kept as given, so later changes to it show through getExpected.
     */
    public UnacceptedContentTypeException(final Collection<ContentType> expected) {
        this.expected = expected;
    }

    public Collection<ContentType> getExpected() {
        return expected;
    }
}
