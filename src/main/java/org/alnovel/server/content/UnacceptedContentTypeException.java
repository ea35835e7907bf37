package org.alnovel.server.content;

import java.util.Collection;

import org.alnovel.server.utils.ContentType;

/**
 * Exception thrown when a content type is not among the expected ones
 */
public class UnacceptedContentTypeException extends RuntimeException {
    private static final long serialVersionUID = 1L;

    /**
     * Holds the accepted types for callers. The given collection is stored as passed.
     */
    private Collection<ContentType> expected;

    public UnacceptedContentTypeException(final Collection<ContentType> expected) {
        this.expected = expected;
    }

    public Collection<ContentType> getExpected() {
        return expected;
    }
}
