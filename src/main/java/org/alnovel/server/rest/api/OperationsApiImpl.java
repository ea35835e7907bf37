/*
 * REST handlers for custom operations, scoped to an advertisement, contact info, contact, record,
 * transfer, an owner (a user or the system), or no entity at all. Each group of endpoints either
 * fetches the data needed before running an operation, lists the operations runnable on an entity,
 * or runs one. Path identifiers and operation names go through OperationsApiHelper into service
 * inputs, CustomOperationService does the work, and the helper maps the outcome back into REST
 * models trimmed to the requested fields. Every run endpoint funnels into doRun, which either
 * streams a file into the servlet response or returns a result body with paging headers.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.OperationsApiHelper;
import org.alnovel.server.rest.model.Operation;
import org.alnovel.server.rest.model.OperationDataForRun;
import org.alnovel.server.rest.model.OperationResultTypeEnum;
import org.alnovel.server.rest.model.OperationScopeEnum;
import org.alnovel.server.rest.model.RunOperation;
import org.alnovel.server.rest.model.RunOperationResult;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomOperationService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * Stateless Spring component, so one instance serves concurrent requests; both collaborators are
 * injected and never reassigned.
 */
@Component
public class OperationsApiImpl extends BaseApiImpl {

    /**
     * Does the actual lookup and execution; this class only converts between REST and service
     * models around its calls.
     */
    @Autowired
    private CustomOperationService customOperationService;
    /**
     * Converts in both directions between REST models (Operation, RunOperation,
     * OperationDataForRun) and service DTOs and VOs.
     */
    @Autowired
    private OperationsApiHelper operationsApiHelper;

