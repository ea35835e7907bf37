/*
 * Record page serving both an editable details anchor and a read-only view anchor. A new record
 * takes its parameters from recordTypeId and an optional userId. Once data is loaded, initialize
 * redirects transient single-form records away from the view, points the menu at the matching
 * entry, sets the heading and builds a RecordForm. isShowAdditionals decides whether history and
 * custom operations appear. After a save, the type's use-view-page flag chooses between opening
 * the view anchor, going back, or the default navigation.
 */
package org.alnovel.client.app.users.records;

import com.google.gwt.user.client.ui.Label;

import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.system.images.ImageHelper;
import org.alnovel.client.app.users.users.UsersPageAnchor;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.HyperlinkPanel;
import org.alnovel.model.Submodules;
import org.alnovel.model.contentmanagement.themes.Icon;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.records.RecordDTO;
import org.alnovel.model.users.records.RecordData;
import org.alnovel.model.users.records.RecordDataParams;
import org.alnovel.model.users.records.UserRecordDTO;
import org.alnovel.model.users.recordtypes.RecordTypeResultsLayout;
import org.alnovel.model.users.recordtypes.RecordTypeVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.RecordRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class RecordDetailsPage extends
        DetailsPage<RecordDTO, RecordData, RecordDataParams> {

    private RecordRpcService recordService = RecordRpcService.get();
    private Long typeId;
    private Long userId;

    /**
     * Maps a record type and its owner to a menu token. A null owner means a system record, an
     * owner equal to the logged user means an own record, and any other owner falls back to the
     * profile menu anchor. For example, a LIST type with id 5 and a null owner gives the system
     * search token with recordTypeId 5. Null is returned only when the layout matches no case.
     */
    public static String resolveMenuToken(final RecordTypeVO type, final UserVO owner) {
        final Long typeId = type.getId();
        final boolean isSystem = owner == null;
        // When nobody is logged in isMine is false, so any owned record resolves to the profile
        // entry.
        final boolean isMine = LoggedUser.isLoggedIn() && LoggedUser.getUser().equals(owner);

        switch (type.getResultsLayout()) {
            case TILED:
                if (isSystem) {
                    return Pages.token(RecordsPageAnchor.SYSTEM_TILED, "recordTypeId", typeId);
                } else if (isMine) {
                    return Pages.token(RecordsPageAnchor.MY_TILED, "recordTypeId", typeId);
                } else {
                    return Pages.token(UsersPageAnchor.PROFILE.menuPageAnchor());
                }
            case LIST:
                if (isSystem) {
                    return Pages.token(RecordsPageAnchor.SYSTEM_SEARCH, "recordTypeId", typeId);
                } else if (isMine) {
                    return Pages.token(RecordsPageAnchor.MY_SEARCH, "recordTypeId", typeId);
                } else {
                    return Pages.token(UsersPageAnchor.PROFILE.menuPageAnchor());
                }
            case SINGLE_FORM:
                if (!isMine && !isSystem) {
                    return Pages.token(UsersPageAnchor.PROFILE.menuPageAnchor());
                } else {
                    // Own or system single-form types link to the view page when the type uses
                    // one, otherwise to the details page, keyed by type id.
                    final RecordsPageAnchor anchor = type.isUseViewPage() ? RecordsPageAnchor.VIEW : RecordsPageAnchor.DETAILS;
                    return Pages.token(anchor, "recordTypeId", typeId);
                }
        }
        return null;
    }

    @Override
    public Submodule requiredTranslation() {
        return Submodules.aggregate(UsersSubmodule.RECORDS, SystemSubmodule.ENTITY_LOGS);
    }

    @Override
    protected void addHistoryTab() {
        // History is hidden on the details anchor of types that use a view page, because
        // isShowAdditionals is false there.
        if (isShowAdditionals()) {
            super.addHistoryTab();
        }
    }

    @Override
    protected RecordDataParams getDataParamsForNew() {
        final Parameters params = getParameters();
        typeId = params.getRequiredLong("recordTypeId");
        // A missing userId makes the new record belong to the logged user.
        userId = params.getLong("userId");
        if (userId == null) {
            // Assume the owner is the logged user, as this may be a record owned by myself
            userId = LoggedUser.getUserId();
        }
        final RecordDataParams dataParams = new RecordDataParams();
        dataParams.setRecordType(new RecordTypeVO(typeId));
        dataParams.setUser(new UserLocatorVO(userId));
        return dataParams;
    }

    @Override
    protected CRUDRpcService<RecordDTO, RecordData, RecordDataParams> getService() {
        return (CRUDRpcService<RecordDTO, RecordData, RecordDataParams>) recordService;
    }

    @Override
    protected void initialize() {
        // The record type drives every later decision: the layout, the column count and the view
        // page flag.
        RecordTypeVO type = data.getDto().getType();

        // Don't allow to view transient records
        if (isView() && type.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM && data.getDto().isTransient()) {
            // Replaces the current history entry with the details anchor, using the same
            // parameters, instead of pushing a new one.
            Navigation.replace(RecordsPageAnchor.DETAILS, parameters);
            return;
        }

        updateMenuToken();
        updateHeading();

        RecordForm form = new RecordForm(data, isShowAdditionals());
        // Labels are bold only in the view when the type has more than one field column.
        form.setBoldLabels(isView() && type.getFieldColumns() > 1);
        initForm(form);
        // The edit link appears only in the view and only when the loaded data marks the record
        // editable; it pushes the details anchor for the same id.
        if (isView() && data.isEditable()) {
            HyperlinkPanel edit = new HyperlinkPanel();
            edit.add(ImageHelper.image(Icon.EDIT));
            edit.add(new Label(message(GeneralKeys.Ui.EDIT)));
            edit.addClickHandler(event -> {
                Navigation.push(RecordsPageAnchor.DETAILS, "id", data.getDto().getId());
            });
            addHeadingWidget(edit);
        }
    }

    @Override
    protected boolean isEditable() {
        // The view anchor is always read-only, whatever the base page would decide.
        if (isView()) {
            return false;
        }
        return super.isEditable();
    }

    @Override
    protected void navigateAfterSave(final Long id) {
        RecordTypeVO type = getModel().getType();
        // Only the details anchor of view-page types is special. A record that is still transient
        // in the model replaces this entry with its view, and an existing record goes back to
        // where editing began.
        if (getPageAnchor() == RecordsPageAnchor.DETAILS && type.isUseViewPage()) {
            if (type.isUseViewPage() && getModel().isTransient()) {
                Navigation.replace(RecordsPageAnchor.VIEW, "id", id);
            } else {
                Navigation.back();
            }
        } else {
            super.navigateAfterSave(id);
        }
    }

    /**
     * Only a UserRecordDTO carries an owner. Other records give null, which resolveMenuToken
     * treats as a system record.
     */
    private UserVO getUser() {
        final RecordDTO record = getModel();
        if (record instanceof UserRecordDTO) {
            return ((UserRecordDTO) record).getUser();
        } else {
            return null;
        }
    }

    /**
     * Returns whether additional panels, such as history and custom operations, should be shown
     */
    private boolean isShowAdditionals() {
        // True in the view; on the details anchor only when the type has no view page. Additional
        // panels therefore appear on exactly one of the two pages for view-page types.
        return isView() ? true : !getModel().getType().isUseViewPage();
    }

    private boolean isView() {
        if (getPageAnchor() == RecordsPageAnchor.VIEW) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Updates the page heading
     */
    private void updateHeading() {
        // Checked in order: single-form types use the type name, and the view uses the record
        // display or, when that is blank, the details heading. A persistent record uses the edit
        // heading for view-page types and the details heading otherwise, and a new record uses the
        // new heading.
        String heading;
        RecordTypeVO type = getModel().getType();
        if (type.getResultsLayout() == RecordTypeResultsLayout.SINGLE_FORM) {
            heading = type.getName();
        } else if (isView()) {
            heading = data.getDisplay();
            if (StringHelper.isBlank(heading)) {
                heading = message(UsersKeys.Records.HEADING_DETAILS, type);
            }
        } else if (data.getDto().isPersistent()) {
            if (type.isUseViewPage()) {
                heading = message(UsersKeys.Records.HEADING_EDIT, type);
            } else {
                heading = message(UsersKeys.Records.HEADING_DETAILS, type);
            }
        } else {
            heading = message(UsersKeys.Records.HEADING_NEW, type);
        }
        setHeading(heading);
    }

    /**
     * Updates the menu token, so that it points to the correct menu item
     */
    private void updateMenuToken() {
        setMenuToken(resolveMenuToken(getModel().getType(), getUser()));
    }
}
