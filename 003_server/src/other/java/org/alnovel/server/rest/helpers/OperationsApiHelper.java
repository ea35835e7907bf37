/*
 * Translates custom operations between the internal model and the REST API model, in both
 * directions. Outgoing, operation VOs and run data become Operation or OperationDataForRun:
 * newOperation sets the common fields, the private fill overloads add runnable and per-scope
 * details, and entities are converted by the injected helpers. Run results become
 * RunOperationResult, with result-page rows parsed from JSON strings. Incoming, scope, operation
 * and owner strings plus the request body and upload become a RunCustomOperationDTO or
 * RunCustomOperationDataParams, and getRequestParameters reads the current servlet request. The
 * component holds no state of its own between calls.
 */
package org.alnovel.server.rest.helpers;

import static org.alnovel.utils.CollectionHelper.orEmpty;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.alnovel.model.Property;
import org.alnovel.model.banking.currencies.CurrencyVO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.exportformats.BuiltInExportFormat;
import org.alnovel.model.system.exportformats.ExportFormatVO;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationShowForm;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.system.operations.PageResultColumnType;
import org.alnovel.model.system.operations.RunAdCustomOperationDTO;
import org.alnovel.model.system.operations.RunAdCustomOperationData;
import org.alnovel.model.system.operations.RunAdCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactCustomOperationData;
import org.alnovel.model.system.operations.RunContactCustomOperationDataParams;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDTO;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationData;
import org.alnovel.model.system.operations.RunContactInfoCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationAction;
import org.alnovel.model.system.operations.RunCustomOperationDTO;
import org.alnovel.model.system.operations.RunCustomOperationData;
import org.alnovel.model.system.operations.RunCustomOperationDataParams;
import org.alnovel.model.system.operations.RunCustomOperationResult;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationDTO;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationData;
import org.alnovel.model.system.operations.RunMenuItemCustomOperationDataParams;
import org.alnovel.model.system.operations.RunRecordCustomOperationDTO;
import org.alnovel.model.system.operations.RunRecordCustomOperationData;
import org.alnovel.model.system.operations.RunRecordCustomOperationDataParams;
import org.alnovel.model.system.operations.RunTransferCustomOperationDTO;
import org.alnovel.model.system.operations.RunTransferCustomOperationData;
import org.alnovel.model.system.operations.RunTransferCustomOperationDataParams;
import org.alnovel.model.system.operations.RunUserCustomOperationDTO;
import org.alnovel.model.system.operations.RunUserCustomOperationData;
import org.alnovel.model.system.operations.RunUserCustomOperationDataParams;
import org.alnovel.model.system.operations.RunnableCustomOperationVO;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDetailedVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.Operation;
import org.alnovel.server.rest.model.OperationDataForRun;
import org.alnovel.server.rest.model.OperationResultTypeEnum;
import org.alnovel.server.rest.model.OperationRowActionEnum;
import org.alnovel.server.rest.model.OperationScopeEnum;
import org.alnovel.server.rest.model.OperationShowFormEnum;
import org.alnovel.server.rest.model.RunOperation;
import org.alnovel.server.rest.model.RunOperationAction;
import org.alnovel.server.rest.model.RunOperationResult;
import org.alnovel.server.rest.model.RunOperationResultColumn;
import org.alnovel.server.rest.model.RunOperationResultColumnTypeEnum;
import org.alnovel.server.utils.ClassHelper;
import org.alnovel.server.utils.JsonConverter;
import org.alnovel.server.utils.ServletHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;
import org.springframework.web.multipart.MultipartFile;

/**
 * Spring component; every conversion is stateless apart from the injected helpers below.
 */
@Component
public class OperationsApiHelper {

