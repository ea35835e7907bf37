/*
 * Maps one configurable operation, which runs a CustomScript with stored parameters and presents
 * its result, to the custom_operations table and its join tables. Each public getter and setter
 * forwards to a matching _persistence_get_ or _persistence_set_ accessor. Those accessors check
 * that the attribute is fetched and, on writes, report the old and new values before assigning.
 * The untyped _persistence_get and _persistence_set pick a field by name, skip both steps, and
 * pass inherited attributes to the superclass. Flags are nullable Booleans exposed as primitive
 * booleans, row parameters live as one sorted comma string, and getRowAction derives the kind of
 * row action from the result type and whichever row target is set.
 */
package org.alnovel.entities.system;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.persistence.Basic;
import javax.persistence.Cacheable;
import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.JoinColumn;
import javax.persistence.JoinTable;
import javax.persistence.Lob;
import javax.persistence.ManyToMany;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.alnovel.entities.ConfigurationOrderableEntity;
import org.alnovel.entities.ReadOnlyFromDTO;
import org.alnovel.entities.access.Channel;
import org.alnovel.entities.banking.TransferType;
import org.alnovel.entities.users.AdminProduct;
import org.alnovel.entities.users.MemberProductCustomOperation;
import org.alnovel.entities.users.Product;
import org.alnovel.entities.users.RecordType;
import org.alnovel.entities.users.UserManagementProduct;
import org.alnovel.model.contentmanagement.translations.DataTranslationType;
import org.alnovel.model.system.operations.CustomOperationResultPageRowAction;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.utils.AdminMainMenu;
import org.alnovel.model.utils.Location;
import org.alnovel.model.utils.ProfileManagementSection;
import org.alnovel.model.utils.UserMainMenu;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.StringHelper;
import org.eclipse.persistence.internal.descriptors.PersistenceObject;
import org.eclipse.persistence.internal.weaving.PersistenceWeaved;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedChangeTracking;
import org.eclipse.persistence.internal.weaving.PersistenceWeavedFetchGroups;

/**
 * Configuration entity for a script-backed operation, cached at the shared level. All public
 * accessors go through the _persistence_ methods, so lazy loading and change tracking apply to
 * every read and write.
 */
