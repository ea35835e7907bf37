/*
 * Backs the file endpoints with RawFileService, converting RawFileVO records to StoredFile through
 * FilesApiHelper. Metadata reads and listings go through ok with a field filter. Uploads wrap the
 * multipart stream and return the new id with a Location URI. Content download bypasses
 * ResponseEntity and writes headers and bytes straight to the current servlet response.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletResponse;

import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.rest.helpers.FilesApiHelper;
import org.alnovel.server.rest.model.StoredFile;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.RawFileService;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class FilesApiImpl extends BaseApiImpl {
	
	@Autowired
	private FilesApiHelper filesApiHelper;
	@Autowired
	private RawFileService rawFileService;
	
	/**
	 * Returns null instead of building a response.
	 */
	public ResponseEntity<Void> deleteRawFile(String id) {
		rawFileService.remove(apiHelper.fromId(id));
		return null;
	}

	// The content is written directly to the servlet response
	public ResponseEntity<Void> getRawFileContent(String idStr) throws IOException {
		// The response is taken from ServletHelper rather than injected. File name, type and
		// length must be set on it before the copy below, because writing the body commits the
		// headers.
		HttpServletResponse response = ServletHelper.getResponse();
		Long id = apiHelper.fromId(idStr);
		// Metadata is loaded before the content stream is opened, so it supplies the name, content
		// type and length headers.
		RawFileVO vo = rawFileService.load(id);
		SerializableInputStream content = rawFileService.readContent(id);
		ServletHelper.setFileName(response, vo.getName(), false);
		response.setContentType(vo.getContentType());
		response.setContentLength(vo.getLength());
		// Returns null because the body has already been streamed and closed through copyAndClose.
		IOHelper.copyAndClose(content, response.getOutputStream());
		return null;
	}

	public ResponseEntity<List<StoredFile>> listTempFiles(List<String> fields, String guestKey) {
		// Each RawFileVO is mapped one-to-one to a StoredFile, preserving the service's order; an
		// empty list yields an empty JSON array.
		List<RawFileVO> files = rawFileService.listTemp(guestKey);
		List<StoredFile> result = files
				.stream()
				.map(file -> filesApiHelper.toStoredFile(file))
				.collect(Collectors.toList());
		return ok(result, fields);
	}

	public ResponseEntity<String> uploadTempFile(MultipartFile file, String name, String guestKey) throws IOException {
		// try-with-resources closes the wrapped upload stream once saveTemp returns or throws.
		try (SerializableInputStream in = new SerializableInputStream(file.getInputStream())) {
			// A blank or missing name is replaced by the form data's original file name, as the
			// parameter description promises.
			name = ObjectHelper.defaultValue(StringHelper.trimToNull(name), file.getOriginalFilename());
			RawFileVO vo = rawFileService.saveTemp(guestKey, name, file.getContentType(), in);
			// The Location header gets the file's URI from FilesApiHelper, and the new id is the
			// body.
			return created(filesApiHelper.fileURI(vo), vo.getId());
		}
	}

	public ResponseEntity<StoredFile> viewRawFile(String id, List<String> fields) {
		RawFileVO file = rawFileService.load(apiHelper.fromId(id));
		StoredFile result = filesApiHelper.toStoredFile(file);
		return ok(result, fields);
	}

}
