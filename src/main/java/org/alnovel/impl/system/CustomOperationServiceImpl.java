/*
 * Manages configured custom operations: it normalizes and validates them on save, lists the ones
 * the current session may run for a given entity, and executes their scripts. A run builds a
 * RunContext from the request DTO. run() then picks a handler by the operation's result type, and
 * each handler calls doRun to bind the scope entity, form values and paging into the script and
 * keep its raw return value. The handler turns that value into the RunCustomOperationResult, and
 * handleActions then attaches follow-up actions. SCOPE_META, filled once in the static block,
 * links each entity-bound scope to its script variable, entity and VO classes and DTO properties;
 * lookup, validation and execution all share it. External redirect runs persist an
 * ExternalRedirectExecution so that runExternalRedirectCallback can later rebuild the session and
 * stored parameters, run the script's callback function and delete the record.
 */
package org.alnovel.impl.system;

import au.com.bytecode.opencsv.CSVWriter;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.type.HorizontalTextAlignEnum;
import net.sf.jasperreports.engine.type.VerticalTextAlignEnum;

import org.apache.commons.collections15.BeanMap;
import org.apache.commons.lang3.StringUtils;
import org.alnovel.entities.SimpleEntity;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.access.PasswordType;
import org.alnovel.entities.banking.Transfer;
import org.alnovel.entities.contentmanagement.MenuEntry;
import org.alnovel.entities.contentmanagement.MenuGroup;
import org.alnovel.entities.contentmanagement.MenuItem;
import org.alnovel.entities.marketplace.BasicAd;
import org.alnovel.entities.system.Configuration;
import org.alnovel.entities.system.CustomOperation;
import org.alnovel.entities.system.CustomOperationAction;
import org.alnovel.entities.system.CustomOperationActionParameter;
import org.alnovel.entities.system.CustomOperationField;
import org.alnovel.entities.system.CustomScript;
import org.alnovel.entities.system.ExternalRedirectExecution;
import org.alnovel.entities.system.QCustomOperation;
import org.alnovel.entities.system.QCustomOperationAction;
import org.alnovel.entities.system.QExternalRedirectExecution;
import org.alnovel.entities.users.BasicUser;
import org.alnovel.entities.users.BulkActionUser;
import org.alnovel.entities.users.Contact;
import org.alnovel.entities.users.ContactInfo;
import org.alnovel.entities.users.CustomOperationBulkAction;
import org.alnovel.entities.users.CustomOperationBulkActionParameter;
import org.alnovel.entities.users.QMemberProductCustomOperation;
import org.alnovel.entities.users.QProductMyRecordType;
import org.alnovel.entities.users.QProductUserRecordType;
import org.alnovel.entities.users.QRecordType;
import org.alnovel.entities.users.Record;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserRecord;
import org.alnovel.entities.users.UserRecordType;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.GuestSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.banking.TransferTypeServiceLocal;
import org.alnovel.impl.contentmanagement.MenuEntryServiceLocal;
import org.alnovel.impl.users.BulkActionUserResult;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.RecordTypeServiceLocal;
import org.alnovel.impl.utils.IdMaskJacksonConfiguration;
import org.alnovel.impl.utils.LinkGeneratorHandler;
import org.alnovel.impl.utils.cache.CacheHandler;
import org.alnovel.impl.utils.cache.CacheType;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.reports.ReportColumn;
import org.alnovel.impl.utils.reports.ReportParameters;
import org.alnovel.impl.utils.reports.ReportTable;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.impl.utils.validation.validations.BaseEntityValidation;
import org.alnovel.impl.utils.validation.validations.GeneralValidations;
import org.alnovel.impl.utils.validation.validations.UrlValidation;
import org.alnovel.model.Bean;
import org.alnovel.model.EntityNotFoundException;
import org.alnovel.model.EntityVO;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.Property;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.model.banking.accounts.InternalAccountOwner;
import org.alnovel.model.banking.accounts.SystemAccountOwner;
import org.alnovel.model.banking.transactions.PerformPaymentDTO;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.banking.transfertypes.TransferTypeQuery;
import org.alnovel.model.contentmanagement.contentitems.ContentItemVisibility;
import org.alnovel.model.contentmanagement.contentitems.MenuItemType;
import org.alnovel.model.marketplace.advertisements.AdType;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.operations.CustomOperationDTO;
import org.alnovel.model.system.operations.CustomOperationData;
import org.alnovel.model.system.operations.CustomOperationPageContext;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationResultVO;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.PageResultColumn;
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
import org.alnovel.model.system.operations.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.operations.RunRecordCustomOperationDTO;
import org.alnovel.model.system.operations.RunRecordCustomOperationData;
import org.alnovel.model.system.operations.RunRecordCustomOperationDataParams;
import org.alnovel.model.system.operations.RunTransferCustomOperationDTO;
import org.alnovel.model.system.operations.RunTransferCustomOperationData;
import org.alnovel.model.system.operations.RunTransferCustomOperationDataParams;
import org.alnovel.model.system.operations.RunUserCustomOperationDTO;
import org.alnovel.model.system.operations.RunUserCustomOperationData;
import org.alnovel.model.system.operations.RunUserCustomOperationDataParams;
import org.alnovel.model.system.scripts.CustomOperationScriptFunction;
import org.alnovel.model.system.scripts.CustomScriptException;
import org.alnovel.model.system.scripts.CustomScriptVO;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.system.scripts.ScriptType;
import org.alnovel.model.users.bulkactions.BulkActionUserStatus;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDetailedVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.recordtypes.RecordTypeNature;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.FileInfo;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.RequestInfo;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.server.utils.ContentType;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.JacksonParameterStorage;
import org.alnovel.server.utils.SecureRandomHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.jackson.JacksonConfiguration;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.ParameterStorage;
import org.alnovel.utils.StringHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The CRUD base is bound to CustomOperationDTO for saving and CustomOperationData for the edit
 * form, and its last type argument is Void, so newEntity receives no input.
 */
@Service
public class CustomOperationServiceImpl extends CRUDServiceImpl<CustomOperation, QCustomOperation, CustomOperationDTO, CustomOperationData, Void> implements CustomOperationServiceLocal {

    /**
     * Target bean for a result-page script's raw return value. The script may give headers plus
     * either results (a list of row lists) or rows (JSON strings or plain objects, possibly a
     * Page). apply turns whichever is present into JSON row strings on the result. It is an inner
     * class because it uses the service's conversionHandler and idMaskJacksonConfiguration.
     */
    public class PageResultAdapter {
        private Iterable<?> headers;
        private Iterable<Iterable<?>> results;
        private Iterable<?> rows;

        public Iterable<?> getHeaders() {
            return headers;
        }

        public Iterable<Iterable<?>> getResults() {
            return results;
        }

        public Iterable<?> getRows() {
            return rows;
        }

        public void setHeaders(final Iterable<?> headers) {
            this.headers = headers;
        }

        public void setResults(final Iterable<Iterable<?>> results) {
            this.results = results;
        }

        public void setRows(final Iterable<?> rows) {
            this.rows = rows;
        }

        /**
         * Called by doRunForPage after fillResult, so columns or paging values that the script set
         * directly on the result take precedence over the ones derived here.
         */
        private void apply(final RunContext context) {
            conversionHandler.fill(context.rawResult, this);
            final RunCustomOperationResult result = context.result;
            // Columns come from headers only when the script did not already return columns. For
            // example, headers ["Name", "Amount"] give two columns with indexes 0 and 1, and each
            // header passes through trimToNull. doRunForPage reassigns the indexes afterwards
            // anyway.
            if (CollectionHelper.isEmpty(result.getColumns())) {
                final List<PageResultColumn> columns = new ArrayList<PageResultColumn>();
                int i = 0;
                for (final Object header : headers) {
                    final PageResultColumn column = new PageResultColumn();
                    column.setHeader(StringHelper.trimToNull(header));
                    column.setIndex(i++);
                    columns.add(column);
                }
                result.setColumns(columns);
            }
            final ObjectMapper objectMapper = idMaskJacksonConfiguration.getObjectMapper();
            List<String> resultRows = null;
            // When both are present, results wins over rows. Each inner iterable becomes one JSON
            // array string; for example, the row ("a", 1) becomes ["a",1]. rowToStringArray later
            // reads such arrays by position.
            if (CollectionHelper.isNotEmpty(results)) {
                resultRows = new ArrayList<String>();
                for (final Iterable<?> iterable : results) {
                    try {
                        resultRows.add(objectMapper.writeValueAsString(iterable));
                    } catch (final JsonProcessingException e) {
                        throw new CustomScriptException("Error converting a value to JSON: " + iterable, e);
                    }
                }
            } else if (rows != null) {
                resultRows = new ArrayList<String>();
                for (final Object row : rows) {
                    if (row instanceof String) {
                        resultRows.add((String) row);
                    } else {
                        try {
                            resultRows.add(objectMapper.writeValueAsString(row));
                        } catch (final Exception e) {
                            throw new CustomScriptException("Couldn't convert result to JSON: " + row);
                        }
                    }
                }
                // A Page supplies current page, page size and total count, each copied only where
                // the result still has no value. rows is tested as a Page because the script may
                // return a paged search result directly as rows.
                if (rows instanceof Page<?>) {
                    final Page<?> page = (Page<?>) rows;
                    if (result.getCurrentPage() == null) {
                        result.setCurrentPage(page.getCurrentPage());
                    }
                    if (result.getPageSize() == null) {
                        result.setPageSize(page.getPageSize());
                    }
                    if (result.getTotalCount() == null) {
                        result.setTotalCount(page.getTotalCount());
                    }
                }
            }
            // resultRows stays null when the script gave neither results nor rows. doRunForCSV
            // then iterates over getRows, while doRunForPDF treats null as an empty list.
            result.setRows(resultRows);
        }
    }

    /**
     * Describes how one entity-bound scope is carried through DTOs and scripts. Only USER,
     * CONTACT, CONTACT_INFO, ADVERTISEMENT, RECORD and TRANSFER are registered. Every other scope,
     * such as SYSTEM, MENU, INTERNAL or BULK_ACTION, gets null from SCOPE_META, and code reading
     * the map treats that as "no related entity".
     */
    private static class ScopeMetadata {
        /**
         * The attribute to be set into the bindings
         */
        private final String attribute;
        /**
         * The scope entity class
         */
        private final Class<? extends SimpleEntity> entityClass;
        /**
         * The scope entity VO class
         */
        private final Class<? extends EntityVO> voClass;
        /**
         * The {@link RunCustomOperationData} subtype
         */
        private final Class<? extends RunCustomOperationData> runDataClass;
        /**
         * The property from the {@link RunCustomOperationData} fields
         */
        private final Property<?, ?> runDataProperty;
        /**
         * The params property from {@link RunCustomOperationDataParams}
         */
        private final Property<?, ?> runDataParamsProperty;
        /**
         * The run DTO property
         */
        private final Property<?, ?> runDtoProperty;

        public ScopeMetadata(final String attribute, final Class<? extends SimpleEntity> entityClass, final Class<? extends EntityVO> voClass,
                final Class<? extends RunCustomOperationData> runDataClass, final Property<?, ?> runDataProperty, final Property<?, ?> runDataParamsProperty,
                final Property<?, ?> runDtoProperty) {
            super();
            this.attribute = attribute;
            this.entityClass = entityClass;
            this.voClass = voClass;
            this.runDataClass = runDataClass;
            this.runDataProperty = runDataProperty;
            this.runDataParamsProperty = runDataParamsProperty;
            this.runDtoProperty = runDtoProperty;
        }

    }

