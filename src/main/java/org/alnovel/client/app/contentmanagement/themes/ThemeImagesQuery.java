/*
 * Filter criteria for the theme images tab: an optional image type and a flag restricting results
 * to customized images. Each setter announces its change through the static Property descriptor
 * matching its field, so the filters and search page can react to edits.
 */
package org.alnovel.client.app.contentmanagement.themes;

import org.alnovel.model.Property;
import org.alnovel.model.QueryParameters;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;

public class ThemeImagesQuery extends QueryParameters {
	@SuppressWarnings("hiding")
	private static final long serialVersionUID = 1L;

	/**
	 * Descriptor for the "type" filter; setType fires changes under this key, so listeners on it
	 * learn when the selected type changes.
	 */
	public static final Property<ThemeImageType, ThemeImagesQuery> TYPE = new Property<ThemeImageType, ThemeImagesQuery>("type", ThemeImageType.class, null, ThemeImagesQuery.class, null, null) { @SuppressWarnings("hiding")
	private static final long serialVersionUID = 1L; };
	public static final Property<Boolean, ThemeImagesQuery> CUSTOMIZED_ONLY = new Property<Boolean, ThemeImagesQuery>("customizedOnly", Boolean.class, null, ThemeImagesQuery.class, null, null) { @SuppressWarnings("hiding")
	private static final long serialVersionUID = 1L; };

	private ThemeImageType type;

	private boolean customizedOnly;

	public String className() {
		return null;
	}

	public ThemeImageType getType() {
		return type;
	}

	public boolean isCustomizedOnly() {
		return customizedOnly;
	}

	public void setCustomizedOnly(final boolean customizedOnly) {
		// The old value is read before the assignment runs, because Java evaluates arguments left
		// to right, so the event carries both the previous and the new flag.
		firePropertyChange(CUSTOMIZED_ONLY, this.customizedOnly, this.customizedOnly = customizedOnly);
	}

	public void setType(final ThemeImageType type) {
		// Like setCustomizedOnly, this passes the previous type first and then assigns, so a
		// change from ICON to null reports ICON as the old value.
		firePropertyChange(TYPE, this.type, this.type = type);
	}
}
