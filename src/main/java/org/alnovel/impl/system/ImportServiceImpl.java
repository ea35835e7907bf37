/*
 * Stores an uploaded CSV file, or a ZIP file holding one CSV file and images, and turns it into
 * imported lines that are validated and then imported one by one by the handler registered for the
 * import type. Work moves through statuses on the imported file: READING_ZIP, then READING_CSV,
 * then READY, then IMPORTING, ending in IMPORTED, INVALID, ABORTED or INTERNAL_ERROR, and later
 * ARCHIVED. The slow steps run in many short transactions through invokerHandler, each one
 * reloading the file by id, checking its abort flag and updating the counters that
 * getImportProgress turns into a fraction. upload and process schedule ImportBackgroundTask with
 * the file id and status, and resumeImport picks the reading or importing step from the file's
 * current status. Handlers and their permissions are looked up in a map filled once by initialize.
 */
package org.alnovel.impl.system;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import javax.annotation.PostConstruct;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.input.BOMInputStream;
import org.apache.commons.lang3.mutable.MutableObject;
import org.alnovel.entities.system.ImportedFile;
import org.alnovel.entities.system.ImportedImage;
import org.alnovel.entities.system.ImportedLine;
import org.alnovel.entities.system.ImportedLineValue;
import org.alnovel.entities.system.ImportedStoredFile;
import org.alnovel.entities.system.QImportedFile;
import org.alnovel.entities.system.QImportedImage;
import org.alnovel.entities.system.QImportedLine;
import org.alnovel.entities.system.QImportedLineValue;
import org.alnovel.entities.utils.DatePeriod;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.InvocationContext;
import org.alnovel.impl.InvokerHandler;
import org.alnovel.impl.ServiceInvokerHandler;
import org.alnovel.impl.access.DirectUserSessionData;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.access.SystemSessionData;
import org.alnovel.impl.messaging.ErrorLogServiceLocal;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.tasks.BackgroundTaskHandler;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FileParsingException;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.MaxItemsException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.PermissionDeniedException;
import org.alnovel.model.access.RequestData;
import org.alnovel.model.access.channels.BuiltInChannel;
import org.alnovel.model.banking.TransferException;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.imports.AdImportedFileDTO;
import org.alnovel.model.system.imports.GeneralReferenceImportedFileDTO;
import org.alnovel.model.system.imports.ImportField;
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
import org.alnovel.model.system.imports.ImportedLineStatus;
import org.alnovel.model.system.imports.ImportedLineVO;
import org.alnovel.model.system.imports.PaymentImportedFileDTO;
import org.alnovel.model.system.imports.RecordImportedFileDTO;
import org.alnovel.model.system.imports.TokenImportedFileDTO;
import org.alnovel.model.system.imports.TransferImportedFileDTO;
import org.alnovel.model.system.imports.UserImportedFileDTO;
import org.alnovel.model.system.imports.UserPaymentImportedFileDTO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.model.utils.TimeField;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.AlnovelProperties;
import org.alnovel.server.utils.DateHelper;
import org.alnovel.server.utils.IOHelper;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.server.utils.ServerImageHelper.ImageType;
import org.alnovel.utils.ExceptionTranslationHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;
import org.alnovel.utils.Pair;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.TranslationMessageSpecification;
import org.alnovel.utils.ValidationResult;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;

/**
 * Implementation class for {@link ImportService} interface
 */
@Service
public class ImportServiceImpl extends CRUDServiceImpl<ImportedFile, QImportedFile, ImportedFileDTO, ImportedFileData, ImportType> implements ImportServiceLocal {

    private static final String ZIP_EXTENSION = ".zip";
    private static final String CSV_EXTENSION = ".csv";
    /**
     * Number of CSV records, or ZIP entries, handled in each transaction while reading; an abort
     * request is only noticed between these batches, so a larger value makes aborting slower and
     * each transaction longer.
     */
    private static final int LINES_TO_READ_PER_TRANSACTION = 5;
    /**
     * Several images can be named in one cell; for example "a.jpg, b.png" is split on this comma
     * and each part trimmed to give "a.jpg" and "b.png".
     */
    private final static String IMAGE_PATH_SEPARATOR = ",";

    /**
     * Keyed by the exact runtime class of a DTO, so getImportType returns null for any class not
     * listed here, including subclasses of the listed ones.
     */
    private static final Map<Class<? extends ImportedFileDTO>, ImportType> DTO_TYPE_MAPPING = new HashMap<Class<? extends ImportedFileDTO>, ImportType>();

    static {
        DTO_TYPE_MAPPING.put(UserImportedFileDTO.class, ImportType.USERS_IMPORT);
        DTO_TYPE_MAPPING.put(AdImportedFileDTO.class, ImportType.ADS_IMPORT);
        DTO_TYPE_MAPPING.put(RecordImportedFileDTO.class, ImportType.RECORDS_IMPORT);
        DTO_TYPE_MAPPING.put(GeneralReferenceImportedFileDTO.class, ImportType.GENERAL_REFERENCES_IMPORT);
        DTO_TYPE_MAPPING.put(PaymentImportedFileDTO.class, ImportType.PAYMENTS_IMPORT);
        DTO_TYPE_MAPPING.put(TransferImportedFileDTO.class, ImportType.TRANSFERS_IMPORT);
        DTO_TYPE_MAPPING.put(TokenImportedFileDTO.class, ImportType.TOKENS_IMPORT);
        DTO_TYPE_MAPPING.put(UserPaymentImportedFileDTO.class, ImportType.USER_PAYMENTS_IMPORT);
    }

    @Autowired
    private AlnovelProperties alnovelProperties;
    @Autowired
    private ErrorLogServiceLocal errorLogService;
    @Autowired
    private BackgroundTaskHandler backgroundTaskHandler;
    @Autowired
    protected InvokerHandler invokerHandler;
    @Autowired
    protected ServiceInvokerHandler serviceInvokerHandler;
    @Autowired
    private ImportedImageServiceLocal importedImageService;
    @Autowired
    private StoredFileHandler storedFileHandler;

    /**
     * Filled by initialize with the handler and the required permission for each import type;
     * resolveHandler and resolvePermission call getFirst or getSecond on the result of get, so a
     * type missing from this map ends in a NullPointerException.
     */
    private Map<ImportType, Pair<? extends ImportHandler<?, ?, ?>, Permission>> mappings = new HashMap<ImportType, Pair<? extends ImportHandler<?, ?, ?>, Permission>>();

    public ImportServiceImpl() {
        super(ImportedFile.class, QImportedFile.importedFile, ImportedFileDTO.class);
    }

    @Override
    public boolean abort(final Long importedFileId) {
        // Set the status to aborted if the file is currently being processed
        // or has a CSV or ZIP file to read
        final ImportedFile importedFile = find(importedFileId);
        // These three statuses are the ones where a background step may still be running, the same
        // set onBeforeRemove refuses.
        if (ObjectHelper.isOneOf(importedFile.getStatus(), ImportedFileStatus.IMPORTING, ImportedFileStatus.READING_CSV, ImportedFileStatus.READING_ZIP)) {
            importedFile.abort();
            return true;
        }
        return false;
    }