    /**
     * Holds the state of one execution, shared by run, the handlers, doRun and handleActions. The
     * constructor sets operation, params and result, doRun fills formParameters and rawResult, and
     * the handlers then shape result. bindings stays null for ordinary runs; only runForBulkAction
     * sets it, to pass extra script variables.
     */
    private class RunContext {
        private CustomOperation operation;
        private RunCustomOperationDTO params;
        private RunCustomOperationResult result;
        private Object rawResult;
        private Map<String, Object> formParameters;
        private Map<String, Object> bindings;

        /**
         * The operation is resolved from the VO reference in params, and result starts with the
         * operation's configured result type. Later steps may replace that type, as
         * setFileDownliad does for CSV and PDF exports.
         */
        private RunContext(final RunCustomOperationDTO params) {
            super();
            this.params = params;
            operation = conversionHandler.convert(CustomOperation.class, params.getCustomOperation());
            result = new RunCustomOperationResult();
            result.setResultType(operation.getResultType());
        }

        /**
         * Copies properties the script returned onto the result, except actions and rows, which
         * handleActions and PageResultAdapter build themselves. If the script cleared the result
         * type, the operation's type is restored. A blank title falls back to the operation's
         * translated name, which setFileDownliad later uses as the file name.
         */
        private void fillResult() {
            conversionHandler.fillExcluding(rawResult, result, RunCustomOperationResult.ACTIONS.getName(), RunCustomOperationResult.ROWS.getName());
            if (result.getResultType() == null) {
                result.setResultType(operation.getResultType());
            }
            if (StringHelper.isBlank(result.getTitle())) {
                result.setTitle(getTranslatedName(operation));
            }
        }

        /**
         * The file name is the title plus the content type's extension; for example, title Sales
         * with extension csv gives Sales.csv. The result type is switched to FILE_DOWNLOAD so that
         * a result page exported as CSV or PDF is delivered as a file rather than as rows.
         */
        private void setFileDownliad(final ContentType type, final SerializableInputStream content) {
            final FileInfo outputFile = new FileInfo();
            outputFile.setName(result.getTitle() + "." + type.getExtension());
            outputFile.setContentType(type.getMimeType());
            outputFile.setContent(content);
            result.setFileDownload(outputFile);
            result.setResultType(CustomOperationResultType.FILE_DOWNLOAD);
        }

        /**
         * Prepares an export: the first page, with a size equal to the configured max results, or
         * Integer.MAX_VALUE when none is configured. A single script call therefore returns every
         * row up to that limit. It must run before doRunForPage, which keeps these non-null values
         * instead of its defaults.
         */
        private void setUnlimitedPage() {
            final ConfigurationAccessor configuration = getConfiguration();
            params.setCurrentPage(0);
            final Integer maxResults = configuration.getMaxResults();
            params.setPageSize(ObjectHelper.defaultValue(maxResults, Integer.MAX_VALUE));
        }
    }

    /**
     * EnumMap keyed by scope, so iteration (used when binding all scope variables) follows the
     * enum declaration order. It is written only by the static block below and only read
     * afterwards.
     */
    private static final Map<CustomOperationScope, ScopeMetadata> SCOPE_META = new EnumMap<CustomOperationScope, ScopeMetadata>(
            CustomOperationScope.class);

    static {
        // The first argument is the script variable name for the scope entity. For example, a
        // USER-scope script sees its user as "user", and a TRANSFER-scope script sees its transfer
        // as "transfer".
        registerScopeMeta("user", CustomOperationScope.USER, User.class, UserDetailedVO.class, RunUserCustomOperationData.USER,
                RunUserCustomOperationDataParams.USER, RunUserCustomOperationDTO.USER);
        registerScopeMeta("contact", CustomOperationScope.CONTACT, Contact.class, ContactDetailedVO.class, RunContactCustomOperationData.CONTACT,
                RunContactCustomOperationDataParams.CONTACT, RunContactCustomOperationDTO.CONTACT);
        registerScopeMeta("contactInfo", CustomOperationScope.CONTACT_INFO, ContactInfo.class, ContactInfoDetailedVO.class,
                RunContactInfoCustomOperationData.CONTACT_INFO, RunContactInfoCustomOperationDataParams.CONTACT_INFO,
                RunContactInfoCustomOperationDTO.CONTACT_INFO);
        registerScopeMeta("ad", CustomOperationScope.ADVERTISEMENT, BasicAd.class, BasicAdVO.class, RunAdCustomOperationData.AD, RunAdCustomOperationDataParams.AD,
                RunAdCustomOperationDTO.AD);
        registerScopeMeta("record", CustomOperationScope.RECORD, Record.class, RecordVO.class, RunRecordCustomOperationData.RECORD,
                RunRecordCustomOperationDataParams.RECORD, RunRecordCustomOperationDTO.RECORD);
        registerScopeMeta("transfer", CustomOperationScope.TRANSFER, Transfer.class, TransferVO.class, RunTransferCustomOperationData.TRANSFER,
                RunTransferCustomOperationDataParams.TRANSFER, RunTransferCustomOperationDTO.TRANSFER);
    }

    /**
     * The run data class is read from the bean type that declares runDataProperty. Each
     * Run*CustomOperationData property passed here must therefore belong to the matching subclass,
     * or getRunData would create the wrong data type.
     */
    private static void registerScopeMeta(final String attribute, final CustomOperationScope scope, final Class<? extends SimpleEntity> entityClass,
            final Class<? extends EntityVO> voClass, final Property<?, ?> runDataProperty, final Property<?, ?> runDataParamsProperty, final Property<?, ?> runDtoProperty) {
        @SuppressWarnings("unchecked")
        final Class<? extends RunCustomOperationData> runDataClass = (Class<? extends RunCustomOperationData>) runDataProperty.getBeanType();
        final ScopeMetadata meta = new ScopeMetadata(attribute, entityClass, voClass, runDataClass, runDataProperty, runDataParamsProperty, runDtoProperty);
        SCOPE_META.put(scope, meta);
    }

    /**
     * Query path for external redirect executions, used only in registerNetworkMappings. Methods
     * that use a local variable named ere shadow this field.
     */
    private static final QExternalRedirectExecution ere = QExternalRedirectExecution.externalRedirectExecution;

    /**
     * Query path whose boolean columns run, runOnOthers and enabled select operation sets from a
     * member product in getRunnableOperations.
     */
    private static final QMemberProductCustomOperation mpco = QMemberProductCustomOperation.memberProductCustomOperation;

    @Autowired
    private CustomScriptServiceLocal customScriptService;

    @Autowired
    private RecordTypeServiceLocal recordTypeService;

    @Autowired
    private TransferTypeServiceLocal transferTypeService;

    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;

    @Autowired
    private LinkGeneratorHandler linkGeneratorHandler;

    @Autowired
    private CacheHandler cacheHandler;

    /**
     * Supplies the mapper that serializes page rows to JSON and parses them back for CSV and PDF
     * output. The separate jacksonConfiguration mapper handles the stored context of external
     * redirects.
     */
    @Autowired
    private IdMaskJacksonConfiguration idMaskJacksonConfiguration;

    @Autowired
    private JacksonConfiguration jacksonConfiguration;

    @Autowired
    private InvokerHandler invokerHandler;

    @Autowired
    private AlnovelProperties alnovelProperties;

    @Autowired
    private MenuEntryServiceLocal menuEntryService;

    @Autowired
    private ChannelServiceLocal channelService;

    @Autowired
    private CustomOperationActionServiceLocal customOperationActionService;

    public CustomOperationServiceImpl() {
        super(CustomOperation.class, QCustomOperation.customOperation, CustomOperationDTO.class);
    }

    /**
     * Checks with no preset values. A RESULT_PAGE operation qualifies only when it has no required
     * fields and searches automatically. Other operations need no required fields, no optional
     * fields unless they are INTERNAL with showFormForMissingParameters off, no file upload, no
     * confirmation password and no confirmation text.
     */
    @Override
    public boolean canRunDirectly(final CustomOperation customOperation) {
        return canRunDirectly(customOperation, null);
    }

    /**
     * Reads the scope entity through runDataParamsProperty. The DTO overload below uses
     * runDataProperty instead. Both return null for scopes without metadata, and the logged user
     * for a USER scope with no user given.
     */
    @Override
    public SimpleEntity getRelatedEntity(final RunCustomOperationDataParams params) {
        return doGetRelatedEntity(params, meta -> meta.runDataParamsProperty);
    }

    @Override
    public SimpleEntity getRelatedEntity(final RunCustomOperationDTO params) {
        return doGetRelatedEntity(params, meta -> meta.runDataProperty);
    }

    /**
     * Builds what a client needs to show the run form. It validates the channel and entity,
     * converts the operation into the scope's data subclass, attaches the entity VO, decides
     * whether the form can be skipped, and then computes field defaults.
     */
    @Override
    public RunCustomOperationData getRunData(final RunCustomOperationDataParams params) {
        // Resolve the operation and its related entity
        final CustomOperation operation = conversionHandler.convert(CustomOperation.class, params.getCustomOperation());
        final CustomOperationScope scope = operation.getScope();
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        final SimpleEntity entity = getRelatedEntity(params);
        // Fails with IllegalActionException before any conversion if the session channel is not
        // enabled for the operation or the entity does not match the scope.
        validateRun(operation, entity);

        // Scopes without metadata use the base RunCustomOperationData, and no entity VO is set on
        // it.
        final Class<? extends RunCustomOperationData> type = scopeMeta == null ? RunCustomOperationData.class : scopeMeta.runDataClass;
        final RunCustomOperationData data = conversionHandler.convert(type, operation);
        // Uses the names of parameters the caller already has values for. A client that pre-sends
        // every needed value can therefore skip the form, subject to the upload, password and
        // confirmation checks.
        data.setCanRunDirectly(canRunDirectly(operation, params.getParametersWithValues()));

        if (scopeMeta != null) {
            final EntityVO vo = conversionHandler.convert(scopeMeta.voClass, entity);
            data.set(scopeMeta.runDataProperty, vo);
        }

        // Password
        if (operation.isRequireConfirmationPassword()) {
            data.setConfirmationPasswordInput(passwordHandler.getConfirmationPasswordInput());
        }

        // The same variables, the operation and the scope entity under its attribute name, reach
        // both the field value scripts and the PRE_RUN function.
        final Map<String, Object> fieldVariables = new HashMap<String, Object>();
        fieldVariables.put("customOperation", operation);
        if (scopeMeta != null) {
            fieldVariables.put(scopeMeta.attribute, entity);
        }

        // First fill values from script
        customFieldValueHandler.fillValuesFromScript(CustomOperationField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, data.getFormParameters());

        // Then pre-run, so scripts can change values afterwards
        final Object defaults = customScriptService.newAccessor(operation.getScript(), operation.getScriptParameters())
                .bindAll(fieldVariables)
                .run(CustomOperationScriptFunction.PRE_RUN);

        // PRE_RUN may return a Map or any bean, which is wrapped in a BeanMap. Keys are matched
        // against ModelHelper.unqualifyInternalName of each form field. For example, a map
        // {amount: 10} sets the default of the field whose unqualified internal name is amount. A
        // field missing from the map is passed a null default.
        if (defaults != null) {
            final Map<?, ?> defaultsMap;
            if (defaults instanceof Map<?, ?>) {
                defaultsMap = (Map<?, ?>) defaults;
            } else {
                defaultsMap = new BeanMap(defaults);
            }
            for (final CustomFieldDetailedVO param : data.getFormParameters()) {
                final Object defaultValue = defaultsMap.get(ModelHelper.unqualifyInternalName(param));
                customFieldValueHandler.setDefaultValue(param, defaultValue);
            }
        }
        return data;
    }

