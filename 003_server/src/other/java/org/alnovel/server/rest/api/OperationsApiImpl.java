/*
 * Exposes custom operations over REST for several scopes: advertisement, contact, contact info,
 * menu, record, transfer, an owner (user or system), and operations with no target. For each scope
 * there are methods that list the runnable operations, fetch the data needed before running one,
 * and run it. The list and data methods convert path values through ModelHelper or
 * OperationsApiHelper, call CustomOperationService, map the result back, and trim it to the
 * requested fields. Every run method funnels into doRun, passing a scope, operation, target and
 * optional upload. runCustomOperationCallback is the one run path that bypasses doRun.
 */
package org.alnovel.server.rest.api;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.helpers.OperationsApiHelper;
import org.alnovel.server.rest.model.HttpRequestData;
import org.alnovel.server.rest.model.Operation;
import org.alnovel.server.rest.model.OperationDataForRun;
import org.alnovel.server.rest.model.OperationResultTypeEnum;
import org.alnovel.server.rest.model.OperationScopeEnum;
import org.alnovel.server.rest.model.RunOperation;
import org.alnovel.server.rest.model.RunOperationResult;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.services.system.CustomOperationService;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

@Component
public class OperationsApiImpl extends BaseApiImpl {

    @Autowired
    private CustomOperationService customOperationService;
    @Autowired
    private OperationsApiHelper operationsApiHelper;
    @Autowired
    private JsonConverter jsonConverter;

