/*
 * Converts between the REST API's operation models and the internal custom operation value objects
 * and DTOs, in both directions. Incoming path values (a scope, an operation identifier and an
 * owner or entity identifier) become either run-data parameters or a run DTO: the scope picks the
 * concrete subclass, and each identifier is parsed with ModelHelper.voFromString. Outgoing
 * operation VOs, run data and run results become API models. For result pages, columns are mapped
 * and each JSON row string is parsed into a keyed row. The private newOperation fills the fields
 * shared by Operation and OperationDataForRun, and the injected ApiHelper, JsonConverter and
 * AuthApiHelper handle fields owned by other areas.
 */
package org.alnovel.server.rest.helpers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.Map;

import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.operations.CustomOperationPageContext;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.system.operations.RunAdCustomOperationDTO;
import org.alnovel.model.system.operations.RunAdCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationAction;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunRecordCustomOperationDTO;
import org.alnovel.model.system.operations.RunRecordCustomOperationDataParams;
import org.alnovel.model.system.operations.RunTransferCustomOperationDTO;
import org.alnovel.model.system.operations.RunTransferCustomOperationDataParams;
import org.alnovel.model.system.operations.RunUserCustomOperationDTO;
import org.alnovel.model.system.operations.RunUserCustomOperationDataParams;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Operation;
import org.alnovel.server.rest.model.OperationDataForRun;
import org.alnovel.server.rest.model.OperationPageContextEnum;
import org.alnovel.server.rest.model.OperationResultTypeEnum;
import org.alnovel.server.rest.model.OperationRowActionEnum;
import org.alnovel.server.rest.model.OperationScopeEnum;
import org.alnovel.server.rest.model.RunOperation;
import org.alnovel.server.rest.model.RunOperationAction;
import org.alnovel.server.rest.model.RunOperationActionParameters;
import org.alnovel.server.rest.model.RunOperationResult;
import org.alnovel.server.rest.model.RunOperationResultColumn;
import org.alnovel.server.rest.model.RunOperationResultRow;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * Utility class for Operations
 */
@Component
public class OperationsApiHelper {

    /**
     * Used to create entities, convert custom fields and form values, and map notification levels.
     */
    @Autowired
    private ApiHelper apiHelper;
    /**
     * Only used to parse the JSON rows of a result page.
     */
    @Autowired
    private JsonConverter jsonConverter;
    /**
     * Only used to convert the confirmation password input of run data.
     */
    @Autowired
    private AuthApiHelper authApiHelper;

    /**
     * A null context, or a constant not listed in the switch, falls through to null rather than
     * throwing.
     */
    public CustomOperationPageContext toCustomOperationPageContext(final OperationPageContextEnum context) {
        if (context != null) {
            switch (context) {
                case CSV:
                    return CustomOperationPageContext.CSV;
                case PAGE:
                    return CustomOperationPageContext.PAGE;
                case PDF:
                    return CustomOperationPageContext.PDF;
            }
        }
        return null;
    }

    /**
     * Null-safe wrapper. Non-null values go through newOperation, so the plain operation model
     * gets only the shared fields.
     */
    public Operation toOperation(final CustomOperationVO vo) {
        if (vo == null) {
            return null;
        } else {
            return newOperation(Operation.class, vo);
        }
    }

    /**
     * Builds the description of an operation run form. Fields that only make sense for some result
     * types are copied conditionally, so the client sees just the settings relevant to that type.
     */
    public OperationDataForRun toOperationDataForRun(final RunCustomOperationData data) {
        if (data == null) {
            return null;
        }

        // This call compiles only because RunCustomOperationData is accepted as a
        // CustomOperationVO and OperationDataForRun satisfies the Operation bound of newOperation.
        final OperationDataForRun result = newOperation(OperationDataForRun.class, data);
        result.setHasFileUpload(data.isHasFileUpload());
        result.setInformationText(data.getInformationText());
        result.setConfirmationText(data.getConfirmationText());
        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setCustomSubmitLabel(data.getCustomSubmitLabel());
        result.setShowFormForMissingParameters(data.isShowFormForMissingParameters());
        // A null parameter list gives an empty form. Items are appended to the list returned by
        // the getter, so that getter must return a mutable, non-null list.
        CollectionHelper.orEmpty(data.getFormParameters()).stream()
                .map(f -> apiHelper.toCustomFieldDetailed(f))
                .forEach(result.getFormParameters()::add);
        // Printing is offered for result pages and for content result types. For every other type
        // the print flag keeps its default.
        if (data.getResultType() == CustomOperationResultType.RESULT_PAGE || data.getResultType().isContent()) {
            result.setAllowPrint(data.isAllowPrint());
        }
        // Search, export and row-click settings apply only to result pages.
        if (data.getResultType() == CustomOperationResultType.RESULT_PAGE) {
            result.setSearchAutomatically(data.isSearchAutomatically());
            result.setAllowExport(data.isAllowExport());
            result.setRowAction(toOperationRowActionEnum(data.getRowAction()));
            result.setRowParameters(CollectionHelper.orEmpty(data.getRowParameters()));
            result.setRowOperation(toOperation(data.getRowOperation()));
            // A null location stays null instead of failing on name(). Otherwise the enum
            // constant's name is run through StringHelper.camelize.
            result.setRowLocation(data.getRowLocation() == null ? null : StringHelper.camelize(data.getRowLocation().name()));
            result.setRowUrl(data.getRowUrl());
            result.setResultInformationText(data.getResultInformationText());
        } else {
            // For non-page results the row parameters are explicitly cleared. The other row fields
            // are simply never set.
            result.setRowParameters(null);
        }
        return result;
    }