    /**
     * Starts from the system operations the admin product grants and keeps those with SYSTEM
     * scope, the session channel and a positive availability check. No scope entity is bound.
     */
    @Override
    public List<CustomOperation> getRunnableCustomOperationsForSystem() {
        final SessionData sessionData = getSessionData();
        final List<CustomOperation> customOperations = sessionData.getProducts().admin().getSystemCustomOperationsRun();
        return applyScopeAndAvailability(customOperations, CustomOperationScope.SYSTEM, null);
    }

    /**
     * The permission checked depends on the ad type: web shop ads use the web shop permissions and
     * other ads use the ads permissions. In getRunnableOperations the three flags gate the owner
     * acting on their own ad, a manager of the owner, and any other user.
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForAd(final BasicAd ad) {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final boolean webShop = ad.getType() == AdType.WEB_SHOP;
        return getRunnableOperations(CustomOperationScope.ADVERTISEMENT,
                ad.getOwner(),
                ad, webShop ? products.member().hasPermission(Permission.MY_WEB_SHOP_ENABLE)
                        : products.member().hasPermission(Permission.MY_ADS_ENABLE),
                webShop ? products.userManagement().hasPermission(Permission.USER_WEB_SHOP_VIEW)
                        : products.userManagement().hasPermission(Permission.USER_ADS_VIEW),
                webShop ? products.member().hasPermission(Permission.USER_WEB_SHOP_VIEW)
                        : products.member().hasPermission(Permission.USER_ADS_VIEW));
    }

    /**
     * VO entry point: converts to the entity, reuses the entity overload and converts the
     * operations back. The contact, contact info, record and transfer overloads follow the same
     * pattern.
     */
    @Override
    public List<CustomOperationVO> getRunnableOperationsForAd(final BasicAdVO vo) throws FrameworkException {
        final BasicAd ad = conversionHandler.convert(BasicAd.class, vo);
        final List<CustomOperation> operations = getRunnableOperationsForAd(ad);
        return (conversionHandler.convertList(CustomOperationVO.class, operations));
    }

    /**
     * Bulk action operations come from the user-management product and are filtered to BULK_ACTION
     * scope. The availability script gets only null scope variables.
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForBulkActions() {
        final List<CustomOperation> customOperations = getProducts().userManagement().getUserCustomOperationsRun();
        return applyScopeAndAvailability(customOperations, CustomOperationScope.BULK_ACTION, null);
    }

    /**
     * Other users can never run contact operations, because the last flag is false; only the
     * contact owner and the owner's managers can.
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForContact(final Contact contact) {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        return getRunnableOperations(CustomOperationScope.CONTACT, contact.getOwner(), contact,
                products.member().hasPermission(Permission.MY_CONTACTS_ENABLE),
                products.userManagement().hasPermission(Permission.USER_CONTACTS_VIEW), false);
    }

    @Override
    public List<CustomOperationVO> getRunnableOperationsForContact(final ContactVO contactVO) throws FrameworkException {
        final Contact contact = conversionHandler.convert(Contact.class, contactVO);
        return (conversionHandler.convertList(CustomOperationVO.class, getRunnableOperationsForContact(contact)));
    }

    /**
     * The owner qualifies only when the member product allows at least one contact info. For
     * managers and other users the flags are true, so their product operation lists alone decide.
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForContactInfo(final ContactInfo contactInfo) {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        return getRunnableOperations(CustomOperationScope.CONTACT_INFO, contactInfo.getUser(), contactInfo, products.member().getMaxContactInfos() > 0, true, true);
    }

    @Override
    public List<CustomOperationVO> getRunnableOperationsForContactInfo(final ContactInfoVO contactInfoVO) throws FrameworkException {
        final ContactInfo contactInfo = conversionHandler.convert(ContactInfo.class, contactInfoVO);
        return (conversionHandler.convertList(CustomOperationVO.class, getRunnableOperationsForContactInfo(contactInfo)));
    }

    /**
     * Collects operations linked from visible menu items at the root and directly inside root
     * groups. The visibility set always contains ALL plus GUESTS or USERS, depending on whether
     * the session is a guest. Each item's operation must still pass MENU scope, channel and
     * availability.
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForMenu() throws FrameworkException {
        final Configuration configuration = getConfiguration().getConfiguration();
        final Set<ContentItemVisibility> visibilities = EnumSet.of(ContentItemVisibility.ALL, isGuest() ? ContentItemVisibility.GUESTS : ContentItemVisibility.USERS);
        final List<CustomOperation> customOperations = new ArrayList<CustomOperation>();
        final List<MenuEntry> contentItems = menuEntryService.list(configuration, true, visibilities, false);
        for (final MenuEntry entry : contentItems) {
            if (entry instanceof MenuGroup) {
                final MenuGroup group = (MenuGroup) entry;
                // Add all custom operations from the root menu group entries
                for (final MenuEntry subEntry : group.getEntries()) {
                    // Only MenuItem children are taken, so groups nested inside a root group are
                    // not descended into. Each child's own visibility is checked against the same
                    // set.
                    if (visibilities.contains(subEntry.getVisibility()) && subEntry instanceof MenuItem) {
                        addCustomOperationIfAvailable(customOperations, subEntry);
                    }
                }
            } else if (entry instanceof MenuItem) {
                // Add the custom operation from the root menu item
                addCustomOperationIfAvailable(customOperations, entry);
            }
        }
        return CollectionHelper.sort(customOperations);
    }

    /**
     * Records without a user are system records, handled with the admin system operations. User
     * records go through getRunnableOperations with flags taken from the product's record type
     * settings.
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForRecord(final Record record) {
        final SessionData sessionData = getSessionData();
        final User user = record instanceof UserRecord ? ((UserRecord) record).getUser() : null;
        final ProductsAccessor products = sessionData.getProducts();
        if (user == null) {
            final Collection<CustomOperation> customOperations = products.admin().getSystemCustomOperationsRun();
            // Keeps only operations configured for this record's type. removeIf changes the
            // collection returned by the admin product accessor itself.
            customOperations.removeIf(op -> !op.getRecordTypes().contains(record.getType()));
            return applyScopeAndAvailability(customOperations, CustomOperationScope.RECORD, Collections.singletonMap("record", record));
        } else {
            // A record belonging to a user is expected to carry a UserRecordType, which keys the
            // product record type settings below.
            final UserRecordType type = (UserRecordType) record.getType();
            final QProductMyRecordType pmrt = org.alnovel.entities.users.QProductMyRecordType.productMyRecordType;
            final QProductUserRecordType purt = org.alnovel.entities.users.QProductUserRecordType.productUserRecordType;
            // The owner needs the my-record-type enabled flag and a manager needs the
            // user-record-type view flag. Other users are never allowed.
            return getRunnableOperations(CustomOperationScope.RECORD, user, record,
                    products.product().getMyRecordTypes().isSet(type, pmrt.enabled),
                    products.userManagement().getUserRecordTypes().isSet(type, purt.view), false);
        }
    }

    @Override
    public List<CustomOperationVO> getRunnableOperationsForRecord(final RecordVO vo) throws FrameworkException {
        final Record record = conversionHandler.convert(Record.class, vo);
        final List<CustomOperation> operations = getRunnableOperationsForRecord(record);
        return (conversionHandler.convertList(CustomOperationVO.class, operations));
    }

    @Override
    public List<CustomOperationVO> getRunnableOperationsForSystem() throws FrameworkException {
        final List<CustomOperation> customOperations = getRunnableCustomOperationsForSystem();
        return conversionHandler.convertList(CustomOperationVO.class, customOperations);
    }

    /**
     * Gathers operations from both sides of the transfer. The logged user's own account uses the
     * member product, another user's account uses the user-management product, and a system
     * account uses the admin product. A HashSet removes the duplicates that arise when both sides
     * yield the same operation.
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForTransfer(final Transfer transfer) {
        final SessionData sessionData = getSessionData();
        final ProductsAccessor products = sessionData.getProducts();
        final Set<CustomOperation> customOperations = new HashSet<CustomOperation>();
        final Consumer<InternalAccountOwner> collect = owner -> {
            if (owner instanceof User) {
                if (owner.equals(sessionData.getLoggedUser())) {
                    customOperations.addAll(products.member().getRunTransferCustomOperations());
                } else {
                    customOperations.addAll(products.userManagement().getRunTransferCustomOperations());
                }
            } else if (owner instanceof SystemAccountOwner) {
                customOperations.addAll(products.admin().getRunTransferCustomOperations());

            }
        };
        collect.accept(transfer.getFromOwner());
        collect.accept(transfer.getToOwner());
        // An operation with no transfer types applies to every transfer type; otherwise the
        // transfer's type must be among them. For example, an operation limited to one type is
        // dropped for a transfer of another type.
        customOperations.removeIf(op -> CollectionHelper.isNotEmpty(op.getTransferTypes()) && !op.getTransferTypes().contains(transfer.getType()));
        return applyScopeAndAvailability(customOperations, CustomOperationScope.TRANSFER, Collections.singletonMap("transfer", transfer));
    }

    @Override
    public List<CustomOperationVO> getRunnableOperationsForTransfer(final TransferVO vo) throws FrameworkException {
        final Transfer transfer = conversionHandler.convert(Transfer.class, vo);
        final List<CustomOperation> operations = getRunnableOperationsForTransfer(transfer);
        return (conversionHandler.convertList(CustomOperationVO.class, operations));
    }

    /**
     * Self runs are always allowed. Managers need sessionData.manages(user), and other users need
     * sessionData.relatesTo(user).
     */
    @Override
    public List<CustomOperation> getRunnableOperationsForUser(final User user) {
        final SessionData sessionData = getSessionData();
        return getRunnableOperations(CustomOperationScope.USER, user, user, true, sessionData.manages(user), sessionData.relatesTo(user));
    }

    @Override
    public List<CustomOperationVO> getRunnableOperationsForUser(final UserLocatorVO locator) throws FrameworkException {
        final Collection<CustomOperation> customOperations = doGetRunnableOperationsForUser(locator);
        return conversionHandler.convertList(CustomOperationVO.class, customOperations);
    }

    /**
     * Projects straight to result VOs ordered by the order column, then sorts each VO's channels
     * so their display order is stable.
     */
    @Override
    public List<CustomOperationResultVO> list() throws FrameworkException {
        final List<CustomOperationResultVO> vos = from().orderBy($.order.asc())
                .list(CustomOperationResultVO.class, $);
        for (final CustomOperationResultVO vo : vos) {
            Collections.sort(vo.getChannels());
        }
        return vos;
    }

    /**
     * Admins get the runnable system operations and members get the user operations for
     * themselves. For any other session, such as a guest, the result is null.
     */
    @Override
    public List<CustomOperation> listAllowedToRun() {
        List<CustomOperation> customOperations = null;
        final SessionData sessionData = getSessionData();
        if (sessionData.isAdmin()) {
            customOperations = getRunnableCustomOperationsForSystem();
        } else if (sessionData.isMember()) {
            customOperations = doGetRunnableOperationsForUser(null);
        }
        return customOperations;
    }

