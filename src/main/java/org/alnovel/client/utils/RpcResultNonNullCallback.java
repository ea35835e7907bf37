package org.alnovel.client.utils;

/**
 * Base class for anonymous callbacks which only handle the result. Failures go to the default
 * error handling of {@link RpcCallback}.
 */
public abstract class RpcResultNonNullCallback<T> implements RpcCallback<T> {

}
