/*
 * Converts wizard data between the REST API models and the internal custom wizard value objects,
 * in both directions. The inbound methods build parameter objects from keys, strings and request
 * bodies. The outbound methods turn execution data, wizards, steps and transitions into API
 * models. toWizardExecutionData is the central path: it maps the wizard, the step path, the
 * current detailed step, the transitions and the params, and hands user, group, identity provider
 * and custom field conversions to the three injected helpers. Each enum mapper converts constants
 * one by one and returns null for null input or for any constant it does not list.
 */
package org.alnovel.server.rest.helpers;

import java.util.List;

import org.alnovel.model.contentmanagement.contentitems.MenuItemVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.wizards.CustomWizardAction;
import org.alnovel.model.system.wizards.CustomWizardBackParams;
import org.alnovel.model.system.wizards.CustomWizardExecutionData;
import org.alnovel.model.system.wizards.CustomWizardNature;
import org.alnovel.model.system.wizards.CustomWizardResultType;
import org.alnovel.model.system.wizards.CustomWizardTransitionParams;
import org.alnovel.model.system.wizards.CustomWizardTransitionVO;
import org.alnovel.model.system.wizards.CustomWizardVO;
import org.alnovel.model.system.wizards.CustomWizardVerificationCodeParams;
import org.alnovel.model.system.wizards.RunExternalRedirectCallbackParams;
import org.alnovel.model.system.wizards.StartCustomWizardParams;
import org.alnovel.model.system.wizardsteps.CustomWizardStepDetailedVO;
import org.alnovel.model.system.wizardsteps.CustomWizardStepNature;
import org.alnovel.model.system.wizardsteps.CustomWizardStepVO;
import org.alnovel.model.system.wizardsteps.FormFieldsWizardStepVO;
import org.alnovel.model.system.wizardsteps.GroupSelectionWizardStepVO;
import org.alnovel.model.system.wizardsteps.IdentityProviderWizardStepVO;
import org.alnovel.model.users.groups.GroupVO;
import org.alnovel.model.users.users.PublicRegistrationDTO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.ModelHelper;
import org.alnovel.server.rest.model.HttpRequestData;
import org.alnovel.server.rest.model.Wizard;
import org.alnovel.server.rest.model.WizardActionEnum;
import org.alnovel.server.rest.model.WizardExecutionData;
import org.alnovel.server.rest.model.WizardKind;
import org.alnovel.server.rest.model.WizardResultTypeEnum;
import org.alnovel.server.rest.model.WizardStep;
import org.alnovel.server.rest.model.WizardStepDetailed;
import org.alnovel.server.rest.model.WizardStepKind;
import org.alnovel.server.rest.model.WizardStepTransition;
import org.alnovel.server.rest.model.WizardTransitionParams;
import org.alnovel.server.rest.model.WizardVerificationCodeParams;
import org.alnovel.utils.CollectionHelper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class WizardsApiHelper {
    /**
     * Used here to create entities, convert menu, medium and notification enums, build references,
     * and map custom field values in both directions.
     */
    @Autowired private ApiHelper apiHelper;
    @Autowired private UsersApiHelper usersApiHelper;
    @Autowired private IdentityProvidersApiHelper identityProvidersApiHelper;

    /**
     * Both values are stored unchanged, so a null key or step count passes straight through to the
     * params.
     */
    public CustomWizardBackParams toCustomWizardBackParams(String key, Integer steps) {
        CustomWizardBackParams params = new CustomWizardBackParams();
        params.setKey(key);
        params.setSteps(steps);
        return params;
    }

    /**
     * verificationParams is dereferenced without a null check, so callers must always supply it;
     * only the medium is converted, through apiHelper.
     */
    public CustomWizardVerificationCodeParams toCustomWizardVerificationCodeParams(String key, WizardVerificationCodeParams verificationParams) {
        CustomWizardVerificationCodeParams params = new CustomWizardVerificationCodeParams();
        params.setKey(key);
        params.setMedium(apiHelper.toSendMedium(verificationParams.getMedium()));
        params.setTo(verificationParams.getTo());
        return params;
    }

    /**
     * The HTTP request data is turned into the internal request info by apiHelper; the key is
     * copied as given.
     */
    public RunExternalRedirectCallbackParams toRunExternalRedirectCallbackParams(String key, HttpRequestData request) {
        RunExternalRedirectCallbackParams params = new RunExternalRedirectCallbackParams();
        params.setKey(key);
        params.setRequest(apiHelper.toRequestInfo(request));
        return params;
    }

    /**
     * Each of the wizard, user and menu strings becomes a VO reference through
     * ModelHelper.voFromString, while the invite token is passed through untouched.
     */
    public StartCustomWizardParams toStartCustomWizardParams(String key, String user, String menu, String inviteToken) {
        StartCustomWizardParams params = new StartCustomWizardParams();
        params.setWizard(ModelHelper.voFromString(CustomWizardVO.class, key));
        params.setUser(ModelHelper.voFromString(UserLocatorVO.class, user));
        params.setMenuItem(ModelHelper.voFromString(MenuItemVO.class, menu));
        params.setInviteToken(inviteToken);
        return params;
    }

    /**
     * Null input gives null. Otherwise apiHelper creates the API instance from the VO, then the
     * display fields are copied and the nature and the admin, user and profile placements are
     * converted to API enums.
     */
    public Wizard toWizard(CustomWizardVO vo) {
        if (vo == null) {
            return null;
        }
        Wizard wizard = apiHelper.newEntity(Wizard.class, vo);
        wizard.setKind(toWizardKind(vo.getNature()));
        wizard.setLabel(vo.getLabel());
        wizard.setSvgIcon(vo.getSvgIcon());
        wizard.setIcon(vo.getIcon());
        wizard.setAdminMenu(apiHelper.toAdminMenuEnum(vo.getAdminMenu()));
        wizard.setUserMenu(apiHelper.toUserMenuEnum(vo.getUserMenu()));
        wizard.setUserProfileSection(apiHelper.toUserProfileSectionEnum(vo.getProfileSection()));
        return wizard;
    }

    /**
     * Null input gives null; every nested conversion below also maps null to null or to an empty
     * list.
     */
    public WizardExecutionData toWizardExecutionData(CustomWizardExecutionData data) {
        if (data == null) {
            return null;
        }
        WizardExecutionData result = new WizardExecutionData();
        result.setKey(data.getKey());
        result.setWizard(toWizard(data.getWizard()));
        result.setUser(usersApiHelper.toUser(data.getUser()));
        result.setMenuItem(apiHelper.toReference(data.getMenuItem()));
        // orEmpty turns a null path into an empty stream, and each step is appended to the list
        // the new result already holds, keeping path order.
        CollectionHelper.orEmpty(data.getPath()).stream().map(this::toWizardStep).forEach(result.getPath()::add);

        // Fill the registration data of a form fields step with the user from the params
        CustomWizardTransitionParams params = data.getParams();
        // This writes the submitted user into the incoming step VO itself, and it must run before
        // toWizardStepDetailed, whose toDataForNew call reads that registration data.
        if (data.getStep() instanceof FormFieldsWizardStepVO) {
            FormFieldsWizardStepVO step = (FormFieldsWizardStepVO) data.getStep();
            if (step.getRegistrationData() != null && params != null) {
                step.getRegistrationData().setDto(params.getUser());
            }
        }
        result.setStep(toWizardStepDetailed(data.getStep()));
        // Once converted, the user is removed from dataForNew, so the submitted user reaches the
        // client only through the params mapped further down.
        if (result.getStep() != null && result.getStep().getDataForNew() != null) {
            result.getStep().getDataForNew().setUser(null);
        }
        result.setStepNumber(data.getStepNumber());
        result.setStepCount(data.getStepCount());
        // Transitions keep their source order; a null transition list yields an empty one.
        CollectionHelper.orEmpty(data.getTransitions()).stream().map(this::toWizardStepTransition).forEach(result.getTransitions()::add);
        result.setAction(toWizardActionEnum(data.getAction()));
        result.setNotificationLevel(apiHelper.toNotificationLevelEnum(data.getNotificationLevel()));
        result.setNotification(data.getNotification());
        result.setResultType(toWizardResultTypeEnum(data.getResultType()));
        result.setResultTitle(data.getResultTitle());
        result.setResult(data.getResult());
        result.setRegistrationResult(usersApiHelper.toUserRegistrationResult(data.getRegistrationResult()));
        // Calls the private one-argument overload, which returns null when the execution has no
        // params.
        result.setParams(toWizardTransitionParams(params));

        // Map the binary values for custom fields
        if (data.getParams() != null) {
            // Binary values stay unset whenever params are null, because this block is skipped.
            List<? extends CustomFieldValueDTO> customValues = data.getParams().getCustomValues();
            result.setBinaryValues(apiHelper.toCustomFieldBinaryValues(customValues));
        }

        return result;
    }

    /**
     * Maps a client transition request to internal params. params must be non-null. The user
     * result is cast to PublicRegistrationDTO, so a different registration DTO subtype from the
     * helper would throw ClassCastException.
     */
    public CustomWizardTransitionParams toWizardTransitionParams(String key, WizardTransitionParams params, String transition) {
        CustomWizardTransitionParams result = new CustomWizardTransitionParams();
        result.setKey(key);
        result.setTransition(transition);
        result.setGroup(ModelHelper.voFromString(GroupVO.class, params.getGroup()));
        result.setUser((PublicRegistrationDTO) usersApiHelper.toUserRegistrationDTO(params.getUser()));
        result.setEmailVerification(params.getEmailVerification());
        result.setSmsVerification(params.getSmsVerification());
        result.setCustomValues(apiHelper.toCustomFieldValuesDTO(params.getCustomValues()));
        return result;
    }

    /**
     * The VO must be non-null because its nature is read; each caller checks for null first. The
     * returned step is typed as the requested class.
     */
    private <S extends WizardStep> S newWizardStep(Class<S> type, CustomWizardStepVO vo) {
        S step = apiHelper.newEntity(type, vo);
        step.setKind(toWizardStepKind(vo.getNature()));
        return step;
    }

    /**
     * STEP, FINISH, EXTERNAL_REDIRECT and ALREADY_EXECUTED map to the API constants of the same
     * name; anything else gives null.
     */
    private WizardActionEnum toWizardActionEnum(CustomWizardAction action) {
        if (action != null) {
            switch (action) {
                case STEP:
                    return WizardActionEnum.STEP;
                case FINISH:
                    return WizardActionEnum.FINISH;
                case EXTERNAL_REDIRECT:
                    return WizardActionEnum.EXTERNAL_REDIRECT;
                case ALREADY_EXECUTED:
                    return WizardActionEnum.ALREADY_EXECUTED;
            }
        }
        return null;
    }

    /**
     * The four natures map by name; a null nature leaves the wizard kind null.
     */
    private WizardKind toWizardKind(CustomWizardNature nature) {
        if (nature != null) {
            switch (nature) {
                case REGISTRATION:
                    return WizardKind.REGISTRATION;
                case SYSTEM:
                    return WizardKind.SYSTEM;
                case USER:
                    return WizardKind.USER;
                case MENU:
                    return WizardKind.MENU;
            }
        }
        return null;
    }

    /**
     * The three result types map by name, and a null result type gives a null API value.
     */
    private WizardResultTypeEnum toWizardResultTypeEnum(CustomWizardResultType resultType) {
        if (resultType != null) {
            switch (resultType) {
                case REGISTRATION:
                    return WizardResultTypeEnum.REGISTRATION;
                case PLAIN_TEXT:
                    return WizardResultTypeEnum.PLAIN_TEXT;
                case RICH_TEXT:
                    return WizardResultTypeEnum.RICH_TEXT;
            }
        }
        return null;
    }

    /**
     * Builds only the base step (identity and kind), used for the path and for transition targets.
     */
    private WizardStep toWizardStep(CustomWizardStepVO vo) {
        if (vo == null) {
            return null;
        }
        return newWizardStep(WizardStep.class, vo);
    }

    /**
     * Each subtype-specific list is filled only for the matching VO type and set to null
     * otherwise, so a group selection step, for example, has groups but null identity providers
     * and custom fields. The three checks are independent, not an else-if chain.
     */
    private WizardStepDetailed toWizardStepDetailed(CustomWizardStepDetailedVO vo) {
        if (vo == null) {
            return null;
        }
        WizardStepDetailed step = newWizardStep(WizardStepDetailed.class, vo);
        step.setTitle(vo.getTitle());
        step.setInformationText(vo.getInformationText());
        if (vo instanceof GroupSelectionWizardStepVO) {
            GroupSelectionWizardStepVO group = (GroupSelectionWizardStepVO) vo;
            // Groups are mapped with the registration-specific group conversion, and a null group
            // list gives an empty one.
            CollectionHelper.orEmpty(group.getGroups()).stream().map(usersApiHelper::toGroupForRegistration).forEach(step.getGroups()::add);
        } else {
            step.setGroups(null);
        }
        if (vo instanceof IdentityProviderWizardStepVO) {
            IdentityProviderWizardStepVO idp = (IdentityProviderWizardStepVO) vo;
            // Identity providers are converted one by one by identityProvidersApiHelper, keeping
            // their order.
            CollectionHelper.orEmpty(idp.getIdentityProviders()).stream().map(identityProvidersApiHelper::toIdentityProvider).forEach(step.getIdentityProviders()::add);
        } else {
            step.setIdentityProviders(null);
        }
        if (vo instanceof FormFieldsWizardStepVO) {
            FormFieldsWizardStepVO fields = (FormFieldsWizardStepVO) vo;
            // The registration data may already hold the submitted user set by
            // toWizardExecutionData; that user is cleared again after this conversion.
            step.setDataForNew(usersApiHelper.toDataForNew(fields.getRegistrationData()));
            step.setValidateEmail(fields.isValidateEmail());
            step.setVerifiedEmail(fields.getVerifiedEmail());
            step.setValidateSms(fields.isValidateSms());
            step.setVerifiedSms(fields.getVerifiedSms());
            // Custom fields are mapped in their detailed form, and a null field list yields an
            // empty one.
            CollectionHelper.orEmpty(fields.getCustomFields()).stream().map(apiHelper::toCustomFieldDetailed).forEach(step.getCustomFields()::add);
        } else {
            step.setCustomFields(null);
        }
        return step;
    }

    /**
     * Only GROUP, IDENTITY_PROVIDER and FORM_FIELDS are mapped; others give null.
     */
    private WizardStepKind toWizardStepKind(CustomWizardStepNature nature) {
        if (nature != null) {
            switch (nature) {
                case GROUP:
                    return WizardStepKind.GROUP;
                case IDENTITY_PROVIDER:
                    return WizardStepKind.IDENTITY_PROVIDER;
                case FORM_FIELDS:
                    return WizardStepKind.FORM_FIELDS;
            }
        }
        return null;
    }

    /**
     * Null gives null; the target step is mapped only in base form, without detailed content.
     */
    private WizardStepTransition toWizardStepTransition(CustomWizardTransitionVO vo) {
        if (vo == null) {
            return null;
        }
        WizardStepTransition transition = new WizardStepTransition();
        transition.setId(vo.getId());
        transition.setLabel(vo.getLabel());
        transition.setStep(toWizardStep(vo.getStep()));
        return transition;
    }

    /**
     * Reverse of the public three-argument overload: the group VO goes back to a string or id, the
     * user becomes the API new-user model, and custom values become a map. The key and transition
     * are not carried back.
     */
    private WizardTransitionParams toWizardTransitionParams(CustomWizardTransitionParams input) {
        if (input == null) {
            return null;
        }
        WizardTransitionParams result = new WizardTransitionParams();
        result.setGroup(ModelHelper.stringOrIdFromVO(input.getGroup()));
        result.setUser(usersApiHelper.toUserNew(input.getUser()));
        result.setEmailVerification(input.getEmailVerification());
        result.setSmsVerification(input.getSmsVerification());
        result.setCustomValues(apiHelper.toCustomFieldValuesMap(input.getCustomValues()));
        return result;
    }

}