    /**
     * One-to-one mapping. Null input or an unlisted constant returns null.
     */
    public OperationResultTypeEnum toOperationResultTypeEnum(final CustomOperationResultType type) {
        if (type != null) {
            switch (type) {
                case NOTIFICATION:
                    return OperationResultTypeEnum.NOTIFICATION;
                case PLAIN_TEXT:
                    return OperationResultTypeEnum.PLAIN_TEXT;
                case RICH_TEXT:
                    return OperationResultTypeEnum.RICH_TEXT;
                case FILE_DOWNLOAD:
                    return OperationResultTypeEnum.FILE_DOWNLOAD;
                case EXTERNAL_REDIRECT:
                    return OperationResultTypeEnum.EXTERNAL_REDIRECT;
                case RESULT_PAGE:
                    return OperationResultTypeEnum.RESULT_PAGE;
                case URL:
                    return OperationResultTypeEnum.URL;
            }
        }
        return null;
    }

    /**
     * Same pattern as the other enum mappings: null, or any unlisted action, yields null.
     */
    public OperationRowActionEnum toOperationRowActionEnum(final CustomOperationResultPageRowAction action) {
        if (action != null) {
            switch (action) {
                case LOCATION:
                    return OperationRowActionEnum.LOCATION;
                case OPERATION:
                    return OperationRowActionEnum.OPERATION;
                case URL:
                    return OperationRowActionEnum.URL;
            }
        }
        return null;
    }

    /**
     * Each listed scope maps to the API constant of the same name. Null maps to null.
     */
    public OperationScopeEnum toOperationScopeEnum(final CustomOperationScope scope) {
        if (scope != null) {
            switch (scope) {
                case ADVERTISEMENT:
                    return OperationScopeEnum.ADVERTISEMENT;
                case CONTACT:
                    return OperationScopeEnum.CONTACT;
                case CONTACT_INFO:
                    return OperationScopeEnum.CONTACT_INFO;
                case MENU:
                    return OperationScopeEnum.MENU;
                case INTERNAL:
                    return OperationScopeEnum.INTERNAL;
                case BULK_ACTION:
                    return OperationScopeEnum.BULK_ACTION;
                case RECORD:
                    return OperationScopeEnum.RECORD;
                case SYSTEM:
                    return OperationScopeEnum.SYSTEM;
                case TRANSFER:
                    return OperationScopeEnum.TRANSFER;
                case USER:
                    return OperationScopeEnum.USER;
            }
        }
        return null;
    }