    @Override
    public List<CustomOperation> listByScope(final CustomOperationScope... scopes) throws FrameworkException {
        return from().where($.scope.in(scopes)).orderBy($.scope.asc(), $.order.asc()).list($);
    }

    /**
     * An internal operation can be reached as another operation's row operation or as one of its
     * actions. The set removes duplicates when both apply, and the result is sorted.
     */
    @Override
    public List<CustomOperation> listOperationsRedirectingTo(final CustomOperation internal) {
        // Get all operations that use the internal one either as row operation, or
        // as an action of another operation
        final QCustomOperationAction operationAction = QCustomOperationAction.customOperationAction;
        final List<CustomOperation> usedAsRowAction = from().where($.rowOperation().eq(internal)).list($);
        final List<CustomOperation> usedAsAction = from(operationAction).where(operationAction.actionOperation().eq(internal)).list(operationAction.ownerOperation());
        final Set<CustomOperation> operations = new HashSet<CustomOperation>();
        operations.addAll(usedAsRowAction);
        operations.addAll(usedAsAction);
        return CollectionHelper.sort(operations);
    }

    /**
     * Joins with record types and keeps operations having any type of the given natures. distinct
     * prevents an operation from appearing once per matching type.
     */
    @Override
    public List<CustomOperation> listWithRecordScope(final RecordTypeNature... natures) throws FrameworkException {
        final QRecordType rt = QRecordType.recordType;
        return from($, rt)
                .where($.recordTypes.contains(rt), rt.nature.in(natures))
                .distinct()
                .orderBy($.scope.asc(), $.order.asc())
                .list($);
    }

    /**
     * A new operation starts on the main and web services channels with SYSTEM scope. Each menu
     * field gets the first enum constant, so the required menu fields of a SYSTEM or USER
     * operation already hold a value.
     */
    @Override
    public CustomOperation newEntity(final Void params) {
        final CustomOperation operation = new CustomOperation();
        operation.getChannels().add(channelService.getMain());
        operation.getChannels().add(channelService.getWebServices());
        operation.setScope(CustomOperationScope.SYSTEM);
        operation.setAdminMenu(AdminMainMenu.values()[0]);
        operation.setUserMenu(UserMainMenu.values()[0]);
        operation.setProfileSection(ProfileManagementSection.values()[0]);
        return operation;
    }

    /**
     * Dispatches on the operation's stored result type, not on the type a script may return. A
     * type matching none of the branches raises IllegalStateException. Bulk action operations are
     * run through runForBulkAction instead.
     */
    @Override
    public RunCustomOperationResult run(final RunCustomOperationDTO params) throws FrameworkException {
        final RunContext context = new RunContext(params);

        final CustomOperationResultType resultType = context.operation.getResultType();
        if (resultType.isContent()) {
            handleContent(context);
        } else if (resultType == CustomOperationResultType.NOTIFICATION) {
            handleNotification(context);
        } else if (resultType.isUrl()) {
            handleUrl(context);
        } else if (resultType == CustomOperationResultType.FILE_DOWNLOAD) {
            handleFileDownload(context);
        } else if (resultType == CustomOperationResultType.RESULT_PAGE) {
            handleResultPage(context);
        } else {
            throw new IllegalStateException("Unhandled result type: " + resultType);
        }

        // Runs after the handler because it reads rawResult and formParameters, which doRun sets
        // during the handler.
        handleActions(context);

        return context.result;
    }

    /**
     * Completes an external redirect started by doRun. It checks the caller against the stored
     * execution, rebuilds the original session, restores the stored parameters, runs the script's
     * CALLBACK function, deletes the execution and returns the callback's string.
     */
    @Override
    public String runExternalRedirectCallback(final RunExternalRedirectCallbackParams params) throws FrameworkException {
        final RequestData requestData = getSessionData().getRequestData();

        final ExternalRedirectExecution ere = find(ExternalRedirectExecution.class, params.getId());
        // Skipped when sessions may use any address or no address was stored. Otherwise a callback
        // from a different remote address gets the same EntityNotFoundException as a missing
        // execution.
        if (!alnovelProperties.isSessionsAnyAddress() && ere.getRemoteAddress() != null && !ere.getRemoteAddress().equals(requestData.getRemoteAddress())) {
            throw new EntityNotFoundException(ExternalRedirectExecution.class, params.getId());
        }
        // The token must match the one generated in doRun. equalsOrBothNull lets a null token
        // match only a null stored token.
        if (!ObjectHelper.equalsOrBothNull(params.getToken(), ere.getVerificationToken())) {
            throw new EntityNotFoundException(ExternalRedirectExecution.class, params.getToken());
        }

        final BasicUser loggedUser = ere.getLoggedUser();
        final String channel = ere.getChannel().getInternalName();

        // Without a stored logged user the callback runs as a guest on the original channel.
        // Otherwise it runs as that user, with the stored principal type, token and access client,
        // over the current request data.
        final SessionData runAs;
        if (loggedUser == null) {
            runAs = new GuestSessionData(requestData, channel);
        } else {
            runAs = new DirectUserSessionData(channel, loggedUser, ere.getPrincipalType(), ere.getToken(), ere.getAccessClient(), requestData);
        }

        final RequestInfo request = resolveRequest(params, requestData);

        // If the callback script throws, the removal below is not reached and the execution record
        // remains in the database.
        final String result = invokerHandler.runAs(runAs,
                () -> {
                    final CustomOperation operation = ere.getOperation();
                    // Restore the parameters given when executing the operation
                    final ObjectMapper objectMapper = jacksonConfiguration.getObjectMapper();
                    ObjectNode node;
                    try {
                        // The context is the JSON written by ExternalRedirectParameterStorage
                        // during the original run. Content that is unreadable or not an object
                        // (the cast is inside the try) falls back to an empty object node.
                        node = (ObjectNode) objectMapper.readTree(ere.getContext());
                    } catch (final Exception e) {
                        node = objectMapper.createObjectNode();
                    }
                    final JacksonParameterStorage parameterStorage = new JacksonParameterStorage(objectMapper, node);

                    return customScriptService.newAccessor(operation.getScript(), operation.getScriptParameters())
                            .bind("customOperation", operation)
                            .bind("user", ere.getUser())
                            .bind("request", request)
                            .bind("parameterStorage", parameterStorage)
                            .bind("externalRedirectExecution", ere)
                            .run(String.class, CustomOperationScriptFunction.CALLBACK);
                });

        // Remove the external redirect execution
        remove(find(ExternalRedirectExecution.class, ere.getId()));
        // The execution is looked up again by id before removal, after the script ran under the
        // other session.
        return result;
    }

    /**
     * Runs a bulk action operation for one user. The stored bulk parameters become a
     * RunUserCustomOperationDTO, doRun executes the script directly (with no result-type dispatch
     * and no actions), and the raw value is mapped to a BulkActionUserResult.
     */
    @Override
    public BulkActionUserResult runForBulkAction(final BulkActionUser bulkActionUser) {
        final CustomOperationBulkAction bulkAction = (CustomOperationBulkAction) bulkActionUser.getBulkAction();
        final CustomOperation operation = bulkAction.getCustomOperation();
        final Set<CustomOperationBulkActionParameter> formParameters = CollectionHelper.orEmpty(bulkAction.getFormParameters());

        final User user = bulkActionUser.getUser();

        // Convert the bulk action parameters to custom operation parameters
        final RunUserCustomOperationDTO params = new RunUserCustomOperationDTO();
        // User and operation are passed as id-only VOs; RunContext and doRun resolve them again
        // through conversionHandler.
        params.setUser(new UserLocatorVO(user.getId()));
        params.setCustomOperation(new CustomOperationVO(operation.getId()));
        final List<CustomFieldValueDTO> formValues = new ArrayList<CustomFieldValueDTO>(formParameters.size());
        for (final CustomOperationBulkActionParameter bap : formParameters) {
            final CustomFieldValueDTO dto = new CustomFieldValueDTO();
            // The field is referenced only by id, and the stored value is passed as a reference
            // value for customFieldValueHandler.toMap to decode.
            dto.setField(new CustomFieldVO(bap.getCustomField().getId()));
            dto.setReferenceValue(bap.getValue());
            formValues.add(dto);
        }
        params.setFormParameters(formValues);

        final RunContext context = new RunContext(params);
        // The scope is BULK_ACTION, which has no metadata, so doRun binds "user" to null along
        // with the other scope variables. These extra bindings are applied after those, so "user"
        // here replaces the null.
        context.bindings = new HashMap<String, Object>();
        context.bindings.put("user", user);
        context.bindings.put("bulkAction", bulkAction);
        doRun(context);

        BulkActionUserResult result = null;

        // Convert the result
        final Object rawResult = context.rawResult;
        if (rawResult == null) {
            // For null values, treat as skipped
            result = new BulkActionUserResult(BulkActionUserStatus.SKIPPED);
        } else if (rawResult instanceof Boolean) {
            // For booleans, treat true as success and false as skipped
            final BulkActionUserStatus status = Boolean.TRUE.equals(rawResult) ? BulkActionUserStatus.SUCCESS : BulkActionUserStatus.SKIPPED;
            result = new BulkActionUserResult(status);
        } else if (rawResult instanceof BulkActionUserResult) {
            // For values already as result, just copy
            result = (BulkActionUserResult) rawResult;
        } else if (rawResult instanceof BulkActionUserStatus) {
            // For statuses, use them
            result = new BulkActionUserResult((BulkActionUserStatus) rawResult);
        } else if (rawResult instanceof Throwable) {
            // For throwables, just record the error
            result = new BulkActionUserResult((Throwable) rawResult);
        } else {
            // Otherwise, maybe it is a result convertible object
            final BulkActionUserResult candidate = conversionHandler.convert(BulkActionUserResult.class, rawResult);
            // A converted object counts only if it has a status or a non-blank message, and a
            // missing status defaults to SUCCESS. For example, an object with only message "done"
            // yields SUCCESS with "done".
            if (candidate != null && (candidate.getStatus() != null || StringHelper.isNotBlank(candidate.getMessage()))) {
                if (candidate.getStatus() == null) {
                    candidate.setStatus(BulkActionUserStatus.SUCCESS);
                }
                // Use that as the result
                return candidate;
            } else {
                // For all other objects, consider the string representation. If it is a valid status name, accept it
                // Otherwise, consider as a success message
                final String text = rawResult.toString();
                // valueOf is exact and case-sensitive. For example, "SKIPPED" yields status
                // SKIPPED, while "sent 3 emails" fails to parse and becomes SUCCESS with that text
                // as its message.
                try {
                    final BulkActionUserStatus status = BulkActionUserStatus.valueOf(text);
                    result = new BulkActionUserResult(status);
                } catch (final Exception e) {
                    result = new BulkActionUserResult(BulkActionUserStatus.SUCCESS, text);
                }
            }
        }

        return result;
    }

