/*
 * Forwards success and failure unchanged to the wrapped RpcCallback. Subclasses can override
 * either method to act before delegating or instead of it.
 */
package org.alnovel.client.utils;

/**
 * A base class for delegating {@link RpcCallback}s
 */
public class DelegatingAsyncCallback<T> implements RpcCallback<T> {

	private RpcCallback<T> callBack;

	public DelegatingAsyncCallback(final RpcCallback<T> callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onFailure(final Throwable caught) {
		callBack.onFailure(caught);
	}

	@Override
	public void onSuccess(final T result) {
		callBack.onSuccess(result);
	}

}