    @Autowired
    private ApiHelper apiHelper;
    /**
     * Parses the JSON text of result-page rows and turns tree nodes into plain maps, lists and
     * scalars.
     */
    @Autowired
    private JsonConverter jsonConverter;
    @Autowired
    private AuthApiHelper authApiHelper;
    @Autowired
    private UsersApiHelper usersApiHelper;
    @Autowired
    private MarketplaceApiHelper marketplaceApiHelper;
    @Autowired
    private RecordsApiHelper recordsApiHelper;
    @Autowired
    private ContactsApiHelper contactsApiHelper;
    @Autowired
    private ContactInfosApiHelper contactInfosApiHelper;
    @Autowired
    private TransfersApiHelper transfersApiHelper;
    /**
     * Used only to turn the currency of CURRENCY_AMOUNT cells into the API currency model.
     */
    @Autowired
    private AccountsApiHelper accountsApiHelper;

    /**
     * Light conversion with no runnable details: fill is not called, and both missing-parameter
     * lists are set to null so the result carries neither.
     */
    public Operation toOperation(final CustomOperationVO vo) {
        if (vo == null) {
            return null;
        }
        final Operation operation = newOperation(Operation.class, vo);
        operation.setMissingOptionalParameters(null);
        operation.setMissingRequiredParameters(null);
        return operation;
    }

    /**
     * RunnableCustomOperationVO is a subtype of CustomOperationVO, so newOperation sets the shared
     * fields and fill then adds the runnable details, such as icons, menus, result type and
     * missing parameters.
     */
    public Operation toOperation(final RunnableCustomOperationVO vo) {
        if (vo == null) {
            return null;
        }
        final Operation operation = newOperation(Operation.class, vo);
        fill(operation, vo);
        return operation;
    }

    /**
     * Builds the full run description that the client uses to render the operation form. The
     * private fill overload for OperationDataForRun does the work.
     */
    public OperationDataForRun toOperationDataForRun(final RunCustomOperationData data) {
        if (data == null) {
            return null;
        }

        OperationDataForRun result = newOperation(OperationDataForRun.class, data);
        fill(result, data);
        return result;
    }

    /**
     * Null input, BULK_ACTION and any unlisted constant all map to null, so callers cannot tell
     * these cases apart from the returned value.
     */
    public OperationResultTypeEnum toOperationResultTypeEnum(final CustomOperationResultType type) {
        if (type != null) {
            switch (type) {
                case BULK_ACTION:
                    return null;
                case EXTERNAL_REDIRECT:
                    return OperationResultTypeEnum.EXTERNAL_REDIRECT;
                case FILE_DOWNLOAD:
                    return OperationResultTypeEnum.FILE_DOWNLOAD;
                case NOTIFICATION:
                    return OperationResultTypeEnum.NOTIFICATION;
                case PLAIN_TEXT:
                    return OperationResultTypeEnum.PLAIN_TEXT;
                case RESULT_PAGE:
                    return OperationResultTypeEnum.RESULT_PAGE;
                case RICH_TEXT:
                    return OperationResultTypeEnum.RICH_TEXT;
                case URL:
                    return OperationResultTypeEnum.URL;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Maps row click actions one to one; null or unlisted values give null.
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
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Every scope listed here has a same-named API constant; null or any other value gives null.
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
                case INTERNAL:
                    return OperationScopeEnum.INTERNAL;
                case MENU:
                    return OperationScopeEnum.MENU;
                case SYSTEM:
                    return OperationScopeEnum.SYSTEM;
                case USER:
                    return OperationScopeEnum.USER;
                case RECORD:
                    return OperationScopeEnum.RECORD;
                case TRANSFER:
                    return OperationScopeEnum.TRANSFER;
                case BULK_ACTION:
                    return OperationScopeEnum.BULK_ACTION;
                default:
                    break;
            }
        }
        return null;
    }

