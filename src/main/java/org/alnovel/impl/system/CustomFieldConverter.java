/*
 * Converts data into custom field entities and cleans their default values on the way in. After
 * the base fill, the cleaning runs only when the source is a DTO or the result is a new, transient
 * entity. Fields flagged to ignore the sanitizer only have image URLs turned back into tags in
 * their rich text default. All other fields get their string and text defaults escaped and their
 * rich text default sanitized.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.conversion.BaseEntityConverter;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomFieldConverter extends BaseEntityConverter<CustomField<?, ?, ?>> {

	@Autowired
	private RichTextHandler richTextHandler;

	@SuppressWarnings({
			"unchecked",
			"rawtypes"
	})
	public CustomFieldConverter() {
		// The raw cast is needed because a class literal cannot carry the wildcard type arguments
		// of CustomField.
		super((Class) CustomField.class);
	}

	@Override
	protected void fill(final Object source, final CustomField<?, ?, ?> result, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
		super.fill(source, result, excludingProperties, context);
		// Persisted entities filled from any other source keep their defaults exactly as filled.
		if (source instanceof CustomFieldDTO || result.isTransient()) {
			if (result.isIgnoreSanitizer()) {
				// Replace the images previously excluded on the application view
				result.setDefaultRichTextValue(richTextHandler.replaceUrlsByTags(result.getDefaultRichTextValue()));
			} else {
				// No HTML, we escape the string and text types, and sanitize the rich text
				result.setDefaultStringValue(richTextHandler.escapeTags(result.getDefaultStringValue()));
				result.setDefaultTextValue(richTextHandler.escapeTags(result.getDefaultTextValue()));
				result.setDefaultRichTextValue(richTextHandler.sanitize(result.getDefaultRichTextValue()));
			}
		}
	}
}