    @Override
    public long archiveImports() {
        final int days = alnovelProperties.getArchiveImportsDays();
        // A value of zero or less turns archiving off, and the count of handled files is then 0.
        if (days <= 0) {
            return 0;
        }
        // With 30 configured days, only files created more than 30 days before now are picked.
        final Date deadline = DateHelper.subtract(DateHelper.now(), TimeField.DAYS, days);
        QImportedFile f = QImportedFile.importedFile;
        // Permanent files are never archived, and only finished statuses are queried; processBatch
        // applies the lambda to each file found and returns the count.
        return processBatch(from(f).where(f.creationDate.lt(deadline), f.status.in(ImportedFileStatus.INTERNAL_ERROR, ImportedFileStatus.INVALID, ImportedFileStatus.READY, ImportedFileStatus.ABORTED, ImportedFileStatus.IMPORTED), f.permanent.isFalse()).iterate(f), importedFile -> {
            switch (importedFile.getStatus()) {
                // Files that never reached IMPORTED carry nothing worth keeping, so they are
                // removed entirely, which also goes through onBeforeRemove and deletes their
                // stored files and images.
                case INVALID:
                case INTERNAL_ERROR:
                case READY:
                case ABORTED:
                    // Delete completely if still not imported
                    remove(importedFile);
                    break;
                case IMPORTED:
                    // Delete the history of lines and values, but keep the file
                    // as a historical reference
                    QImportedLine l = QImportedLine.importedLine;
                    QImportedLineValue v = QImportedLineValue.importedLineValue;
                    // Values refer to their line, so they are deleted before the lines to avoid
                    // leaving values pointing at removed lines.
                    delete(v).where(v.importedLine().importedFile().eq(importedFile)).execute();
                    delete(l).where(l.importedFile().eq(importedFile)).execute();
                    // Done with a bulk update plus refresh, so the in-memory entity also shows
                    // ARCHIVED after the lines are gone.
                    updateImportedFileStatus(importedFile, ImportedFileStatus.ARCHIVED);
                    break;
                default:
                    // Unreachable through the query above, whose status filter lists exactly the
                    // five cases handled here.
                    throw new IllegalStateException();
            }
        });
    }

    @Override
    public void fillImportedLineValues(final ImportedLine importedLine, final ImportedLineVO importedLineVO) {
        ImportedFile importedFile = importedLine.getImportedFile();
        final ImportHandler<?, ?, ?> handler = resolveHandler(importedFile.getImportType());
        List<ImportField> headers = handler.getSearchImportedLineFields();
        importedLineVO.setValues(new ArrayList<String>());
        for (ImportField f : headers) {
            String value = importedLine.getValue(f);
            importedLineVO.getValues().add(value);
        }
    }

    @Override
    public Long getImportedFileIdForLine(final Long importedLineId) {
        QImportedLine l = QImportedLine.importedLine;
        // Projects only the file id, without loading the line or file entities.
        return from(l).where(l.id.eq(importedLineId)).singleResult(l.importedFile().id);
    }

    @Override
    public ImportedLineData getImportedLineData(Long importedLineId) {
        ImportedLineData data = new ImportedLineData();
        ImportedLine line = find(ImportedLine.class, importedLineId);
        // A line can only be edited while its file is READY, that is after reading and validation
        // and before importing starts.
        data.setEditable(line.getImportedFile().getStatus() == ImportedFileStatus.READY);
        ImportedLineDTO dto = conversionHandler.convert(ImportedLineDTO.class, line);
        data.setDto(dto);
        return data;
    }

    @Override
    public ImportProgressVO getImportProgress(Long importedFileId) {
        ImportedFile importedFile = find(importedFileId);
        Double progress = 0D;
        switch (importedFile.getStatus()) {
            case INVALID:
            case INTERNAL_ERROR:
            case READY:
            case IMPORTED:
            case ARCHIVED:
            case ABORTED:
                progress = 1D;
                break;
            case READING_CSV:
                // While reading, progress is records read against the lines counted at upload; for
                // example 50 of 200 lines gives 0.25.
                double totalLines = importedFile.getTotalLines().doubleValue();
                double processedLines = importedFile.getLineCounter().doubleValue();
                if (totalLines != 0) {
                    progress = processedLines / totalLines;
                }
                break;
            case READING_ZIP:
                // While reading a ZIP, progress is images stored against images counted up front,
                // for example 3 of 12 gives 0.25.
                double totalImages = importedFile.getTotalImages().doubleValue();
                double processedImages = importedFile.getImageCounter().doubleValue();
                if (totalImages != 0) {
                    progress = processedImages / totalImages;
                }
                break;
            case IMPORTING:
                // Lines to import are the validated ones minus the skipped ones; for example 100
                // successes and 10 skipped give 90, and 45 successes plus errors give 0.5.
                double total = new Integer(importedFile.getValidationSuccesses() - importedFile.getSkipped()).doubleValue();
                double processed = new Integer(importedFile.getImportSuccesses() + importedFile.getImportErrors()).doubleValue();
                if (total != 0) {
                    progress = processed / total;
                }
                break;
            default:
                break;
        }
        ImportProgressVO vo = new ImportProgressVO();
        vo.setStatus(importedFile.getStatus());
        vo.setProgress(progress);
        return vo;
    }

    @Override
    public ImportType getImportType(ImportedFileDTO dto) {
        // Uses the map above, so an unmapped DTO class yields null, and resolveHandler then fails
        // for that null type.
        return DTO_TYPE_MAPPING.get(dto.getClass());
    }

    @Override
    public ImportedFileSearchData getSearchData() {
        ImportedFileSearchData data = new ImportedFileSearchData();
        data.setQuery(QueryHelper.newQuery(ImportedFileQuery.class));
        return data;
    }

    @PostConstruct
    public void initialize() {
        ApplicationContext ctx = getApplicationContext();

        UserImportHandlerImpl userImportHandler = ctx.getBean(UserImportHandlerImpl.class);
        AdImportHandlerImpl adImportHandler = ctx.getBean(AdImportHandlerImpl.class);
        GeneralReferenceImportHandlerImpl generalReferenceImportHandler = ctx.getBean(GeneralReferenceImportHandlerImpl.class);
        RecordImportHandlerImpl recordImportHandler = ctx.getBean(RecordImportHandlerImpl.class);
        PaymentImportHandlerImpl paymentImportHandler = ctx.getBean(PaymentImportHandlerImpl.class);
        TransferImportHandlerImpl transactionImportHandler = ctx.getBean(TransferImportHandlerImpl.class);
        TokenImportHandlerImpl tokenImportHandler = ctx.getBean(TokenImportHandlerImpl.class);
        UserPaymentsImportHandlerImpl userPaymentsImportHandler = ctx.getBean(UserPaymentsImportHandlerImpl.class);

        mappings.put(ImportType.USERS_IMPORT, new Pair(userImportHandler, Permission.IMPORT_USERS));
        mappings.put(ImportType.ADS_IMPORT, new Pair(adImportHandler, Permission.IMPORT_ADS));
        mappings.put(ImportType.GENERAL_REFERENCES_IMPORT, new Pair(generalReferenceImportHandler, Permission.IMPORT_GENERAL_REFERENCES));
        mappings.put(ImportType.RECORDS_IMPORT, new Pair(recordImportHandler, Permission.IMPORT_RECORDS));
        mappings.put(ImportType.PAYMENTS_IMPORT, new Pair(paymentImportHandler, Permission.IMPORT_PAYMENTS));
        mappings.put(ImportType.TRANSFERS_IMPORT, new Pair(transactionImportHandler, Permission.IMPORT_TRANSFERS));
        mappings.put(ImportType.TOKENS_IMPORT, new Pair(tokenImportHandler, Permission.IMPORT_TOKENS));
        mappings.put(ImportType.USER_PAYMENTS_IMPORT, new Pair(userPaymentsImportHandler, Permission.MY_PAYMENTS_PAY_TO_USER));
    }