    /**
     * Builds the params used to fetch an operation's run data. The entity string is parsed into
     * the VO type that matches the scope.
     */
    public RunCustomOperationDataParams toRunCustomOperationDataParams(final CustomOperationScope scope,
            final String operation, final String entity) {
        final RunCustomOperationDataParams params;
        // A null scope gives the generic params, with no entity set.
        if (scope == null) {
            params = new RunCustomOperationDataParams();
        } else {
            switch (scope) {
                case ADVERTISEMENT:
                    params = new RunAdCustomOperationDataParams();
                    params.set(RunAdCustomOperationDataParams.AD, ModelHelper.voFromString(BasicAdVO.class, entity));
                    break;
                case CONTACT:
                    params = new RunContactCustomOperationDataParams();
                    params.set(RunContactCustomOperationDataParams.CONTACT, ModelHelper.voFromString(ContactVO.class, entity));
                    break;
                case CONTACT_INFO:
                    params = new RunContactInfoCustomOperationDataParams();
                    params.set(RunContactInfoCustomOperationDataParams.CONTACT_INFO, ModelHelper.voFromString(ContactInfoVO.class, entity));
                    break;
                case MENU:
                    params = new RunMenuItemCustomOperationDataParams();
                    params.set(RunMenuItemCustomOperationDataParams.MENU_ITEM, ModelHelper.voFromString(MenuItemVO.class, entity));
                    break;
                case USER:
                    params = new RunUserCustomOperationDataParams();
                    params.set(RunUserCustomOperationDataParams.USER,
                            ModelHelper.voFromString(UserLocatorVO.class, entity));
                    break;
                case RECORD:
                    params = new RunRecordCustomOperationDataParams();
                    params.set(RunRecordCustomOperationDataParams.RECORD, ModelHelper.voFromString(RecordVO.class, entity));
                    break;
                case TRANSFER:
                    params = new RunTransferCustomOperationDataParams();
                    params.set(RunTransferCustomOperationDataParams.TRANSFER, ModelHelper.voFromString(TransferVO.class, entity));
                    break;
                // INTERNAL, SYSTEM and any scope not listed, BULK_ACTION included, are rejected
                // here. This differs from toRunCustomOperationDTO, which accepts them.
                case INTERNAL:
                case SYSTEM:
                default:
                    throw new IllegalArgumentException("Unhandled scope: " + scope);
            }
        }
        // Every query or form parameter of the current HTTP request is passed through as an
        // operation parameter, one value per name.
        params.setCustomOperation(ModelHelper.voFromString(CustomOperationVO.class, operation));
        params.setOperationParameters(getRequestParameters());
        return params;
    }

    /**
     * Builds the DTO that actually runs the operation. The owner string is parsed into the entity
     * matching the scope. scope must not be null, because a switch on a null enum throws
     * NullPointerException.
     */
    public RunCustomOperationDTO toRunCustomOperationDTO(final OperationScopeEnum scope, final String operation,
            final String owner, final RunOperation params, MultipartFile upload) throws IOException {
        RunCustomOperationDTO result;
        switch (scope) {
            case USER:
                result = new RunUserCustomOperationDTO();
                ((RunUserCustomOperationDTO) result).setUser(ModelHelper.voFromString(UserLocatorVO.class, owner));
                break;
            case CONTACT:
                result = new RunContactCustomOperationDTO();
                ((RunContactCustomOperationDTO) result).setContact(ModelHelper.voFromString(ContactVO.class, owner));
                break;
            case CONTACT_INFO:
                result = new RunContactInfoCustomOperationDTO();
                ((RunContactInfoCustomOperationDTO) result).setContactInfo(ModelHelper.voFromString(ContactInfoVO.class, owner));
                break;
            case ADVERTISEMENT:
                result = new RunAdCustomOperationDTO();
                ((RunAdCustomOperationDTO) result).setAd(ModelHelper.voFromString(BasicAdVO.class, owner));
                break;
            case RECORD:
                result = new RunRecordCustomOperationDTO();
                ((RunRecordCustomOperationDTO) result).setRecord(ModelHelper.voFromString(RecordVO.class, owner));
                break;
            case TRANSFER:
                result = new RunTransferCustomOperationDTO();
                ((RunTransferCustomOperationDTO) result).setTransfer(ModelHelper.voFromString(TransferVO.class, owner));
                break;
            case MENU:
                result = new RunMenuItemCustomOperationDTO();
                ((RunMenuItemCustomOperationDTO) result).setMenuItem(ModelHelper.voFromString(MenuItemVO.class, owner));
                break;
            // Scopes with no owning entity get the base DTO and the owner string is ignored.
            case BULK_ACTION:
            case INTERNAL:
            case SYSTEM:
            default:
                result = new RunCustomOperationDTO();
                break;
        }
        result.setCustomOperation(ModelHelper.voFromString(CustomOperationVO.class, operation));
        // With no body, only the operation and file upload are set. Form parameters, paging and
        // export format stay unset.
        if (params != null) {
            result.setConfirmationPassword(params.getConfirmationPassword());
            result.setFormParameters(apiHelper.toCustomFieldValuesDTO(params.getFormParameters()));
            result.setCurrentPage(params.getPage());
            result.setPageSize(params.getPageSize());
            result.setSkipTotalCount(Boolean.TRUE.equals(params.getSkipTotalCount()));
            // The page context overrides any export format the client sent, and it does so by
            // mutating the incoming params. For example, pageContext CSV with exportFormat "pdf"
            // ends up using the CSV built-in format, and PAGE clears the format so no export is
            // requested.
            if (params.getPageContext() != null) {
                switch (params.getPageContext()) {
                    case CSV:
                        params.setExportFormat(BuiltInExportFormat.CSV.getInternalName());
                        break;
                    case PDF:
                        params.setExportFormat(BuiltInExportFormat.PDF.getInternalName());
                        break;
                    case PAGE:
                        params.setExportFormat(null);
                        break;
                }
            }

            // Read after the switch, so the overridden value, not the client's original, is what
            // gets parsed.
            result.setExportFormat(ModelHelper.voFromString(ExportFormatVO.class, params.getExportFormat()));
        }
        // Runs whether or not params is null, so an upload is attached even without a request
        // body.
        result.setFileUpload(ServletHelper.toFileInfo(upload));
        return result;
    }