    /**
     * The ad id is the target and ADVERTISEMENT the scope. The same three steps (build params,
     * getRunData, map, then apply fields in ok) repeat in each data method below.
     */
    public ResponseEntity<OperationDataForRun> getAdOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData runData = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.ADVERTISEMENT, operation, id));
        final OperationDataForRun result = operationsApiHelper.toOperationDataForRun(runData);
        return ok(result, fields);
    }

    public ResponseEntity<OperationDataForRun> getContactInfoOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.CONTACT_INFO, operation, id));
        final OperationDataForRun result = operationsApiHelper.toOperationDataForRun(data);
        return ok(result, fields);
    }

    public ResponseEntity<OperationDataForRun> getContactOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.CONTACT, operation, id));
        final OperationDataForRun result = operationsApiHelper.toOperationDataForRun(data);
        return ok(result, fields);
    }

    public ResponseEntity<OperationDataForRun> getMenuOperationDataForRun(final String menu, final List<String> fields) {
        // Menu operations pass a null operation, so the menu value alone identifies what to run.
        final RunCustomOperationData data = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.MENU, null, menu));
        final OperationDataForRun result = operationsApiHelper.toOperationDataForRun(data);
        return ok(result, fields);
    }

    public ResponseEntity<OperationDataForRun> getOperationDataForRun(final String operation, final List<String> fields) {
        // No scope and no target: only the operation identifier reaches the service.
        final RunCustomOperationData runData = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(null, operation, null));
        OperationDataForRun result = operationsApiHelper.toOperationDataForRun(runData);
        return ok(result, fields);
    }

    public ResponseEntity<OperationDataForRun> getOwnerOperationDataForRun(final String owner, final String operation, final List<String> fields) {
        // For the system owner the scope is null, as for untargeted operations, while the owner
        // string is still passed as the target. Any other owner uses USER scope.
        final boolean system = apiHelper.isSystem(owner);
        final RunCustomOperationDataParams params = operationsApiHelper.toRunCustomOperationDataParams(system ? null : CustomOperationScope.USER, operation, owner);
        final RunCustomOperationData data = customOperationService.getRunData(params);
        final OperationDataForRun result = operationsApiHelper.toOperationDataForRun(data);
        return ok(result, fields);
    }

    public ResponseEntity<OperationDataForRun> getRecordOperationDataForRun(final String id, final String operation, final List<String> fields) {
        final RunCustomOperationData runData = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.RECORD, operation, id));
        final OperationDataForRun result = operationsApiHelper.toOperationDataForRun(runData);
        return ok(result, fields);
    }

    public ResponseEntity<OperationDataForRun> getTransferOperationDataForRun(final String key, final String operation, final List<String> fields) {
        final RunCustomOperationData runData = customOperationService.getRunData(operationsApiHelper.toRunCustomOperationDataParams(CustomOperationScope.TRANSFER, operation, key));
        final OperationDataForRun result = operationsApiHelper.toOperationDataForRun(runData);
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByAd(final String id, final List<String> fields) {
        // voFromString turns the path id into an ad reference. Each returned operation is mapped
        // one-to-one, so an empty service list yields an empty response list.
        final List<RunnableCustomOperationVO> operations = customOperationService.getRunnableOperationsForAd(ModelHelper.voFromString(BasicAdVO.class, id));
        final List<Operation> result = operations.stream().map(operationsApiHelper::toOperation).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByContact(final String id, final List<String> fields) {
        final List<RunnableCustomOperationVO> operations = customOperationService.getRunnableOperationsForContact(ModelHelper.voFromString(ContactVO.class, id));
        final List<Operation> result = operations.stream().map(operationsApiHelper::toOperation).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByContactInfo(final String id, final List<String> fields) {
        final List<RunnableCustomOperationVO> operations = customOperationService.getRunnableOperationsForContactInfo(ModelHelper.voFromString(ContactInfoVO.class, id));
        final List<Operation> result = operations.stream().map(operationsApiHelper::toOperation).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByOwner(final String owner, final List<String> fields) {
        List<RunnableCustomOperationVO> operations;
        // The system owner lists system-wide operations. Any other owner value is parsed as a user
        // locator, so which lookup runs depends only on apiHelper.isSystem.
        if (apiHelper.isSystem(owner)) {
            operations = customOperationService.getRunnableOperationsForSystem();
        } else {
            operations = customOperationService.getRunnableOperationsForUser(ModelHelper.voFromString(UserLocatorVO.class, owner));
        }
        final List<Operation> result = operations.stream().map(operationsApiHelper::toOperation).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByRecord(final String id, final List<String> fields) {
        final List<RunnableCustomOperationVO> operations = customOperationService.getRunnableOperationsForRecord(ModelHelper.voFromString(RecordVO.class, id));
        final List<Operation> result = operations.stream().map(operationsApiHelper::toOperation).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<List<Operation>> listOperationsByTransfer(final String key, final List<String> fields) {
        final List<RunnableCustomOperationVO> operations = customOperationService.getRunnableOperationsForTransfer(ModelHelper.voFromString(TransferVO.class, key));
        final List<Operation> result = operations.stream().map(operationsApiHelper::toOperation).collect(Collectors.toList());
        return ok(result, fields);
    }

    public ResponseEntity<RunOperationResult> runAdOperation(final OperationsApi.RunAdOperationParams params) throws IOException {
        // Non-upload variants pass the bound request body and a null file. The matching WithUpload
        // variants below pass params.params and the multipart file instead.
        return doRun(OperationScopeEnum.ADVERTISEMENT, params.operation, params.ad, params.runOperation, null, params.fields);
    }

    public ResponseEntity<RunOperationResult> runAdOperationWithUpload(final OperationsApi.RunAdOperationWithUploadParams params) throws IOException {
        return doRun(OperationScopeEnum.ADVERTISEMENT, params.operation, params.ad, params.params, params.file, params.fields);
    }

    public ResponseEntity<RunOperationResult> runContactInfoOperation(final OperationsApi.RunContactInfoOperationParams params) throws IOException {
        return doRun(OperationScopeEnum.CONTACT_INFO, params.operation, params.id, params.runOperation, null, params.fields);
    }

    public ResponseEntity<RunOperationResult> runContactInfoOperationWithUpload(final OperationsApi.RunContactInfoOperationWithUploadParams params) throws IOException {
        return doRun(OperationScopeEnum.CONTACT_INFO, params.operation, params.id, params.params, params.file, params.fields);
    }

    public ResponseEntity<RunOperationResult> runContactOperation(final OperationsApi.RunContactOperationParams params) throws IOException {
        return doRun(OperationScopeEnum.CONTACT, params.operation, params.id, params.runOperation, null, params.fields);
    }

    public ResponseEntity<RunOperationResult> runContactOperationWithUpload(final OperationsApi.RunContactOperationWithUploadParams params) throws IOException {
        return doRun(OperationScopeEnum.CONTACT, params.operation, params.id, params.params, params.file, params.fields);
    }

    /**
     * Callback for an operation that redirected the user to an external page. The encoded id is
     * decoded with apiHelper.fromId, and the token and captured request data are forwarded. Unlike
     * doRun, it applies no field filter and does not handle a file download.
     */
    public ResponseEntity<RunOperationResult> runCustomOperationCallback(final String id, final String token, final HttpRequestData request) {
        final RunExternalRedirectCallbackParams params = new RunExternalRedirectCallbackParams();
        params.setId(apiHelper.fromId(id));
        params.setToken(token);
        params.setRequest(apiHelper.toRequestInfo(request));
        final RunCustomOperationResult result = customOperationService.runExternalRedirectCallback(params);
        return ok(operationsApiHelper.toRunOperationResult(result));
    }

    public ResponseEntity<RunOperationResult> runMenuOperation(final String menu, final List<String> fields, final RunOperation runOperation) throws IOException {
        // The menu value is the target and the operation is null, matching
        // getMenuOperationDataForRun.
        return doRun(OperationScopeEnum.MENU, null, menu, runOperation, null, fields);
    }

    public ResponseEntity<RunOperationResult> runMenuOperationWithUpload(final OperationsApi.RunMenuOperationWithUploadParams params) throws IOException {
        return doRun(OperationScopeEnum.MENU, null, params.menu, params.params, params.file, params.fields);
    }

    public ResponseEntity<RunOperationResult> runOperation(final String operation, final List<String> fields, final RunOperation params) throws IOException {
        // INTERNAL scope with no target; the operation identifier alone selects what runs.
        return doRun(OperationScopeEnum.INTERNAL, operation, null, params, null, fields);
    }

    public ResponseEntity<RunOperationResult> runOperationWithUpload(final OperationsApi.RunOperationWithUploadParams params) throws IOException {
        return doRun(OperationScopeEnum.INTERNAL, params.operation, null, params.params, params.file, params.fields);
    }

    public ResponseEntity<RunOperationResult> runOwnerOperation(final OperationsApi.RunOwnerOperationParams params) throws IOException {
        // The owner chooses the scope: SYSTEM for the system owner, otherwise USER. This matches
        // the choice in getOwnerOperationDataForRun.
        final OperationScopeEnum scope = apiHelper.isSystem(params.owner) ? OperationScopeEnum.SYSTEM : OperationScopeEnum.USER;
        return doRun(scope, params.operation, params.owner, params.runOperation, null, params.fields);
    }

    public ResponseEntity<RunOperationResult> runOwnerOperationWithUpload(final OperationsApi.RunOwnerOperationWithUploadParams params) throws IOException {
        final OperationScopeEnum scope = apiHelper.isSystem(params.owner) ? OperationScopeEnum.SYSTEM : OperationScopeEnum.USER;
        return doRun(scope, params.operation, params.owner, params.params, params.file, params.fields);
    }

    public ResponseEntity<RunOperationResult> runRecordOperation(final OperationsApi.RunRecordOperationParams params) throws IOException {
        return doRun(OperationScopeEnum.RECORD, params.operation, params.id, params.runOperation, null, params.fields);
    }

    public ResponseEntity<RunOperationResult> runRecordOperationWithUpload(final OperationsApi.RunRecordOperationWithUploadParams params) throws IOException {
        return doRun(OperationScopeEnum.RECORD, params.operation, params.id, params.params, params.file, params.fields);
    }

    public ResponseEntity<RunOperationResult> runTransferOperation(final OperationsApi.RunTransferOperationParams params) throws IOException {
        return doRun(OperationScopeEnum.TRANSFER, params.operation, params.key, params.runOperation, null, params.fields);
    }

    public ResponseEntity<RunOperationResult> runTransferOperationWithUpload(final OperationsApi.RunTransferOperationWithUploadParams params) throws IOException {
        return doRun(OperationScopeEnum.TRANSFER, params.operation, params.key, params.params, params.file, params.fields);
    }

    /**
     * Runs an operation and shapes its outcome. If the run produced a file, that file is the
     * response. Otherwise a RunOperationResult is returned, trimmed to the requested fields, with
     * paging headers when it is a result page.
     */
    private ResponseEntity<RunOperationResult> doRun(final OperationScopeEnum scope, final String operation, final String owner, RunOperation params, MultipartFile upload, final List<String> fields) throws IOException {
        // The request object is taken from the current request's "request" attribute. It is read
        // only when no params were bound.
        final HttpServletRequest request = (HttpServletRequest) ServletHelper.getRequest().getAttribute("request");
        // Upload variants may arrive without bound params. They then read a JSON "params" request
        // field; if that field is blank, params stays null and is passed on as null.
        if (params == null) {
            final String json = request.getParameter("params");
            if (StringHelper.isNotBlank(json)) {
                params = jsonConverter.readValue(json, RunOperation.class);
            }
        }
        final RunCustomOperationDTO dto = operationsApiHelper.toRunCustomOperationDTO(scope, operation, owner, params, upload);
        final RunCustomOperationResult result = customOperationService.run(dto);
        final FileInfo fileDownload = result.getFileDownload();
        // When the operation produced a file it is handed to writeFile and null is returned. No
        // RunOperationResult is built and the fields filter is not applied.
        if (fileDownload != null) {
            writeFile(fileDownload);
            return null;
        }

        final RunOperationResult runResult = operationsApiHelper.toRunOperationResult(result);
        // Field filtering is applied to the result object itself before it becomes the body.
        apiHelper.applyFields(fields, runResult);
        final ResponseEntity.BodyBuilder response = ResponseEntity.ok();
        // Paging headers are added only for RESULT_PAGE results; every other result type gets a
        // plain 200 body.
        if (runResult.getResultType() == OperationResultTypeEnum.RESULT_PAGE) {
            boolean hasNextPage = false;
            // hasNextPage stays false unless totalCount, currentPage and pageCount are all
            // present. With pageCount 3, currentPage 1 gives 1 < 2, true; currentPage 2 gives 2 <
            // 2, false, so the last page reports no next page.
            if (result.getTotalCount() != null) {
                hasNextPage = result.getCurrentPage() != null &&
                        result.getPageCount() != null &&
                        result.getCurrentPage() < result.getPageCount() - 1;
            }
            // Counts may be null here (for example, when no total is known) and are passed to
            // appendPageHeaders unchanged.
            appendPageHeaders(response, result.getTotalCount(), result.getPageSize(), result.getCurrentPage(), result.getPageCount(), hasNextPage);
        }
        return response.body(runResult);
    }

}