    /**
     * Gathers everything the edit form offers. That is the DTO, the custom operation scripts, the
     * allowed channels, record and transfer types when relevant, the other internal operations,
     * and for saved operations their fields and actions.
     */
    @Override
    protected CustomOperationData getData(final CustomOperation customOperation) {
        final CustomOperationData data = new CustomOperationData();
        data.setDto(toDTO(customOperation));
        data.setScripts(conversionHandler.convertList(CustomScriptVO.class, customScriptService.listByType(ScriptType.CUSTOM_OPERATION)));
        // Form fields and actions belong to a saved operation, so a new operation gets neither.
        if (customOperation.isPersistent()) {
            data.setFormParameters(conversionHandler.convertList(CustomFieldVO.class, customOperation.getFormParameters()));
            data.setActions(customOperationActionService.list(new CustomOperationVO(customOperation.getId())));
        }
        final List<Channel> channels = channelService.listAll();
        // Only the allowed channels can be chosen
        channels.removeIf(c -> !isChannelAllowed(c));
        data.setChannels(conversionHandler.convertList(ChannelVO.class, channels));
        // A new operation gets the lists whatever its current scope; a saved one gets them only
        // for the matching scope.
        if (customOperation.isTransient() || customOperation.getScope() == CustomOperationScope.RECORD) {
            data.setRecordTypes(recordTypeService.list());
        }
        if (customOperation.isTransient() || customOperation.getScope() == CustomOperationScope.TRANSFER) {
            final TransferTypeQuery ttQuery = new TransferTypeQuery();
            // The search is unlimited and includes disabled types, so disabled transfer types are
            // listed too.
            ttQuery.setUnlimited();
            ttQuery.setIncludeDisabled(true);
            data.setTransferTypes(transferTypeService.search(ttQuery).getPageItems());
        }

        // Load all other internal custom operations
        final DBQuery<?> query = from().where($.scope.eq(CustomOperationScope.INTERNAL));
        // An INTERNAL operation being edited is left out of its own list of internal operations.
        if (customOperation.isPersistent() && customOperation.getScope() == CustomOperationScope.INTERNAL) {
            query.where($.id.ne(customOperation.getId()));
        }
        query.orderBy($.order.asc());
        data.setInternalOperations(query.list(CustomOperationVO.class, $));
        return data;
    }

    @Override
    protected void onAfterRemove(final CustomOperation entity) {
        // Clear the cached products
        cacheHandler.scheduleClear(CacheType.PRODUCTS_ACCESSOR);
    }

    /**
     * Normalizes the operation before saving. Menu and form settings that the scope doesn't use
     * are cleared, and result-page fields are cleared for other result types. Record and transfer
     * types are kept only for their own scopes. Returns null.
     */
    @Override
    protected Object onBeforeSave(final CustomOperation operation, final CustomOperation currentCopy) {
        final CustomOperationScope scope = operation.getScope();
        switch (scope) {
            case SYSTEM:
                // No user or member menus
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                operation.setShowFormForMissingParameters(false);
                break;
            case USER:
                // Not for administration menu
                operation.setAdminMenu(null);
                operation.setShowFormForMissingParameters(false);
                break;
            case TRANSFER:
            case RECORD:
            case ADVERTISEMENT:
            case CONTACT:
            case MENU:
            case CONTACT_INFO:
                // No menus for these scopes
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                operation.setAdminMenu(null);
                operation.setShowFormForMissingParameters(false);
                break;
            // Bulk runs take their values from the stored bulk action parameters in
            // runForBulkAction, so file upload and confirmation password are turned off and the
            // result type is fixed.
            case BULK_ACTION:
                // Special result type
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                operation.setAdminMenu(null);
                operation.setHasFileUpload(false);
                operation.setRequireConfirmationPassword(false);
                operation.setResultType(CustomOperationResultType.BULK_ACTION);
                operation.setShowFormForMissingParameters(false);
                break;
            // INTERNAL is the only scope that keeps showFormForMissingParameters, which
            // canRunDirectly and handleActions consult.
            case INTERNAL:
                operation.setUserMenu(null);
                operation.setProfileSection(null);
                operation.setAdminMenu(null);
                // Search automatically only if it is a result page
                operation.setSearchAutomatically(operation.getResultType() == CustomOperationResultType.RESULT_PAGE);
                break;
        }

        // Nullify result page only properties if result type is not result page
        if (operation.getResultType() != CustomOperationResultType.RESULT_PAGE) {
            operation.setRowUrl(null);
            operation.setRowLocation(null);
            operation.setRowOperation(null);
            operation.setRowParameters(null);
            operation.setSearchAutomatically(false);
            operation.setOpenDetailInNewWindow(false);
            operation.setResultInformationText(null);
        }

        // Set the record types just for RECORD scope
        if (scope != CustomOperationScope.RECORD) {
            operation.setRecordTypes(null);
        }

        // Set the transfer types just for TRANSFER scope
        if (scope != CustomOperationScope.TRANSFER) {
            operation.setTransferTypes(null);
        }
        return null;
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the network path of an operation and, for executions, the path through their
        // operation.
        networkPathRegistry.register($.network());
        networkPathRegistry.register(ere.operation().network());
    }

    @Override
    protected Validator resolveValidator(final CustomOperationDTO dto) {
        // A BULK_ACTION scope is validated as the BULK_ACTION result type whatever type was
        // submitted, matching what onBeforeSave forces.
        final CustomOperationResultType resultType = dto.getScope() == CustomOperationScope.BULK_ACTION ? CustomOperationResultType.BULK_ACTION : dto.getResultType();
        final Validator validator = new Validator();
        validator.property(CustomOperationDTO.SCOPE, SystemKeys.Operations.SCOPE).required();
        // The script must be a CUSTOM_OPERATION script. For EXTERNAL_REDIRECT results it must also
        // define a non-blank CALLBACK function, which runExternalRedirectCallback runs, and
        // otherwise fails with ERROR_SCRIPT_NOT_EXTERNAL_REDIRECT.
        validator.property(CustomOperationDTO.SCRIPT, SystemKeys.Operations.SCRIPT).required().entity(CustomScript.class, new BaseEntityValidation<CustomScript>() {
            @Override
            protected boolean isValid(final Object object, final Object property, final CustomScript script) {
                if (script.getType() == ScriptType.CUSTOM_OPERATION) {
                    return true;
                } else {
                    return false;
                }
            }
        }).entity(CustomScript.class, new BaseEntityValidation<CustomScript>(SystemKeys.Operations.ERROR_SCRIPT_NOT_EXTERNAL_REDIRECT) {
            @Override
            protected boolean isValid(final Object object, final Object property, final CustomScript script) {
                if (resultType == CustomOperationResultType.EXTERNAL_REDIRECT) {
                    // For external redirects, ensure the script has a callback
                    // function
                    final String callbackCode = script.getFunctions().get(CustomOperationScriptFunction.CALLBACK.name());
                    return StringHelper.isNotBlank(callbackCode);
                } else {
                    return true;
                }
            }
        });

        // Each chosen channel must pass isChannelAllowed, which rejects the POS and SMS channels.
        validator.property(CustomOperationDTO.CHANNELS, SystemKeys.Operations.CHANNELS).entity(Channel.class, new BaseEntityValidation<Channel>() {
            @Override
            protected boolean isValid(final Object object, final Object property, final Channel channel) {
                return isChannelAllowed(channel);
            }
        });

        // Only bulk action operations may carry the BULK_ACTION result type. Every other scope
        // must choose a type other than BULK_ACTION.
        if (dto.getScope() != CustomOperationScope.BULK_ACTION) {
            // Bulk operations has a fixed result type
            validator.property(CustomOperationDTO.RESULT_TYPE, SystemKeys.Operations.RESULT_TYPE).noneOf(CustomOperationResultType.BULK_ACTION).required();
        }

        final CustomOperationScope scope = dto.getScope();
        // SYSTEM operations need an admin menu. USER operations need a user menu and a profile
        // section. RECORD operations need at least one record type.
        if (scope == CustomOperationScope.SYSTEM) {
            validator.property(CustomOperationDTO.ADMIN_MENU, SystemKeys.Operations.ADMIN_MENU).required();
        } else if (scope == CustomOperationScope.USER) {
            validator.property(CustomOperationDTO.USER_MENU, SystemKeys.Operations.USER_MENU).required();
            validator.property(CustomOperationDTO.PROFILE_SECTION, SystemKeys.Operations.PROFILE_SECTION).required();
        } else if (scope == CustomOperationScope.RECORD) {
            validator.property(CustomOperationDTO.RECORD_TYPES, SystemKeys.Operations.RECORD_TYPES).required();
        }

        // A result page's row action decides the required fields. OPERATION requires an INTERNAL
        // row operation plus row parameters. A null row action or any other value adds nothing.
        if (resultType == CustomOperationResultType.RESULT_PAGE) {
            final CustomOperationResultPageRowAction rowAction = dto.getRowAction();
            if (rowAction != null) {
                switch (rowAction) {
                    case LOCATION:
                        validator.property(CustomOperationDTO.ROW_LOCATION, SystemKeys.Operations.ROW_LOCATION).required();
                        break;
                    case URL:
                        validator.property(CustomOperationDTO.ROW_URL, SystemKeys.Operations.ROW_URL).required();
                        break;
                    case OPERATION:
                        validator.property(CustomOperationDTO.ROW_OPERATION, SystemKeys.Operations.ROW_OPERATION).required().entity(
                                CustomOperation.class, new BaseEntityValidation<CustomOperation>() {
                                    @Override
                                    protected boolean isValid(final Object object, final Object property,
                                            final CustomOperation rowOperation) {
                                        if (rowOperation.getScope() == CustomOperationScope.INTERNAL) {
                                            return true;
                                        } else {
                                            return false;
                                        }
                                    }
                                });
                        validator.property(CustomOperationDTO.ROW_PARAMETERS, SystemKeys.Operations.ROW_PARAMETERS).required();
                        break;
                    default:
                        break;
                }
            }
        }

        // For a saved operation, the persisted actions are checked. Switching to a result type
        // that doesn't support actions while actions exist adds a general error.
        if (resultType != null && dto.isPersistent()) {
            final boolean hasActions = !find(dto.getId()).getActions().isEmpty();
            if (!resultType.supportActions() && hasActions) {
                validator.general(GeneralValidations.invalid(SystemKeys.Operations.ERROR_ACTIONS_NOT_SUPPORTED));
            }
        }

        return validator;
    }

    /**
     * The entry must be a MenuItem, which both callers check. Only custom operation items
     * contribute, and their availability script receives the item as "menuItem".
     */
    private void addCustomOperationIfAvailable(final List<CustomOperation> customOperations, final MenuEntry menuEntry) {
        final MenuItem menuItem = (MenuItem) menuEntry;
        if (menuItem.getType() == MenuItemType.CUSTOM_OPERATION) {
            final CustomOperation operation = menuItem.getCustomOperation();
            customOperations.addAll(applyScopeAndAvailability(Collections.singleton(operation), CustomOperationScope.MENU, Collections.singletonMap("menuItem", menuItem)));
        }
    }

    /**
     * Keeps operations that have the given scope, include the session channel and are not reported
     * unavailable. The result is sorted. A null collection is guarded with orEmpty.
     */
    private List<CustomOperation> applyScopeAndAvailability(final Collection<CustomOperation> operations, final CustomOperationScope scope,
            final Map<String, Object> availabilityBinding) {
        return CollectionHelper.orEmpty(operations).stream()
                // Scope
                .filter(op -> {
                    if (op.getScope() != scope) {
                        return false;
                    }

                    // Channels
                    if (!op.getChannels().contains(getSessionData().getChannel())) {
                        return false;
                    }

                    // Run the availability
                    // Pass the attributes for all possible scopes. If they don't correspond to the scope, pass null values.
                    final Map<String, Object> scopeBindings = new HashMap<String, Object>();
                    SCOPE_META.values().forEach(m -> scopeBindings.put(m.attribute, null));
                    if (availabilityBinding != null) {
                        scopeBindings.putAll(availabilityBinding);
                    }
                    final Boolean available = customScriptService.newAccessor(op.getScript(), op.getScriptParameters())
                            .bind("customOperation", op)
                            .bindAll(scopeBindings)
                            .run(Boolean.class, CustomOperationScriptFunction.AVAILABILITY);
                    // Only an explicit false hides the operation. A null result from the
                    // availability function keeps it.
                    if (available != null && !available) {
                        return false;
                    }

                    // Allow to run
                    return true;
                })
                // Sort
                .sorted()
                // Return as list
                .collect(Collectors.toList());
    }