    /**
     * The parameter map is copied into a new HashMap, so the output does not share the input's
     * map.
     */
    public RunOperationAction toRunOperationAction(RunCustomOperationAction in) {
        RunOperationAction out = new RunOperationAction();
        out.setAction(toOperation(in.getAction()));
        Map<String, String> params = new HashMap<>();
        params.putAll(in.getParameters());
        out.setParameters(params);
        return out;
    }

    /**
     * Converts a finished run into the API result. Null input gives null.
     */
    public RunOperationResult toRunOperationResult(RunCustomOperationResult in) {
        if (in == null) {
            return null;
        }
        RunOperationResult out = new RunOperationResult();
        out.setResultType(toOperationResultTypeEnum(in.getResultType()));
        out.setTitle(in.getTitle());
        out.setContent(in.getContent());
        out.setNotification(in.getNotification());
        out.setNotificationLevel(apiHelper.toNotificationLevelEnum(in.getNotificationLevel()));
        out.setUrl(in.getUrl());
        // An explicit backTo reference takes precedence; backToRoot is set only when there is no
        // backTo.
        if (in.getBackTo() != null) {
            out.setBackTo(apiHelper.toReference(in.getBackTo()));
        } else if (in.isBackToRoot()) {
            out.setBackToRoot(true);
        }
        out.setReRun(in.isReRun());
        // Columns must be converted before rows, because each row conversion looks at the already
        // converted column types to find currency cells. For non-page results, columns and rows
        // are set to null instead of left as empty lists.
        if (out.getResultType() == OperationResultTypeEnum.RESULT_PAGE) {
            orEmpty(in.getColumns()).stream()
                    .map(this::toRunOperationResultColumn)
                    .forEach(out.getColumns()::add);
            orEmpty(in.getRows()).stream()
                    .map(r -> toRunOperationResultRow(out.getColumns(), r))
                    .forEach(out.getRows()::add);
        } else {
            out.setColumns(null);
            out.setRows(null);
        }
        // An empty or null action list becomes null rather than an empty list.
        if (CollectionHelper.isEmpty(in.getActions())) {
            out.setActions(null);
        } else {
            in.getActions().stream()
                    .map(this::toRunOperationAction)
                    .forEach(out.getActions()::add);
        }
        if (in.getAutoRunActionId() != null) {
            out.setAutoRunActionId(ApiHelper.toId(in.getAutoRunActionId()));
        }
        return out;
    }

