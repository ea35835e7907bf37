package org.alnovel.client.ui;

import java.util.function.Consumer;

/**
 * A consumer that just redirects to another page. It can be used a default behavior for lists{@link Results},
 * {@link TreeResults}, etc
 */
public abstract class NavigateOnRecordSelected<T> implements Consumer<T> {
	
	private final NavigationMethod method;
	
	public NavigateOnRecordSelected() {
		this(NavigationMethod.PUSH);
	}
	
	public NavigateOnRecordSelected(NavigationMethod method) {
		this.method = method;
	}
	
	@Override
	public void accept(T record) {
		// A null token means no navigation for this record, so selecting it does nothing.
		String token = resolveHistoryToken(record);
		if (token != null) {
			Navigation.execute(method, token);
		}
	}
	
	public NavigationMethod getMethod() {
		return method;
	}
	
	/**
	 * Resolves the target page history token for the selected record
	 */
	protected abstract String resolveHistoryToken(T record) ;
}
