/*
 * Converts entities to imported line value objects. The generic entity converter fills the plain
 * properties first; for ImportedLine sources, the import service then adds the line's field
 * values.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.ImportedLine;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.utils.conversion.EntityVOConverter;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class ImportedLineVOConverter extends EntityVOConverter<ImportedLineVO> {

    @Autowired
    ImportServiceLocal importService;

    public ImportedLineVOConverter() {
        super(ImportedLineVO.class);
    }

    @Override
    protected void fill(final Object source, final ImportedLineVO vo, final Object[] excludingProperties, final InvocationContext.ConversionContext context) {
        super.fill(source, vo, excludingProperties, context);

        // Fill the import fields
        if (source instanceof ImportedLine) {
            final ImportedLine importedLine = (ImportedLine) source;
            importService.fillImportedLineValues(importedLine, vo);
        }
    }
}