    /**
     * Builds the parameters used to load run data, choosing the subclass and the key under which
     * the entity parsed from the entity string is stored. For example, CONTACT with entity "12"
     * gives RunContactCustomOperationDataParams with its CONTACT key set to the ContactVO parsed
     * from "12". A null scope gives the base class carrying only the operation. Any scope not
     * listed, such as MENU, SYSTEM, INTERNAL or BULK_ACTION, throws IllegalArgumentException.
     */
    public RunCustomOperationDataParams toRunCustomOperationDataParams(
            final CustomOperationScope scope, final String operation, final String entity) {
        RunCustomOperationDataParams params;
        if (scope == null) {
            params = new RunCustomOperationDataParams();
        } else {
            switch (scope) {
                case USER:
                    params = new RunUserCustomOperationDataParams();
                    params.set(RunUserCustomOperationDataParams.USER, ModelHelper.voFromString(UserLocatorVO.class, entity));
                    break;
                case CONTACT:
                    params = new RunContactCustomOperationDataParams();
                    params.set(RunContactCustomOperationDataParams.CONTACT, ModelHelper.voFromString(ContactVO.class, entity));
                    break;
                case CONTACT_INFO:
                    params = new RunContactInfoCustomOperationDataParams();
                    params.set(RunContactInfoCustomOperationDataParams.CONTACT_INFO, ModelHelper.voFromString(ContactInfoVO.class, entity));
                    break;
                case ADVERTISEMENT:
                    params = new RunAdCustomOperationDataParams();
                    params.set(RunAdCustomOperationDataParams.AD, ModelHelper.voFromString(BasicAdVO.class, entity));
                    break;
                case RECORD:
                    params = new RunRecordCustomOperationDataParams();
                    params.set(RunRecordCustomOperationDataParams.RECORD, ModelHelper.voFromString(RecordVO.class, entity));
                    break;
                case TRANSFER:
                    params = new RunTransferCustomOperationDataParams();
                    params.set(RunTransferCustomOperationDataParams.TRANSFER, ModelHelper.voFromString(TransferVO.class, entity));
                    break;
                default:
                    throw new IllegalArgumentException("Unhandled scope: " + scope);
            }
        }
        // Reached only when no exception was thrown. Each non-throwing path, null scope included,
        // gets the operation set here.
        params.setCustomOperation(ModelHelper.voFromString(CustomOperationVO.class, operation));
        return params;
    }

    /**
     * Builds the DTO that actually runs an operation. Unlike toRunCustomOperationDataParams,
     * scopes without an owner fall to the default branch and get a plain DTO instead of an
     * exception. The scope itself must be non-null, because a Java switch on a null enum throws
     * NullPointerException.
     */
    public RunCustomOperationDTO toRunCustomOperationDTO(final OperationScopeEnum scope, final String operation, final String owner, final RunOperation params, final MultipartFile upload) throws IOException {
        RunCustomOperationDTO dto;
        switch (scope) {
            case USER:
                dto = new RunUserCustomOperationDTO();
                ((RunUserCustomOperationDTO) dto).setUser(ModelHelper.voFromString(UserLocatorVO.class, owner));
                break;
            case CONTACT:
                dto = new RunContactCustomOperationDTO();
                ((RunContactCustomOperationDTO) dto).setContact(ModelHelper.voFromString(ContactVO.class, owner));
                break;
            case CONTACT_INFO:
                dto = new RunContactInfoCustomOperationDTO();
                ((RunContactInfoCustomOperationDTO) dto).setContactInfo(ModelHelper.voFromString(ContactInfoVO.class,
                        owner));
                break;
            case ADVERTISEMENT:
                dto = new RunAdCustomOperationDTO();
                ((RunAdCustomOperationDTO) dto).setAd(ModelHelper.voFromString(BasicAdVO.class, owner));
                break;
            case RECORD:
                dto = new RunRecordCustomOperationDTO();
                ((RunRecordCustomOperationDTO) dto).setRecord(ModelHelper.voFromString(RecordVO.class, owner));
                break;
            case TRANSFER:
                dto = new RunTransferCustomOperationDTO();
                ((RunTransferCustomOperationDTO) dto).setTransfer(ModelHelper.voFromString(TransferVO.class, owner));
                break;
            default:
                dto = new RunCustomOperationDTO();
                break;
        }
        // The operation is set on every path, whatever the scope.
        dto.setCustomOperation(ModelHelper.voFromString(CustomOperationVO.class, operation));
        // The request body is optional. Without it, the confirmation password, form values, paging
        // and page context stay unset on the DTO.
        if (params != null) {
            dto.setConfirmationPassword(params.getConfirmationPassword());
            dto.setFormParameters(apiHelper.toCustomFieldValuesDTO(params.getFormParameters()));
            dto.setCurrentPage(params.getPage());
            dto.setPageSize(params.getPageSize());
            dto.setPageContext(toCustomOperationPageContext(params.getPageContext()));
        }
        // Applied whether or not a body was given, so the upload is handled independently of the
        // form parameters.
        dto.setFileUpload(ServletHelper.toFileInfo(upload));
        return dto;
    }

