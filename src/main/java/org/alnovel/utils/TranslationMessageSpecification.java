/*
 * Pairs a message key with the arguments of its message, as a serializable value to translate
 * later.
 */
package org.alnovel.utils;

import java.io.Serializable;
import java.util.List;

/**
 * A translation key with the arguments for the message, to be translated later
 */
public class TranslationMessageSpecification implements Serializable {

    private static final long serialVersionUID = 1L;

    private MessageKey key;
    private Object[] arguments;

    public TranslationMessageSpecification() {
    }

    /**
     * Chosen over the varargs form when only a key is passed, so arguments stay null, not an empty
     * array.
     */
    public TranslationMessageSpecification(final MessageKey key) {
        this.key = key;
    }

    public TranslationMessageSpecification(final MessageKey key, final List<?> arguments) {
        this.key = key;
        // A null list leaves arguments null; otherwise the list is copied into a new array.
        this.arguments = arguments == null ? null : arguments.toArray();
    }

    public TranslationMessageSpecification(final MessageKey key, final Object... arguments) {
        this.key = key;
        // Stores the array as given, so later changes to it show here.
        this.arguments = arguments;
    }

    public Object[] getArguments() {
        return arguments;
    }

    public MessageKey getKey() {
        return key;
    }

    public void setArguments(final Object[] arguments) {
        this.arguments = arguments;
    }

    public void setKey(final MessageKey key) {
        this.key = key;
    }
}