@Entity
@Cacheable(true)
@Table(name = "custom_operations")
public class CustomOperation extends ConfigurationOrderableEntity implements DefinesNetwork, PersistenceWeaved,
        PersistenceObject, PersistenceWeavedFetchGroups, PersistenceWeavedChangeTracking {

    /**
     * Plain text label with no declared length or nullability, so the JPA defaults for a String
     * column apply, including the default length of 255 when the schema comes from this mapping.
     */
    @Basic
    @Column(name = "label")

    private String label;
    /**
     * The join column is not declared nullable=false, so an operation may have no network.
     * getNetwork and setNetwork expose this field through the DefinesNetwork interface.
     */
    @ManyToOne
    @JoinColumn(name = "network_id")
    private Network network;
    /**
     * Stored as a LOB, so the column definition sets no length limit. This class applies no
     * formatting to this text or to the two LOB texts after it.
     */
    @Basic
    @Lob
    @Column(name = "information_text")
    private String informationText;
    @Basic
    @Lob
    @Column(name = "result_information_text")
    private String resultInformationText;
    @Basic
    @Lob
    @Column(name = "confirmation_text")
    private String confirmationText;

    /**
     * Optional submit label. Nothing in this class supplies a default when it is null, so callers
     * decide what to show.
     */
    @Basic
    @Column(name = "custom_submit_label")
    private String customSubmitLabel;

    /**
     * This side owns the join table custom_operations_channels, so editing or replacing this set
     * changes the stored links, unlike the mappedBy sets further down. A new instance starts with
     * an empty set, but setChannels(null) or _persistence_set can still make it null.
     */
    @ManyToMany
    @JoinTable(name = "custom_operations_channels", joinColumns = { @JoinColumn(name = "custom_operation_id") }, inverseJoinColumns = { @JoinColumn(name = "channel_id") })
    private Set<Channel> channels = new HashSet<>();

    /**
     * The column length is 1, so the icon must be a single character.
     */
    @Basic
    @Column(name = "icon", length = 1)
    private String icon;

    /**
     * The flag columns below are nullable Booleans; their is... getters treat null as false.
     */
    @Basic
    @Column(name = "open_detail_in_new_window")
    private Boolean openDetailInNewWindow;

    /**
     * Scope can be written from a DTO on insert but is read-only afterwards, so later updates
     * cannot move an operation to another scope.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "scope")
    @ReadOnlyFromDTO(onInsert = false)
    private CustomOperationScope scope;

    /**
     * The script column is not nullable, so an operation cannot be saved without a script.
     */
    @ManyToOne
    @JoinColumn(name = "script_id", nullable = false)
    private CustomScript script;

    /**
     * Free text kept next to the script; this class stores it unparsed and does not validate its
     * format.
     */
    @Basic
    @Lob
    @Column(name = "script_parameters")
    private String scriptParameters;

    /**
     * Stored by enum constant name, so renaming a CustomOperationResultType constant means
     * existing rows no longer match it. getRowAction returns a value only when this is
     * RESULT_PAGE.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "result_type")
    private CustomOperationResultType resultType;

    @Basic
    @Column(name = "has_file_upload")
    private Boolean hasFileUpload;

    @Basic
    @Column(name = "search_automatically")
    private Boolean searchAutomatically;

    @Basic
    @Column(name = "allow_print")
    private Boolean allowPrint;

    @Basic
    @Column(name = "allow_export")
    private Boolean allowExport;

    @Basic
    @Column(name = "require_confirmation_password")
    private Boolean requireConfirmationPassword;

    @Basic
    @Column(name = "show_form_for_missing_parameters")
    private Boolean showFormForMissingParameters;

    /**
     * Stored by constant name like the other enum columns. Admin menu, user menu and profile
     * section are independent columns, and nothing here requires exactly one of them to be set.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "admin_menu")
    private AdminMainMenu adminMenu;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "user_menu")
    private UserMainMenu userMenu;

    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "profile_section")
    private ProfileManagementSection profileSection;

    /**
     * getRowAction tests this only against null, so an empty string still counts as a set URL and
     * makes it report URL.
     */
    @Basic
    @Column(name = "row_url")
    private String rowUrl;
    /**
     * Second in getRowAction's order; it counts only while rowUrl is null.
     */
    @Basic
    @Enumerated(EnumType.STRING)
    @Column(name = "row_location")
    private Location rowLocation;

    /**
     * Self-reference that runs another operation from a result row. It is only consulted by
     * getRowAction when no row URL or location is set.
     */
    @ManyToOne
    @JoinColumn(name = "row_operation_id")
    private CustomOperation rowOperation;

    /**
     * Stored as one comma-separated string. Use getRowParameters and setRowParameters, which split
     * and join it.
     */
    @Basic
    @Column(name = "row_parameters")
    private String rowParameters;
    /**
     * Deleting an operation cascades to its form fields. The fields are kept in ascending order of
     * their order attribute.
     */
    @OneToMany(mappedBy = "customOperation", cascade = CascadeType.REMOVE)
    @OrderBy("order ASC")
    private List<CustomOperationField> formParameters = new ArrayList<CustomOperationField>();

    /**
     * Owning side with its own join table, like channels and transferTypes, so changes to this set
     * are written to custom_operations_record_types.
     */
    @ManyToMany
    @JoinTable(name = "custom_operations_record_types", joinColumns = { @JoinColumn(name = "custom_operation_id") }, inverseJoinColumns = { @JoinColumn(name = "record_type_id") })
    private Set<RecordType> recordTypes = new HashSet<>();

    /**
     * Owning side of custom_operations_transfer_types; a new instance starts with an empty set.
     */
    @ManyToMany
    @JoinTable(name = "custom_operations_transfer_types", joinColumns = { @JoinColumn(name = "custom_operation_id") }, inverseJoinColumns = { @JoinColumn(name = "transfer_type_id") })
    private Set<TransferType> transferTypes = new HashSet<>();

    /**
     * Actions owned by this operation are removed together with it.
     */
    @OneToMany(mappedBy = "ownerOperation", cascade = CascadeType.REMOVE)
    private Set<CustomOperationAction> actions = new HashSet<>();

    /**
     * The inverse side is owned by AdminProduct. Changing this set alone does not change the join
     * table.
     */
    @ManyToMany(mappedBy = "systemCustomOperationsRun")
    private Set<AdminProduct> adminProducts;

    /**
     * The inverse side is owned by UserManagementProduct. Only changes made on that side are
     * persisted.
     */
    @ManyToMany(mappedBy = "userCustomOperationsRun")
    private Set<UserManagementProduct> userManagementProducts;

    /**
     * Member product links are removed when the operation is deleted.
     */
    @OneToMany(mappedBy = "customOperation", cascade = CascadeType.REMOVE)
    private Set<MemberProductCustomOperation> memberProducts;

    /**
     * Actions in other operations that point at this one as their target are removed together with
     * it.
     */
    @OneToMany(mappedBy = "actionOperation", cascade = CascadeType.REMOVE)
    private Set<CustomOperationAction> usedAsActions;

    /**
     * The inverse side is owned by Product. Edit the link there for it to be persisted.
     */
    @ManyToMany(mappedBy = "runTransferCustomOperations")
    private Set<Product> productsRunTransfer;

    public Set<CustomOperationAction> getActions() {
        // Returns the field itself after the fetched check, not a copy, so callers that add or
        // remove elements change this entity's set in place.
        return _persistence_get_actions();
    }

    public AdminMainMenu getAdminMenu() {
        return _persistence_get_adminMenu();
    }

    public Set<Channel> getChannels() {
        return _persistence_get_channels();
    }

    public String getConfirmationText() {
        return _persistence_get_confirmationText();
    }

    public String getCustomSubmitLabel() {
        return _persistence_get_customSubmitLabel();
    }

    /**
     * Fixed translation category for this entity type; it does not depend on the instance.
     */
    @Override
    public DataTranslationType getDataTranslationType() {
        // Reads no persisted attribute, so it needs no fetched check and gives the same answer on
        // any instance.
        return DataTranslationType.CUSTOM_OPERATIONS;
    }

    public List<CustomOperationField> getFormParameters() {
        // The list arrives in order ASC only when the provider loads it; a list stored through
        // _persistence_set_formParameters keeps the order it was given.
        return _persistence_get_formParameters();
    }

    public String getIcon() {
        return _persistence_get_icon();
    }

    public String getInformationText() {
        return _persistence_get_informationText();
    }

    public String getLabel() {
        return _persistence_get_label();
    }

    @Override
    public Network getNetwork() {
        // Implements DefinesNetwork and goes through the same fetched check as the other getters.
        return _persistence_get_network();
    }

    public ProfileManagementSection getProfileSection() {
        return _persistence_get_profileSection();
    }

    public Set<RecordType> getRecordTypes() {
        return _persistence_get_recordTypes();
    }

    public String getResultInformationText() {
        return _persistence_get_resultInformationText();
    }

    public CustomOperationResultType getResultType() {
        return _persistence_get_resultType();
    }

    /**
     * Row action is derived, not stored, and only for RESULT_PAGE results; any other result type
     * yields null. When several row targets are set, the first non-null wins in the order URL,
     * location, operation, so a row URL hides a row location or operation.
     */
    public CustomOperationResultPageRowAction getRowAction() {
        // Example: resultType RESULT_PAGE, rowUrl null, rowLocation set and rowOperation set gives
        // LOCATION. The same fields with any other result type give null, and the row attributes
        // are not read at all.
        if (_persistence_get_resultType() == CustomOperationResultType.RESULT_PAGE) {
            if (_persistence_get_rowUrl() != null) {
                return CustomOperationResultPageRowAction.URL;
            } else if (_persistence_get_rowLocation() != null) {
                return CustomOperationResultPageRowAction.LOCATION;
            } else if (_persistence_get_rowOperation() != null) {
                return CustomOperationResultPageRowAction.OPERATION;
            }
        }
        // Also reached for RESULT_PAGE when none of the three row targets is set, so null means
        // "no row action" in both cases.
        return null;
    }

    public Location getRowLocation() {
        return _persistence_get_rowLocation();
    }

    public CustomOperation getRowOperation() {
        return _persistence_get_rowOperation();
    }

    /**
     * Each call builds a new list from the stored string, and the string itself is immutable, so
     * changing the returned list never changes the entity; setRowParameters is the way to do that.
     */
    public List<String> getRowParameters() {
        // A null or blank column gives an immutable empty list rather than a list holding one
        // empty entry.
        if (StringHelper.isBlank(_persistence_get_rowParameters())) {
            return Collections.emptyList();
        }
        // The column holds a comma-joined list; for example "a, b" reads back as ["a", "b"] with
        // the entries trimmed.
        return StringHelper.splitTrimming(_persistence_get_rowParameters(), ",");
    }

    public String getRowUrl() {
        return _persistence_get_rowUrl();
    }

    public CustomOperationScope getScope() {
        return _persistence_get_scope();
    }

    public CustomScript getScript() {
        return _persistence_get_script();
    }

    public String getScriptParameters() {
        return _persistence_get_scriptParameters();
    }

    public Set<TransferType> getTransferTypes() {
        return _persistence_get_transferTypes();
    }

    public UserMainMenu getUserMenu() {
        return _persistence_get_userMenu();
    }

    /**
     * A null column reads as false here and in the other is... getters.
     */
    public boolean isAllowExport() {
        return Boolean.TRUE.equals(_persistence_get_allowExport());
    }

    public boolean isAllowPrint() {
        // Boolean.TRUE.equals avoids unboxing, which would throw NullPointerException on a null
        // Boolean.
        return Boolean.TRUE.equals(_persistence_get_allowPrint());
    }

    public boolean isHasFileUpload() {
        return Boolean.TRUE.equals(_persistence_get_hasFileUpload());
    }

    public boolean isOpenDetailInNewWindow() {
        return Boolean.TRUE.equals(_persistence_get_openDetailInNewWindow());
    }

    public boolean isRequireConfirmationPassword() {
        return Boolean.TRUE.equals(_persistence_get_requireConfirmationPassword());
    }

    public boolean isSearchAutomatically() {
        return Boolean.TRUE.equals(_persistence_get_searchAutomatically());
    }

    public boolean isShowFormForMissingParameters() {
        return Boolean.TRUE.equals(_persistence_get_showFormForMissingParameters());
    }

    public void setActions(Set<CustomOperationAction> actions) {
        // actions is mapped by ownerOperation on CustomOperationAction, so the stored link lives
        // on that field; replacing this set does not by itself change which operation an action
        // belongs to.
        _persistence_set_actions(actions);
    }

    public void setAdminMenu(AdminMainMenu adminMenu) {
        _persistence_set_adminMenu(adminMenu);
    }

    /**
     * The primitive argument is boxed, so these setters never store null. Only values loaded from
     * the database can be null.
     */
    public void setAllowExport(boolean allowExport) {
        _persistence_set_allowExport(allowExport);
    }

    public void setAllowPrint(boolean allowPrint) {
        _persistence_set_allowPrint(allowPrint);
    }

    /**
     * Owning side, so the contents of the new set decide the rows in the channels join table at
     * the next write.
     */
    public void setChannels(Set<Channel> channels) {
        _persistence_set_channels(channels);
    }

    public void setConfirmationText(String confirmationText) {
        _persistence_set_confirmationText(confirmationText);
    }

    public void setCustomSubmitLabel(String customSubmitLabel) {
        _persistence_set_customSubmitLabel(customSubmitLabel);
    }

    public void setHasFileUpload(boolean hasFileUpload) {
        _persistence_set_hasFileUpload(hasFileUpload);
    }

    public void setIcon(String icon) {
        // The one-character limit is only in the column definition; this setter does not check
        // length.
        _persistence_set_icon(icon);
    }

    public void setInformationText(String informationText) {
        _persistence_set_informationText(informationText);
    }

    public void setLabel(String label) {
        _persistence_set_label(label);
    }

    @Override
    public void setNetwork(Network network) {
        // Overrides DefinesNetwork. Null is accepted, which matches the nullable join column.
        _persistence_set_network(network);
    }

    public void setOpenDetailInNewWindow(boolean openDetailInNewWindow) {
        _persistence_set_openDetailInNewWindow(openDetailInNewWindow);
    }

    public void setProfileSection(ProfileManagementSection profileSection) {
        _persistence_set_profileSection(profileSection);
    }

    public void setRecordTypes(Set<RecordType> recordTypes) {
        _persistence_set_recordTypes(recordTypes);
    }

    public void setRequireConfirmationPassword(boolean requireConfirmationPassword) {
        _persistence_set_requireConfirmationPassword(requireConfirmationPassword);
    }

    public void setResultInformationText(String resultInformationText) {
        _persistence_set_resultInformationText(resultInformationText);
    }

    public void setResultType(CustomOperationResultType resultType) {
        // Changing the result type away from RESULT_PAGE makes getRowAction return null, while the
        // row URL, location, operation and parameters stay stored.
        _persistence_set_resultType(resultType);
    }

    public void setRowLocation(Location rowLocation) {
        _persistence_set_rowLocation(rowLocation);
    }

    public void setRowOperation(CustomOperation rowOperation) {
        // Takes effect in getRowAction only when the result type is RESULT_PAGE and both rowUrl
        // and rowLocation are null. Nothing here stops an operation from naming itself as its row
        // operation.
        _persistence_set_rowOperation(rowOperation);
    }

    public void setRowParameters(List<String> params) {
        // Null or empty input is stored as null, not an empty string; getRowParameters then
        // returns an empty list for it.
        if (CollectionHelper.isEmpty(params)) {
            _persistence_set_rowParameters(null);
        } else {
            // Sorting before joining keeps the stored string independent of input order, so
            // ["b","a"] and ["a","b"] both persist as "a,b" and do not register as a change. A copy
            // is sorted, so the caller's list is left as given and may be unmodifiable.
            List<String> sorted = new ArrayList<>(params);
            // Sorting uses natural String order, which is case sensitive: ["b","A"] is stored as
            // "A,b" because upper-case letters sort before lower-case ones.
            Collections.sort(sorted);
            _persistence_set_rowParameters(StringHelper.joinTrimming(sorted, ","));
        }

    }

    public void setRowUrl(String rowUrl) {
        // Setting a non-null URL hides rowLocation and rowOperation in getRowAction; set it back
        // to null to let them take effect.
        _persistence_set_rowUrl(rowUrl);
    }

    public void setScope(CustomOperationScope scope) {
        // The setter enforces nothing itself, so a direct call changes the scope at any time; the
        // annotation on the field is the only read-only marker.
        _persistence_set_scope(scope);
    }

    public void setScript(CustomScript script) {
        _persistence_set_script(script);
    }

    public void setScriptParameters(String scriptParameters) {
        _persistence_set_scriptParameters(scriptParameters);
    }

    public void setSearchAutomatically(boolean searchAutomatically) {
        _persistence_set_searchAutomatically(searchAutomatically);
    }

    public void setShowFormForMissingParameters(boolean showFormForMissingParameters) {
        _persistence_set_showFormForMissingParameters(showFormForMissingParameters);
    }

    public void setTransferTypes(Set<TransferType> transferTypes) {
        _persistence_set_transferTypes(transferTypes);
    }

    public void setUserMenu(UserMainMenu userMenu) {
        _persistence_set_userMenu(userMenu);
    }

    /**
     * Fixed value so that serialized instances stay compatible while the fields stay compatible.
     * Changing it makes earlier serialized forms fail to deserialize with InvalidClassException.
     */
    static final long serialVersionUID = -2905272766290342987L;

    /**
     * A clone must not share the source's change listener, fetch group, session or primary key.
     * Clearing them lets the copy be tracked and persisted as a separate object after the
     * superclass state is reset.
     */
    @Override
    public Object _persistence_post_clone() {
        super._persistence_post_clone();
        _persistence_listener = null;
        _persistence_fetchGroup = null;
        _persistence_session = null;
        _persistence_primaryKey = null;
        // Returns the same object. Only tracking state is cleared, so the mapped attribute fields
        // keep whatever values the clone received.
        return this;
    }

    @Override
    public Object _persistence_new(PersistenceObject object) {
        // The argument is not used. The result is a fresh instance with empty channels,
        // recordTypes, transferTypes, actions and formParameters, and null in every other field
        // declared here.
        return new CustomOperation();
    }

    @Override
    public Object _persistence_get(String persistence_field) {
        // Field names are compared with ==, so this only matches when the caller passes the
        // interned literal names used here. Any name not listed falls through to the superclass,
        // which owns the inherited attributes.
        if (persistence_field == "adminMenu") {
            // Unlike the typed accessors, this branch and every other one here return the field
            // without the fetched check, so an attribute left out of a fetch group reads as
            // whatever the field holds.
            return adminMenu;
        }
        if (persistence_field == "rowLocation") {
            return rowLocation;
        }
        if (persistence_field == "recordTypes") {
            return recordTypes;
        }
        if (persistence_field == "icon") {
            return icon;
        }
        if (persistence_field == "confirmationText") {
            return confirmationText;
        }
        if (persistence_field == "userManagementProducts") {
            // userManagementProducts, memberProducts, productsRunTransfer, adminProducts and
            // usedAsActions have no initializer. On a new instance this branch and theirs return
            // null, not an empty set.
            return userManagementProducts;
        }
        if (persistence_field == "network") {
            return network;
        }
        if (persistence_field == "userMenu") {
            return userMenu;
        }
        if (persistence_field == "transferTypes") {
            return transferTypes;
        }
        if (persistence_field == "openDetailInNewWindow") {
            // Flags come back as the raw Boolean, so callers of this path can see null where the
            // is... getters give false.
            return openDetailInNewWindow;
        }
        if (persistence_field == "allowPrint") {
            return allowPrint;
        }
        if (persistence_field == "scope") {
            return scope;
        }
        if (persistence_field == "memberProducts") {
            return memberProducts;
        }
        if (persistence_field == "rowOperation") {
            return rowOperation;
        }
        if (persistence_field == "productsRunTransfer") {
            return productsRunTransfer;
        }
        if (persistence_field == "resultType") {
            return resultType;
        }
        if (persistence_field == "formParameters") {
            // formParameters is the only List-valued attribute; every other collection here is a
            // Set.
            return formParameters;
        }
        if (persistence_field == "informationText") {
            return informationText;
        }
        if (persistence_field == "adminProducts") {
            return adminProducts;
        }
        if (persistence_field == "allowExport") {
            return allowExport;
        }
        if (persistence_field == "rowUrl") {
            return rowUrl;
        }
        if (persistence_field == "label") {
            return label;
        }
        if (persistence_field == "script") {
            return script;
        }
        if (persistence_field == "customSubmitLabel") {
            return customSubmitLabel;
        }
        if (persistence_field == "scriptParameters") {
            return scriptParameters;
        }
        if (persistence_field == "requireConfirmationPassword") {
            return requireConfirmationPassword;
        }
        if (persistence_field == "channels") {
            return channels;
        }
        if (persistence_field == "usedAsActions") {
            return usedAsActions;
        }
        if (persistence_field == "resultInformationText") {
            return resultInformationText;
        }
        if (persistence_field == "profileSection") {
            return profileSection;
        }
        if (persistence_field == "searchAutomatically") {
            return searchAutomatically;
        }
        if (persistence_field == "rowParameters") {
            return rowParameters;
        }
        if (persistence_field == "hasFileUpload") {
            return hasFileUpload;
        }
        if (persistence_field == "actions") {
            return actions;
        }
        if (persistence_field == "showFormForMissingParameters") {
            return showFormForMissingParameters;
        }
        // Any name not matched above goes to the superclass. That includes a name built at runtime
        // that is equal to a listed one but is not the same String instance.
        return super._persistence_get(persistence_field);
    }

    @Override
    public void _persistence_set(String persistence_field, Object persistence_value) {
        // Same identity match on names as _persistence_get. Values are cast without a check, so a
        // value of the wrong type fails with ClassCastException. Unlisted names go to the
        // superclass.
        if (persistence_field == "adminMenu") {
            // A write through this method skips both the fetched check and the property change
            // report that _persistence_set_adminMenu performs, so the listener is not told about
            // it. The same holds for every branch below.
            this.adminMenu = (AdminMainMenu) persistence_value;
            return;
        }
        if (persistence_field == "rowLocation") {
            this.rowLocation = (Location) persistence_value;
            return;
        }
        if (persistence_field == "recordTypes") {
            // The cast checks only the raw Set type. Because of generic erasure, a Set holding
            // other element types is accepted here and fails later, when an element is used as a
            // RecordType.
            this.recordTypes = (Set) persistence_value;
            return;
        }
        if (persistence_field == "icon") {
            this.icon = (String) persistence_value;
            return;
        }
        if (persistence_field == "confirmationText") {
            this.confirmationText = (String) persistence_value;
            return;
        }
        if (persistence_field == "userManagementProducts") {
            this.userManagementProducts = (Set) persistence_value;
            return;
        }
        if (persistence_field == "network") {
            this.network = (Network) persistence_value;
            return;
        }
        if (persistence_field == "userMenu") {
            this.userMenu = (UserMainMenu) persistence_value;
            return;
        }
        if (persistence_field == "transferTypes") {
            this.transferTypes = (Set) persistence_value;
            return;
        }
        if (persistence_field == "openDetailInNewWindow") {
            // A null value passes the cast, so this path can store the null that
            // isOpenDetailInNewWindow reads as false.
            this.openDetailInNewWindow = (Boolean) persistence_value;
            return;
        }
        if (persistence_field == "allowPrint") {
            this.allowPrint = (Boolean) persistence_value;
            return;
        }
        if (persistence_field == "scope") {
            this.scope = (CustomOperationScope) persistence_value;
            return;
        }
        if (persistence_field == "memberProducts") {
            this.memberProducts = (Set) persistence_value;
            return;
        }
        if (persistence_field == "rowOperation") {
            // Any CustomOperation is accepted, including this same instance.
            this.rowOperation = (CustomOperation) persistence_value;
            return;
        }
        if (persistence_field == "productsRunTransfer") {
            this.productsRunTransfer = (Set) persistence_value;
            return;
        }
        if (persistence_field == "resultType") {
            this.resultType = (CustomOperationResultType) persistence_value;
            return;
        }
        if (persistence_field == "formParameters") {
            // A Set given for formParameters fails this List cast with ClassCastException.
            this.formParameters = (List) persistence_value;
            return;
        }
        if (persistence_field == "informationText") {
            this.informationText = (String) persistence_value;
            return;
        }
        if (persistence_field == "adminProducts") {
            this.adminProducts = (Set) persistence_value;
            return;
        }
        if (persistence_field == "allowExport") {
            this.allowExport = (Boolean) persistence_value;
            return;
        }
        if (persistence_field == "rowUrl") {
            this.rowUrl = (String) persistence_value;
            return;
        }
        if (persistence_field == "label") {
            this.label = (String) persistence_value;
            return;
        }
        if (persistence_field == "script") {
            this.script = (CustomScript) persistence_value;
            return;
        }
        if (persistence_field == "customSubmitLabel") {
            this.customSubmitLabel = (String) persistence_value;
            return;
        }
        if (persistence_field == "scriptParameters") {
            this.scriptParameters = (String) persistence_value;
            return;
        }
        if (persistence_field == "requireConfirmationPassword") {
            this.requireConfirmationPassword = (Boolean) persistence_value;
            return;
        }
        if (persistence_field == "channels") {
            this.channels = (Set) persistence_value;
            return;
        }
        if (persistence_field == "usedAsActions") {
            this.usedAsActions = (Set) persistence_value;
            return;
        }
        if (persistence_field == "resultInformationText") {
            this.resultInformationText = (String) persistence_value;
            return;
        }
        if (persistence_field == "profileSection") {
            this.profileSection = (ProfileManagementSection) persistence_value;
            return;
        }
        if (persistence_field == "searchAutomatically") {
            this.searchAutomatically = (Boolean) persistence_value;
            return;
        }
        if (persistence_field == "rowParameters") {
            this.rowParameters = (String) persistence_value;
            return;
        }
        if (persistence_field == "hasFileUpload") {
            this.hasFileUpload = (Boolean) persistence_value;
            return;
        }
        if (persistence_field == "actions") {
            this.actions = (Set) persistence_value;
            return;
        }
        if (persistence_field == "showFormForMissingParameters") {
            this.showFormForMissingParameters = (Boolean) persistence_value;
            return;
        }
        super._persistence_set(persistence_field, persistence_value);
    }

    public AdminMainMenu _persistence_get_adminMenu() {
        // Every _persistence_get_ accessor first makes sure the attribute is loaded when a partial
        // fetch group left it out. Reading the field directly skips this and can see an unloaded
        // null.
        _persistence_checkFetched("adminMenu");
        return adminMenu;
    }

    public void _persistence_set_adminMenu(AdminMainMenu persistence_value) {
        // Every _persistence_set_ accessor loads the attribute before setting it, then reports the
        // old and new values so that change tracking sees the update. Writing the field directly
        // skips both steps, and the change would not be detected.
        _persistence_checkFetchedForSet("adminMenu");
        _persistence_propertyChange("adminMenu", this.adminMenu, persistence_value);
        // The old value is read from the field before this assignment. If the order were reversed,
        // both values passed to _persistence_propertyChange would be the new one, and the update
        // would look like no change.
        this.adminMenu = persistence_value;

    }

    public Location _persistence_get_rowLocation() {
        _persistence_checkFetched("rowLocation");
        return rowLocation;
    }

    public void _persistence_set_rowLocation(Location persistence_value) {
        _persistence_checkFetchedForSet("rowLocation");
        _persistence_propertyChange("rowLocation", this.rowLocation, persistence_value);
        this.rowLocation = persistence_value;

    }

    public Set _persistence_get_recordTypes() {
        _persistence_checkFetched("recordTypes");
        return recordTypes;
    }

    public void _persistence_set_recordTypes(Set persistence_value) {
        _persistence_checkFetchedForSet("recordTypes");
        _persistence_propertyChange("recordTypes", this.recordTypes, persistence_value);
        // The whole set reference is replaced and reported as one change of recordTypes. Adding to
        // the existing set does not go through this method.
        this.recordTypes = persistence_value;

    }

    public String _persistence_get_icon() {
        _persistence_checkFetched("icon");
        return icon;
    }

    public void _persistence_set_icon(String persistence_value) {
        _persistence_checkFetchedForSet("icon");
        _persistence_propertyChange("icon", this.icon, persistence_value);
        this.icon = persistence_value;

    }

    public String _persistence_get_confirmationText() {
        _persistence_checkFetched("confirmationText");
        return confirmationText;
    }

    public void _persistence_set_confirmationText(String persistence_value) {
        _persistence_checkFetchedForSet("confirmationText");
        _persistence_propertyChange("confirmationText", this.confirmationText, persistence_value);
        this.confirmationText = persistence_value;

    }

    public Set _persistence_get_userManagementProducts() {
        _persistence_checkFetched("userManagementProducts");
        return userManagementProducts;
    }

    public void _persistence_set_userManagementProducts(Set persistence_value) {
        _persistence_checkFetchedForSet("userManagementProducts");
        _persistence_propertyChange("userManagementProducts", this.userManagementProducts, persistence_value);
        this.userManagementProducts = persistence_value;

    }

    public Network _persistence_get_network() {
        _persistence_checkFetched("network");
        return network;
    }

    public void _persistence_set_network(Network persistence_value) {
        _persistence_checkFetchedForSet("network");
        _persistence_propertyChange("network", this.network, persistence_value);
        this.network = persistence_value;

    }

    public UserMainMenu _persistence_get_userMenu() {
        _persistence_checkFetched("userMenu");
        return userMenu;
    }

    public void _persistence_set_userMenu(UserMainMenu persistence_value) {
        _persistence_checkFetchedForSet("userMenu");
        _persistence_propertyChange("userMenu", this.userMenu, persistence_value);
        this.userMenu = persistence_value;

    }

    public Set _persistence_get_transferTypes() {
        _persistence_checkFetched("transferTypes");
        return transferTypes;
    }

    public void _persistence_set_transferTypes(Set persistence_value) {
        _persistence_checkFetchedForSet("transferTypes");
        _persistence_propertyChange("transferTypes", this.transferTypes, persistence_value);
        this.transferTypes = persistence_value;

    }

    public Boolean _persistence_get_openDetailInNewWindow() {
        _persistence_checkFetched("openDetailInNewWindow");
        return openDetailInNewWindow;
    }

    public void _persistence_set_openDetailInNewWindow(Boolean persistence_value) {
        _persistence_checkFetchedForSet("openDetailInNewWindow");
        _persistence_propertyChange("openDetailInNewWindow", this.openDetailInNewWindow, persistence_value);
        this.openDetailInNewWindow = persistence_value;

    }

    public Boolean _persistence_get_allowPrint() {
        _persistence_checkFetched("allowPrint");
        return allowPrint;
    }

    public void _persistence_set_allowPrint(Boolean persistence_value) {
        _persistence_checkFetchedForSet("allowPrint");
        _persistence_propertyChange("allowPrint", this.allowPrint, persistence_value);
        this.allowPrint = persistence_value;

    }

    public CustomOperationScope _persistence_get_scope() {
        _persistence_checkFetched("scope");
        return scope;
    }

    public void _persistence_set_scope(CustomOperationScope persistence_value) {
        _persistence_checkFetchedForSet("scope");
        _persistence_propertyChange("scope", this.scope, persistence_value);
        // Reports the change like any other attribute; nothing here rejects a scope change after
        // insert.
        this.scope = persistence_value;

    }

    public Set _persistence_get_memberProducts() {
        _persistence_checkFetched("memberProducts");
        return memberProducts;
    }

    public void _persistence_set_memberProducts(Set persistence_value) {
        _persistence_checkFetchedForSet("memberProducts");
        _persistence_propertyChange("memberProducts", this.memberProducts, persistence_value);
        this.memberProducts = persistence_value;

    }

    public CustomOperation _persistence_get_rowOperation() {
        _persistence_checkFetched("rowOperation");
        // getRowAction reaches this accessor only after rowUrl and rowLocation both read as null,
        // so this attribute is not checked when an earlier target is set.
        return rowOperation;
    }

    public void _persistence_set_rowOperation(CustomOperation persistence_value) {
        _persistence_checkFetchedForSet("rowOperation");
        _persistence_propertyChange("rowOperation", this.rowOperation, persistence_value);
        this.rowOperation = persistence_value;

    }

    public Set _persistence_get_productsRunTransfer() {
        _persistence_checkFetched("productsRunTransfer");
        return productsRunTransfer;
    }

    public void _persistence_set_productsRunTransfer(Set persistence_value) {
        _persistence_checkFetchedForSet("productsRunTransfer");
        _persistence_propertyChange("productsRunTransfer", this.productsRunTransfer, persistence_value);
        this.productsRunTransfer = persistence_value;

    }

    public CustomOperationResultType _persistence_get_resultType() {
        _persistence_checkFetched("resultType");
        // getRowAction calls this first, so for results other than RESULT_PAGE none of the row
        // attributes are checked.
        return resultType;
    }

    public void _persistence_set_resultType(CustomOperationResultType persistence_value) {
        _persistence_checkFetchedForSet("resultType");
        _persistence_propertyChange("resultType", this.resultType, persistence_value);
        this.resultType = persistence_value;

    }

    public List _persistence_get_formParameters() {
        _persistence_checkFetched("formParameters");
        return formParameters;
    }

    public void _persistence_set_formParameters(List persistence_value) {
        _persistence_checkFetchedForSet("formParameters");
        _persistence_propertyChange("formParameters", this.formParameters, persistence_value);
        // The list is stored as given and not re-sorted, so order ASC applies only to lists the
        // provider loads.
        this.formParameters = persistence_value;

    }

    public String _persistence_get_informationText() {
        _persistence_checkFetched("informationText");
        return informationText;
    }

    public void _persistence_set_informationText(String persistence_value) {
        _persistence_checkFetchedForSet("informationText");
        _persistence_propertyChange("informationText", this.informationText, persistence_value);
        this.informationText = persistence_value;

    }

    public Set _persistence_get_adminProducts() {
        _persistence_checkFetched("adminProducts");
        return adminProducts;
    }

    public void _persistence_set_adminProducts(Set persistence_value) {
        _persistence_checkFetchedForSet("adminProducts");
        _persistence_propertyChange("adminProducts", this.adminProducts, persistence_value);
        this.adminProducts = persistence_value;

    }

    public Boolean _persistence_get_allowExport() {
        _persistence_checkFetched("allowExport");
        return allowExport;
    }

    public void _persistence_set_allowExport(Boolean persistence_value) {
        _persistence_checkFetchedForSet("allowExport");
        _persistence_propertyChange("allowExport", this.allowExport, persistence_value);
        // setAllowExport passes a boxed primitive, so through that path this value is never null;
        // only _persistence_set or a loaded row can make it null.
        this.allowExport = persistence_value;

    }

    public String _persistence_get_rowUrl() {
        _persistence_checkFetched("rowUrl");
        // getRowAction reads this first of the three row targets.
        return rowUrl;
    }

    public void _persistence_set_rowUrl(String persistence_value) {
        _persistence_checkFetchedForSet("rowUrl");
        _persistence_propertyChange("rowUrl", this.rowUrl, persistence_value);
        this.rowUrl = persistence_value;

    }

    public String _persistence_get_label() {
        _persistence_checkFetched("label");
        return label;
    }

    public void _persistence_set_label(String persistence_value) {
        _persistence_checkFetchedForSet("label");
        _persistence_propertyChange("label", this.label, persistence_value);
        this.label = persistence_value;

    }

    public CustomScript _persistence_get_script() {
        _persistence_checkFetched("script");
        return script;
    }

    public void _persistence_set_script(CustomScript persistence_value) {
        _persistence_checkFetchedForSet("script");
        _persistence_propertyChange("script", this.script, persistence_value);
        // Null passes this setter; only the not-nullable join column rejects it, when the entity
        // is written.
        this.script = persistence_value;

    }

    public String _persistence_get_customSubmitLabel() {
        _persistence_checkFetched("customSubmitLabel");
        return customSubmitLabel;
    }

    public void _persistence_set_customSubmitLabel(String persistence_value) {
        _persistence_checkFetchedForSet("customSubmitLabel");
        _persistence_propertyChange("customSubmitLabel", this.customSubmitLabel, persistence_value);
        this.customSubmitLabel = persistence_value;

    }

    public String _persistence_get_scriptParameters() {
        _persistence_checkFetched("scriptParameters");
        return scriptParameters;
    }

    public void _persistence_set_scriptParameters(String persistence_value) {
        _persistence_checkFetchedForSet("scriptParameters");
        _persistence_propertyChange("scriptParameters", this.scriptParameters, persistence_value);
        this.scriptParameters = persistence_value;

    }

    public Boolean _persistence_get_requireConfirmationPassword() {
        _persistence_checkFetched("requireConfirmationPassword");
        return requireConfirmationPassword;
    }

    public void _persistence_set_requireConfirmationPassword(Boolean persistence_value) {
        _persistence_checkFetchedForSet("requireConfirmationPassword");
        _persistence_propertyChange("requireConfirmationPassword", this.requireConfirmationPassword, persistence_value);
        this.requireConfirmationPassword = persistence_value;

    }

    public Set _persistence_get_channels() {
        _persistence_checkFetched("channels");
        return channels;
    }

    public void _persistence_set_channels(Set persistence_value) {
        _persistence_checkFetchedForSet("channels");
        _persistence_propertyChange("channels", this.channels, persistence_value);
        // Replacing this set changes what the owning-side mapping writes to
        // custom_operations_channels.
        this.channels = persistence_value;

    }

    public Set _persistence_get_usedAsActions() {
        _persistence_checkFetched("usedAsActions");
        // Holds actions in other operations that target this one. It is the inverse of
        // actionOperation, so edits to this set do not change those actions.
        return usedAsActions;
    }

    public void _persistence_set_usedAsActions(Set persistence_value) {
        _persistence_checkFetchedForSet("usedAsActions");
        _persistence_propertyChange("usedAsActions", this.usedAsActions, persistence_value);
        this.usedAsActions = persistence_value;

    }

    public String _persistence_get_resultInformationText() {
        _persistence_checkFetched("resultInformationText");
        return resultInformationText;
    }

    public void _persistence_set_resultInformationText(String persistence_value) {
        _persistence_checkFetchedForSet("resultInformationText");
        _persistence_propertyChange("resultInformationText", this.resultInformationText, persistence_value);
        this.resultInformationText = persistence_value;

    }

    public ProfileManagementSection _persistence_get_profileSection() {
        _persistence_checkFetched("profileSection");
        return profileSection;
    }

    public void _persistence_set_profileSection(ProfileManagementSection persistence_value) {
        _persistence_checkFetchedForSet("profileSection");
        _persistence_propertyChange("profileSection", this.profileSection, persistence_value);
        this.profileSection = persistence_value;

    }

    public Boolean _persistence_get_searchAutomatically() {
        _persistence_checkFetched("searchAutomatically");
        return searchAutomatically;
    }

    public void _persistence_set_searchAutomatically(Boolean persistence_value) {
        _persistence_checkFetchedForSet("searchAutomatically");
        _persistence_propertyChange("searchAutomatically", this.searchAutomatically, persistence_value);
        this.searchAutomatically = persistence_value;

    }

    public String _persistence_get_rowParameters() {
        _persistence_checkFetched("rowParameters");
        // Returns the stored comma string as is; getRowParameters splits it, and a blank value
        // there means no parameters.
        return rowParameters;
    }

    public void _persistence_set_rowParameters(String persistence_value) {
        _persistence_checkFetchedForSet("rowParameters");
        _persistence_propertyChange("rowParameters", this.rowParameters, persistence_value);
        // setRowParameters is the only caller in this class and always passes null or a sorted,
        // joined string. An unsorted value can only arrive here directly or through
        // _persistence_set.
        this.rowParameters = persistence_value;

    }

    public Boolean _persistence_get_hasFileUpload() {
        _persistence_checkFetched("hasFileUpload");
        return hasFileUpload;
    }

    public void _persistence_set_hasFileUpload(Boolean persistence_value) {
        _persistence_checkFetchedForSet("hasFileUpload");
        _persistence_propertyChange("hasFileUpload", this.hasFileUpload, persistence_value);
        this.hasFileUpload = persistence_value;

    }

    public Set _persistence_get_actions() {
        _persistence_checkFetched("actions");
        // Returns the live set of actions owned by this operation, which deleting the operation
        // removes as well.
        return actions;
    }

    public void _persistence_set_actions(Set persistence_value) {
        _persistence_checkFetchedForSet("actions");
        _persistence_propertyChange("actions", this.actions, persistence_value);
        this.actions = persistence_value;

    }

    public Boolean _persistence_get_showFormForMissingParameters() {
        _persistence_checkFetched("showFormForMissingParameters");
        return showFormForMissingParameters;
    }

    public void _persistence_set_showFormForMissingParameters(Boolean persistence_value) {
        _persistence_checkFetchedForSet("showFormForMissingParameters");
        _persistence_propertyChange("showFormForMissingParameters", this.showFormForMissingParameters, persistence_value);
        // As in every setter above, the field changes only after _persistence_propertyChange has
        // received the old value.
        this.showFormForMissingParameters = persistence_value;

    }
}
