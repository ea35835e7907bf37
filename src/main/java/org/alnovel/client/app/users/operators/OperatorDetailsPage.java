/*
 * Shows one operator's form, either registering a new operator or editing an existing one. The
 * page anchor decides whose operator it is: MY_DETAILS uses the logged user as owner, and MY_EDIT
 * edits the logged user's own operator record. initialize picks the form by whether the loaded DTO
 * is transient; a new operator gets the registration form and a "save and new" action, while an
 * existing one gets the details form and an optional phones tab. Registrations go straight to the
 * operator RPC service, and edits use the base save followed by onAfterSave. Before every register
 * call, fillRegistrationPhones must run to copy the entered phones into the DTO.
 */
package org.alnovel.client.app.users.operators;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;

import java.util.ArrayList;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.users.users.UserPhonesTab;
import org.alnovel.client.ui.DetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.RpcCallback;
import org.alnovel.model.Submodules;
import org.alnovel.model.users.UsersKeys;
import org.alnovel.model.users.UsersSubmodule;
import org.alnovel.model.users.operators.OperatorDTO;
import org.alnovel.model.users.operators.OperatorData;
import org.alnovel.model.users.operators.OperatorDataParams;
import org.alnovel.model.users.operators.OperatorRegistrationDTO;
import org.alnovel.model.users.operators.OperatorRegistrationData;
import org.alnovel.model.users.phones.LandLinePhoneDTO;
import org.alnovel.model.users.phones.LandLinePhoneData;
import org.alnovel.model.users.phones.MobilePhoneDTO;
import org.alnovel.model.users.phones.MobilePhoneData;
import org.alnovel.model.users.phones.PhoneListData;
import org.alnovel.model.users.users.RegistrationStatus;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.users.users.UserRegistrationResult;
import org.alnovel.rpc.CRUDRpcService;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class OperatorDetailsPage extends DetailsPage<OperatorDTO, OperatorData, OperatorDataParams> {
    /**
     * The same service instance backs the generic CRUD calls via getService and the direct
     * register calls made by this page.
     */
    private OperatorRpcService operatorService = OperatorRpcService.get();

    @Override
    public Submodule requiredTranslation() {
        // The form also shows user and phone fields, so the users and phones translations are
        // loaded with the operators ones.
        return Submodules.aggregate(UsersSubmodule.OPERATORS, UsersSubmodule.USERS, UsersSubmodule.PHONES);
    }

    @Override
    protected OperatorDataParams getDataParamsForNew() {
        OperatorDataParams params = new OperatorDataParams();
        // The owner comes from getUserId, so the "new" params carry either the logged user or the
        // required userId page parameter.
        params.setUser(new UserLocatorVO(getUserId()));
        params.setGroupId(parameters.getLong("groupId"));
        return params;
    }

    @Override
    protected CRUDRpcService<OperatorDTO, OperatorData, OperatorDataParams> getService() {
        return operatorService;
    }

    @Override
    protected void initialize() {
        // A transient DTO has not been stored yet, and that is the only test used here to choose
        // between registration and editing.
        boolean isNew = data.getDto().isTransient();
        DTOForm<OperatorDTO, ? extends OperatorData> form;
        if (isNew) {
            // This cast relies on data for a new operator being an OperatorRegistrationData.
            form = new OperatorRegistrationForm((OperatorRegistrationData) data);
            final ActionButton saveAndNew = new ActionButton(message(UsersKeys.Users.SAVE_AND_NEW));
            saveAndNew.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent event) {
                    // This registers without going through save, so the primary button's
                    // navigation is skipped and earlier validation results are not cleared.
                    OperatorRegistrationDTO registration = (OperatorRegistrationDTO) getModel();
                    fillRegistrationPhones(registration);
                    operatorService.register(registration, new RpcCallback<UserRegistrationResult>() {
                        @Override
                        public void onSuccess(UserRegistrationResult result) {
                            // The returned registration status is turned into a message key by the
                            // operator resolver and shown as a notification, after which
                            // reload(null) brings up a fresh form for the next operator.
                            Notification.information(message(RegistrationStatus.resolverForOperator().resolveKey(result.getStatus())));
                            reload(null);
                        }
                    });
                }
            });
            form.addAction(saveAndNew, ActionPanel.Position.RIGHT);
        } else {
            form = new OperatorDetailsForm(data);
        }
        // The raw cast is needed because the form's data type is a wildcard subtype of
        // OperatorData.
        initForm((DTOForm) form);

        if (isNew) {
            // For a new operator the primary button registers and then opens the created profile
            // (see save).
            saveButton.setText(message(UsersKeys.Users.SAVE_AND_OPEN_PROFILE));
        } else {
            PhoneListData phoneListData = data.getPhoneListData();
            // The phones tab is added only when the server sent phone list data. For a new
            // operator, phones are entered in the registration form instead.
            if (phoneListData != null) {
                addTab(message(UsersKeys.Users.PROFILE_PHONES), new UserPhonesTab(phoneListData, getModel().getId(), false));
            }
        }
    }

    @Override
    protected void onAfterSave(Long id) {
        // An operator editing itself (MY_EDIT) returns to its own profile, and every other case
        // goes to the generic profile with the saved id.
        OperatorsPageAnchor anchor = getPageAnchor() == OperatorsPageAnchor.MY_EDIT ? OperatorsPageAnchor.MY_PROFILE : OperatorsPageAnchor.PROFILE;
        Navigation.backOrReplace(anchor, "id", id);
    }

    @Override
    protected String resolveHeadingForDetails() {
        return message(UsersKeys.Operators.HEADING_DETAILS);
    }

    @Override
    protected String resolveHeadingForNew() {
        return message(UsersKeys.Operators.HEADING_NEW);
    }

    @Override
    protected Long resolveId() {
        // In MY_EDIT the edited record is always the logged basic user, whatever id the page
        // parameters carry.
        if (getPageAnchor() == OperatorsPageAnchor.MY_EDIT) {
            return LoggedUser.getBasicUserId();
        }
        return super.resolveId();
    }

    @Override
    protected void save() {
        OperatorDTO operator = getModel();
        // Only a new operator's model is an OperatorRegistrationDTO, and everything else is saved
        // by the base class.
        if (operator instanceof OperatorRegistrationDTO) {
            OperatorRegistrationDTO registration = (OperatorRegistrationDTO) operator;
            // Old validation errors are cleared before a new attempt, so stale messages do not
            // stay on the form.
            getForm().clearValidationResult();
            fillRegistrationPhones(registration);

            operatorService.register(registration, new RpcCallback<UserRegistrationResult>() {
                @Override
                public void onFailure(Throwable caught) {
                    // Failures are passed to the base saveCallback so they are handled like an
                    // ordinary save.
                    saveCallback.onFailure(caught);
                }

                @Override
                public void onSuccess(UserRegistrationResult result) {
                    // Replace the current page with the new operator's profile
                    Navigation.skipFormModificationCheck();
                    Navigation.replace(OperatorsPageAnchor.PROFILE, "id", result.getUser().getId());
                }
            });
        } else {
            super.save();
        }
    }

    /**
     * Returns the id of the owner user
     */
    private Long getUserId() {
        // On MY_DETAILS the owner is the logged user. Elsewhere the userId parameter is required.
        if (getPageAnchor() == OperatorsPageAnchor.MY_DETAILS) {
            return LoggedUser.getUserId();
        }
        return parameters.getRequiredLong("userId");
    }

    /**
     * Rebuilds the registration's phone lists from the phone data
     */
    private void fillRegistrationPhones(OperatorRegistrationDTO registration) {
        // This cast is valid only while registering, which is the only case where this method is
        // called.
        OperatorRegistrationData registrationData = (OperatorRegistrationData) data;

        // The lists are rebuilt on every call, so repeated submits never pile up duplicates. A
        // phone is added only when its raw number is not blank; for example, an empty mobile field
        // leaves the mobile list empty.
        registration.setMobilePhones(new ArrayList<MobilePhoneDTO>());
        MobilePhoneData mobilePhoneData = registrationData.getMobilePhoneData();
        if (mobilePhoneData != null) {
            MobilePhoneDTO mDto = mobilePhoneData.getDto();
            if (StringHelper.isNotBlank(mDto.getRawNumber())) {
                registration.getMobilePhones().add(mDto);
            }
        }

        registration.setLandLinePhones(new ArrayList<LandLinePhoneDTO>());
        LandLinePhoneData landLinePhoneData = registrationData.getLandLinePhoneData();
        if (landLinePhoneData != null) {
            LandLinePhoneDTO llDto = landLinePhoneData.getDto();
            if (StringHelper.isNotBlank(llDto.getRawNumber())) {
                registration.getLandLinePhones().add(llDto);
            }
        }
    }
}
