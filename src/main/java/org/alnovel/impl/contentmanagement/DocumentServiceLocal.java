/*
 * Local interface for the document service, joining the public service with the CRUD contract,
 * whose creation parameters are DocumentDataParams. It adds per-user checks: a document count and
 * whether a user has any, individual or shared documents.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.users.User;
import org.alnovel.impl.CRUDServiceLocal;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.services.contentmanagement.DocumentService;

public interface DocumentServiceLocal extends DocumentService, CRUDServiceLocal<Document, DocumentDTO, DocumentData, DocumentDataParams> {

    String ATTR_DOCUMENT = "document";

    int getDocumentCount(User user);

    boolean hasDocuments(User user);

    boolean hasIndividualDocuments(User user);

    boolean hasSharedDocuments(User user);
}