    /**
     * Check whether the passed custom operation can run directly or need the form
     */
    private boolean canRunDirectly(final CustomOperation customOperation, Collection<String> parametersWithValues) {
        if (parametersWithValues == null) {
            parametersWithValues = Collections.emptySet();
        }
        final CustomOperationResultType resultType = customOperation.getResultType();
        // Fields are compared by internal name, the same names that callers pass in
        // parametersWithValues.
        final Set<String> requiredParameters = customOperation.getFormParameters().stream()
                .filter(f -> f.isRequired())
                .map(f -> f.getInternalName())
                .collect(Collectors.toSet());

        final boolean allRequiredSet = requiredParameters.isEmpty() || parametersWithValues.containsAll(requiredParameters);
        if (resultType == CustomOperationResultType.RESULT_PAGE) {
            // For the result pages, a form is always needed
            // Unless all parameters are set and it is configured to search directly
            if (allRequiredSet && customOperation.isSearchAutomatically()) {
                return true;
            } else {
                return false;
            }
        }
        // For other result types, also check whether the form should be shown when even not all optional fields are given (only for INTERNAL)
        final boolean showFormForMissing = customOperation.getScope() != CustomOperationScope.INTERNAL || customOperation.isShowFormForMissingParameters();
        final Set<String> optionalParameters = customOperation.getFormParameters().stream()
                .filter(f -> !f.isRequired())
                .map(f -> f.getInternalName())
                .collect(Collectors.toSet());
        final boolean allOptionalSet = optionalParameters.isEmpty() || parametersWithValues.containsAll(optionalParameters);
        if (allRequiredSet && (allOptionalSet || !showFormForMissing) &&
                !customOperation.isHasFileUpload() &&
                !customOperation.isRequireConfirmationPassword() &&
                StringHelper.isBlank(customOperation.getConfirmationText())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Retrieve the entity according to the bean and property getter
     */
    private SimpleEntity doGetRelatedEntity(final Bean bean, final Function<ScopeMetadata, Property<?, ?>> propertyGetter) {
        // Get the appropriate result and entity
        final CustomOperation customOperation = conversionHandler.convert(CustomOperation.class, bean.get(RunCustomOperationDataParams.CUSTOM_OPERATION));
        final CustomOperationScope scope = customOperation.getScope();
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        if (scopeMeta == null) {
            return null;
        }

        final Property<?, ?> property = propertyGetter.apply(scopeMeta);
        final SimpleEntity entity = conversionHandler.convert(scopeMeta.entityClass, bean.get(property));
        // If the entity is a user, but is it not given, treat as the logged user
        if (scope == CustomOperationScope.USER && entity == null) {
            return getLoggedUser();
        } else {
            return entity;
        }
    }

    /**
     * A null locator means the logged user, which listAllowedToRun relies on.
     */
    private List<CustomOperation> doGetRunnableOperationsForUser(final UserLocatorVO locator) {
        final User user = locator == null ? getLoggedUser() : conversionHandler.convert(User.class, locator);
        return getRunnableOperationsForUser(user);
    }

    /**
     * Run the script, bindings the variables calculated at the current run context
     */
    private void doRun(final RunContext context) {
        final SessionData sessionData = getSessionData();
        final CustomOperation operation = context.operation;
        final RunCustomOperationDTO params = context.params;

        for (final CustomFieldValueDTO fvDTO : CollectionHelper.orEmpty(params.getFormParameters())) {
            final CustomFieldVO fieldVO = fvDTO.getField();
            // Callers may identify a field only by internal name. The id is filled from the
            // operation's own field of that name, and an unknown name leaves the id null.
            if (fieldVO.getId() == null && fieldVO.getInternalName() != null) {
                // Resolve the field ID from the internal name
                operation.getFormParameters().stream()
                .filter(f -> f.getInternalName().equals(fieldVO.getInternalName()))
                .findAny()
                .ifPresent(f -> fieldVO.setId(f.getId()));
            }
        }

        final CustomOperationScope scope = context.operation.getScope();
        SimpleEntity entity = null;
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        // The entity is read through runDtoProperty, and for USER scope a missing user means the
        // logged user, as in doGetRelatedEntity.
        if (scopeMeta != null) {
            // Get the appropriate result and entity
            final Object vo = params.get(scopeMeta.runDtoProperty);
            entity = conversionHandler.convert(scopeMeta.entityClass, vo);

            // The result may be blank for users. So, get the logged user
            if (scope == CustomOperationScope.USER && entity == null) {
                entity = sessionData.getLoggedUser();
            }
        }
        validateRun(operation, entity);

        // Validate the form parameters and confirmation password when running
        validate(operation, params);

        // Check for confirmation password
        if (operation.isRequireConfirmationPassword()) {
            passwordHandler.checkConfirmationPassword(params.getConfirmationPassword());
        }

        // Convert the form parameters and run the script
        context.formParameters = customFieldValueHandler.toMap(CustomOperationField.class, params.getFormParameters(), true);

        String returnUrl = null;
        ExternalRedirectExecution ere = null;
        ParameterStorage parameterStorage = null;
        // The execution is persisted before the script runs so that the callback URL and the
        // parameter storage can refer to it. Its 32-character random verification token must come
        // back with the callback.
        if (operation.getResultType() == CustomOperationResultType.EXTERNAL_REDIRECT) {
            // The scope entity, if it is a user
            final User user = ObjectHelper.ifType(entity, User.class);

            // Save the external redirect execution
            ere = new ExternalRedirectExecution();
            ere.setDate(new Date());
            ere.setOperation(operation);
            ere.setRemoteAddress(sessionData.getRemoteAddress());
            ere.setLoggedUser(sessionData.getLoggedBasicUser());
            ere.setChannel(sessionData.getChannel());
            ere.setPrincipalType(sessionData.getPrincipalType());
            ere.setAccessClient(sessionData.getAccessClient());
            ere.setToken(sessionData.getToken());
            ere.setVerificationToken(SecureRandomHelper.randomAlphanumeric(32));
            ere.setUser(user);
            persist(ere);

            // Store the parameters in the ere context
            parameterStorage = new ExternalRedirectParameterStorage(ere);

            // Generate the callback URL
            returnUrl = linkGeneratorHandler.customOperationExternalRedirect(ere);
        }
        // Add all scope attributes. Set the current one and null for the others
        final Map<String, Object> scopeBindings = new HashMap<String, Object>();
        final SimpleEntity finalEntity = entity;
        // Every scope variable is bound, with the current scope's entity set and the others null,
        // so scripts can reference any of them.
        SCOPE_META.forEach((s, m) -> scopeBindings.put(m.attribute, scope == s ? finalEntity : null));

        // context.bindings is applied after the scope bindings, so the bulk action "user" replaces
        // the null one. returnUrl, externalRedirectExecution and parameterStorage stay null unless
        // the result type is EXTERNAL_REDIRECT.
        context.rawResult = customScriptService.newAccessor(operation.getScript(), operation.getScriptParameters())
        .bind("customOperation", operation)
        .bindAll(scopeBindings)
        .bindAll(context.bindings)
        .bind("inputFile", params.getFileUpload())
        .bind("formParameters", context.formParameters)
        .bind("returnUrl", returnUrl)
        .bind("externalRedirectExecution", ere)
        .bind("parameterStorage", parameterStorage)
        .bind("currentPage", params.getCurrentPage())
        .bind("pageSize", params.getPageSize())
        .bind("pageContext", params.getPageContext())
        .run(CustomOperationScriptFunction.DEFAULT);
    }

    /**
     * Exports a result page as CSV. It runs the page unlimited, writes a header row and one line
     * per JSON row to a temporary UTF-8 file, and returns the file as a download.
     */
    private void doRunForCSV(final RunContext context) throws FrameworkException {
        final ObjectMapper objectMapper = idMaskJacksonConfiguration.getObjectMapper();

        // Run the results page with a large number of items
        context.setUnlimitedPage();
        doRunForPage(context);

        try {
            final File file = File.createTempFile("alnovel-customop-", ".csv");
            // Uses the first character of the configured list separator; for example, a separator
            // ";" gives ';'.
            final char separator = getConfiguration().getListSeparator().getValue().charAt(0);
            final List<PageResultColumn> columns = context.result.getColumns();
            final List<String> headers = new ArrayList<String>(columns.size());

            for (final PageResultColumn column : columns) {
                headers.add(column.getHeader());
            }
            // The array matches the column count, so toArray fills it in place instead of
            // allocating.
            final String[] buffer = new String[columns.size()];
            try (PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))) {
                try (CSVWriter csv = new CSVWriter(out, separator)) {
                    csv.writeNext(headers.toArray(buffer));
                    for (final String row : context.result.getRows()) {
                        // Each row is parsed back from JSON and laid out by column, by position
                        // for arrays and by property for objects.
                        final String[] array = rowToStringArray(objectMapper, columns, row);
                        csv.writeNext(array);
                    }
                }
            }

            context.setFileDownliad(ContentType.CSV, new SerializableInputStream(file));
        } catch (final IOException e) {
            throw new CustomScriptException("Error while processing the CSV file for custom operation " + context.operation.getName(), e);
        }

    }

    /**
     * Runs a result page with default paging, first page 0 and size 40, unless params already
     * carry values, such as those set by setUnlimitedPage. A null raw result fails. Otherwise the
     * result is filled, pageCount is computed and rows are built through PageResultAdapter.
     */
    private void doRunForPage(final RunContext context) {
        if (context.params.getCurrentPage() == null) {
            context.params.setCurrentPage(0);
        }
        final int currentPage = context.params.getCurrentPage();

        if (context.params.getPageSize() == null) {
            // If null, use the default page size
            context.params.setPageSize(40);
        }
        final int pageSize = context.params.getPageSize();

        // Run the custom operation
        doRun(context);

        if (context.rawResult == null) {
            throw new CustomScriptException("The script for " + context.operation.getName() + " didn't return a result");
        } else {
            context.fillResult();

            // Ensure the result has its content filled
            if (context.result.getCurrentPage() == null) {
                context.result.setCurrentPage(currentPage);
            }
            if (context.result.getPageSize() == null) {
                context.result.setPageSize(pageSize);
            }
            if (context.result.getTotalCount() != null) {
                // Rounds up. For example, totalCount 95 with pageSize 40 gives ceil(2.375) = 3. A
                // page size of 0 gives 0 instead of dividing by zero. Without a total count,
                // pageCount stays unset.
                final int pageCount = pageSize == 0 ? 0 : (int) Math.ceil((double) context.result.getTotalCount().intValue() / pageSize);
                context.result.setPageCount(pageCount);
            }

            // Load the headers and rows into the results
            final PageResultAdapter adapter = new PageResultAdapter();
            adapter.apply(context);
            final List<PageResultColumn> columns = context.result.getColumns();

            if (CollectionHelper.isEmpty(columns)) {
                throw new CustomScriptException("The script for " + context.operation.getName() + " didn't return any columns for the results");
            } else {
                // Assign an index for each column
                for (int i = 0; i < columns.size(); i++) {
                    final PageResultColumn column = columns.get(i);
                    column.setIndex(i);
                }
            }
        }
    }

