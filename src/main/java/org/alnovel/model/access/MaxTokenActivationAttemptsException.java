package org.alnovel.model.access;

import org.alnovel.model.FrameworkException;

/**
 * Thrown when the maximum attempts to activate a token were reached.
 */
public class MaxTokenActivationAttemptsException extends FrameworkException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries no detail: neither the token nor the attempt count.
     */
    public MaxTokenActivationAttemptsException() {
    }
}
