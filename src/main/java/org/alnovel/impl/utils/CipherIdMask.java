/*
 * An empty class with no fields, methods or declared supertype.
 */
package org.alnovel.impl.utils;

public class CipherIdMask {
}