    /**
     * Exports a result page as PDF. It runs the page unlimited, maps each column to a report
     * column with property "_" + index plus optional width and alignments, and feeds the rows as
     * string arrays in column order.
     */
    private void doRunForPDF(final RunContext context) throws FrameworkException {
        final ObjectMapper objectMapper = idMaskJacksonConfiguration.getObjectMapper();

        // Run the results page with a large number of items
        context.setUnlimitedPage();
        doRunForPage(context);

        // Extract the data
        final ReportTable<Transfer> table = new ReportTable<Transfer>();
        for (final PageResultColumn column : context.result.getColumns()) {
            final ReportColumn<Transfer> reportColumn = table.addColumn(column.getHeader());
            // Use a synthetic property name based on the column index
            reportColumn.property("_" + column.getIndex());

            // Set the width
            String width = StringHelper.trimToNull(column.getWidth());
            // A trailing percent sign is dropped before parsing; for example, "25%" and "25" both
            // give 25.0.
            if (width != null) {
                // Strip a trailing percent sign
                width = StringUtils.removeEnd(width, "%").trim();
                final float w = Float.parseFloat(width);
                reportColumn.width(w);
            }
            // Set the align
            String align = StringHelper.trimToNull(column.getAlign());
            if (align != null) {
                // Matched by two-letter fragments in this order: le, ri, ce, ju. For example,
                // "text-right" gives RIGHT. A value matching none passes null.
                HorizontalTextAlignEnum ha = null;
                if (align.contains("le")) {
                    ha = HorizontalTextAlignEnum.LEFT;
                } else if (align.contains("ri")) {
                    ha = HorizontalTextAlignEnum.RIGHT;
                } else if (align.contains("ce")) {
                    ha = HorizontalTextAlignEnum.CENTER;
                } else if (align.contains("ju")) {
                    ha = HorizontalTextAlignEnum.JUSTIFIED;
                }
                reportColumn.horizontalAlignment(ha);
            }
            // Set the vertical align
            String valign = StringHelper.trimToNull(column.getValign());
            if (valign != null) {
                VerticalTextAlignEnum va = null;
                // Same approach with to, mi and bo, so "middle" gives MIDDLE.
                if (valign.contains("to")) {
                    va = VerticalTextAlignEnum.TOP;
                } else if (valign.contains("mi")) {
                    va = VerticalTextAlignEnum.MIDDLE;
                } else if (valign.contains("bo")) {
                    va = VerticalTextAlignEnum.BOTTOM;
                }
                reportColumn.verticalAlignment(va);
            }
        }

        // Add all the rows
        final Iterator<String[]> data = ObjectHelper.defaultValue(context.result.getRows(), Collections.<String> emptyList()).stream()
                .map(input -> {
                    return rowToStringArray(objectMapper, context.result.getColumns(), input);
                })
                .iterator();

        // Produce the report
        final ReportParameters report = new ReportParameters(table);
        report.setTitle(context.result.getTitle());
        report.registerFormatter(ownerEntityPropertyName, null);
        report.setData(data);
        // Adds the form values as title parameters of the report.
        customFieldValueHandler.addTitleParameters(report, CustomOperationField.class, context.params.getFormParameters());
        final SerializableInputStream content = reportHandler.runReport(report);

        // Fill the result
        context.setFileDownliad(ContentType.PDF, content);
    }

    /**
     * The relationship between the session and the entity's owner selects which set applies: own,
     * managed or other. That set is intersected with the operations the owner's product enables,
     * limited to the record's type for records, and then checked for scope, channel and
     * availability.
     */
    private List<CustomOperation> getRunnableOperations(final CustomOperationScope scope, final User user, final SimpleEntity entity,
            final boolean allowSelf,
            final boolean allowManager,
            final boolean allowOthers) {
        // With no owner or no entity, no operation is offered.
        if (user == null || entity == null) {
            return Collections.emptyList();
        } else {
            final SessionData sessionData = getSessionData();
            Collection<CustomOperation> customOperations;
            if (user.equals(sessionData.getLoggedUser())) {
                customOperations = allowSelf ? sessionData.getProducts().member().getCustomOperations().keysSet(mpco.run) : Collections.emptySet();
            } else if (sessionData.isManagerOf(user)) {
                customOperations = allowManager ? sessionData.getProducts().userManagement().getUserCustomOperationsRun() : Collections.emptySet();
            } else {
                customOperations = allowOthers ? sessionData.getProducts().member().getCustomOperations().keysSet(mpco.runOnOthers) : Collections.emptySet();
            }
            // Consider only the operations enabled for the user
            final Set<CustomOperation> enabledOperations = productsHandler.getAccessor(user).member().getCustomOperations().keysSet(mpco.enabled);
            // retainAll keeps only operations enabled on the owner's product, so a manager cannot
            // run an operation the managed user's product does not enable.
            customOperations.retainAll(enabledOperations);

            if (entity instanceof Record) {
                final Record record = (Record) entity;
                customOperations.removeIf(op -> !op.getRecordTypes().contains(record.getType()));
            }

            final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
            // Every caller passes a scope registered in SCOPE_META, so scopeMeta is not null here.
            final Map<String, Object> attributes = Collections.singletonMap(scopeMeta.attribute, entity);
            return applyScopeAndAvailability(customOperations, scope, attributes);
        }
    }

    /**
     * Check and handle the actions
     */
    private void handleActions(final RunContext context) {
        final CustomOperation operation = context.operation;

        // The raw result is converted to ActionsContainer, so a script declares actions as a map
        // from action operation to Action.
        final ActionsContainer scriptActionsContainer = conversionHandler.convert(ActionsContainer.class, context.rawResult);
        final Map<CustomOperation, Action> scriptActions = CollectionHelper.orEmpty(scriptActionsContainer == null ? null : scriptActionsContainer.getActions());

        // Collectors.toMap throws IllegalStateException if two configured actions target the same
        // operation.
        final Map<CustomOperation, CustomOperationAction> possibleActions = CollectionHelper.orEmpty(operation.getActions())
                .stream()
                .collect(Collectors.toMap(a -> a.getActionOperation(), a -> a));

        // First process the actions returned from the script (for the given operation)
        final SortedMap<CustomOperation, RunCustomOperationAction> runActions = new TreeMap<CustomOperation, RunCustomOperationAction>();
        for (final Iterator<Map.Entry<CustomOperation, Action>> i = scriptActions.entrySet().iterator(); i.hasNext();) {
            final Map.Entry<CustomOperation, Action> entry = i.next();
            final CustomOperation actionOperation = entry.getKey();
            final Action scriptAction = entry.getValue();
            final CustomOperationAction action = possibleActions.get(actionOperation);
            // A script may only adjust actions configured on the operation; returning any other
            // operation fails the run.
            if (action == null) {
                // The operation was returned as an action, but is not defined at this operation
                throw new CustomScriptException("The script for custom operation " + operation.getName() + " has returned the custom operation " + actionOperation.getName()
                        + " as possible action, but it is not enabled as action on the custom operation itself");
            }
            // An explicit false removes the action from both maps, so the second loop never adds
            // it back. A null enabled value counts as enabled.
            if (Boolean.FALSE.equals(scriptAction.getEnabled())) {
                // Disabled by the script, so remove from the possible actions
                i.remove();
                possibleActions.remove(actionOperation);
                continue;
            }

            final RunCustomOperationAction runAction = new RunCustomOperationAction();
            runAction.setAction(conversionHandler.convert(CustomOperationVO.class, actionOperation));
            final Map<String, String> runParameters = new HashMap<String, String>();
            runAction.setParameters(runParameters);
            runActions.put(actionOperation, runAction);

            // The action is enabled. Check all its parameters
            final Map<CustomOperationField, CustomOperationActionParameter> parameters = action.getParameters().stream()
                    .collect(Collectors.toMap(p -> p.getActionField(), p -> p));
            for (final Map.Entry<Object, Object> paramEntry : CollectionHelper.orEmpty(scriptAction.getParameters()).entrySet()) {
                final Object rawField = paramEntry.getKey();
                if (rawField == null) {
                    throw new CustomScriptException("The script for custom operation " + operation.getName() + " has returned an empty parameter field for the action " + actionOperation.getName());
                }
                CustomOperationField parameterField;
                try {
                    // The key may be anything convertible to a field. If conversion finds nothing,
                    // the key's string form is looked up among the action operation's fields.
                    parameterField = conversionHandler.convert(CustomOperationField.class, rawField);
                } catch (final EntityNotFoundException e) {
                    parameterField = entityManagerHandler.find(CustomOperationField.class, rawField.toString(), actionOperation);
                }

                // The field must be mapped as a parameter of this action; other fields of the
                // action operation are rejected.
                final CustomOperationActionParameter actionParameter = parameters.get(parameterField);
                if (actionParameter == null) {
                    throw new CustomScriptException("The script for custom operation " + operation.getName() + " has returned for the action " + actionOperation.getName()
                            + " a an invalid parameter: " + (parameterField == null ? null : parameterField.getName()));
                }
                // Values are stored as reference strings under the field's internal name, the form
                // canRunDirectly and clients use.
                runParameters.put(parameterField.getInternalName(), customFieldValueHandler.toReference(parameterField, paramEntry.getValue()));
            }
        }

        // Then process the remaining possible actions
        for (final CustomOperationAction action : possibleActions.values()) {
            final CustomOperation actionOperation = action.getActionOperation();

            RunCustomOperationAction runAction = runActions.get(actionOperation);
            if (runAction == null) {
                runAction = new RunCustomOperationAction();
                runAction.setAction(conversionHandler.convert(CustomOperationVO.class, actionOperation));
                runAction.setParameters(new HashMap<String, String>());
                runActions.put(actionOperation, runAction);
            }

            // Set the values for all action parameters
            for (final CustomOperationActionParameter parameter : action.getParameters()) {
                final CustomOperationField actionField = parameter.getActionField();
                final String paramName = actionField.getInternalName();

                // When the script has not given a value, use either the mapped owner parameter or the default value
                if (runAction.getParameters().get(paramName) == null) {
                    Object value = null;
                    if (parameter.getOwnerField() != null) {
                        // Try to get the value from the operation parameters
                        final String inputName = parameter.getOwnerField().getInternalName();
                        // The value comes from the form values doRun built, looked up by the
                        // internal name of the mapped owner field.
                        value = context.formParameters.get(inputName);
                    }
                    if (value == null) {
                        // Try to get the default value from the action parameter
                        value = customFieldValueHandler.getDefaultValue(parameter.getActionField());
                    }
                    // The name is put even when the value stays null, so the key set below always
                    // lists every configured action parameter.
                    runAction.getParameters().put(paramName, customFieldValueHandler.toReference(actionField, value));
                }

                // Ensure all required parameters are not null
                if (runAction.getParameters().get(paramName) == null && actionField.isRequired() && !action.getActionOperation().isShowFormForMissingParameters()) {
                    throw new CustomScriptException("The action " + actionOperation.getName() + " requires the parameter " + paramName + " but the custom operation " + operation.getName()
                    + " didn't provide a value for it");
                }
            }

            // Check if the action can be run directly
            runAction.getAction().setCanRunDirectly(canRunDirectly(actionOperation, runAction.getParameters().keySet()));
        }

        // Set the calculated actions into the result
        context.result.setActions(new ArrayList<RunCustomOperationAction>(runActions.values()));
    }

