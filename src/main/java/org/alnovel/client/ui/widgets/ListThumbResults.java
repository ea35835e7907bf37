/*
 * A data table preset for thumbnail listings. With the list-thumb style on, it sets the primary
 * style to listThumbResults and hides borders, header and zebra striping. The orderable column is
 * shown only when showOrderable is requested.
 */
package org.alnovel.client.ui.widgets;

/**
 * A {@link ReOrderableDataTable} configured to be a used for thumbnail results
 */
public class ListThumbResults<T> extends ReOrderableDataTable<T> {

	private boolean isListThumbStyle;

	protected boolean showOrderable;

	public ListThumbResults() {
		// By default the table is not orderable and the list-thumb style is on.
		this(false);
	}

	public ListThumbResults(boolean showOrderable) {
		this(showOrderable, true);
	}

	public ListThumbResults(boolean showOrderable, boolean addListThumbStyle) {
		super();

		this.isListThumbStyle = addListThumbStyle;
		this.showOrderable = showOrderable;

		if (addListThumbStyle) {
			setStylePrimaryName("listThumbResults");
		}

		setSuppressBorders(addListThumbStyle);
		setSuppressHeader(addListThumbStyle);
		setSuppressZebraStyle(addListThumbStyle);
		setOrderableColumnVisibility(this.showOrderable);
	}

	public boolean isListThumbStyle() {
		return isListThumbStyle;
	}

}