    @Override
    public void markAsSkipped(final Long importedFileId, List<Long> lineIds, boolean skipped) {
        QImportedLine l = QImportedLine.importedLine;
        ImportedLineStatus newStatus = ImportedLineStatus.SKIPPED;
        ImportedLineStatus expectedStatus = ImportedLineStatus.READY;

        // Unskipping reverses the pair, turning SKIPPED lines back to READY.
        if (!skipped) {
            newStatus = ImportedLineStatus.READY;
            expectedStatus = ImportedLineStatus.SKIPPED;
        }

        update(l).set(l.status, newStatus).where(l.importedFile().id.eq(importedFileId).and(l.id.in(lineIds)).and(l.status.eq(expectedStatus))).execute();
        updateImportedLineSkipCounter(importedFileId);
        updateImportedLineValidationSuccessCounter(importedFileId);
    }

    @Override
    public ImportedFile newEntity(final ImportType params) {
        ImportHandler<?, ?, ?> handler = resolveHandler(params);
        try {
            return handler.getEntityClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void process(final Long importedFileId) {
        ImportedFile importedFile = find(importedFileId);
        QImportedLine l = QImportedLine.importedLine;
        boolean exists = from(l).where(l.importedFile().eq(importedFile).and(l.status.eq(ImportedLineStatus.READY))).hasResults();
        if (!exists) {
            final String message = message(SystemKeys.Imports.ERROR_NOTHING_TO_IMPORT);
            throw new ValidationException(new ValidationResult(message));
        }
        process(importedFile);
    }

    @Override
    public Permission resolvePermission(ImportType type) {
        // Looks up the permission stored next to the handler in mappings; an unregistered type
        // fails with a NullPointerException.
        return mappings.get(type).getSecond();
    }

    @Override
    public void resumeImport(final Long importedFileId) {
        final MutableObject<ImportedFile> importedFileHolder = new MutableObject<ImportedFile>();
        final MutableObject<RequestData> requestDataHolder = new MutableObject<RequestData>();
        // Load the imported file and create a proper session data
        TransactionCallbackWithoutResult transactionCallback = new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(final TransactionStatus status) {
                // Loaded under the system context because the session data used later depends on
                // the file's network and uploader, which are not known before this read.
                ImportedFile file = entityManagerHandler.find(ImportedFile.class, importedFileId);
                requestDataHolder.setValue(serviceInvokerHandler.getRequestDataWithNetwork(file.getNetwork()));
                importedFileHolder.setValue(file);
            }
        };
        invokerHandler.runAsInTransaction(InvocationContext.system(), TransactionLevel.READ_WRITE, transactionCallback);

        final ImportedFile importedFile = importedFileHolder.getValue();
        SessionData sessionData;
        // A file without a user is run with system session data; otherwise a direct user session
        // on the main channel is built for the uploader.
        if (importedFile.getBy() == null) { // System import
            sessionData = SystemSessionData.getInstance(requestDataHolder.getValue());
        } else {
            sessionData = new DirectUserSessionData(BuiltInChannel.MAIN.getInternalName(), importedFile.getBy(), null, requestDataHolder.getValue());
        }

        final ImportHandler<?, ?, ?> handler = resolveHandler(importedFile.getImportType());
        try {
            // READY is handled like IMPORTING, which lets a scheduled import continue after
            // process changed the status; the reading statuses both go through
            // readAndValidateImportedFile, which itself checks for READING_ZIP.
            switch (importedFile.getStatus()) {
                case READING_CSV:
                case READING_ZIP:
                    readAndValidateImportedFile(importedFile, handler, sessionData);
                    break;
                case READY:
                case IMPORTING:
                    processImportedFile(importedFile, handler, sessionData);
                    break;
                default:
                    // Any other status here means there is nothing to resume, and the exception is
                    // turned into INTERNAL_ERROR by the handler below.
                    throw new IllegalStateException();
            }
        } catch (final Exception e) {
            // The error is written in its own transaction, so it is saved independently of the
            // step that failed.
            invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, new TransactionCallbackWithoutResult() {
                @Override
                protected void doInTransactionWithoutResult(final TransactionStatus status) {
                    final ImportedFile importedFile = find(importedFileId);
                    importedFile.setStatus(ImportedFileStatus.INTERNAL_ERROR);
                    importedFile.setErrorMessage(message(SystemKeys.Imports.ERROR_INTERNAL_ERROR));

                    final StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    final String stackTrace = sw.toString();
                    // The name of a frame from the current thread's stack is used as the operation
                    // name in the error log.
                    final String methodName = Thread.currentThread().getStackTrace()[1].getMethodName();
                    errorLogService.create(methodName, stackTrace, null, null);
                }
            });
        }
    }

    @Override
    public void saveDescription(Long importedFileId, String description) throws FrameworkException {
        final ImportedFile importedFile = find(importedFileId);
        importedFile.setDescription(description);
    }

    @Override
    public void saveImportedLine(ImportedLineDTO importedLineDTO) {
        final ImportedLine importedLine = find(ImportedLine.class, importedLineDTO.getId());
        final ImportedFile importedFile = importedLine.getImportedFile();
        final ImportHandler<?, ?, ?> handler = resolveHandler(importedFile.getImportType());
        importedLine.setValues(conversionHandler.convertList(ImportedLineValue.class, importedLineDTO.getValues()));
        handler.validateImportedLine(importedLine, null);
        validateImagePaths(handler, importedFile, importedLine);
        if (importedLine.getStatus() == ImportedLineStatus.VALIDATION_ERROR || importedLine.getStatus() == ImportedLineStatus.INVALID) {
            importedLine.setStatus(ImportedLineStatus.READY);
            importedLine.setErrorMessages(null);
            updateImportedLineValidationSuccessCounter(importedFile.getId());
            updateImportedLineValidationErrorCounter(importedFile.getId());
        }
    }

    @Override
    public Page<ImportedFileVO> search(final ImportedFileQuery params) {
        QImportedFile f = QImportedFile.importedFile;
        DBQuery<?> query = from(f).orderBy(f.creationDate.desc());
        DatePeriod creationDate = conversionHandler.convert(DatePeriod.class, params.getCreationDate());
        if (QueryHelper.useParameter(creationDate)) {
            query.where(f.creationDate.period(creationDate));
        }
        if (QueryHelper.useParameter(params.getStatuses())) {
            query.where(f.status.in(params.getStatuses()));
        }
        if (QueryHelper.useParameter(params.getImportTypes())) {
            // Each import type maps to its own entity subclass through its handler, so type
            // filtering is done with an instanceof test on those classes; the excluded types use
            // the same test negated.
            query.where(f.instanceOfAny(resolveImportedFileClasses(params.getImportTypes())));
        }
        if (QueryHelper.useParameter(params.getExcludedImportTypes())) {
            query.where(f.instanceOfAny(resolveImportedFileClasses(params.getExcludedImportTypes())).not());
        }
        return conversionHandler.convertPage(ImportedFileVO.class, query.page(params, f));
    }

