package org.alnovel.client.ui.widgets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

import org.alnovel.model.system.images.ImageNature;
import org.alnovel.model.system.images.ImageVO;

/**
 * A multi image upload field that manages automatic image previews
 * @param <T> the image type
 */
public class MultiImagesUpload<T extends ImageVO> extends SetMultiSelectionWrapperField<T> {

	private ImageUploadField<T> uploadField;
	private ImagePopup imagePopup;
	private Consumer<T> removeListener;

	public MultiImagesUpload(String label, Long ownerId, ImageNature nature) {
		super(new ImageUploadField<T>(label, ownerId, nature));
		setAddButtonVisible(false);
		// Starts at 20 images; setMaxItems replaces this only with a positive count.
		uploadField = (ImageUploadField<T>) wrapped;
		uploadField.setMaxImages(20);
		uploadField.addChangeHandler(event -> add(event));
		setWidgetResolver(value -> {
			ThumbnailHolder holder = new ThumbnailHolder(value, true);
			holder.setStylePrimaryName("thumbnailPreview");
			holder.addClickHandler(event -> {
				imagePopup.selectImage(holder.getImage());
				imagePopup.setVisible(true);
			});
			return holder;
		});
		setWidgetStyleNameResolver(new SimpleStyleNameResolver<T>("image"));

		// Re-set the image popup each time we have a change
		addChangeHandler(event -> imagePopup = new ImagePopup(getSortedValues()));
	}

	@Override
	public void setMaxItems(int maxItemsCount) {
		super.setMaxItems(maxItemsCount);
		if (maxItemsCount > 0) {
			uploadField.setMaxImages(maxItemsCount);
		}
	}

	public void setRemoveListener(Consumer<T> removeListener) {
		this.removeListener = removeListener;
	}

	@Override
	protected void onRemoveItem(T value) {
		// Throws if no remove listener was set.
		removeListener.accept(value);
	}

	/**
	 * Returns the selected values, but sorted by date, to allow correct preview image navigation
	 */
	private List<ImageVO> getSortedValues() {
		// Sorted by last modified ascending so next and previous in the preview follow date order;
		// a null date would throw.
		List<ImageVO> images = new ArrayList<ImageVO>(getValue());
		Collections.sort(images, (image1, image2) -> image1.getLastModified().compareTo(image2.getLastModified()));
		return images;
	}
}
