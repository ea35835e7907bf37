package org.alnovel.impl;

/**
 * Base implementation class for a handler that don't have a session, but depend
 * on the current network
 */
public abstract class BaseNetworkedHandlerImpl extends AbstractNetworkedServerComponent {
}
