/*
 * Serializable common type for the parameters passed to LogProvider.log.
 */
package org.alnovel.impl.logging;

import java.io.Serializable;

public abstract class BaseLogParams implements Serializable {
    private static final long serialVersionUID = 1L;
}
