/*
 * Manages three kinds of documents: static ones holding an uploaded file, dynamic ones whose page
 * text has variables that are replaced per user, and user documents tied to one user. The class
 * builds on the generic CRUD base. newEntity picks the entity subclass from the requested nature,
 * and resolveValidator and getData vary by subclass. For user documents the uniqueness queries are
 * narrowed to the owning user, and onBeforeRemove releases a static document's stored file. Every
 * search runs through doSearch, which combines the caller's permission flags with the query's
 * range, keywords, categories, user and groups. processDynamicDocument fills the same variable
 * keys that getParameters lists for editors.
 */
package org.alnovel.impl.contentmanagement;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections15.BidiMap;
import org.apache.commons.collections15.bidimap.DualHashBidiMap;
import org.alnovel.entities.contentmanagement.Document;
import org.alnovel.entities.contentmanagement.DocumentCategory;
import org.alnovel.entities.contentmanagement.DocumentCustomField;
import org.alnovel.entities.contentmanagement.DocumentFile;
import org.alnovel.entities.contentmanagement.DynamicDocument;
import org.alnovel.entities.contentmanagement.QDocument;
import org.alnovel.entities.contentmanagement.QUserDocument;
import org.alnovel.entities.contentmanagement.StaticDocument;
import org.alnovel.entities.contentmanagement.UserDocument;
import org.alnovel.entities.users.Group;
import org.alnovel.entities.users.Phone;
import org.alnovel.entities.users.User;
import org.alnovel.entities.users.UserAddress;
import org.alnovel.entities.users.UserCustomField;
import org.alnovel.entities.users.UserCustomFieldValue;
import org.alnovel.entities.users.UserGroup;
import org.alnovel.impl.CRUDServiceImpl;
import org.alnovel.impl.access.SessionData;
import org.alnovel.impl.storage.StoredFileHandler;
import org.alnovel.impl.system.ConfigurationAccessor;
import org.alnovel.impl.system.CustomFieldValueHandler;
import org.alnovel.impl.users.PhoneServiceLocal;
import org.alnovel.impl.users.ProductsAccessor;
import org.alnovel.impl.users.UserAddressServiceLocal;
import org.alnovel.impl.users.UserCustomFieldServiceLocal;
import org.alnovel.impl.utils.QueryHelper;
import org.alnovel.impl.utils.RichTextHandler;
import org.alnovel.impl.utils.formatting.FormatterImpl;
import org.alnovel.impl.utils.persistence.DBQuery;
import org.alnovel.impl.utils.persistence.NetworkPathRegistry;
import org.alnovel.impl.utils.validation.Validator;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.IllegalActionException;
import org.alnovel.model.StoredFileException;
import org.alnovel.model.ValidationException;
import org.alnovel.model.access.Permission;
import org.alnovel.model.contentmanagement.ContentManagementKeys;
import org.alnovel.model.contentmanagement.documentcategories.DocumentCategoryVO;
import org.alnovel.model.contentmanagement.documents.DocumentDTO;
import org.alnovel.model.contentmanagement.documents.DocumentData;
import org.alnovel.model.contentmanagement.documents.DocumentDataParams;
import org.alnovel.model.contentmanagement.documents.DocumentNature;
import org.alnovel.model.contentmanagement.documents.DocumentParameterVO;
import org.alnovel.model.contentmanagement.documents.DocumentQuery;
import org.alnovel.model.contentmanagement.documents.DocumentRange;
import org.alnovel.model.contentmanagement.documents.DocumentSearchData;
import org.alnovel.model.contentmanagement.documents.DocumentVO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.DynamicDocumentVO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentDTO;
import org.alnovel.model.contentmanagement.documents.ProcessDynamicDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentDTO;
import org.alnovel.model.contentmanagement.documents.StaticDocumentData;
import org.alnovel.model.contentmanagement.documents.StaticDocumentVO;
import org.alnovel.model.contentmanagement.documents.UserDocumentDTO;
import org.alnovel.model.contentmanagement.documents.UserDocumentData;
import org.alnovel.model.contentmanagement.documents.UserDocumentVO;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.scripts.LoadValuesScriptFunction;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.addresses.AddressFields;
import org.alnovel.model.users.addresses.UserAddressVO;
import org.alnovel.model.users.phones.PhoneNature;
import org.alnovel.model.users.users.UserDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.model.utils.RawFileVO;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.utils.AddressHelper;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.Page;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DocumentServiceImpl extends CRUDServiceImpl<Document, QDocument, DocumentDTO, DocumentData, DocumentDataParams>
        implements DocumentServiceLocal {

    /**
     * Pairs each document entity subclass with its DTO class and is handed to the CRUD base
     * through subClassMappings; being a BidiMap, it can be looked up from entity to DTO and from
     * DTO to entity.
     */
    private static final BidiMap<Class<? extends Document>, Class<? extends DocumentDTO>> SUBCLASS_MAPPINGS = new DualHashBidiMap<Class<? extends Document>, Class<? extends DocumentDTO>>();
    /**
     * Tells convertPage at the end of doSearch which VO class to build for each entity subclass;
     * the LinkedHashMap keeps the order user, dynamic, static.
     */
    private static final Map<Class<?>, Class<?>> VO_MAPPINGS = new LinkedHashMap<Class<?>, Class<?>>();
    /**
     * Variable keys for dynamic documents: processDynamicDocument stores values under them and
     * getParameters lists them for editors, so both must use the same strings. The prefixes are
     * joined to a property or internal name, e.g. a user field with internal name code becomes
     * FIELD.code.
     */
    private static final String DATE_PARAM = "VAR.date";
    private static final String DATE_TIME_PARAM = "VAR.dateTime";
    private static final String TIME_PARAM = "VAR.time";
    private static final String PHONE_MOBILE_PARAM = "PHONE.mobile";
    private static final String PHONE_LANDLINE_PARAM = "PHONE.landline";
    private static final String USER_PREFIX = "USER.";
    private static final String USER_FIELD_PREFIX = "FIELD.";
    private static final String ADDRESS_PREFIX = "ADDRESS.";
    private static final String PARAM_FIELD_PREFIX = "PARAM.";

    static {
        SUBCLASS_MAPPINGS.put(StaticDocument.class, StaticDocumentDTO.class);
        SUBCLASS_MAPPINGS.put(DynamicDocument.class, DynamicDocumentDTO.class);
        SUBCLASS_MAPPINGS.put(UserDocument.class, UserDocumentDTO.class);

        VO_MAPPINGS.put(UserDocument.class, UserDocumentVO.class);
        VO_MAPPINGS.put(DynamicDocument.class, DynamicDocumentVO.class);
        VO_MAPPINGS.put(StaticDocument.class, StaticDocumentVO.class);
    }

    /**
     * Single query root for the document entity, shared by every query and subquery in this class.
     */
    private static final QDocument qDocument = QDocument.document;

    /**
     * CustomFieldValueHandler is injected twice: customFieldValueService adds the form validations
     * in processDynamicDocument, and customFieldValueHandler fills script values in
     * getProcessDynamicDocumentData.
     */
    @Autowired
    private UserCustomFieldServiceLocal userCustomFieldService;
    @Autowired
    private CustomFieldValueHandler customFieldValueService;
    @Autowired
    private DocumentCustomFieldServiceLocal documentCustomFieldService;
    @Autowired
    private PhoneServiceLocal phoneService;
    @Autowired
    private DocumentCategoryServiceLocal documentCategoryService;
    @Autowired
    private UserAddressServiceLocal addressService;
    @Autowired
    private RichTextHandler richTextHandler;
    @Autowired
    private CustomFieldValueHandler customFieldValueHandler;
    @Autowired
    private StoredFileHandler storedFileHandler;

    /**
     * Gives the CRUD base the entity class, its query root and the base DTO class; subclasses are
     * resolved through subClassMappings.
     */
    public DocumentServiceImpl() {
        super(Document.class, QDocument.document, DocumentDTO.class);
    }

    @Override
    public DocumentVO getDocument(final DocumentVO documentVO) {
        // Converts the VO to its entity and back, so the returned VO is built from the resolved
        // entity rather than from the fields of the argument.
        final Document doc = conversionHandler.convert(Document.class, documentVO);
        return conversionHandler.convert(DocumentVO.class, doc);
    }

    /**
     * Returns the number of documents, filtered by the given user when it is not null
     */
    @Override
    public int getDocumentCount(final User user) {
        // Runs through search, so the count only covers documents the caller's DOCUMENTS_VIEW and
        // USER_DOCUMENTS_VIEW permissions let it see.
        final DocumentQuery query = new DocumentQuery();
        query.setCountOnly();
        if (user != null) {
            query.setUser(new UserVO(user.getId()));
        }
        return search(query).getTotalCount();
    }

    /**
     * Returns the file of the given document
     */
    @Override
    public RawFileVO getDocumentFile(final DocumentVO documentVO) {
        // The document is resolved as a StaticDocument, and its file is returned as a raw file VO.
        final StaticDocument doc = conversionHandler.convert(StaticDocument.class, documentVO);
        return conversionHandler.convert(RawFileVO.class, doc.getFile());
    }

    /**
     * Returns the data used to search documents
     */
    @Override
    public DocumentSearchData getDocumentSearchData(final UserLocatorVO locator) throws FrameworkException {
        // A null locator means no specific user, giving a general search over all documents the
        // caller may view.
        final User user = conversionHandler.convert(User.class, locator);
        final DocumentSearchData data = new DocumentSearchData();
        data.setViewCategories(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesView()));
        data.setManageCategories(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesManage()));
        // Managing requires one of the two manage permissions, and a removed user's documents
        // can't be managed; with no user, only the permissions count.
        final boolean canManage = user == null || !user.isRemoved();
        data.setCanManage(hasPermission(Permission.DOCUMENTS_MANAGE, Permission.USER_DOCUMENTS_MANAGE) && canManage);

        final DocumentQuery query = QueryHelper.newQuery(DocumentQuery.class);
        // With a user, the default query is limited to that user's documents and to enabled ones;
        // without a user, the enabled flag stays unset so disabled documents show too.
        query.setUser(user == null ? null : new UserVO(user.getId()));
        if (user != null) {
            query.setEnabled(true);
        }
        data.setQuery(query);
        return data;
    }

    /**
     * Returns the information needed to process a dynamic document
     */
    @Override
    public ProcessDynamicDocumentData getProcessDynamicDocumentData(final DocumentVO documentVO, final UserLocatorVO locator) {
        // The form fields are converted to detailed VOs. The load-values script then receives the
        // document entity under the variable name document and fills possible values into those
        // same VOs.
        final DynamicDocument document = conversionHandler.convert(DynamicDocument.class, documentVO);
        final List<CustomFieldDetailedVO> customFieldVOs = conversionHandler.convertList(CustomFieldDetailedVO.class, document.getFormFields());
        final ProcessDynamicDocumentData data = new ProcessDynamicDocumentData();
        data.setDocument(conversionHandler.convert(DocumentVO.class, document));
        data.setDescription(document.getDescription());
        data.setFormFields(customFieldVOs);
        final Map<String, Object> fieldVariables = new HashMap<String, Object>();
        fieldVariables.put("document", document);
        customFieldValueHandler.fillValuesFromScript(DocumentCustomField.class, LoadValuesScriptFunction.ENTITY, fieldVariables, customFieldVOs);
        return data;
    }

    @Override
    public boolean hasDocuments(final User user) {
        // Shared documents are checked first; the individual check and its query only run when
        // none are shared.
        return hasSharedDocuments(user) || hasIndividualDocuments(user);
    }

    @Override
    public boolean hasIndividualDocuments(final User user) throws FrameworkException {
        // Returns false from the product permission alone, without querying, when the user's
        // product lacks the individual view permission; otherwise it checks for any enabled user
        // document owned by this user.
        final ProductsAccessor products = productsHandler.getAccessor(user);
        if (!products.product().hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW)) {
            return false;
        }
        final QUserDocument d = QUserDocument.userDocument;
        return from(d).where(d.enable.isTrue(), d.user().eq(user)).hasResults();
    }

    @Override
    public boolean hasSharedDocuments(final User user) throws FrameworkException {
        final ProductsAccessor products = productsHandler.getAccessor(user);
        if (!products.product().hasPermission(Permission.MY_SHARED_DOCUMENTS_VIEW)) {
            return false;
        }
        // A product with no visible categories yields false without querying, since only documents
        // in those categories count as shared.
        final List<DocumentCategory> visibleCategories = products.product().getDocumentCategoryView();
        if (CollectionHelper.isNotEmpty(visibleCategories)) {
            return from(qDocument).where(qDocument.enable.isTrue(), qDocument.category().in(visibleCategories)).hasResults();
        } else {
            return false;
        }
    }

    @Override
    public List<DocumentVO> listMyDocuments() {
        // Only members get documents; any other session gets an empty list.
        final SessionData sessionData = getSessionData();
        if (!sessionData.isMember()) {
            return Collections.emptyList();
        }
        final User loggedUser = sessionData.getLoggedBasicUser().getUser();
        final List<DocumentCategory> visibleCategories = sessionData.getProducts().product().getDocumentCategoryView();
        // Shared documents need both the permission and at least one visible category; individual
        // ones need only their permission.
        final boolean includeShared = sessionData.hasPermission(Permission.MY_SHARED_DOCUMENTS_VIEW) && CollectionHelper.isNotEmpty(visibleCategories);
        final boolean includeIndividual = sessionData.hasPermission(Permission.MY_INDIVIDUAL_DOCUMENTS_VIEW);
        final DocumentQuery params = new DocumentQuery();
        params.setUnlimited();
        params.setEnabled(true);
        params.setCategories(conversionHandler.convertSet(DocumentCategoryVO.class, visibleCategories));
        params.setUser(new UserVO(loggedUser.getId()));
        // Passes visibleByUser as true so individual documents must be marked member-visible, and
        // visibleByBroker as false. The unlimited query returns every match in one page.
        return doSearch(params, includeShared, includeIndividual, true, false).getPageItems();
    }

    @Override
    public Document newEntity(final DocumentDataParams params) {
        // The nature picks the entity subclass. A null nature makes the enum switch throw
        // NullPointerException, and any other value falls to IllegalActionException.
        final DocumentNature nature = params.getNature();
        final Document document;
        switch (nature) {
            case STATIC:
                document = new StaticDocument();
                break;
            case DYNAMIC:
                document = new DynamicDocument();
                break;
            case USER:
                document = new UserDocument();
                final User user = conversionHandler.convert(User.class, params.getUser());
                ((UserDocument) document).setUser(user);
                break;
            default:
                throw new IllegalActionException();
        }
        // User documents belong to a user instead of a category, so only static and dynamic
        // documents get a category.
        if (nature != DocumentNature.USER) {
            final DocumentCategory category = conversionHandler.convert(DocumentCategory.class, params.getCategory());
            document.setCategory(category);
        }
        return document;
    }

    /**
     * Process a DynamicDocument. Replaces the custom parameters inside the document text
     */
    @Override
    public String processDynamicDocument(final ProcessDynamicDocumentDTO params) throws ValidationException {
        // Steps: validate the submitted form values, build a map of variable values, replace the
        // variables in the page text, then turn tags into URLs.
        final DynamicDocument document = conversionHandler.convert(DynamicDocument.class, params.getDocument());
        final User user = conversionHandler.convert(User.class, params.getUser());
        final FormatterImpl formatter = getFormatter();

        // Used to format values
        final ConfigurationAccessor accessor = configurationHandler.getAccessor(user);

        // Used to look up the fields of the submitted custom field values
        final Map<Long, DocumentCustomField> documentFieldsById = new HashMap<Long, DocumentCustomField>();

        // One validation per form field, attached under the FORM_FIELDS property. The same loop
        // indexes the fields by id so submitted values can be matched to this document's fields.
        final Validator validator = new Validator();
        for (final DocumentCustomField field : document.getFormFields()) {
            customFieldValueService.addValueValidation(validator, field, null, Collections.<String, Object> singletonMap("document", document),
                    ProcessDynamicDocumentDTO.FORM_FIELDS.getName());
            documentFieldsById.put(field.getId(), field);
        }
        // Throws ValidationException before any values are gathered when a submitted form value
        // fails validation.
        validate(validator, params);

        final Map<String, Object> values = new HashMap<String, Object>();

        // Add user data
        values.put(USER_PREFIX + UserDTO.NAME.getName(), user.getName());
        values.put(USER_PREFIX + UserDTO.USERNAME.getName(), user.getUsername());
        values.put(USER_PREFIX + UserDTO.EMAIL.getName(), user.getEmail());
        for (final UserCustomFieldValue fieldValue : user.getCustomValues()) {
            values.put(USER_FIELD_PREFIX + fieldValue.getField().getInternalName(), fieldValue);
        }

        // Add user submitted form fields data
        final List<CustomFieldValueDTO> formFields = params.getFormFields();
        if (formFields != null) {
            for (final CustomFieldValueDTO fieldValue : formFields) {
                // Submitted values whose field is not one of this document's form fields are
                // skipped, so only the document's own fields produce PARAM. keys; those values are
                // formatted as HTML with the user's configuration.
                final DocumentCustomField field = documentFieldsById.get(fieldValue.getField().getId());
                if (field == null) {
                    continue;
                }
                values.put(PARAM_FIELD_PREFIX + field.getInternalName(), formatter.formatAsHTML((ICustomFieldValue) fieldValue, accessor));
            }
        }

        // Add user address data
        final UserAddress defaultAddress = addressService.getDefaultUserAddress(user);
        // Without a default address no ADDRESS. keys are added. Otherwise the required and enabled
        // fields are merged into a set, so a field in both lists is written once, and fields in
        // neither get no key.
        if (defaultAddress != null) {
            final Set<AddressFields> addressFields = new HashSet<AddressFields>();
            if (CollectionHelper.isNotEmpty(accessor.getAddressConfiguration().getRequiredAddressFields())) {
                addressFields.addAll(accessor.getAddressConfiguration().getRequiredAddressFields());
            }
            if (CollectionHelper.isNotEmpty(accessor.getAddressConfiguration().getEnabledAddressFields())) {
                addressFields.addAll(accessor.getAddressConfiguration().getEnabledAddressFields());
            }
            for (final AddressFields addressField : addressFields) {
                values.put(ADDRESS_PREFIX + AddressHelper.getVOPropertyForField(addressField).getName(), AddressHelper.getValue(addressField, defaultAddress));
            }
        }

        // Add user phone data
        final Phone mobileDefault = phoneService.getDefaultPhone(PhoneNature.MOBILE, user);
        // Each phone key is only set when the user has a default phone of that nature.
        if (mobileDefault != null) {
            values.put(PHONE_MOBILE_PARAM, formatter.format(mobileDefault));
        }
        final Phone landlineDefault = phoneService.getDefaultPhone(PhoneNature.LANDLINE, user);
        if (landlineDefault != null) {
            values.put(PHONE_LANDLINE_PARAM, formatter.format(landlineDefault));
        }

        // Add date data
        final Date now = new Date();
        // Formatted
        values.put(DATE_PARAM, formatter.formatAsDate(now));
        // All three time values come from the same Date instance, so date, date-time and time
        // agree.
        values.put(DATE_TIME_PARAM, formatter.format(now));
        values.put(TIME_PARAM, formatter.formatAsTime(now));

        // Replace the variables
        final String variables = formatter.formatVariables(document.getDocumentPage(), values);

        // Make links absolute
        return richTextHandler.replaceTagsByUrls(variables, accessor);
    }

    /**
     * Read the contents of a static document
     */
    @Override
    public SerializableInputStream readContent(final DocumentVO documentVO) {
        // The document is resolved as a StaticDocument, and the content comes from the storage
        // handler for its file.
        final StaticDocument document = conversionHandler.convert(StaticDocument.class, documentVO);
        return storedFileHandler.getContent(document.getFile());
    }

    /**
     * Save the file of a static document
     */
    @Override
    public void saveFile(final DocumentVO documentVO, final String contentType, final String fileName, final SerializableInputStream contents) {
        try {
            // A null or zero-length upload returns without change, so an existing file is kept
            // rather than replaced by an empty one.
            if (contents == null || contents.file().length() <= 0) {
                // Don't save empty files
                return;
            }
            final StaticDocument staticDoc = conversionHandler.convert(StaticDocument.class, documentVO);
            DocumentFile file = staticDoc.getFile();
            // On the first upload a DocumentFile is created and linked in both directions, from
            // file to document and from document to file.
            if (file == null) {
                file = new DocumentFile();
                file.setDocument(staticDoc);
                staticDoc.setFile(file);
            }
            // The metadata is refreshed on every save, including the last modified time set to
            // now, before the content is stored.
            file.setLength((int) contents.file().length());
            file.setContentType(contentType);
            file.setLastModified(new Date());
            file.setName(fileName);
            storedFileHandler.save(file, contents);
        } catch (final IOException e) {
            // An IOException from reading the uploaded file is rethrown as the unchecked
            // StoredFileException.
            throw new StoredFileException(e);
        }
    }

    @Override
    public Page<DocumentVO> search(final DocumentQuery params) {
        // The view permissions decide which kinds may appear. Broker sessions only see individual
        // documents marked broker-visible, while member visibility is not checked here.
        final boolean includeShared = hasPermission(Permission.DOCUMENTS_VIEW);
        final boolean includeIndividual = hasPermission(Permission.USER_DOCUMENTS_VIEW);
        return doSearch(params, includeShared, includeIndividual, false, isBroker());
    }

    @Override
    protected DocumentData getData(final Document document) {
        DocumentData data;
        if (document instanceof DynamicDocument) {
            final DynamicDocument dynamicDocument = (DynamicDocument) document;
            final DynamicDocumentData ddd = new DynamicDocumentData();
            if (document.isPersistent()) {
                ddd.setFormFields(documentCustomFieldService.list(new DocumentVO(document.getId())));
            }
            ddd.setParameters(getParameters(dynamicDocument));
            data = ddd;
        } else if (document instanceof UserDocument) {
            final UserDocument userDocument = (UserDocument) document;
            final UserDocumentData udd = new UserDocumentData();
            udd.setUser(conversionHandler.convert(UserVO.class, userDocument.getUser()));
            udd.setFile(conversionHandler.convert(RawFileVO.class, userDocument.getFile()));
            data = udd;
        } else {
            final StaticDocument staticDocument = (StaticDocument) document;
            final StaticDocumentData sdd = new StaticDocumentData();
            // Return the file VO
            sdd.setFile(conversionHandler.convert(RawFileVO.class, staticDocument.getFile()));
            data = sdd;
        }
        // Every kind gets its DTO. Only shared kinds get the manageable categories, because user
        // documents have no category.
        data.setDto(toDTO(document));
        if (!(document instanceof UserDocument)) {
            data.setCategories(conversionHandler.convertList(DocumentCategoryVO.class, documentCategoryService.getDocumentCategoriesManage()));
        }
        return data;
    }

    @Override
    protected DBQuery<?> getUniqueInternalNameQuery(final DocumentDTO dto) {
        // For user documents, uniqueness is a case-insensitive name match within the same owner; a
        // DTO without a user is compared with documents that have no user. When persisted, the
        // document itself is excluded; otherwise id isNotNull serves as a condition every row
        // meets. Other kinds use the base rule.
        if ((Object) dto instanceof UserDocumentDTO) {
            final UserDocumentDTO userDocDto = (UserDocumentDTO) (Object) dto;
            final QUserDocument userDocument = QUserDocument.userDocument;
            return from(userDocument).where(userDocument.name.equalsIgnoreCase(userDocDto.getName()), userDocDto.getUser() == null ? userDocument.user().isNull()
                    : userDocument.user().id.eq(userDocDto.getUser().getId()), dto.isPersistent() ? idPath.ne(dto.getId()) : userDocument.id.isNotNull());
        } else {
            return super.getUniqueInternalNameQuery(dto);
        }
    }

    @Override
    protected DBQuery<?> getUniqueNameQuery(final DocumentDTO dto) {
        // Same per-owner, case-insensitive name check as the internal-name query, excluding the
        // document itself by id when it is already persisted.
        if ((Object) dto instanceof UserDocumentDTO) {
            final UserDocumentDTO userDocDto = (UserDocumentDTO) (Object) dto;
            final QUserDocument userDocument = QUserDocument.userDocument;
            return from(userDocument).where(userDocument.name.equalsIgnoreCase(userDocDto.getName()), userDocDto.getUser() == null ? userDocument.user().isNull()
                    : userDocument.user().id.eq(userDocDto.getUser().getId()), dto.isPersistent() ? userDocument.id.ne(dto.getId()) : userDocument.id.isNotNull());
        } else {
            return super.getUniqueNameQuery(dto);
        }
    }

    @Override
    protected void onBeforeRemove(final Document doc) {
        // Only static documents own a separate stored file here. The link is cleared before the
        // stored content is removed by id.
        if (doc instanceof StaticDocument) {
            final StaticDocument staticDoc = (StaticDocument) doc;
            final DocumentFile file = staticDoc.getFile();
            if (file != null) {
                staticDoc.setFile(null);
                storedFileHandler.remove(file.getId());
            }
        }
    }

    @Override
    protected void registerNetworkMappings(final NetworkPathRegistry networkPathRegistry) {
        // Registers the document's network path with the registry.
        networkPathRegistry.register(qDocument.network());
    }

    @Override
    protected Validator resolveValidator(final DocumentDTO dto) {
        // Dynamic documents need a page and user documents need a user. Every kind except user
        // documents needs a category.
        Validator validator = null;
        validator = new Validator();
        if ((Object) dto instanceof DynamicDocumentDTO) {
            validator.property(DynamicDocumentDTO.DOCUMENT_PAGE, ContentManagementKeys.Documents.DOCUMENT_PAGE).required();
        } else if ((Object) dto instanceof UserDocumentDTO) {
            validator.property(UserDocumentDTO.USER, ContentManagementKeys.Documents.USER).required();
        }
        if (!((Object) dto instanceof UserDocumentDTO)) {
            validator.property(UserDocumentDTO.CATEGORY, ContentManagementKeys.Documents.CATEGORY).required();
        }
        return validator;
    }

    @Override
    protected BidiMap<Class<? extends Document>, Class<? extends DocumentDTO>> subClassMappings() {
        return SUBCLASS_MAPPINGS;
    }

    /**
     * Implementation used for the multiple search methods
     */
    private Page<DocumentVO> doSearch(final DocumentQuery params, final boolean includeShared, final boolean includeIndividual, final boolean visibleByUser,
            final boolean visibleByBroker) {
        // The categories are converted up front, but they only filter when includeShared is true.
        final DBQuery<?> query = from();

        // The categories must not be used on individual document search
        final Collection<DocumentCategory> categories = conversionHandler.convertSet(DocumentCategory.class, params.getCategories());

        DocumentRange range = params.getDocumentRange();

        // With no range given, the permission flags pick one: only individual leads to INDIVIDUAL,
        // only shared to SHARED, and neither to an empty page. With both flags true the range
        // stays null and every kind is searched.
        if (range == null) {
            if (!includeShared && includeIndividual) {
                range = DocumentRange.INDIVIDUAL;
            } else if (includeShared && !includeIndividual) {
                range = DocumentRange.SHARED;
            } else if (!includeShared && !includeIndividual) {
                return QueryHelper.emptyPage(getSessionData(), params);
            }
        }

        // A range given in the query is applied only as far as the permission flags allow; the
        // permission flags still shape the filters below.
        if (range != null) {
            switch (range) {
                case SHARED:
                    if (!includeShared) {
                        return QueryHelper.emptyPage(getSessionData(), params);
                    }
                    // For example, includeShared true and includeIndividual false with no range
                    // gives SHARED, which keeps only STATIC and DYNAMIC rows.
                    query.where(qDocument.discriminator.in(DocumentNature.STATIC, DocumentNature.DYNAMIC));
                    break;
                case INDIVIDUAL:
                    if (!includeIndividual) {
                        return QueryHelper.emptyPage(getSessionData(), params);
                    }
                    // The accessible groups are only used for this check: an individual search
                    // with neither a user nor any accessible group returns an empty page.
                    final Set<UserGroup> visibleGroups = groupsHandler.getAccessibleUserGroups();
                    if (params.getUser() == null && CollectionHelper.isEmpty(visibleGroups)) {
                        // No user given, and the logged user has no accessible groups
                        return QueryHelper.emptyPage(getSessionData(), params);
                    }
                    query.where(qDocument.discriminator.eq(DocumentNature.USER));
                    break;
                default:
                    // Do nothing. Get all documents.
                    break;
            }
        }

        // A keyword matches the name or the description, ignoring case.
        if (QueryHelper.useParameter(params.getKeywords())) {
            query.where(qDocument.name.containsIgnoreCase(params.getKeywords()).or(qDocument.description.containsIgnoreCase(params.getKeywords())));
        }

        if (QueryHelper.useParameter(params.getEnabled())) {
            query.where(qDocument.enable.eq(params.getEnabled()));
        }

        // The category filter is ORed with the user nature, so user documents, which have no
        // category, are not dropped by it.
        if (includeShared && !categories.isEmpty()) {
            // If categories are specified, show shared documents in those categories, or user documents
            query.where(qDocument.category().in(categories).or(qDocument.discriminator.eq(DocumentNature.USER)));
        }

        // A given user keeps every non-user document and only the user documents owned by that
        // user, also needing member or broker visibility when those flags are set. For example,
        // listMyDocuments for user 5 keeps shared rows and member-visible documents of user 5.
        if (includeIndividual) {
            if (QueryHelper.useParameter(params.getUser())) {
                final QUserDocument ud = QUserDocument.userDocument;
                final DBQuery<?> sq = subQuery(ud).where(ud.eq(qDocument), ud.user().id.eq(params.getUser().getId()));
                if (visibleByUser) {
                    sq.where(ud.memberVisible.isTrue());
                }
                if (visibleByBroker) {
                    sq.where(ud.brokerVisible.isTrue());
                }
                query.where(sq.exists().or(qDocument.discriminator.ne(DocumentNature.USER)));
            }

            // If groups are specified, show user documents for those groups, or shared documents
            final Set<Group> groups = conversionHandler.convertSet(Group.class, params.getGroups());
            if (!groups.isEmpty()) {
                final QUserDocument ud = new QUserDocument("ud1");
                final DBQuery<?> sq = subQuery(ud).where(ud.id.eq(qDocument.id), ud.user().group().in(groups));
                query.where(sq.exists().or(qDocument.discriminator.ne(DocumentNature.USER)));
            }
        }

        // Results are sorted by name ascending and paged by the query's settings. Each entity is
        // then converted to the VO class given for its subclass in VO_MAPPINGS.
        query.orderBy(qDocument.name.asc());
        final Page<Document> documents = query.page(Document.class, params, qDocument);
        return conversionHandler.convertPage(VO_MAPPINGS, documents);
    }

    /**
     * Lists the variables an editor may use, with the same keys processDynamicDocument fills. Each
     * custom field of every user is offered, and the form fields only once the document is
     * persisted. Every AddressFields value is listed here, though only configured ones get values
     * when processing.
     */
    private List<DocumentParameterVO> getParameters(final DynamicDocument document) {
        final List<DocumentParameterVO> parameters = new ArrayList<DocumentParameterVO>();

        // Add user parameters
        parameters.add(param(USER_PREFIX + UserDTO.NAME.getName(), message(ContentManagementKeys.Documents.PARAM_USER_NAME)));
        parameters.add(param(USER_PREFIX + UserDTO.USERNAME.getName(), message(ContentManagementKeys.Documents.PARAM_USER_USERNAME)));
        parameters.add(param(USER_PREFIX + UserDTO.EMAIL.getName(), message(ContentManagementKeys.Documents.PARAM_USER_EMAIL)));
        for (final UserCustomField field : userCustomFieldService.listAll()) {
            final String key = USER_FIELD_PREFIX + field.getInternalName();
            final String displayName = message(ContentManagementKeys.Documents.PARAM_USER_CUSTOM_FIELD, getTranslatedName(field));
            parameters.add(param(key, displayName));
        }

        // Add parameters from the form fields
        if (document.isPersistent()) {
            // Only when persistent
            for (final DocumentCustomField field : document.getFormFields()) {
                final String key = PARAM_FIELD_PREFIX + field.getInternalName();
                parameters.add(param(key, getTranslatedName(field)));
            }
        }

        // Add user address parameters
        String key = ADDRESS_PREFIX + UserAddressVO.ADDRESS_LINE_1.getName();
        String displayName = message(ContentManagementKeys.Documents.PARAM_USER_ADDRESS, message(UsersKeys.Addresses.ADDRESS_LINE_1));
        parameters.add(param(key, displayName));
        for (final AddressFields addressField : AddressFields.values()) {
            key = ADDRESS_PREFIX + AddressHelper.getVOPropertyForField(addressField).getName();
            displayName = message(ContentManagementKeys.Documents.PARAM_USER_ADDRESS, message(addressField.getMessageKey()));
            parameters.add(param(key, displayName));
        }

        // Add user phone parameters
        parameters.add(param(PHONE_MOBILE_PARAM, message(ContentManagementKeys.Documents.PARAM_USER_PHONE, message(UsersKeys.Phones.TYPE_MOBILE))));
        parameters.add(param(PHONE_LANDLINE_PARAM, message(ContentManagementKeys.Documents.PARAM_USER_PHONE, message(UsersKeys.Phones.TYPE_LANDLINE))));

        // Add current date parameters
        parameters.add(param(DATE_PARAM, message(ContentManagementKeys.Documents.PARAM_CURRENT_DATE)));
        parameters.add(param(DATE_TIME_PARAM, message(ContentManagementKeys.Documents.PARAM_CURRENT_DATE_TIME)));
        parameters.add(param(TIME_PARAM, message(ContentManagementKeys.Documents.PARAM_CURRENT_TIME)));

        return parameters;
    }

    /**
     * Builds one parameter entry from its variable key and its translated display name.
     */
    private DocumentParameterVO param(final String key, final String displayName) {
        final DocumentParameterVO param = new DocumentParameterVO();
        param.setKey(key);
        param.setDisplayName(displayName);
        return param;
    }

}