    /**
     * Converts a result-page column. When no property name is given, the numeric index is used as
     * the key. For example, index 1 gives property "1", which matches the keys
     * toRunOperationResultRow makes for array rows.
     */
    public RunOperationResultColumn toRunOperationResultColumn(PageResultColumn column) {
        if (column == null) {
            return null;
        }
        RunOperationResultColumn result = new RunOperationResultColumn();
        result.setHeader(column.getHeader());
        String property = column.getProperty();
        if (property == null && column.getIndex() != null) {
            property = column.getIndex().toString();
        }
        result.setProperty(property);
        result.setType(toRunOperationResultColumnTypeEnum(column.getType()));
        result.setWidth(column.getWidth());
        result.setAlign(column.getAlign());
        result.setValign(column.getValign());
        result.setDecimalDigits(column.getDecimalDigits());
        return result;
    }

    /**
     * Unlisted or null column types give null. Such columns then take no part in the currency
     * handling of rows.
     */
    public RunOperationResultColumnTypeEnum toRunOperationResultColumnTypeEnum(PageResultColumnType type) {
        if (type != null) {
            switch (type) {
                case BOOLEAN:
                    return RunOperationResultColumnTypeEnum.BOOLEAN;
                case CURRENCY_AMOUNT:
                    return RunOperationResultColumnTypeEnum.CURRENCY_AMOUNT;
                case DATE:
                    return RunOperationResultColumnTypeEnum.DATE;
                case NUMBER:
                    return RunOperationResultColumnTypeEnum.NUMBER;
                case STRING:
                    return RunOperationResultColumnTypeEnum.STRING;
            }
        }
        return null;
    }

    /**
     * Parses one row given as a JSON string and returns a map whose insertion order follows the
     * parsed value. Invalid JSON is reported as a CustomScriptException that includes the raw
     * text.
     */
    public Map<String, Object> toRunOperationResultRow(List<RunOperationResultColumn> columns, String json) {
        JsonNode node;
        try {
            node = jsonConverter.readTree(json);
        } catch (JsonProcessingException e) {
            throw new CustomScriptException("A row returned as a result page in custom operation was not a valid JSON: "
                    + json);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        Object value = jsonConverter.nodeValue(node);
        // Object rows keep their own keys. Only these rows get the currency rewrite below, and
        // only for cells that are themselves objects.
        if (value instanceof Map) {
            row.putAll((Map<String, Object>) value);
            for (RunOperationResultColumn column : columns) {
                if (column.getType() == RunOperationResultColumnTypeEnum.CURRENCY_AMOUNT) {
                    Object rawCell = row.get(column.getProperty());
                    if (rawCell instanceof Map) {
                        Map<String, Object> cell = (Map<String, Object>) rawCell;
                        // The raw currency entry is converted to a CurrencyVO and replaced in
                        // place by the API currency, and the "class" entry is dropped from the
                        // cell. For example, {"amount":…,"currency":{…},"class":…} keeps amount,
                        // gets an API currency and loses class.
                        CurrencyVO vo = ClassHelper.convert(cell.get("currency"), CurrencyVO.class);
                        cell.put("currency", accountsApiHelper.toCurrency(vo));
                        cell.remove("class");
                    }
                }
            }
        } else if (value instanceof List) {
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                row.put(String.valueOf(i), list.get(i));
            }
        } else {
            // A scalar row, or null, is stored under key "0".
            row.put("0", value);
        }
        return row;
    }