    @Override
    public Page<ImportedLineVO> searchImportedLines(final ImportedLineQuery params) {
        QImportedLine l = QImportedLine.importedLine;
        QImportedLineValue v = QImportedLineValue.importedLineValue;
        DBQuery<?> q = from(l).where(l.importedFile().id.eq(params.getImportedFileId()));

        if (QueryHelper.useParameter(params.getLine())) {
            q.where(l.lineNumber.eq(params.getLine()));
        }
        if (QueryHelper.useParameter(params.getKeywords())) {
            ImportedFile importedFile = find(params.getImportedFileId());
            ImportHandler<?, ?, ?> handler = resolveHandler(importedFile.getImportType());
            Collection<String> allowedImportFields = handler.getKeywordFields();
            // Keyword search joins the line values but only matches fields the handler marks as
            // keyword fields, with a case-insensitive contains; distinct is needed because one
            // line can match through several values.
            q.from(v).where(v.importedLine().eq(l).and(v.importField.in(allowedImportFields)).and(v.value.containsIgnoreCase(params.getKeywords())));
        }
        if (QueryHelper.useParameter(params.getStatus())) {
            q.where(l.status.eq(params.getStatus()));
        }

        q.orderBy(l.lineNumber.asc());
        q.distinct();
        return conversionHandler.convertPage(ImportedLineVO.class, q.page(params, l));
    }

    @Override
    public Long upload(final ImportedFileDTO dto, final SerializableInputStream input) {
        final ImportType importType = getImportType(dto);
        final ImportHandler handler = resolveHandler(importType);

        final Validator validator = handler.resolveValidator(dto);
        validator.property(ImportedFileDTO.FILE_NAME, SystemKeys.Imports.FILE).required();
        validate(validator, dto);

        final ImportedFile importedFile = handler.newEntity(dto);
        importedFile.setCreationDate(DateHelper.now());
        importedFile.setBy(getLoggedUser());
        importedFile.setChannel(getSessionData().getChannel());
        importedFile.setProcessAutomatically(dto.isProcessAutomatically());
        importedFile.setPermanent(dto.isPermanent());
        importedFile.setFileName(dto.getFileName());
        importedFile.setDescription(dto.getDescription());
        importedFile.setListSeparator(getSessionData().getConfiguration().getListSeparator());

        final ImportedStoredFile importedStoredFile = new ImportedStoredFile();
        File file = null;
        try {
            file = input.file();
        } catch (IOException e) {
            // A failure to obtain the uploaded content as a file is reported as an
            // IllegalArgumentException without the cause.
            throw new IllegalArgumentException();
        }
        // The entity is persisted first so the stored file can be linked to it before it is saved.
        persist(importedFile);
        importedStoredFile.setImportedFile(importedFile);
        importedStoredFile.setName(dto.getFileName());
        importedStoredFile.setLength((int) file.length());
        // The extension check ignores case, so "DATA.ZIP" is treated as a ZIP; any other name is
        // handled as CSV.
        if (dto.getFileName().toLowerCase().endsWith(ZIP_EXTENSION)) {
            importedFile.setStatus(ImportedFileStatus.READING_ZIP);
            importedStoredFile.setContentType("application/zip");
            importedFile.setZipFile(importedStoredFile);
        } else {
            importedFile.setStatus(ImportedFileStatus.READING_CSV);
            importedStoredFile.setContentType("text/csv");
            importedFile.setCsvFile(importedStoredFile);
        }
        storedFileHandler.save(importedStoredFile, input);

        try {
            if (importedFile.getStatus() == ImportedFileStatus.READING_CSV) {
                // Only a plain CSV upload is counted here; the CSV inside a ZIP is counted once it
                // is extracted in readZipFileContent.
                importedFile.setTotalLines(ImportHelper.countNumberOfLines(new FileInputStream(file)));
            }
        } catch (IOException e) {
            throw new IllegalArgumentException();
        }

        // Finally schedule the import
        backgroundTaskHandler.schedule(ImportBackgroundTask.class, importedFile.getId() + "," + importedFile.getStatus());
        return importedFile.getId();
    }

    @Override
    protected ImportedFileData getData(ImportedFile entity) {
        final ImportHandler handler = resolveHandler(entity.getImportType());
        final ImportedFileData data = handler.getData(entity);
        data.setImportType(getImportType(data.getDto()));
        data.setResultHeaders(handler.getSearchImportedLineFields());
        if (entity.isPersistent()) {
            ImportedLineQuery params = new ImportedLineQuery();
            params.setImportedFileId(entity.getId());
            data.setProgress(getImportProgress(entity.getId()));
        }
        return data;
    }

    @Override
    protected void onBeforeRemove(final ImportedFile file) {
        // Removal is refused while a background step may still be using the file; otherwise the
        // stored CSV and ZIP files and all imported images are removed first.
        if (ObjectHelper.isOneOf(file.getStatus(), ImportedFileStatus.IMPORTING, ImportedFileStatus.READING_CSV, ImportedFileStatus.READING_ZIP)) {
            throw new IllegalActionException();
        }
        removeCsvFile(file);
        removeZipFile(file);
        importedImageService.removeAll(file);
    }

    @Override
    protected Object onBeforeSave(ImportedFile entity, ImportedFile currentCopy) {
        if (entity.isTransient()) {
            throw new IllegalActionException("Use the upload(ImportedFileDTO, SerializedInputStream) method to create a new import");
        }
        return null;
    }