    /**
     * Expects a non-null action. The parameters are copied into a new RunOperationActionParameters
     * via putAll instead of reusing the source map object.
     */
    public RunOperationAction toRunOperationAction(
            final RunCustomOperationAction in) {
        RunOperationAction out = new RunOperationAction();
        out.setAction(toOperation(in.getAction()));

        RunOperationActionParameters params = new RunOperationActionParameters();
        params.putAll(in.getParameters());
        out.setParameters(params);

        return out;
    }

    /**
     * Null-safe. Title, content, notification and URL are copied for every result type; only the
     * collections depend on the type.
     */
    public RunOperationResult toRunOperationResult(final RunCustomOperationResult in) {
        if (in == null) {
            return null;
        }
        final RunOperationResult out = new RunOperationResult();
        out.setResultType(toOperationResultTypeEnum(in.getResultType()));
        out.setTitle(in.getTitle());
        out.setContent(in.getContent());
        out.setNotification(in.getNotification());
        out.setNotificationLevel(apiHelper.toNotificationLevelEnum(in.getNotificationLevel()));
        out.setUrl(in.getUrl());
        // The check uses the converted enum, so it tracks toOperationResultTypeEnum. Only result
        // pages carry columns and rows, and each row is a JSON string parsed by
        // toRunOperationResultRow. Any invalid row aborts the whole conversion with
        // CustomScriptException.
        if (out.getResultType() == OperationResultTypeEnum.RESULT_PAGE) {
            CollectionHelper.orEmpty(in.getColumns()).stream()
                    .map(this::toRunOperationResultColumn)
                    .forEach(out.getColumns()::add);
            CollectionHelper.orEmpty(in.getRows()).stream()
                    .map(this::toRunOperationResultRow)
                    .forEach(out.getRows()::add);
        } else {
            // For other result types both collections are nulled rather than left as empty lists.
            out.setColumns(null);
            out.setRows(null);
        }
        // A null or empty action list becomes null. Otherwise each action is converted and
        // appended to the output's own list.
        if (CollectionHelper.isEmpty(in.getActions())) {
            out.setActions(null);
        } else {
            in.getActions().stream()
                    .map(this::toRunOperationAction)
                    .forEach(out.getActions()::add);
        }
        return out;
    }

    /**
     * When no property name is set, the column falls back to its numeric index as a string. For
     * example, property null with index 2 gives "2", which matches the position keys that
     * toRunOperationResultRow builds for list rows and scalar values. With neither a property nor
     * an index, the property stays null.
     */
    public RunOperationResultColumn toRunOperationResultColumn(
            final PageResultColumn column) {
        if (column == null) {
            return null;
        }

        final RunOperationResultColumn result = new RunOperationResultColumn();
        result.setHeader(column.getHeader());
        String property = column.getProperty();
        if (property == null && column.getIndex() != null) {
            property = column.getIndex().toString();
        }
        result.setProperty(property);
        result.setWidth(column.getWidth());
        result.setAlign(column.getAlign());
        result.setValign(column.getValign());
        return result;
    }

    /**
     * A Map value becomes the row's entries directly. A List value is keyed by position, so a
     * two-element list gives keys "0" and "1". Any other value, including a single scalar, is
     * stored under "0". This lets columns address cells either by property name or by index.
     */
    public RunOperationResultRow toRunOperationResultRow(final String json) {
        JsonNode node;
        try {
            node = jsonConverter.readTree(json);
        } catch (JsonProcessingException e) {
            throw new CustomScriptException("A row returned as a result page in custom operation was not a valid JSON: " + json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        RunOperationResultRow row = new RunOperationResultRow();
        Object value = jsonConverter.nodeValue(node);
        if (value instanceof Map) {
            row.putAll((Map) value);
        } else if (value instanceof List) {
            List list = (List) value;
            for (int i = 0; i < list.size(); i++) {
                row.put(String.valueOf(i), list.get(i));
            }
        } else {
            row.put("0", value);
        }
        return row;
    }

    /**
     * The type bound lets one method serve both Operation and OperationDataForRun. The vo must be
     * non-null, which both callers check first. The entity is created through apiHelper.newEntity,
     * then scope, result type, the run-directly flag, icon and label are copied onto it.
     */
    private <O extends Operation> O newOperation(final Class<O> type, final CustomOperationVO vo) {
        O operation = apiHelper.newEntity(type, vo);
        operation.setScope(toOperationScopeEnum(vo.getScope()));
        operation.setResultType(toOperationResultTypeEnum(vo.getResultType()));
        operation.setCanRunDirectly(vo.isCanRunDirectly());

        operation.setIcon(vo.getIcon());
        operation.setLabel(vo.getLabel());

        return operation;
    }

}
