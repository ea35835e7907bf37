/*
 * Guards imported files and their lines, taking every rule from the permission that the local
 * import service resolves for a file's import type. That one check gives view, manage and create
 * access alike. Uploading counts as creating, so it is gated by the permission of the type read
 * from the DTO, while CRUD saving is refused outright. Calls that change a file or its lines load
 * the file first and require READY status. Line-level calls map a line id to its file id through
 * the service and check that file, and file searches are narrowed to the import types the user is
 * allowed.
 */
package org.alnovel.security.system;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.alnovel.entities.system.ImportedFile;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.system.ImportServiceLocal;
import org.alnovel.impl.utils.PermissionHelper;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.system.imports.ImportProgressVO;
import org.alnovel.model.system.imports.ImportType;
import org.alnovel.model.system.imports.ImportedFileDTO;
import org.alnovel.model.system.imports.ImportedFileData;
import org.alnovel.model.system.imports.ImportedFileQuery;
import org.alnovel.model.system.imports.ImportedFileSearchData;
import org.alnovel.model.system.imports.ImportedFileStatus;
import org.alnovel.model.system.imports.ImportedFileVO;
import org.alnovel.model.system.imports.ImportedLineDTO;
import org.alnovel.model.system.imports.ImportedLineData;
import org.alnovel.model.system.imports.ImportedLineQuery;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.alnovel.security.CRUDServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.ImportService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class ImportServiceSecurity extends CRUDServiceSecurity<ImportedFileDTO, ImportedFile, ImportedFileData, ImportType>
		implements ImportService {

	@Autowired
	private ImportServiceLocal importService;

	public ImportServiceSecurity() {
		super(ImportedFile.class);
	}

	@Override
	public boolean abort(Long importedFileId) throws FrameworkException {
		// Only the id check runs before aborting, and unlike process no READY status is required.
		checkId(ImportedFile.class, importedFileId);
		return importService.abort(importedFileId);
	}

	@Override
	public boolean doHasViewAccess(final ImportedFile entity) {
		// View access is the same as manage access, and both come from the import type's
		// permission.
		return doHasManageAccess(entity);
	}

	@Override
	public ImportedLineData getImportedLineData(final Long importedLineId) {
		// Lines have no check of their own: their file id is resolved and checked, so a line is
		// reachable exactly when its file is.
		final Long importedFileId = this.importService.getImportedFileIdForLine(importedLineId);
		checkId(importedFileId);
		return this.importService.getImportedLineData(importedLineId);
	}

	@Override
	public ImportProgressVO getImportProgress(final Long importedFileId) throws FrameworkException {
		find(importedFileId);
		return this.importService.getImportProgress(importedFileId);
	}

	@Override
	public ImportedFileSearchData getSearchData() throws FrameworkException {
		final List<ImportType> allowedImportTypes = getAllowedImportTypes();
		// The allowed types are computed once, then both checked and stored in the returned data,
		// so the client receives the same list that was checked.
		PermissionHelper.checkNotEmpty(allowedImportTypes);
		final ImportedFileSearchData data = this.importService.getSearchData();
		data.setAllowedImports(allowedImportTypes);
		return data;
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final ImportedFile entity) {
		return doHasManageAccess(entity);
	}

	@Override
	public void markAsSkipped(final Long importedFileId, final List<Long> lineIds, final boolean skipped) throws FrameworkException {
		final ImportedFile importedFile = find(importedFileId);
		// Lines can be marked or unmarked as skipped only while the file is READY, and any other
		// status throws IllegalActionException.
		checkReadyStatus(importedFile);
		this.importService.markAsSkipped(importedFileId, lineIds, skipped);
	}

	@Override
	public void process(final Long importedFileId) {
		final ImportedFile importedFile = find(importedFileId);
		// Processing follows the same READY rule, checked before the service starts any work.
		checkReadyStatus(importedFile);
		this.importService.process(importedFileId);
	}

	@Override
	public void saveDescription(final Long importedFileId, final String descrption) {
		checkId(importedFileId);
		this.importService.saveDescription(importedFileId, descrption);
	}

	@Override
	public void saveImportedLine(final ImportedLineDTO importedLineDTO) {
		// The file is found from the line's id, not from anything else in the DTO, and must then
		// be READY.
		final Long importedFileId = this.importService.getImportedFileIdForLine(importedLineDTO.getId());
		final ImportedFile importedFile = find(importedFileId);
		checkReadyStatus(importedFile);
		this.importService.saveImportedLine(importedLineDTO);
	}

	@Override
	public Page<ImportedFileVO> search(final ImportedFileQuery params) throws FrameworkException {
		// The query is rewritten in place before the search, so the caller's object ends up
		// holding the narrowed type sets.
		checkQueryParams(params);
		return this.importService.search(params);
	}

	@Override
	public Page<ImportedLineVO> searchImportedLines(final ImportedLineQuery params) {
		checkId(params.getImportedFileId());
		return this.importService.searchImportedLines(params);
	}

	@Override
	public Long upload(final ImportedFileDTO dto, final SerializableInputStream input) throws FrameworkException {
		// The import type is worked out by the service from the DTO, so the permission checked
		// belongs to the type that will actually be uploaded.
		final ImportType importType = this.importService.getImportType(dto);
		checkCreateNew(importType);
		return this.importService.upload(dto, input);
	}

	@Override
	protected void checkCreateNew(final ImportType params) {
		// Just check permission, since creation means upload
		if (!hasImportPermission(params)) {
			throw new PermissionDeniedException();
		}
	}

	@Override
	protected boolean doHasManageAccess(final ImportedFile entity) {
		final ImportType importType = entity.getImportType();
		return hasImportPermission(importType);
	}

	@Override
	protected ImportServiceLocal getImplementation() {
		return this.importService;
	}

	@Override
	protected void onBeforeSave(final ImportedFileDTO dto, final ImportedFile entity) {
		// Saving is forbidden
		throw new IllegalActionException();
	}

	private void checkId(final Long importedFileId) {
		checkId(ImportedFile.class, importedFileId);
	}

	private void checkQueryParams(final ImportedFileQuery params) {
		Set<ImportType> importTypes = params.getImportTypes();
		// The requested types are passed with the allowed list through
		// PermissionHelper.applyAllowed, and the result is copied into a new HashSet that replaces
		// the query's set.
		Collection<ImportType> allowedImportTypes = PermissionHelper.applyAllowed(importTypes, getAllowedImportTypes());
		params.setImportTypes(new HashSet<ImportType>(allowedImportTypes));
		Collection<ImportType> excludedImportTypes = params.getExcludedImportTypes();
		// Excluded types are rewritten only when CollectionHelper reports the collection as not
		// empty, otherwise the query keeps them as they were.
		if (CollectionHelper.isNotEmpty(excludedImportTypes)) {
			excludedImportTypes = PermissionHelper.applyAllowed(excludedImportTypes, getAllowedImportTypes());
			params.setExcludedImportTypes(new HashSet<ImportType>(excludedImportTypes));
		}
	}

	private void checkReadyStatus(final ImportedFile importedFile) {
		if (importedFile.getStatus() != ImportedFileStatus.READY) {
			throw new IllegalActionException();
		}
	}

	private List<ImportType> getAllowedImportTypes() {
		final List<ImportType> allowedImportTypes = new ArrayList<ImportType>();
		// Walks the ImportType values in declaration order, so the list keeps that order: for
		// example, if only the second and fourth types' permissions are held, the list has just
		// those two, second first.
		for (final ImportType importType : ImportType.values()) {
			if (hasImportPermission(importType)) {
				allowedImportTypes.add(importType);
			}
		}
		return allowedImportTypes;
	}

	private boolean hasImportPermission(final ImportType importType) {
		// The service maps each import type to its permission, and this class only asks whether
		// the session holds it.
		final Permission permission = this.importService.resolvePermission(importType);
		return hasPermission(permission);
	}

}