    /**
     * Requires a READY file. With no validated line, where a null counter counts as 0, the file
     * becomes INVALID and nothing is scheduled; otherwise it becomes IMPORTING and the background
     * task is scheduled.
     */
    protected void process(final ImportedFile importedFile) {
        if (importedFile.getStatus() != ImportedFileStatus.READY) {
            throw new IllegalActionException();
        }

        // Set to importing. if no lines are left, mark the file as invalid
        int linesToProcess = ObjectHelper.defaultValue(importedFile.getValidationSuccesses(), 0);
        if (linesToProcess == 0) {
            importedFile.setStatus(ImportedFileStatus.INVALID);
        } else {
            importedFile.setStatus(ImportedFileStatus.IMPORTING);
            backgroundTaskHandler.schedule(ImportBackgroundTask.class, importedFile.getId() + "," + importedFile.getStatus());
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        networkPathRegistry.register(QImportedFile.importedFile.network());
    }

    @Override
    protected Validator resolveValidator(final ImportedFileDTO dto) {
        ImportType importType = getImportType(dto);
        ImportHandler handler = resolveHandler(importType);
        return handler.resolveValidator(dto);
    }

    /**
     * Each counter method recounts lines in one status with a query and writes the number with a
     * bulk update, so repeated calls give the same value no matter how many lines changed.
     */
    protected void updateImportedLineSkipCounter(final Long importedFileId) {
        QImportedLine l = QImportedLine.importedLine;
        QImportedFile f = QImportedFile.importedFile;
        int skipCount = from(l).where(l.status.eq(ImportedLineStatus.SKIPPED).and(l.importedFile().id.eq(importedFileId))).count();
        update(f).set(f.skipped, skipCount).where(f.id.eq(importedFileId)).execute();
    }

    /**
     * Counts VALIDATION_ERROR lines only; INVALID lines are not included in this number.
     */
    protected void updateImportedLineValidationErrorCounter(final Long importedFileId) {
        QImportedLine l = QImportedLine.importedLine;
        QImportedFile f = QImportedFile.importedFile;
        int errorCount = from(l).where(l.status.eq(ImportedLineStatus.VALIDATION_ERROR).and(l.importedFile().id.eq(importedFileId))).count();
        update(f).set(f.validationErrors, errorCount).where(f.id.eq(importedFileId)).execute();
    }

    /**
     * Counts the lines currently READY, so skipped lines are not part of this value after
     * markAsSkipped.
     */
    protected void updateImportedLineValidationSuccessCounter(final Long importedFileId) {
        QImportedLine l = QImportedLine.importedLine;
        QImportedFile f = QImportedFile.importedFile;
        int readyCount = from(l).where(l.status.eq(ImportedLineStatus.READY).and(l.importedFile().id.eq(importedFileId))).count();
        update(f).set(f.validationSuccesses, readyCount).where(f.id.eq(importedFileId)).execute();
    }

    /**
     * Joins messages with a newline; a line already holding "A" and given "B" ends up with "A\nB".
     */
    private void appendErrorMessage(final ImportedLine importedLine, final String error) {
        String previousError = "";
        if (StringHelper.isNotBlank(importedLine.getErrorMessages())) {
            previousError = importedLine.getErrorMessages() + "\n";
        }
        importedLine.setErrorMessages(previousError + error);
    }

    /**
     * Copy the zip or csv file content of the given imported file into the given temp file
     */
    private void copyContentToTempFile(final Long importedFileId, final SessionData sessionData, final File tempFile) {
        TransactionCallbackWithoutResult transactionCallback = new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(final TransactionStatus status) {
                ImportedFile importedFile = find(importedFileId);
                ImportedStoredFile file = null;
                if (importedFile.getStatus() == ImportedFileStatus.READING_ZIP) {
                    file = importedFile.getZipFile();
                } else {
                    file = importedFile.getCsvFile();
                }
                try (SerializableInputStream in = storedFileHandler.getContent(file);) {
                    FileUtils.copyInputStreamToFile(in, tempFile);
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, transactionCallback);
    }

    /**
     * Counts images across all entries while ignoring directories and files that are neither CSV
     * nor image; for example one CSV and three images give 3, while zero or two CSV files give
     * null, which updateTotalImages turns into an INVALID file.
     */
    private Integer countImagesAndCSVInZipFile(final ZipFile zipFile) {
        Enumeration<? extends ZipEntry> entries = zipFile.entries();
        int csvCounter = 0, imageCounter = 0;
        while (entries.hasMoreElements()) {
            ZipEntry nextElement = entries.nextElement();
            if (nextElement.isDirectory()) {
                continue;
            }
            if (nextElement.getName().endsWith(CSV_EXTENSION)) {
                csvCounter++;
            } else if (ImageType.hasImageExtension(nextElement.getName())) {
                imageCounter++;
            }
        }
        if (csvCounter != 1) {
            return null;
        }
        return imageCounter;
    }

    /**
     * Finds in the database the images belonging to the given imported file and with the given value (separated by commas or not). Throws an
     * exception if at least one of the images is not found
     */
    private List<ImportedImage> getImagesByPath(final ImportedFile importedFile, final String value) {
        if (StringHelper.isNotBlank(value)) {
            String[] paths = value.split(IMAGE_PATH_SEPARATOR);
            for (int i = 0; i < paths.length; i++) {
                paths[i] = paths[i].trim();
            }
            QImportedImage image = QImportedImage.importedImage;
            List<String> imagePaths = Arrays.asList(paths);
            List<ImportedImage> images = from(image).where(image.importedFile().eq(importedFile).and(image.name.in(imagePaths))).orderBy(image.order.asc()).list(image);
            for (String path : paths) {
                boolean found = false;
                for (ImportedImage img : images) {
                    if (img.getName().equals(path)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    final String message = this.translationHandler.message(SystemKeys.Imports.ERROR_INVALID_IMAGE_PATH, path);
                    throw new ValidationException(new ValidationResult(message));
                }
            }
            return images;
        }
        return Collections.emptyList();
    }

    /**
     * Sets the status of the current line as import error
     */
    private void markLineAsError(final SessionData sessionData, final Long importedLineId, final Throwable e) {
        TransactionCallbackWithoutResult setLineStatusCallback = new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(final TransactionStatus status) {
                String errorMessage = null;
                if (e instanceof ValidationException) {
                    errorMessage = ((ValidationException) e).getValidation().getFirstError();
                } else if (e instanceof TransferException) {
                    TranslationMessageSpecification translation = ExceptionTranslationHelper.getForTransferException((TransferException) e);
                    errorMessage = message(translation.getKey(), translation.getArguments());
                } else if (e instanceof MaxItemsException) {
                    errorMessage = message(SystemKeys.Imports.ERROR_MAX_ITEMS_REACHED);
                } else {
                    errorMessage = message(SystemKeys.Imports.ERROR_INTERNAL_ERROR);
                    final StringWriter sw = new StringWriter();
                    e.printStackTrace(new PrintWriter(sw));
                    final String stackTrace = sw.toString();

                    StackTraceElement stackElement = Thread.currentThread().getStackTrace()[1];
                    String operation = new StringBuilder(ModelHelper.unqualifyInternalName(stackElement.getClassName())).append('.').append(stackElement.getMethodName()).toString();
                    errorLogService.create(operation, stackTrace, null, null);
                }

                ImportedLine importedLine = find(ImportedLine.class, importedLineId);
                importedLine.setStatus(ImportedLineStatus.IMPORT_ERROR);
                importedLine.setErrorMessages(errorMessage);
                ImportedFile importedFile = importedLine.getImportedFile();
                importedFile.setImportErrors(importedFile.getImportErrors() + 1);
            }
        };

        invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, setLineStatusCallback);
    }

    /**
     * Open a reader for the csv file. It doesn't use FileReader because we need to define the input file charset as UTF-8, and FileReader uses the
     * default charset for the platform.
     */
    private Reader openInputFile(final InputStream is) throws UnsupportedEncodingException {
        BOMInputStream bomIn = new BOMInputStream(is, false);
        return new InputStreamReader(bomIn, "UTF-8");
    }

    /**
     * Process the images assigned to the given imported line
     */
    private void processImages(final ImportHandler<?, ?, ?> handler, final ImportedFile importedFile, final ImportedLine importedLine, final Long entityId) {
        if (handler instanceof ImportWithImageHandler) {
            if (importedFile.getTotalImages() > 0) {
                ImportWithImageHandler<?, ?, ?> handlerWImage = (ImportWithImageHandler<?, ?, ?>) handler;
                ImportField imagesColumn = handlerWImage.getImagesColumn();
                String paths = importedLine.getValue(imagesColumn);
                List<ImportedImage> images = getImagesByPath(importedFile, paths);

                handlerWImage.processImportedImages(entityId, images);
            }
        }
    }

    /**
     * Iterate thru all ready lines and process them one by one
     */
    private void processImportedFile(final ImportedFile originalImportedFile, final ImportHandler handler, final SessionData sessionData) {
        boolean endImport = false;
        final MutableObject<Long> importedLineWithError = new MutableObject<Long>();
        TransactionCallback<Boolean> transactionCallback = status -> {
            ImportedFile importedFile = this.find(originalImportedFile.getId());
            if (importedFile.isAborted()) {
                importedFile.setStatus(ImportedFileStatus.ABORTED);
                // Returning true ends the loop; the same happens when no READY line remains after
                // the handler finishes the import.
                return true;
            }
            QImportedLine l = QImportedLine.importedLine;
            ImportedLine importedLine = from(l).where(l.importedFile().id.eq(importedFile.getId()).and(l.status.eq(ImportedLineStatus.READY))).orderBy(l.lineNumber.asc()).singleResult(l);
            if (importedLine == null) {
                handler.finishImport(importedFile);
                return true;
            }
            // A fresh handler context is made for each line here, unlike reading, where one
            // context is shared by the validation of all lines.
            Object context = handler.instantiateContext();
            Long entityId = null;
            try {
                entityId = handler.processImportedLine(importedLine, context);
                importedLine = find(ImportedLine.class, importedLine.getId());
                importedFile = importedLine.getImportedFile();
                // Images are attached in the same transaction as the line, so a missing image
                // rolls the line back and marks it as an import error.
                processImages(handler, importedFile, importedLine, entityId);

                importedLine.setStatus(ImportedLineStatus.IMPORTED);
                importedLine.setImportedEntityId(entityId);
                importedFile.setImportSuccesses(importedFile.getImportSuccesses() + 1);
            } catch (Exception e1) {
                // The id is kept outside the transaction because the exception leaves the
                // callback, and the loop below needs to know which line to mark.
                importedLineWithError.setValue(importedLine.getId());
                throw e1;
            }
            return false;
        };
        while (!endImport) {
            // Reset every round, so an old id is never marked for a new failure.
            importedLineWithError.setValue(null);
            try {
                endImport = invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, transactionCallback);
            } catch (Exception e) {
                Long lineWithErrorId = importedLineWithError.getValue();
                if (lineWithErrorId == null) {
                    throw new IllegalStateException(e);
                }
                markLineAsError(sessionData, lineWithErrorId, e);
            }
        }
    }

