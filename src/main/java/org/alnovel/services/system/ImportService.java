package org.alnovel.services.system;

import java.util.List;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.system.imports.ImportProgressVO;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileQuery;
import org.alnovel.model.system.imports.ImportedFileSearchData;
import org.alnovel.model.system.imports.ImportedFileVO;
import org.alnovel.model.system.imports.ImportedLineDTO;
import org.alnovel.model.system.imports.ImportedLineData;
import org.alnovel.model.system.imports.ImportedLineQuery;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for import operations
 */
public interface ImportService extends CRUDService<ImportedFileDTO, ImportedFileData, ImportType> {

    /**
     * Aborts the import for the given imported file id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    boolean abort(Long importedFileId) throws FrameworkException;

    /**
     * Returns the import progress
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ImportProgressVO getImportProgress(Long importedFileId) throws FrameworkException;

    /**
     * Returns the imported line data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ImportedLineData getImportedLineData(Long importedLineId);

    /**
     * Returns the search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ImportedFileSearchData getSearchData() throws FrameworkException;

    /**
     * Marks the import as skipped
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void markAsSkipped(Long importedFileId, List<Long> lineIds, boolean skipped) throws FrameworkException;

    /**
     * Processes the import for the given imported file id
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void process(Long importedFileId);

    /**
     * Saves the description
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveDescription(Long importedFileId, String descrption) throws FrameworkException;

    /**
     * Saves the imported line
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveImportedLine(ImportedLineDTO importedLineDTO);

    /**
     * Searches the import for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ImportedFileVO> search(ImportedFileQuery params) throws FrameworkException;

    /**
     * Searches the imported lines
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<ImportedLineVO> searchImportedLines(ImportedLineQuery params);

    /**
     * Uploads the import for the given dto
     */
    @Transaction(TransactionLevel.READ_WRITE)
    Long upload(ImportedFileDTO dto, SerializableInputStream input) throws FrameworkException;
}
