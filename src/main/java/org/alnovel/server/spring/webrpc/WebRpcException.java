package org.alnovel.server.spring.webrpc;

import org.alnovel.model.AlnovelException;

/**
 * Base type for web RPC request errors, placing them under AlnovelException so wrapError copies
 * their bean properties into the response.
 */
public abstract class WebRpcException extends AlnovelException {
    private static final long serialVersionUID = 1L;
}