    /**
     * Two handles on the same temp file are used: ZipFile reads entry contents, while
     * ZipInputStream keeps the sequential position that a resumed run advances past the images
     * already stored. A non-zero image counter means an earlier run got this far, so counting is
     * skipped; a null count marks the file INVALID and no entry is read.
     */
    private void processZipFile(final File tempFile, final ImportedFile importedFile, final SessionData sessionData, final boolean importImages) throws IOException {
        final ZipFile zipFile = new ZipFile(tempFile);
        boolean resumeImport = importedFile.getImageCounter() > 0;
        boolean error = false;
        // Count the number of images and CSV files
        if (!resumeImport) {
            final Integer totalImages = countImagesAndCSVInZipFile(zipFile);
            error = totalImages == null;
            updateTotalImages(importedFile.getId(), totalImages, sessionData);
        }

        if (!error) {
            final ZipInputStream zipIn = new ZipInputStream(new FileInputStream(tempFile));
            try {
                readZipFileContent(importedFile, sessionData, zipFile, zipIn, resumeImport, importImages);
            } finally {
                IOHelper.close(zipIn, zipFile);
            }
        }
    }

    /**
     * Read, parse and create objects from the CSV file
     */
    private void readAndValidateImportedFile(ImportedFile importedFile, final ImportHandler<?, ?, ?> handler, final SessionData sessionData) throws IOException {
        File csvTempFile = null;
        File zipTempFile = null;
        try {
            zipTempFile = File.createTempFile("import" + importedFile.getId() + ZIP_EXTENSION, ".tmp");
            // Read the ZIP file
            if (importedFile.getStatus() == ImportedFileStatus.READING_ZIP) {
                copyContentToTempFile(importedFile.getId(), sessionData, zipTempFile);
                final boolean importImages = handler instanceof ImportWithImageHandler;
                processZipFile(zipTempFile, importedFile, sessionData, importImages);
                importedFile = reloadImportedFile(importedFile.getId(), sessionData);
            }

            // Read the CSV file
            if (importedFile.getStatus() == ImportedFileStatus.READING_CSV) {
                csvTempFile = File.createTempFile("import" + importedFile.getId() + CSV_EXTENSION, ".tmp");
                copyContentToTempFile(importedFile.getId(), sessionData, csvTempFile);
                // Records are split on the first character of the list separator saved at upload.
                char separator = importedFile.getListSeparator().getValue().charAt(0);
                readCSVFileAndValidate(csvTempFile, importedFile.getId(), handler, sessionData, separator);
            }
        } finally {
            if (zipTempFile != null) {
                zipTempFile.delete();
            }

            if (csvTempFile != null) {
                csvTempFile.delete();
            }
        }
    }

