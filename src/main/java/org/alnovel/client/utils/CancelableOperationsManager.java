package org.alnovel.client.utils;

import com.google.gwt.user.client.Timer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.alnovel.client.Alnovel;
import org.alnovel.client.ui.widgets.Upload;

public class CancelableOperationsManager {

	/**
	 * Stays null until register() runs; every other method assumes it was called first.
	 */
	private static List<Cancelable> pending;
	private static Timer showLoadingDelay;

	/**
	 * Cancels all pending operations
	 */
	public static void cancelAll() {
		// Each operation is cancelled and then dropped, leaving the list empty.
		Iterator<Cancelable> it = pending.iterator();
		while (it.hasNext()) {
			Cancelable cancelable = it.next();
			cancelable.cancel();
			it.remove();
		}
	}

	/**
	 * Returns true if there are pending operations. False otherwise
	 */
	public static boolean hasPendingOperations() {
		return !pending.isEmpty();
	}

	/**
	 * Returns true if there are pending uploads. False otherwise
	 */
	public static boolean hasPendingUploads() {
		for (Cancelable cancelable : pending) {
			if (cancelable instanceof Upload && cancelable.isPending()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Ignore the cancelable, removing it from the pending list
	 */
	public static void ignore(Cancelable cancelable) {
		pending.remove(cancelable);
	}

	public static void register() {
		// Repeat calls return early so handlers are not added twice.
		if (pending != null) {
			return;
		}
		pending = new ArrayList<Cancelable>();

		// Show or hide the loading indicator based on the AlnovelRequestBuilder active requests counter
		AlnovelRequestBuilder.addRequestCountHandler(event -> {
			if (event.getValue() == 0) {
				if (Alnovel.getLayout() != null) {
					Alnovel.getLayout().hideLoading();
				}
			} else {
				// One timer is reused for the whole session; rescheduling it pushes the 400 ms
				// delay back.
				if (showLoadingDelay == null) {
					showLoadingDelay = new Timer() {
						@Override
						public void run() {
							// The loading indicator appears only if requests are still active
							// after the delay, so fast requests never flash it.
							if (AlnovelRequestBuilder.getActiveRequests() > 0 && Alnovel.getLayout() != null) {
								Alnovel.getLayout().showLoading();
							}
							cancel();
						};
					};
				}
				showLoadingDelay.schedule(400);
			}
		});

		// Automatically add operations to be cancelled / disabled when they are added to the AlnovelRequestBuilder
		AlnovelRequestBuilder.addRequestHandler(event -> pending.add(event.getValue()));

		// Add a listener so all uploads will cause the loading to show while being executed
		Upload.addGeneralUploadHandler(event -> {
			Alnovel.getLayout().showLoading();
			Upload upload = event.getValue();
			upload.addFinishHandler(result -> Alnovel.getLayout().hideLoading());
			pending.add(upload);

		});

	}

}
