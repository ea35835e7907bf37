/*
 * Converts custom field entities to DTOs. After the base fill, the rich text default of an entity
 * source has its image tags replaced by URLs. The opposite call, replaceUrlsByTags, is what
 * CustomFieldConverter applies when a DTO comes back for a field that ignores the sanitizer.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.CustomField;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.conversion.ObjectConverter;
import org.alnovel.model.system.fields.CustomFieldDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CustomFieldDTOConverter extends ObjectConverter<CustomFieldDTO> {

    @Autowired
    private RichTextHandler richTextHandler;

    public CustomFieldDTOConverter() {
        super(CustomFieldDTO.class);
    }

    @Override
    protected void fill(final Object source, final CustomFieldDTO result, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, result, excludingProperties, context);

        // Replace image tags by URLs
        if (source instanceof CustomField) {
            // Only entity sources are rewritten; other sources keep the base fill.
            result.setDefaultRichTextValue(richTextHandler.replaceTagsByUrls(result.getDefaultRichTextValue()));
        }
    }
}