    /**
     * Read and validate the content of a temporary csv file
     */
    private void readCSVFileAndValidate(final File tempFile, final Long importedFileId, final ImportHandler handler, final SessionData sessionData, final char separator) throws IOException {
        boolean endOfImport = false;
        FileInputStream fileInputStream = new FileInputStream(tempFile);
        Reader reader = openInputFile(fileInputStream);
        try {
            List<String> headers = new ArrayList<String>();
            List<Integer> skipColumnIndexes = new ArrayList<Integer>();
            // One context is shared by the validation of every line in this run, so the handler
            // can compare lines with each other.
            Object object = handler.instantiateContext();
            CSVReader csvReader = new CSVReader(reader, separator);
            while (!endOfImport) {
                endOfImport = invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, status -> {
                    final ImportedFile importedFile = find(ImportedFile.class, importedFileId);
                    if (importedFile.isAborted()) {
                        importedFile.setStatus(ImportedFileStatus.ABORTED);
                        removeCsvFile(importedFile);
                        return true;
                    }
                    // Marking the file INVALID also clears the ignored fields, since a rejected
                    // file has no useful column list.
                    Consumer<String> setInvalidResult = message -> {
                        importedFile.setStatus(ImportedFileStatus.INVALID);
                        importedFile.setErrorMessage(message);
                        importedFile.setIgnoredFields(null);
                    };
                    try {
                        // A non-zero line counter means an earlier run already stored lines, so
                        // the counter is not bumped again for the header.
                        final boolean resumeImport = importedFile.getLineCounter() > 0;
                        if (headers.isEmpty()) {
                            List<String> allowedImportColumns = handler.getAllowedImportFields(importedFile);
                            int readLines = readHeader(importedFile, reader, csvReader, headers, allowedImportColumns, skipColumnIndexes, !resumeImport);
                            if (resumeImport) {
                                // Skip lines, because they are already read in the database
                                for (int i = 0; i < importedFile.getLineCounter() - readLines; i++) {
                                    csvReader.readNext();
                                }
                            }
                        }
                        // Still empty after reading means the file has no non-blank row at all.
                        if (headers.isEmpty()) {
                            setInvalidResult.accept(this.message(SystemKeys.Imports.ERROR_IMPORT_HEADERS_NOT_FOUND));
                            return true;
                        }
                        if (!resumeImport) {
                            // Required fields are only checked on the first run; the missing ones
                            // are listed comma-separated in the INVALID message.
                            final Collection<String> requiredFields = CollectionUtils.subtract(handler.getRequiredFields(), headers);
                            if (!requiredFields.isEmpty()) {
                                setInvalidResult.accept(this.message(SystemKeys.Imports.ERROR_MISSING_REQUIRED_IMPORT_HEADERS, StringHelper.join(requiredFields, ", ")));
                                return true;
                            }
                        }
                        for (int i = 0; i < LINES_TO_READ_PER_TRANSACTION; i++) {
                            Pair<Boolean, ImportedLine> result = readNextImportedLine(importedFile, reader, csvReader, headers, skipColumnIndexes);
                            // A null result is a blank row; it stores nothing but still takes one
                            // of the batch slots.
                            if (result != null) {
                                boolean endOfFile = result.getFirst();
                                ImportedLine importedLine = result.getSecond();
                                if (endOfFile) {
                                    importedFile.setStatus(ImportedFileStatus.READY);
                                    removeCsvFile(importedFile);
                                    if (importedFile.isProcessAutomatically()) {
                                        process(importedFile);
                                    }
                                    return true;
                                }
                                // Set status to invalid if not valid
                                if (importedLine.getStatus() == ImportedLineStatus.READY) {
                                    try {
                                        handler.validateImportedLine(importedLine, object);
                                        validateImagePaths(handler, importedFile, importedLine);
                                        // Counts a line as valid only after both the handler check
                                        // and the image name check pass.
                                        importedFile.setValidationSuccesses(importedFile.getValidationSuccesses() + 1);
                                    } catch (ValidationException e1) {
                                        String error = e1.getValidation().getFirstError();
                                        // Falls back to a generic validation message when the
                                        // exception carries no text.
                                        if (StringHelper.isBlank(error)) {
                                            error = message(GeneralKeys.Errors.VALIDATION);
                                        }
                                        importedLine.setStatus(ImportedLineStatus.VALIDATION_ERROR);
                                        importedFile.setValidationErrors(importedFile.getValidationErrors() + 1);
                                        appendErrorMessage(importedLine, error);
                                    } catch (PermissionDeniedException e1) {
                                        String error = message(GeneralKeys.Errors.PERMISSION_DENIED);
                                        importedLine.setStatus(ImportedLineStatus.VALIDATION_ERROR);
                                        importedFile.setValidationErrors(importedFile.getValidationErrors() + 1);
                                        appendErrorMessage(importedLine, error);
                                    }
                                }
                            }
                        }
                        return false;
                    } catch (IOException e2) {
                        // Wrapped so it can leave the transaction callback; it propagates out of
                        // the loop and rolls back the current batch.
                        throw new FileParsingException(e2);
                    }
                });
            }
        } finally {
            reader.close();
        }
    }

    /**
     * Read and validate the headers
     */
    private int readHeader(final ImportedFile importedFile, final Reader reader, final CSVReader csvReader, final List<String> headers, final Collection<String> allowedColumns, final List<Integer> skipColumnIndexes, boolean incLineCounter) throws IOException {
        List<String> values = null;
        int readLines = 0;
        while (values == null) {
            String[] line = csvReader.readNext();
            if (line == null) {
                // At end of file headers stay empty, which the caller reports as missing headers.
                return readLines + 1; // File is empty
            }
            if (line.length == 1 && StringHelper.trimToNull(line[0]) == null) {
                continue; // Empty line
            }

            values = new ArrayList<String>(line.length);
            CollectionUtils.addAll(values, line);
            if (incLineCounter) {
                importedFile.setLineCounter(importedFile.getLineCounter() + 1);
            }
            readLines++;
        }
        for (String value : values) {
            headers.add(value.trim());
        }

        String ignoredFields = "";

        for (int i = 0; i < headers.size(); i++) {
            String header = headers.get(i);
            // Only the canonical part of a header such as a field with an id decides whether the
            // column is allowed; the full header text is what stays in headers.
            header = ImportHelper.extractCanonicalFieldAndId(header).getFirst();
            boolean notAllowedColumn = !allowedColumns.contains(header);
            if (notAllowedColumn) {
                ignoredFields += ", " + header;
                skipColumnIndexes.add(i);
            }
        }
        // Drops the leading separator, turning ", x, y" into "x, y".
        ignoredFields = ignoredFields.replaceFirst(", ", "");
        // Only set when empty, so a resumed run keeps the value stored the first time.
        if (StringHelper.isBlank(importedFile.getIgnoredFields())) {
            importedFile.setIgnoredFields(ignoredFields);
        }
        // Descending indexes let removal work without shifting later positions: headers a, x, b, y
        // with x and y disallowed give 1 and 3, removed as 3 then 1, leaving a and b. The list
        // stays in this order for readNextImportedLine.
        Collections.reverse(skipColumnIndexes);
        for (Integer i : skipColumnIndexes) {
            headers.remove(i.intValue());
        }
        return readLines;
    }

    /**
     * Read and validate the next line
     */
    private Pair<Boolean, ImportedLine> readNextImportedLine(final ImportedFile importedFile, final Reader reader, final CSVReader csvReader, final List<String> headers, final List<Integer> skipColumnIndexes) throws IOException {
        List<String> values = null;
        boolean invalidLine = false;
        String[] line = csvReader.readNext();
        importedFile.setLineCounter(importedFile.getLineCounter() + 1);

        if (line == null) {
            return new Pair<Boolean, ImportedLine>(Boolean.TRUE, null);
        }
        if (line.length == 1 && StringHelper.trimToNull(line[0]) == null) {
            return null; // Empty line
        }
        // Remove ignored values
        values = new ArrayList<String>(line.length);
        CollectionUtils.addAll(values, line);
        // Records are compared with the original header count, kept plus skipped; with 4 headers
        // of which 2 are skipped, a record needs 4 values, and indexes 3 and 1 are then removed so
        // the rest line up with the kept headers.
        final int numberOfHeaders = headers.size() + skipColumnIndexes.size();
        final int numberOfValues = values.size();
        if (numberOfHeaders == numberOfValues) {
            for (Integer i : skipColumnIndexes) {
                values.remove(i.intValue());
            }
        } else {
            // Values size doesn't equal headers size, so the line is detected as invalid
            invalidLine = true;
        }

        ImportedLine importedLine = new ImportedLine();
        importedLine.setStatus(ImportedLineStatus.READY);
        importedLine.setImportedFile(importedFile);
        importedLine.setLineNumber(importedFile.getLineCounter());
        // The line is persisted before its values because each value refers to it.
        persist(importedLine);

        if (!invalidLine) {
            for (int i = 0; i < values.size(); i++) {
                // Values are trimmed, and blank ones are stored as null.
                String value = StringHelper.trimToNull(values.get(i));
                String header = headers.get(i);
                ImportedLineValue importedLineValue = new ImportedLineValue();
                importedLineValue.setImportedLine(importedLine);
                Pair<String, String> field = ImportHelper.extractCanonicalFieldAndId(header);
                importedLineValue.setImportField(field.getFirst());
                importedLineValue.setImportFieldId(field.getSecond());
                importedLineValue.setValue(value);
                importedLine.getValues().add(importedLineValue);

                persist(importedLineValue);
            }
        } else {
            // A wrong count keeps the line with no values, and the message gives both numbers, for
            // example 4 expected and 3 found.
            importedLine.setStatus(ImportedLineStatus.INVALID);
            importedLine.setErrorMessages(message(SystemKeys.Imports.ERROR_INVALID_NUMBER_OF_VALUES, numberOfHeaders, numberOfValues));
        }
        return new Pair<Boolean, ImportedLine>(Boolean.FALSE, importedLine);
    }

    /**
     * Read the ZIP file content, storing the CSV file and saving the images
     */
    private void readZipFileContent(final ImportedFile originalImportedFile, final SessionData sessionData, final ZipFile zipFile, final ZipInputStream zipIn, final boolean resumeImport, final boolean importImages) throws IOException {
        if (resumeImport) {
            // Manually skip the zip file entries that are already imported
            int i = 0;
            // Only entries with an image name are counted while skipping, matching how the image
            // counter is raised below.
            while (i < originalImportedFile.getImageCounter()) {
                ZipEntry entry = zipIn.getNextEntry();
                if (ImageType.hasImageExtension(entry.getName())) {
                    i++;
                }
            }
        }
        boolean stop = false;
        while (!stop) {
            stop = invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, status -> {
                try {
                    ImportedFile importedFile = find(originalImportedFile.getId());
                    if (importedFile.isAborted()) {
                        importedFile.setStatus(ImportedFileStatus.ABORTED);
                        removeZipFile(importedFile);
                        return true;
                    }
                    for (int i = 0; i < LINES_TO_READ_PER_TRANSACTION; i++) {
                        ZipEntry entry = zipIn.getNextEntry();
                        if (entry == null) { // Finished reading
                            importedFile.setStatus(ImportedFileStatus.READING_CSV);
                            removeZipFile(importedFile);
                            return true;
                        }
                        if (entry.isDirectory()) {
                            continue;
                        }
                        // The CSV entry is stored as the file's CSV under the uploaded file name,
                        // and its lines are counted for progress.
                        if (entry.getName().toLowerCase().endsWith(CSV_EXTENSION)) {
                            final ImportedStoredFile importedStoredFile = new ImportedStoredFile();
                            final SerializableInputStream input = new SerializableInputStream(zipFile.getInputStream(entry));
                            final File file = input.file();
                            importedStoredFile.setImportedFile(importedFile);
                            importedStoredFile.setName(importedFile.getFileName());
                            importedStoredFile.setLength((int) file.length());
                            importedStoredFile.setContentType("text/csv");
                            importedFile.setCsvFile(importedStoredFile);
                            storedFileHandler.save(importedStoredFile, input);
                            importedFile.setTotalLines(ImportHelper.countNumberOfLines(new FileInputStream(file)));
                        } else {
                            // Verify if the file is an image. It is saved by the importedImageService
                            ImageType imageType = null;
                            try {
                                // Names that are not a known image type throw
                                // IllegalArgumentException and are skipped; the counter is raised
                                // before saving, so a resumed run treats this image as done.
                                imageType = ImageType.getByFileName(entry.getName());
                                importedFile.setImageCounter(importedFile.getImageCounter() + 1);
                            } catch (IllegalArgumentException e) {
                                continue;
                            }
                            // Images are counted even for handlers without image support, but only
                            // saved when the handler supports them.
                            if (importImages) {
                                SerializableInputStream is = new SerializableInputStream(zipFile.getInputStream(entry));
                                importedImageService.save(importedFile.getId(), entry.getName(), is, imageType.getContentType());
                                // The file is looked up again after the image service has saved,
                                // and later entries in the batch use that instance.
                                importedFile = find(originalImportedFile.getId());
                            }
                        }
                    }
                    return false;
                } catch (IOException e1) {
                    throw new IllegalStateException(e1);
                }
            });
        }
    }

    /**
     * Reload the imported file inside a new transaction
     */
    private ImportedFile reloadImportedFile(final Long importedFileId, final SessionData sessionData) {
        // Runs the lookup in its own transaction so the result reflects what earlier transactions
        // committed.
        return invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, status -> find(ImportedFile.class, importedFileId));
    }

    /**
     * Unlinks the CSV file before removing the stored content; nothing happens when the file has
     * no CSV.
     */
    private void removeCsvFile(ImportedFile importedFile) {
        // Unlink the CSV file from the imported file and remove the stored file
        ImportedStoredFile file = importedFile.getCsvFile();
        if (file != null) {
            importedFile.setCsvFile(null);
            storedFileHandler.remove(file.getId());
        }
    }

    /**
     * Same as for the CSV: unlink first, then remove the stored content; nothing happens when no
     * ZIP is linked.
     */
    private void removeZipFile(ImportedFile importedFile) {
        // Unlink the ZIP file from the imported file and remove the stored file
        ImportedStoredFile file = importedFile.getZipFile();
        if (file != null) {
            importedFile.setZipFile(null);
            storedFileHandler.remove(file.getId());
        }
    }

    /**
     * Throws a NullPointerException for a type that initialize did not register.
     */
    private ImportHandler<?, ?, ?> resolveHandler(final ImportType type) {
        return mappings.get(type).getFirst();
    }

    /**
     * Turns each import type into its handler's entity class for instanceof filters; the array
     * follows the set's iteration order, and a raw Class array is created and cast because Java
     * cannot create generic arrays directly.
     */
    private Class<? extends ImportedFile>[] resolveImportedFileClasses(final Set<ImportType> importTypes) {
        Class[] types = new Class[importTypes.size()];
        Iterator<ImportType> it = importTypes.iterator();
        for (int i = 0; i < importTypes.size(); i++) {
            ImportType importType = it.next();
            types[i] = resolveHandler(importType).getEntityClass();
        }
        return (Class<? extends ImportedFile>[]) types;
    }

    /**
     * Update the status of the imported file in the database and refresh the entity
     */
    private void updateImportedFileStatus(final ImportedFile importedFile, final ImportedFileStatus status) {
        QImportedFile f = QImportedFile.importedFile;
        update(f).set(f.status, status).where(f.id.eq(importedFile.getId())).execute();
        refresh(importedFile);
    }

    /**
     * Updates the total number of images. If null, the file status is set to INVALID and the error message is set to
     * SystemKeys.Imports.INVALID_NUMBER_OF_CSV_FILES
     */
    private void updateTotalImages(final Long importedFileId, final Integer totalImages, final SessionData sessionData) {
        TransactionCallbackWithoutResult updateTotalImagesCallback = new TransactionCallbackWithoutResult() {
            @Override
            protected void doInTransactionWithoutResult(final TransactionStatus status) {
                final ImportedFile importedFile = find(importedFileId);
                if (totalImages == null) {
                    importedFile.setStatus(ImportedFileStatus.INVALID);
                    importedFile.setErrorMessage(message(SystemKeys.Imports.INVALID_NUMBER_OF_CSV_FILES));
                    removeZipFile(importedFile);
                } else {
                    importedFile.setTotalImages(totalImages);
                }
            }
        };
        invokerHandler.runAsInTransaction(sessionData, TransactionLevel.READ_WRITE, updateTotalImagesCallback);
    }

    /**
     * If the handler has imported images, it's value is split to obtain the paths assigned to the current imported line
     */
    private void validateImagePaths(final ImportHandler<?, ?, ?> handler, final ImportedFile importedFile, final ImportedLine importedLine) {
        if (handler instanceof ImportWithImageHandler) {
            ImportWithImageHandler<?, ?, ?> handlerWImage = (ImportWithImageHandler<?, ?, ?>) handler;
            ImportField imagesColumn = handlerWImage.getImagesColumn();
            String paths = importedLine.getValue(imagesColumn);
            getImagesByPath(importedFile, importedLine.getValue(imagesColumn));
        }
    }
}