    /**
     * Copies the runnable-only details onto an already built Operation. Missing parameter names
     * are unqualified before they are added.
     */
    private void fill(Operation operation, RunnableCustomOperationVO vo) {
        if (vo == null) {
            return;
        }
        operation.setResultType(toOperationResultTypeEnum(vo.getResultType()));
        operation.setRequireConfirmationPassword(vo.isRequireConfirmationPassword());
        operation.setSvgIcon(vo.getSvgIcon());
        operation.setIcon(vo.getIcon());
        operation.setHasFileUpload(vo.isHasFileUpload());
        operation.setInformationText(vo.getInformationText());
        operation.setConfirmationText(vo.getConfirmationText());
        operation.setAdminMenu(apiHelper.toAdminMenuEnum(vo.getAdminMenu()));
        operation.setUserMenu(apiHelper.toUserMenuEnum(vo.getUserMenu()));
        operation.setUserProfileSection(apiHelper.toUserProfileSectionEnum(vo.getProfileSection()));
        orEmpty(vo.getMissingOptionalParameters()).stream()
                .map(ModelHelper::unqualifyInternalName)
                .forEach(operation.getMissingOptionalParameters()::add);
        orEmpty(vo.getMissingRequiredParameters()).stream()
                .map(ModelHelper::unqualifyInternalName)
                .forEach(operation.getMissingRequiredParameters()::add);
        // showForm is left unset for RESULT_PAGE operations.
        if (vo.getResultType() != CustomOperationResultType.RESULT_PAGE) {
            operation.setShowForm(toOperationShowFormEnum(vo.getShowForm()));
        }
        // allowExport is set only when the result type reports itself as a page, and allowPrint
        // only when it reports content.
        if (vo.getResultType().isPage()) {
            operation.setAllowExport(vo.isAllowExport());
        }
        if (vo.getResultType().isContent()) {
            operation.setAllowPrint(vo.isAllowPrint());
        }

        // The flag is set only for INTERNAL operations that still miss optional parameters. It is
        // true only when showForm is MISSING_ANY.
        if (vo.getScope() == CustomOperationScope.INTERNAL && CollectionHelper.isNotEmpty(vo.getMissingOptionalParameters())) {
            operation.setShowFormForMissingOptionalParameters(vo.getShowForm() == CustomOperationShowForm.MISSING_ANY);
        }
    }

