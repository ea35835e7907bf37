package org.alnovel.services.contentmanagement;

import java.util.List;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.CRUDService;
import org.alnovel.utils.Page;

/**
 * Service for document operations
 */
public interface DocumentService extends CRUDService<DocumentDTO, DocumentData, DocumentDataParams> {

    /**
     * Returns the document
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DocumentVO getDocument(DocumentVO document);

    /**
     * Returns the document file
     */
    @Transaction(TransactionLevel.READ_ONLY)
    RawFileVO getDocumentFile(DocumentVO document);

    /**
     * Returns the document search data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    DocumentSearchData getDocumentSearchData(UserLocatorVO userVO) throws FrameworkException;

    /**
     * Returns the process dynamic document data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    ProcessDynamicDocumentData getProcessDynamicDocumentData(DocumentVO document, UserLocatorVO userLocatorVO);

    /**
     * Lists the my documents
     */
    @Transaction(TransactionLevel.READ_ONLY)
    List<DocumentVO> listMyDocuments();

    /**
     * Processes the dynamic document
     */
    @Transaction(TransactionLevel.READ_WRITE)
    String processDynamicDocument(ProcessDynamicDocumentDTO params) throws ValidationException;

    /**
     * Reads the content
     */
    @Transaction(TransactionLevel.READ_ONLY_BLOB)
    SerializableInputStream readContent(DocumentVO documentVO) throws EntityNotFoundException;

    /**
     * Saves the file
     */
    @Transaction(TransactionLevel.READ_WRITE)
    void saveFile(DocumentVO documentVO, String contentType, String fileName, SerializableInputStream contents);

    /**
     * Searches the document for the given params
     */
    @Transaction(TransactionLevel.READ_ONLY)
    Page<DocumentVO> search(DocumentQuery params);
}
