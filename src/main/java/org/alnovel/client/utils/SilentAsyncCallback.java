/*
 * Shared callback whose onSuccess ignores the result; it keeps no state, so one instance is cast
 * to whatever result type the caller needs.
 */
package org.alnovel.client.utils;

public class SilentAsyncCallback<T> implements RpcCallback<T> {
	private static final SilentAsyncCallback<Object> INSTANCE = new SilentAsyncCallback<Object>();

	@SuppressWarnings("unchecked")
	public static <T> SilentAsyncCallback<T> instance() {
		return (SilentAsyncCallback<T>) INSTANCE;
	}

	private SilentAsyncCallback() {
	}

	@Override
	public void onSuccess(final T result) {
	}

}
