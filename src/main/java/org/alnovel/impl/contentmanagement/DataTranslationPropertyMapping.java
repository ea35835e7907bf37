/*
 * Immutable description of one translatable property: its query path, the property name taken from
 * that path, its value type, the message key for its label, and whether saved values keep their
 * surrounding whitespace.
 */
package org.alnovel.impl.contentmanagement;

import com.querydsl.core.types.dsl.StringPath;

import org.alnovel.model.contentmanagement.translations.DataTranslationPropertyType;
import org.alnovel.server.utils.PropertyHelper;
import org.alnovel.utils.MessageKey;

public class DataTranslationPropertyMapping {
    private final MessageKey key;
    private final String name;
    private final DataTranslationPropertyType type;
    private final StringPath path;
	/**
	 * When false, the service trims values on save and turns whitespace-only input into null.
	 */
	private final boolean preventTrim;

    public DataTranslationPropertyMapping(final StringPath path, final DataTranslationPropertyType type, final MessageKey key, final boolean preventTrim) {
        // The name is derived once here, so getName and getPath always agree.
        this.name = PropertyHelper.getPropertyName(path);
        this.type = type;
        this.path = path;
        this.key = key;
		this.preventTrim = preventTrim;
    }

    public MessageKey getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public StringPath getPath() {
        return path;
    }

	public DataTranslationPropertyType getType() {
		return type;
	}

	public boolean isPreventTrim() {
		return preventTrim;
	}

}
