package org.alnovel.client.app;

import com.google.gwt.core.client.RunAsyncCallback;
import com.google.gwt.core.client.impl.AsyncFragmentLoader;
import com.google.gwt.user.client.rpc.StatusCodeException;

import org.alnovel.client.utils.ErrorHandler;

/**
 * Base run async callback which handles loading failures
 */
public abstract class AbstractRunAsyncCallback implements RunAsyncCallback {
	@Override
	public void onFailure(Throwable caught) {
		// Matching on the name prefix also catches exception classes nested inside
		// AsyncFragmentLoader.
		if ((caught != null) && caught.getClass().getName().startsWith(AsyncFragmentLoader.class.getName())) {
			// A code fragment could not be loaded: handle it as a connection error
			caught = new StatusCodeException(0, null);
		}
		ErrorHandler.handle(caught);
	}
}
