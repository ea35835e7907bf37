/*
 * Server-side contract of the import service, combining the public import service with generic
 * CRUD over imported files. Beyond CRUD it archives imports and returns a count, and fills line
 * value objects with their imported values. It also maps a line id to its file id, resolves an
 * import type and its required permission, and resumes an import by file id.
 */
package org.alnovel.impl.system;

import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.access.Permission;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.alnovel.services.system.ImportService;

public interface ImportServiceLocal extends ImportService, CRUDServiceLocal<ImportedFile, ImportedFileDTO, ImportedFileData, ImportType> {

    long archiveImports();

    void fillImportedLineValues(ImportedLine importedLine, ImportedLineVO vo);

    /**
     * Returns an importedFile id for the given line id
     */
    Long getImportedFileIdForLine(Long importedLineId);

    ImportType getImportType(ImportedFileDTO importedFileDto);

    /**
     * Resolves the permission for the given import type
     */
    Permission resolvePermission(ImportType type);

    /**
     * Resumes an import
     */
    void resumeImport(Long importedFileId);
}
