package org.alnovel.client.ui.widgets;

import com.google.gwt.user.client.ui.Widget;

/**
 * A {@link WidgetColumn} to be used for thumbnails lists
 */
public abstract class ListThumbnailColumn<T> extends WidgetColumn<T> {

	public ListThumbnailColumn() {
		// Every cell of this column gets the resultsThumbnailColumn style.
		setStyleColumnResolver(() -> "resultsThumbnailColumn");
	}

	@Override
	public Widget resolveWidget(T row, int rowIndex, boolean last) {
		ThumbnailHolder thumb = resolveThumbnail(row, rowIndex, last);
		// Null thumbnails are returned unchanged; only non-null ones get the small placeholder
		// size and the results style.
		if (thumb != null) {
			// Configure the size
			thumb.setNoImageSize(NoImage.NoImageSize.SMALL);
			thumb.setStylePrimaryName("resultsThumbnailHolder");
		}
		return thumb;
	}

	/**
	 * Resolves the thumbnail
	 */
	protected abstract ThumbnailHolder resolveThumbnail(T row, int rowIndex, boolean last);

}