    /**
     * Builds params with ADVERTISEMENT scope and the ad id as the scope owner, asks the service
     * for run data, maps it to the REST model and lets ok trim it to fields; the other scoped get
     * methods follow this same three-step pattern.
     */
    public ResponseEntity<OperationDataForRun> getAdOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.ADVERTISEMENT, operation, id));
        final OperationDataForRun runData = operationsApiHelper.toOperationDataForRun(data);
        return ok(runData, fields);
    }

    public ResponseEntity<OperationDataForRun> getContactInfoOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.CONTACT_INFO, operation, id));
        final OperationDataForRun runData = operationsApiHelper.toOperationDataForRun(data);
        return ok(runData, fields);
    }

    public ResponseEntity<OperationDataForRun> getContactOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.CONTACT, operation, id));
        final OperationDataForRun runData = operationsApiHelper.toOperationDataForRun(data);
        return ok(runData, fields);
    }

    /**
     * Passes null for both scope and scope owner, unlike every scoped sibling, so the operation is
     * looked up without any entity context.
     */
    public ResponseEntity<OperationDataForRun> getOperationDataForRun(final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(null, operation, null));
        final OperationDataForRun runData = operationsApiHelper.toOperationDataForRun(data);
        return ok(runData, fields);
    }

    /**
     * A system owner is sent with a null scope, like getOperationDataForRun, but the owner string
     * is still passed as the scope owner; any other owner is sent with USER scope.
     */
    public ResponseEntity<OperationDataForRun> getOwnerOperationDataForRun(final String owner, final String operation, final List<String> fields) {
        final boolean system = apiHelper.isSystem(owner);
        final RunCustomOperationDataParams params = operationsApiHelper.toRunCustomOperationDataParams(system ? null : CustomOperationScope.USER, operation, owner);
        final RunCustomOperationData data = customOperationService.getRunData(params);
        final OperationDataForRun runData = operationsApiHelper.toOperationDataForRun(data);
        return ok(runData, fields);
    }

    public ResponseEntity<OperationDataForRun> getRecordOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.RECORD, operation, id));
        final OperationDataForRun runData = operationsApiHelper.toOperationDataForRun(data);
        return ok(runData, fields);
    }

    /**
     * Transfers are addressed by key rather than id, and the key is passed through unchanged as
     * the scope owner.
     */
    public ResponseEntity<OperationDataForRun> getTransferOperationDataForRun(final String key, final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.TRANSFER, operation, key));
        final OperationDataForRun runData = operationsApiHelper.toOperationDataForRun(data);
        return ok(runData, fields);
    }

    /**
     * The id string is parsed into a BasicAdVO by ModelHelper.voFromString before the service sees
     * it.
     */
    public ResponseEntity<List<Operation>> listOperationsByAd(final String id, final List<String> fields) {
        final List<CustomOperationVO> customOperations = customOperationService.getRunnableOperationsForAd(ModelHelper.voFromString(BasicAdVO.class, id));
        // Maps each CustomOperationVO one to one, keeping the service's order, so an ad with no
        // runnable operations yields an empty list.
        final List<Operation> result = customOperations.stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByContact(final String id, final List<String> fields) {
        final List<CustomOperationVO> customOperations = customOperationService.getRunnableOperationsForContact(ModelHelper.voFromString(ContactVO.class, id));
        final List<Operation> result = customOperations.stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByContactInfo(final String id, final List<String> fields) {
        final List<CustomOperationVO> customOperations = customOperationService.getRunnableOperationsForContactInfo(ModelHelper.voFromString(ContactInfoVO.class, id));
        final List<Operation> result = customOperations.stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).collect(Collectors.toList());
        return ok(result, fields);
    }

    /**
     * Same owner split as getOwnerOperationDataForRun: the system has its own listing call with no
     * locator, while any other owner string is parsed into a UserLocatorVO.
     */
    public ResponseEntity<List<Operation>> listOperationsByOwner(final String owner, final List<String> fields) {
        List<CustomOperationVO> customOperations;
        // The system check is made on the raw owner string before anything is parsed, so a system
        // owner never reaches voFromString.
        if (apiHelper.isSystem(owner)) {
            customOperations = customOperationService.getRunnableOperationsForSystem();
        } else {
            customOperations = customOperationService.getRunnableOperationsForUser(ModelHelper.voFromString(UserLocatorVO.class, owner));
        }
        final List<Operation> result = customOperations.stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByRecord(final String id, final List<String> fields) {
        final List<CustomOperationVO> customOperations = customOperationService.getRunnableOperationsForRecord(ModelHelper.voFromString(RecordVO.class, id));
        final List<Operation> result = customOperations.stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByTransfer(final String key, final List<String> fields) {
        // The transfer key is parsed into a TransferVO the same way other ids are parsed.
        final List<CustomOperationVO> customOperations = customOperationService.getRunnableOperationsForTransfer(ModelHelper.voFromString(TransferVO.class, key));
        final List<Operation> result = customOperations.stream().map(customOperation -> operationsApiHelper.toOperation(customOperation)).collect(Collectors.toList());
        return ok(result, fields);
    }

    /**
     * Plain run variants pass null as the upload; each WithUpload twin differs only by forwarding
     * p.file.
     */
    public ResponseEntity<RunOperationResult> runAdOperation(final OperationsApi.RunAdOperationParams p) throws IOException {
        return doRun(OperationScopeEnum.ADVERTISEMENT, p.operation, p.ad, p.params, null, p.fields);
    }

    public ResponseEntity<RunOperationResult> runAdOperationWithUpload(final OperationsApi.RunAdOperationWithUploadParams p) throws IOException {
        return doRun(OperationScopeEnum.ADVERTISEMENT, p.operation, p.ad, p.params, p.file, p.fields);
    }

    public ResponseEntity<RunOperationResult> runContactInfoOperation(final OperationsApi.RunContactInfoOperationParams p) throws IOException {
        return doRun(OperationScopeEnum.CONTACT_INFO, p.operation, p.id, p.params, null, p.fields);
    }

    public ResponseEntity<RunOperationResult> runContactInfoOperationWithUpload(final OperationsApi.RunContactInfoOperationWithUploadParams p) throws IOException {
        return doRun(OperationScopeEnum.CONTACT_INFO, p.operation, p.id, p.params, p.file, p.fields);
    }

    public ResponseEntity<RunOperationResult> runContactOperation(final OperationsApi.RunContactOperationParams p) throws IOException {
        return doRun(OperationScopeEnum.CONTACT, p.operation, p.id, p.params, null, p.fields);
    }

    public ResponseEntity<RunOperationResult> runContactOperationWithUpload(final OperationsApi.RunContactOperationWithUploadParams p) throws IOException {
        return doRun(OperationScopeEnum.CONTACT, p.operation, p.id, p.params, p.file, p.fields);
    }

    /**
     * Unlike the other run endpoints, this one takes loose arguments instead of a params object,
     * and uses INTERNAL scope with no scope owner.
     */
    public ResponseEntity<RunOperationResult> runOperation(final String operation, final List<String> fields, final RunOperation params) throws IOException {
        return doRun(OperationScopeEnum.INTERNAL, operation, null, params, null, fields);
    }

    public ResponseEntity<RunOperationResult> runOperationWithUpload(final OperationsApi.RunOperationWithUploadParams p) throws IOException {
        return doRun(OperationScopeEnum.INTERNAL, p.operation, null, p.params, p.file, p.fields);
    }

    public ResponseEntity<RunOperationResult> runOwnerOperation(final OperationsApi.RunOwnerOperationParams p) throws IOException {
        // Same system check as the listing endpoints, but here it picks SYSTEM or USER scope while
        // the owner string is passed on either way.
        final OperationScopeEnum scope = apiHelper.isSystem(p.owner) ? OperationScopeEnum.SYSTEM : OperationScopeEnum.USER;
        return doRun(scope, p.operation, p.owner, p.params, null, p.fields);
    }

    public ResponseEntity<RunOperationResult> runOwnerOperationWithUpload(final OperationsApi.RunOwnerOperationWithUploadParams p) throws IOException {
        final OperationScopeEnum scope = apiHelper.isSystem(p.owner) ? OperationScopeEnum.SYSTEM : OperationScopeEnum.USER;
        return doRun(scope, p.operation, p.owner, p.params, p.file, p.fields);
    }

    public ResponseEntity<RunOperationResult> runRecordOperation(final OperationsApi.RunRecordOperationParams p) throws IOException {
        return doRun(OperationScopeEnum.RECORD, p.operation, p.id, p.params, null, p.fields);
    }

    public ResponseEntity<RunOperationResult> runRecordOperationWithUpload(final OperationsApi.RunRecordOperationWithUploadParams p) throws IOException {
        return doRun(OperationScopeEnum.RECORD, p.operation, p.id, p.params, p.file, p.fields);
    }

    public ResponseEntity<RunOperationResult> runTransferOperation(final OperationsApi.RunTransferOperationParams p) throws IOException {
        return doRun(OperationScopeEnum.TRANSFER, p.operation, p.key, p.params, null, p.fields);
    }

    public ResponseEntity<RunOperationResult> runTransferOperationWithUpload(final OperationsApi.RunTransferOperationWithUploadParams p) throws IOException {
        return doRun(OperationScopeEnum.TRANSFER, p.operation, p.key, p.params, p.file, p.fields);
    }

    /**
     * Shared body of every run endpoint: converts the request into a RunCustomOperationDTO, runs
     * it, then picks one of two response shapes. The upload is null for the non-upload variants,
     * and scopeOwner is null for INTERNAL.
     */
    private ResponseEntity<RunOperationResult> doRun(final OperationScopeEnum scope, final String operation, final String scopeOwner, final RunOperation params,
            final MultipartFile upload, final List<String> fields) throws IOException {
        RunCustomOperationDTO dto = operationsApiHelper.toRunCustomOperationDTO(scope, operation, scopeOwner, params, upload);
        final RunCustomOperationResult result = customOperationService.run(dto);

        FileInfo fileDownload = result.getFileDownload();
        // A result carrying a file takes priority over any other content in the result.
        if (fileDownload != null) {
            // The file is written directly to the servlet response
            ServletHelper.writeFileContent(ServletHelper.getRequest(), ServletHelper.getResponse(), fileDownload);
            // Returns null instead of a ResponseEntity because the file content has already been
            // written to the response, so no REST body is built for this request.
            return null;
        } else {
            final RunOperationResult runResult = operationsApiHelper.toRunOperationResult(result);
            // Fields are applied to the body here because the response is built by hand rather
            // than through ok.
            apiHelper.applyFields(fields, runResult);
            final ResponseEntity.BodyBuilder response = ResponseEntity.ok();
            // Paging headers are added only for RESULT_PAGE results; every other result type gets
            // a plain 200 with the body.
            if (runResult.getResultType() == OperationResultTypeEnum.RESULT_PAGE) {
                boolean hasNextPage = false;
                // hasNextPage stays false whenever the total count is unknown, even if page data
                // is present.
                if (result.getTotalCount() != null) {
                    // Pages are zero based: with currentPage 2 and pageCount 4, 2 < 3 gives true;
                    // with currentPage 3, 3 < 3 gives false because that is the last page. A null
                    // page or page count also gives false.
                    hasNextPage = result.getCurrentPage() != null && result.getPageCount() != null && result.getCurrentPage() < result.getPageCount() - 1;
                }
                // The total count, page size and page values are passed as they are, so any of
                // them may be null here.
                appendPageHeaders(response, result.getTotalCount(), result.getPageSize(), result.getCurrentPage(), result.getPageCount(), hasNextPage);
            }
            return response.body(runResult);
        }
    }
}