    /**
     * The content comes from a content property the script returned or, failing that, from the
     * trimmed string form of the raw result.
     */
    private void handleContent(final RunContext context) {
        doRun(context);
        context.fillResult();
        if (StringHelper.isBlank(context.result.getContent())) {
            final String string = StringHelper.trim(context.rawResult);
            context.result.setContent(string);
        }
    }

    /**
     * The raw result must convert to a FileInfo with content and a non-blank content type.
     * Otherwise the run fails with a message that includes the returned value.
     */
    private void handleFileDownload(final RunContext context) {
        doRun(context);

        final FileInfo file = conversionHandler.convert(FileInfo.class, context.rawResult);
        if (file == null || file.getContent() == null || StringHelper.isBlank(file.getContentType())) {
            throw new CustomScriptException("The script for " + context.operation.getName() + " didn't return a valid " + FileInfo.class.getName() + " instance, but returned "
                    + context.rawResult);
        } else {
            context.result.setFileDownload(file);
        }
    }

    /**
     * A null result yields an empty INFORMATION notification. A plain value is passed as a string
     * to NotificationLevel.process, which yields both level and text. A returned notification
     * without a level defaults to INFORMATION.
     */
    private void handleNotification(final RunContext context) {
        doRun(context);
        if (context.rawResult == null) {
            context.result.setNotification("");
            context.result.setNotificationLevel(NotificationLevel.INFORMATION);
        } else {
            context.fillResult();
            if (StringHelper.isBlank(context.result.getNotification())) {
                final String string = StringHelper.trim(context.rawResult);
                final Pair<NotificationLevel, String> pair = NotificationLevel.process(string);
                context.result.setNotificationLevel(pair.getFirst());
                context.result.setNotification(pair.getSecond());
            } else if (context.result.getNotificationLevel() == null) {
                // If notification was returned, give default level
                context.result.setNotificationLevel(NotificationLevel.INFORMATION);
            }
        }
    }

    /**
     * A missing page context defaults to PAGE and is stored on params, so the script sees it
     * through its pageContext binding. CSV and PDF run the same script unlimited and turn its rows
     * into a file.
     */
    private void handleResultPage(final RunContext context) {
        CustomOperationPageContext pageContext = context.params.getPageContext();
        if (pageContext == null) {
            pageContext = CustomOperationPageContext.PAGE;
            context.params.setPageContext(pageContext);
        }
        context.result.setPageContext(pageContext);
        switch (pageContext) {
            case CSV:
                doRunForCSV(context);
                break;
            case PAGE:
                doRunForPage(context);
                break;
            case PDF:
                doRunForPDF(context);
                break;
            default:
                throw new IllegalStateException("Unhandled page context: " + pageContext);
        }
    }

    private void handleUrl(final RunContext context) {
        doRun(context);
        // Just ensure we have a protocol
        context.fillResult();
        String url = context.result.getUrl();
        if (StringHelper.isBlank(url)) {
            url = StringHelper.trim(context.rawResult);
        }
        // If the url is just a fragment, complete with http
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        if (!UrlValidation.isValid(url)) {
            throw new CustomScriptException("The custom operation " + context.operation.getName() + " didn't return a valid return URL, but " + context.rawResult);
        }
        context.result.setUrl(url);
    }

    /**
     * Shared by the edit form's channel list and by channel validation on save.
     */
    private boolean isChannelAllowed(final Channel channel) {
        // The POS and SMS channels are not allowed
        return !channel.equals(channelService.getPos()) && !channel.equals(channelService.getSms());
    }

    /**
     * A RequestInfo passed as the "request" attribute is used as is. Otherwise one is built from
     * the callback's method, parameters, headers, body and Cookie header.
     */
    private RequestInfo resolveRequest(final RunExternalRedirectCallbackParams params, final RequestData requestData) {
        final Object attribute = params.getAttribute("request");
        if (attribute instanceof RequestInfo) {
            return (RequestInfo) attribute;
        }
        final RequestInfo request = new RequestInfo();

        // Set the request data
        request.setRequestData(requestData);

        // Method
        request.setMethod(params.getRequestMethod());

        // Parameters
        final Map<String, String> parameterMap = CollectionHelper.orEmpty(params.getRequestParameters());
        final ParameterStorage requestParameterStorage = request.getParameters();
        parameterMap.forEach((name, value) -> requestParameterStorage.setString(name, value));

        // Headers
        final Map<String, String> headerMap = CollectionHelper.orEmpty(params.getRequestHeaders());
        final ParameterStorage requestHeaderStorage = request.getHeaders();
        headerMap.forEach((name, value) -> requestHeaderStorage.setString(name, value));

        // Body
        SerializableInputStream body = params.getRequestBodyBinary();
        // A binary body wins over a string body. A string body is encoded using the charset named
        // in content-type, else UTF-8.
        if (body == null && params.getRequestBodyString() != null) {
            final String contentType = request.getHeader("content-type");
            // The text after the last "charset=" is used; for example, "text/plain;
            // charset=ISO-8859-1" gives ISO-8859-1. A missing header or missing charset leaves
            // null, which means UTF-8.
            final String charset = StringHelper.trimToNull(StringUtils.substringAfterLast(contentType, "charset="));
            final byte[] bytes;
            if (charset == null) {
                bytes = params.getRequestBodyString().getBytes(StandardCharsets.UTF_8);
            } else {
                try {
                    bytes = params.getRequestBodyString().getBytes(charset);
                } catch (final UnsupportedEncodingException e1) {
                    // An unknown charset name fails validation instead of guessing an encoding.
                    throw new ValidationException("Invalid charset passed for the request body: " + charset);
                }
            }
            body = new SerializableInputStream(bytes);
        }
        request.setBody(body);

        // Cookies
        final String cookie = StringHelper.trimToNull(request.getHeader("Cookie"));
        // Cookie pairs are split on ";" and then "="; for example, "a=1; b" yields a="1" and b
        // with a null value.
        if (cookie != null) {
            StringHelper.splitTrimming(cookie, ";")
            .stream()
            .map(part -> StringHelper.splitTrimming(part, "="))
            .forEach(parts -> request.getCookies().setString(parts.get(0), parts.size() < 2 ? null : parts.get(1)));
        }
        return request;
    }

    /**
     * Lays out one JSON row in column order. An array fills by position: ["x", 5] with three
     * columns gives "x", "5" and null, and extra elements are dropped. An object fills each column
     * from its property, where a missing property yields NullNode's text "null".
     */
    private String[] rowToStringArray(final ObjectMapper objectMapper, final List<PageResultColumn> columns, final String json) {
        final JsonNode obj;
        try {
            obj = objectMapper.readTree(json);
        } catch (final Exception e) {
            throw new CustomScriptException("Error reading the given value as JSON: " + json);
        }
        final String[] result = new String[columns.size()];
        if (obj.isArray()) {
            // Accept simple arrays of values, up to the column count
            final int maxI = Math.min(obj.size(), columns.size());
            for (int i = 0; i < maxI; i++) {
                result[i] = obj.get(i).asText("");
            }
        } else {
            // Fill according to the property
            for (int i = 0; i < columns.size(); i++) {
                final PageResultColumn column = columns.get(i);
                final String property = column.getProperty();
                result[i] = ObjectHelper.defaultValue(obj.get(property), NullNode.getInstance()).asText();
            }
        }
        return result;
    }

    /**
     * Validates each form field under the formParameters path, with the operation and the scope
     * entity available to dynamic field rules. When a confirmation password is required and a
     * password type is configured, the password becomes a required property.
     */
    private void validate(final CustomOperation operation, final RunCustomOperationDTO params) {
        final Validator validator = new Validator();

        // First, validate each dynamic field
        final Map<String, Object> dynamicFieldsMap = new HashMap<String, Object>();
        dynamicFieldsMap.put("customOperation", operation);
        final CustomOperationScope scope = operation.getScope();
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        if (scopeMeta != null) {
            final EntityVO vo = (EntityVO) params.get(scopeMeta.runDtoProperty);
            final SimpleEntity entity = conversionHandler.convert(scopeMeta.entityClass, vo);
            dynamicFieldsMap.put(scopeMeta.attribute, entity);
        }

        for (final CustomOperationField field : operation.getFormParameters()) {
            customFieldValueHandler.addValueValidation(validator, field, null, dynamicFieldsMap, RunCustomOperationDTO.FORM_PARAMETERS.getName());
        }

        // Validate the confirmation password field
        if (operation.isRequireConfirmationPassword()) {
            final PasswordType confirmationPasswordType = passwordHandler.getConfirmationPasswordType();
            if (confirmationPasswordType != null) {
                validator.property(PerformPaymentDTO.CONFIRMATION_PASSWORD, confirmationPasswordType).required();
            }
        }
        validate(validator, params);
    }

    /**
     * Validates just the context. Don't deal with the form inputs
     */
    private void validateRun(final CustomOperation operation, final SimpleEntity entity) {
        final SessionData sessionData = getSessionData();

        // Check valid channels
        if (!operation.getChannels().contains(sessionData.getChannel())) {
            throw new IllegalActionException();
        }

        final CustomOperationScope scope = operation.getScope();

        if (scope == CustomOperationScope.BULK_ACTION) {
            // When running from bulk actions, there is no related result
            return;
        }
        final ScopeMetadata scopeMeta = SCOPE_META.get(scope);
        final Class<? extends SimpleEntity> entityType = scopeMeta == null ? null : scopeMeta.entityClass;

        if (entityType == null) {
            // Test if the result was erroneously passed
            if (entity != null) {
                throw new IllegalActionException();
            }
        } else {
            // Test that the entity type is correct
            if (!entityType.isInstance(entity)) {
                throw new IllegalActionException();
            }
        }
    }

    /**
     * Per-action entry a script returns inside an ActionsContainer. A null enabled value means
     * enabled. Parameter keys are anything convertible to a field of the action operation, and the
     * values are converted to references.
     */
    public static class Action {
        private Boolean enabled;
        private Map<Object, Object> parameters;

        public Boolean getEnabled() {
            return enabled;
        }

        public Map<Object, Object> getParameters() {
            return parameters;
        }

        public void setEnabled(final Boolean enabled) {
            this.enabled = enabled;
        }

        public void setParameters(final Map<Object, Object> parameters) {
            this.parameters = parameters;
        }
    }

    /**
     * Conversion target for a script's raw result in handleActions; a result without actions
     * yields an empty map.
     */
    public static class ActionsContainer {
        private Map<CustomOperation, Action> actions;

        public Map<CustomOperation, Action> getActions() {
            return actions;
        }

        public void setActions(final Map<CustomOperation, Action> actions) {
            this.actions = actions;
        }
    }

    /**
     * Parameter storage given to an external redirect script. It starts as an empty JSON object,
     * and every change writes its string form into the execution's context, which
     * runExternalRedirectCallback parses back.
     */
    private class ExternalRedirectParameterStorage extends JacksonParameterStorage {
        private final ExternalRedirectExecution ere;

        public ExternalRedirectParameterStorage(final ExternalRedirectExecution ere) {
            super(CustomOperationServiceImpl.this.jacksonConfiguration.getObjectMapper(), jacksonConfiguration.getObjectMapper().createObjectNode());
            this.ere = ere;
        }

        @Override
        protected void onChange() {
            // The string form of the storage is what the callback reads with readTree, so it must
            // stay a JSON object.
            ere.setContext(toString());
        }
    }
}
