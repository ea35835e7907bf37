/*
 * Abstract base for web RPC errors; extending AlnovelException lets wrapError export their getter
 * properties.
 */
package org.alnovel.server.webrpc;

import org.alnovel.model.AlnovelException;

/**
 * Base web rpc exception
 */
public abstract class WebRpcException extends AlnovelException {
    private static final long serialVersionUID = 1L;

}
