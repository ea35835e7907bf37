/*
 * Common serializable base for log parameter objects, with no state of its own.
 */
package org.alnovel.impl.utils.logging;

import java.io.Serializable;

public abstract class BaseLogParams implements Serializable {
    private static final long serialVersionUID = 1L;
}