    /**
     * Fills everything needed to render and run the operation, building on the shared runnable
     * fields.
     */
    private void fill(OperationDataForRun result, RunCustomOperationData data) {
        if (data == null) {
            return;
        }
        // The cast picks the RunnableCustomOperationVO overload. Without it, overload resolution
        // would choose this same method and recurse forever.
        fill(result, (RunnableCustomOperationVO) data);

        result.setConfirmationPasswordInput(authApiHelper.toPasswordInput(data.getConfirmationPasswordInput()));
        result.setCustomSubmitLabel(data.getCustomSubmitLabel());
        orEmpty(data.getFormParameters()).stream()
                .map(apiHelper::toCustomFieldDetailed)
                .forEach(result.getFormParameters()::add);

        // As in run results, no actions means null, not an empty list.
        if (CollectionHelper.isEmpty(data.getActions())) {
            result.setActions(null);
        } else {
            data.getActions().stream()
                    .map(this::toRunOperationAction)
                    .forEach(result.getActions()::add);
        }
        if (data.getAutoRunActionId() != null) {
            result.setAutoRunActionId(ApiHelper.toId(data.getAutoRunActionId()));
        }

        // Row behaviour and export formats only apply to result pages. For other types,
        // rowParameters and exportFormats are set to null.
        if (data.getResultType() == CustomOperationResultType.RESULT_PAGE) {
            result.setSearchAutomatically(data.isSearchAutomatically());
            result.setRowAction(toOperationRowActionEnum(data.getRowAction()));
            result.setRowParameters(CollectionHelper.orEmpty(data.getRowParameters()));
            // The cast selects the light toOperation overload, so the row operation carries no
            // runnable details and null missing-parameter lists.
            result.setRowOperation(toOperation((CustomOperationVO) data.getRowOperation()));
            // The row location enum constant's name is passed through StringHelper.camelize, and
            // null stays null.
            result.setRowLocation(data.getRowLocation() == null ? null : StringHelper.camelize(data.getRowLocation().name()));
            result.setRowUrl(data.getRowUrl());
            result.setResultInformationText(data.getResultInformationText());
            orEmpty(data.getExportFormats()).stream()
                    .map(apiHelper::toExportFormat)
                    .forEach(result.getExportFormats()::add);
        } else {
            result.setRowParameters(null);
            result.setExportFormats(null);
        }

        // Handle specific fields according to the data type
        if (data instanceof RunUserCustomOperationData) {
            result.setUser(usersApiHelper.toUser(((RunUserCustomOperationData) data).getUser()));
        } else if (data instanceof RunAdCustomOperationData) {
            BasicAdVO ad = ((RunAdCustomOperationData) data).getAd();
            if (ad != null) {
                result.setUser(usersApiHelper.toUser(ad.getOwner()));
                result.setAd(marketplaceApiHelper.toAd(ad));
            }
        } else if (data instanceof RunContactCustomOperationData) {
            ContactDetailedVO contact = ((RunContactCustomOperationData) data).getContact();
            if (contact != null) {
                result.setUser(usersApiHelper.toUser(contact.getOwner()));
                result.setContact(contactsApiHelper.toContact(contact));
            }
        } else if (data instanceof RunContactInfoCustomOperationData) {
            ContactInfoDetailedVO contactInfo = ((RunContactInfoCustomOperationData) data).getContactInfo();
            if (contactInfo != null) {
                result.setUser(usersApiHelper.toUser(contactInfo.getUser()));
                result.setContactInfo(contactInfosApiHelper.toContactInfoResult(contactInfo));
            }
        } else if (data instanceof RunRecordCustomOperationData) {
            RecordVO record = ((RunRecordCustomOperationData) data).getRecord();
            if (record != null) {
                result.setRecord(recordsApiHelper.toRecord(record));
                result.setRecordType(recordsApiHelper.toRecordType(record.getType()));
                // Only user records have an owner to expose; other records leave user unset.
                if (record instanceof UserRecordVO) {
                    result.setUser(usersApiHelper.toUser(((UserRecordVO) record).getUser()));
                }
            }
        } else if (data instanceof RunTransferCustomOperationData) {
            result.setTransfer(transfersApiHelper.toTransfer(((RunTransferCustomOperationData) data).getTransfer()));
        } else if (data instanceof RunMenuItemCustomOperationData) {
            result.setMenuItem(apiHelper.toReference(((RunMenuItemCustomOperationData) data).getMenuItem()));
        }
    }

    /**
     * Returns the request parameters as a map of parameter name to the first value (ignoring others)
     */
    private Map<String, String> getRequestParameters() {
        // Relies on a request being bound to the current thread. With the servlet API,
        // getParameter returns the first value, so for ?a=1&a=2 the map holds a=1.
        HttpServletRequest request = ServletHelper.getRequest();
        Map<String, String> result = new HashMap<>();
        for (Enumeration<String> e = request.getParameterNames(); e.hasMoreElements();) {
            String param = e.nextElement();
            result.put(param, request.getParameter(param));
        }
        return result;
    }

    /**
     * Shared base for both API types. The entity is created by apiHelper, then scope, label and
     * svgIcon are copied. fill later sets svgIcon again from the same VO.
     */
    private <Op extends Operation> Op newOperation(Class<Op> type, CustomOperationVO vo) {
        Op operation = apiHelper.newEntity(type, vo);
        operation.setScope(toOperationScopeEnum(vo.getScope()));
        operation.setLabel(vo.getLabel());
        operation.setSvgIcon(vo.getSvgIcon());
        return operation;
    }

    /**
     * Null or unlisted values give null, leaving showForm empty on the API operation.
     */
    private OperationShowFormEnum toOperationShowFormEnum(final CustomOperationShowForm showForm) {
        if (showForm != null) {
            switch (showForm) {
                case ALWAYS:
                    return OperationShowFormEnum.ALWAYS;
                case MISSING_ANY:
                    return OperationShowFormEnum.MISSING_ANY;
                case MISSING_REQUIRED:
                    return OperationShowFormEnum.MISSING_REQUIRED;
                default:
                    break;
            }
        }
        return null;
    }

}
