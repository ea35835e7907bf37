/*
 * Exposes document operations (creating shared or per-user documents, uploading and downloading
 * their files, editing, searching, viewing and processing dynamic documents) as REST results,
 * translating between the REST model types and the document service's DTOs and value objects. Each
 * public method parses path ids through apiHelper, converts its input with DocumentsApiHelper,
 * calls DocumentService and wraps the outcome with BaseApiImpl's ok, created or pageResponse.
 * Upload variants first recover a missing JSON document or file name from the raw servlet request,
 * then stream the multipart file to the service. Dynamic documents are reported as not found by
 * the edit and update paths.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.rest.helpers.DocumentsApiHelper;
import org.alnovel.server.rest.model.DataForDynamicDocument;
import org.alnovel.server.rest.model.Document;
import org.alnovel.server.rest.model.DocumentDataForEdit;
import org.alnovel.server.rest.model.DocumentDataForNew;
import org.alnovel.server.rest.model.DocumentDataForSearch;
import org.alnovel.server.rest.model.DocumentEdit;
import org.alnovel.server.rest.model.DocumentManage;
import org.alnovel.server.rest.model.DocumentNew;
import org.alnovel.server.rest.model.DocumentQueryFilters;
import org.alnovel.server.rest.model.DocumentResult;
import org.alnovel.server.rest.model.DocumentView;
import org.alnovel.server.rest.model.ProcessDynamicDocument;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.contentmanagement.DocumentService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class DocumentsApiImpl extends BaseApiImpl {

	/**
	 * The service does all persistence; this class only converts and delegates.
	 */
	@Autowired
	private DocumentService documentService;
	@Autowired
	private DocumentsApiHelper documentsApiHelper;
	@Autowired
	private JsonConverter jsonConverter;

	/**
	 * A shared document maps to StaticDocumentDTO, and the 201 response carries the new id and a
	 * URI built from "documents" and that id.
	 */
	public ResponseEntity<String> createSharedDocument(DocumentNew documentNew) {
		StaticDocumentDTO dto = documentsApiHelper.toDocumentDTO(StaticDocumentDTO.class, documentNew);
		return doCreate(dto);
	}

	/**
	 * The document and file name may come as null from the multipart binding, so both are
	 * recovered from the request before conversion.
	 */
	public ResponseEntity<String> createSharedDocumentWithUpload(MultipartFile file, DocumentNew document,
			String fileName) throws Exception {
		document = resolveDocument(DocumentNew.class, document);
		fileName = resolveFileName(fileName);
		StaticDocumentDTO dto = documentsApiHelper.toDocumentDTO(StaticDocumentDTO.class, document);
		Long id = saveWithFile(dto, file, fileName);
		return created(apiHelper.uriFromApi("documents", id), id);
	}

	/**
	 * The user path string becomes a UserVO through ModelHelper.voFromString and is set on the DTO
	 * after conversion.
	 */
	public ResponseEntity<String> createUserDocument(String user, DocumentNew documentNew) {
		UserDocumentDTO dto = documentsApiHelper.toDocumentDTO(UserDocumentDTO.class, documentNew);
		dto.setUser(ModelHelper.voFromString(UserVO.class, user));
		return doCreate(dto);
	}

	/**
	 * Same order as createSharedDocumentWithUpload, except the owner user is set on the DTO before
	 * saving with the file.
	 */
	public ResponseEntity<String> createUserDocumentWithUpload(DocumentsApi.CreateUserDocumentWithUploadParams params)
			throws Exception {
		params.document = resolveDocument(DocumentNew.class, params.document);
		params.fileName = resolveFileName(params.fileName);
		UserDocumentDTO dto = documentsApiHelper.toDocumentDTO(UserDocumentDTO.class, params.document);
		dto.setUser(ModelHelper.voFromString(UserVO.class, params.user));
		Long id = saveWithFile(dto, params.file, params.fileName);
		return created(apiHelper.uriFromApi("documents", id), id);
	}

	/**
	 * Replies 204 with no body once the service has removed the document.
	 */
	public ResponseEntity<Void> deleteDocument(String id) {
		documentService.remove(apiHelper.fromId(id));
		return ResponseEntity.noContent().build();
	}

	/**
	 * Streams the stored file straight into the servlet response instead of building a
	 * ResponseEntity body.
	 */
	public ResponseEntity<InputStream> downloadDocumentFile(String idStr) throws IOException {
		HttpServletResponse response = ServletHelper.getResponse();
		Long id = apiHelper.fromId(idStr);
		DocumentVO docVO = new DocumentVO(id);
		RawFileVO vo = documentService.getDocumentFile(docVO);
		SerializableInputStream content = documentService.readContent(docVO);
		// Name, content type and length must be set before copying, because writing to the output
		// stream can commit the response headers.
		ServletHelper.setFileName(response, vo.getName(), false);
		response.setContentType(vo.getContentType());
		response.setContentLength(vo.getLength());
		// copyAndClose consumes the service stream and closes it after copying.
		IOHelper.copyAndClose(content, response.getOutputStream());
		// The body has already been written to the response, so no entity is returned.
		return null;
	}

	/**
	 * The user string is parsed as a locator, and the service returns the data needed to fill the
	 * dynamic document for that user.
	 */
	public ResponseEntity<DataForDynamicDocument> getDataForDynamicDocument(String id, String user,
			List<String> fields) {
		DocumentVO vo = new DocumentVO(apiHelper.fromId(id));
		UserLocatorVO locator = ModelHelper.voFromString(UserLocatorVO.class, user);
		ProcessDynamicDocumentData data = documentService.getProcessDynamicDocumentData(vo, locator);
		DataForDynamicDocument result = documentsApiHelper.toDataForDynamicDocument(data);
		return ok(result, fields);
	}

	/**
	 * Only non-dynamic documents can be edited here.
	 */
	public ResponseEntity<DocumentDataForEdit> getDocumentDataForEdit(String idStr, List<String> fields) {
		Long id = apiHelper.fromId(idStr);
		DocumentData data = documentService.getData(id);
		// A dynamic document is answered as a missing Document with this id, so callers see the
		// same error as for an unknown id.
		if (data instanceof DynamicDocumentData) {
			throw new EntityNotFoundException(Document.class, id);
		}
		// The raw id string, not the parsed Long, is handed to the helper.
		DocumentDataForEdit result = documentsApiHelper.toDocumentDataForEdit(idStr, data);
		return ok(result, fields);
	}

	/**
	 * Search data depends on the user locator, which may describe another user than the caller.
	 */
	public ResponseEntity<DocumentDataForSearch> getDocumentsDataForSearch(List<String> fields, String user) {
		DocumentSearchData data = documentService
				.getDocumentSearchData(ModelHelper.voFromString(UserLocatorVO.class, user));
		DocumentDataForSearch result = documentsApiHelper.toDocumentDataForSearch(data);
		return ok(result, fields);
	}

	/**
	 * Shared documents use the STATIC nature with no user set.
	 */
	public ResponseEntity<DocumentDataForNew> getSharedDocumentDataForNew(List<String> fields) {
		DocumentDataParams params = new DocumentDataParams();
		params.setNature(DocumentNature.STATIC);
		return doGetDataForNew(params, fields);
	}

	/**
	 * User documents carry both the USER nature and the target user's locator.
	 */
	public ResponseEntity<DocumentDataForNew> getUserDocumentDataForNew(String user, List<String> fields) {
		DocumentDataParams params = new DocumentDataParams();
		params.setNature(DocumentNature.USER);
		params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
		return doGetDataForNew(params, fields);
	}

	/**
	 * Every DocumentVO is mapped one by one to the REST Document, keeping the service's order.
	 */
	public ResponseEntity<List<Document>> listUserDocuments(String user, List<String> fields) {
		List<DocumentVO> list = documentService
				.listUserDocuments(ModelHelper.voFromString(UserLocatorVO.class, user));
		List<Document> docs = list.stream().map(documentsApiHelper::toDocument).collect(Collectors.toList());
		return ok(docs, fields);
	}

	/**
	 * The processed content is returned as a text/html body, not JSON, so no fields filter
	 * applies.
	 */
	public ResponseEntity<String> processDynamicDocument(String id, String user, ProcessDynamicDocument params) {
		ProcessDynamicDocumentDTO dto = documentsApiHelper.toProcessDynamicDocumentDTO(id, user, params);
		String content = documentService.processDynamicDocument(dto);
		return ResponseEntity.ok().contentType(MediaType.TEXT_HTML).body(content);
	}

	public ResponseEntity<List<DocumentResult>> searchDocuments(DocumentsApi.SearchDocumentsParams params) {
		// Query parameters are copied into the filter model first, then turned into the service
		// query.
		DocumentQueryFilters filters = ClassHelper.convert(params, DocumentQueryFilters.class);
		DocumentQuery query = documentsApiHelper.toDocumentQuery(filters);
		Page<DocumentVO> result = documentService.search(query);
		return pageResponse(result, documentsApiHelper::toDocumentResult, params.fields);
	}

	/**
	 * The nature of the stored document decides which DTO class the edit is converted into.
	 */
	public ResponseEntity<Void> updateDocument(String idString, DocumentEdit edit) {
		Long id = apiHelper.fromId(idString);
		DocumentVO doc = documentService.getDocument(new DocumentVO(id));
		// Dynamic documents are rejected as not found, as in getDocumentDataForEdit.
		if (doc.getNature() == DocumentNature.DYNAMIC) {
			throw new EntityNotFoundException(Document.class, id);
		}
		// STATIC maps to StaticDocumentDTO, and any other remaining nature, such as USER, to
		// UserDocumentDTO.
		Class<? extends DocumentDTO> type = doc.getNature() == DocumentNature.STATIC ? StaticDocumentDTO.class
				: UserDocumentDTO.class;
		DocumentDTO dto = documentsApiHelper.toDocumentDTO(type, edit);
		// Setting the id makes the save act on the existing document.
		dto.setId(id);
		documentService.save(dto);
		return ResponseEntity.noContent().build();
	}

	public ResponseEntity<Void> updateDocumentWithUpload(DocumentsApi.UpdateDocumentWithUploadParams params)
			throws Exception {
		// Body and file name are recovered before the id is parsed and the nature is checked.
		params.document = resolveDocument(DocumentEdit.class, params.document);
		params.fileName = resolveFileName(params.fileName);
		Long docId = apiHelper.fromId(params.id);
		DocumentVO doc = documentService.getDocument(new DocumentVO(docId));
		if (doc.getNature() == DocumentNature.DYNAMIC) {
			throw new EntityNotFoundException(Document.class, docId);
		}
		Class<? extends DocumentDTO> type = doc.getNature() == DocumentNature.STATIC ? StaticDocumentDTO.class
				: UserDocumentDTO.class;
		DocumentDTO dto = documentsApiHelper.toDocumentDTO(type, params.document);
		dto.setId(docId);
		// The id returned by saveWithFile is not needed here, because the document keeps its id.
		saveWithFile(dto, params.file, params.fileName);
		return ResponseEntity.noContent().build();
	}

	/**
	 * Replaces only the file of an existing document, leaving its other data as it is.
	 */
	public ResponseEntity<Void> uploadDocumentFile(String id, MultipartFile file, String name) throws IOException {
		DocumentVO doc = new DocumentVO(apiHelper.fromId(id));
		// try-with-resources closes the upload stream after saveFile, even when the service
		// throws.
		try (SerializableInputStream in = new SerializableInputStream(file.getInputStream())) {
			// A blank or missing name falls back to the name the client gave the uploaded file.
			String fileName = ObjectHelper.defaultValue(StringHelper.trimToNull(name), file.getOriginalFilename());
			documentService.saveFile(doc, file.getContentType(), fileName, in);
		}
		// Replies 204 with a Location header that points at the document's file resource.
		return ResponseEntity.status(HttpStatus.NO_CONTENT)
				.location(apiHelper.uriFromApi("documents", id, "file"))
				.build();
	}

	/**
	 * Unlike the edit path, viewing applies no nature check, so dynamic documents can be viewed.
	 */
	public ResponseEntity<DocumentView> viewDocument(String id, List<String> fields) {
		DocumentData data = documentService.getData(apiHelper.fromId(id));
		DocumentView view = documentsApiHelper.toDocumentView(data);
		return ok(view, fields);
	}

	/**
	 * Shared by the JSON create methods; the save result is the new document's id.
	 */
	private ResponseEntity<String> doCreate(DocumentDTO dto) {
		Long id = documentService.save(dto);
		return created(apiHelper.uriFromApi("documents", id), id);
	}

	/**
	 * Shared by both data-for-new methods; only the params differ, by nature and user.
	 */
	private ResponseEntity<DocumentDataForNew> doGetDataForNew(DocumentDataParams params, List<String> fields) {
		DocumentData data = documentService.getDataForNew(params);
		DocumentDataForNew result = documentsApiHelper.toDocumentDataForNew(data);
		return ok(result, fields);
	}

	/**
	 * Returns the bound document when present; otherwise it parses the "document" request
	 * parameter as JSON into clazz. It depends on the controller having stored the servlet request
	 * under the "request" attribute, as EasyInvoicesApi's handlers do.
	 */
	@SuppressWarnings("unchecked")
	private <T extends DocumentManage> T resolveDocument(Class<T> clazz, T document) throws Exception {
		if (document == null) {
			HttpServletRequest request = (HttpServletRequest) ServletHelper.getRequest().getAttribute("request");
			return jsonConverter.readValue(StringHelper.trimToNull(request.getParameter("document")), clazz);
		} else {
			return document;
		}
	}

	/**
	 * A null name falls back to the trimmed "fileName" request parameter, read through the same
	 * "request" attribute as resolveDocument.
	 */
	private String resolveFileName(String fileName) {
		if (fileName == null) {
			HttpServletRequest request = (HttpServletRequest) ServletHelper.getRequest().getAttribute("request");
			return StringHelper.trimToNull(request.getParameter("fileName"));
		}
		return fileName;
	}

	/**
	 * Saves the document and its file in one service call and returns the document id.
	 */
	private Long saveWithFile(DocumentDTO doc, MultipartFile file, String fileName) throws IOException {
		try (SerializableInputStream in = new SerializableInputStream(file.getInputStream())) {
			// The given name is trimmed; if nothing is left, the upload's original file name is
			// used instead.
			fileName = ObjectHelper.defaultValue(StringHelper.trimToNull(fileName), file.getOriginalFilename());
			return documentService.saveWithFile(doc, file.getContentType(), fileName, in);
		}
	}
}
