package org.alnovel.impl;

/**
 * Base implementation class for a handler that does not relay on sessions
 */
public abstract class BaseGlobalHandlerImpl extends AbstractGlobalServerComponent {
}
