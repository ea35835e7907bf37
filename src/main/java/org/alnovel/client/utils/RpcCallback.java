package org.alnovel.client.utils;

import java.util.function.Consumer;

import org.alnovel.rpc.RpcConfig;

/**
 * Receives the result of a remote call. Failures not handled by the callback go to the error
 * handler given to {@link RpcConfig#init}.
 */
@FunctionalInterface
public interface RpcCallback<T> {

    /**
     * Returns a callback which passes the result to <code>onSuccess</code> and the failure to
     * <code>onFailure</code>
     */
    static <T> RpcCallback<T> callback(final Consumer<T> onSuccess, final Consumer<Throwable> onFailure) {
        // This callback overrides onFailure, so failures reach only the given consumer and not
        // RpcConfig.handleError, unless that consumer calls defaultFailureAction.
        return new RpcCallback<T>() {
            @Override
            public void onFailure(final Throwable caught) {
                onFailure.accept(caught);
            }

            @Override
            public void onSuccess(final T result) {
                onSuccess.accept(result);
            }
        };
    }

    /**
     * The default action for failures: the error goes to the error handler given to
     * {@link RpcConfig#init}
     */
    static void defaultFailureAction(final Throwable caught) {
        RpcConfig.handleError(caught);
    }

    /**
     * Returns a callback which ignores the result
     */
    static RpcCallback<Void> voidCallback() {
        // The lambda implements only onSuccess, so failures still fall through to the default
        // onFailure.
        return result -> {
        };
    }

    /**
     * Called when the call fails
     */
    default void onFailure(final Throwable caught) {
        // Implementations that do not override this route every failure to RpcConfig.handleError.
        defaultFailureAction(caught);
    }

    /**
     * Called with the result of the call
     */
    void onSuccess(T result);
}
