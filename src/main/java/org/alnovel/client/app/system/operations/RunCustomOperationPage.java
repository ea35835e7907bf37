/*
 * Runs a configured custom operation either straight from an entity page or through a dedicated
 * page. The static run method either posts the operation with XMLHttpRequest and handles the
 * result at once, or navigates to this page. The page first loads run data for the anchor's entity
 * and then builds a form, output area or result table from it. A shared run DTO is filled from URL
 * parameters and form values and sent on each submit. The result comes back through a single
 * upload-complete handler that dispatches on the operation's result type.
 */
package org.alnovel.client.app.system.operations;

import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONValue;
import com.google.gwt.safehtml.shared.SafeHtmlBuilder;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.FlowPanel;
import com.google.gwt.user.client.ui.HTML;
import com.google.gwt.user.client.ui.HasHorizontalAlignment;
import com.google.gwt.user.client.ui.HasVerticalAlignment;
import com.google.gwt.user.client.ui.Label;

import elemental2.dom.Blob;
import elemental2.dom.FileReader;
import elemental2.dom.FormData;
import elemental2.dom.XMLHttpRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import jsinterop.base.Js;

import org.alnovel.client.Alnovel;
import org.alnovel.client.Parameters;
import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.app.Pages;
import org.alnovel.client.app.banking.transfers.TransfersPageAnchor;
import org.alnovel.client.app.marketplace.advertisements.AdvertisementsPageAnchor;
import org.alnovel.client.app.users.contacts.ContactsPageAnchor;
import org.alnovel.client.app.users.records.RecordDetailsPage;
import org.alnovel.client.ui.Navigation;
import org.alnovel.client.ui.Page;
import org.alnovel.client.ui.SearchHandler;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.FormContainer;
import org.alnovel.client.ui.panels.IsForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.ConfirmationPasswordPopup;
import org.alnovel.client.ui.widgets.DataTable;
import org.alnovel.client.ui.widgets.TextColumn;
import org.alnovel.client.ui.widgets.Upload;
import org.alnovel.client.ui.widgets.UploadField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.client.utils.JsonHandler;
import org.alnovel.client.utils.LocationMapping;
import org.alnovel.client.utils.Notification;
import org.alnovel.client.utils.NotificationCallback;
import org.alnovel.client.utils.UIHelper;
import org.alnovel.client.utils.WebCustomFieldHelper;
import org.alnovel.model.banking.transfers.TransferVO;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.marketplace.advertisements.BasicAdVO;
import org.alnovel.model.system.SystemKeys;
import org.alnovel.model.system.SystemSubmodule;
import org.alnovel.model.system.fields.CustomFieldDetailedVO;
import org.alnovel.model.system.fields.CustomFieldVO;
import org.alnovel.model.system.fields.CustomFieldValueDTO;
import org.alnovel.model.system.fields.ICustomField;
import org.alnovel.model.system.fields.ICustomFieldValue;
import org.alnovel.model.system.operations.CustomOperationPageContext;
import org.alnovel.model.system.operations.CustomOperationResultType;
import org.alnovel.model.system.operations.CustomOperationScope;
import org.alnovel.model.system.operations.CustomOperationVO;
import org.alnovel.model.system.operations.PageResultColumn;
import org.alnovel.model.system.operations.RunAdCustomOperationDTO;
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
import org.alnovel.model.system.operations.RunRecordCustomOperationDTO;
import org.alnovel.model.system.operations.RunRecordCustomOperationData;
import org.alnovel.model.system.operations.RunRecordCustomOperationDataParams;
import org.alnovel.model.system.operations.RunTransferCustomOperationDTO;
import org.alnovel.model.system.operations.RunTransferCustomOperationData;
import org.alnovel.model.system.operations.RunTransferCustomOperationDataParams;
import org.alnovel.model.system.operations.RunUserCustomOperationDTO;
import org.alnovel.model.system.operations.RunUserCustomOperationData;
import org.alnovel.model.system.operations.RunUserCustomOperationDataParams;
import org.alnovel.model.users.contactinfos.ContactInfoDetailedVO;
import org.alnovel.model.users.contactinfos.ContactInfoVO;
import org.alnovel.model.users.contacts.ContactDetailedVO;
import org.alnovel.model.users.contacts.ContactVO;
import org.alnovel.model.users.records.RecordVO;
import org.alnovel.model.users.records.UserRecordVO;
import org.alnovel.model.users.users.UserDetailedVO;
import org.alnovel.model.users.users.UserLocatorVO;
import org.alnovel.model.utils.NotificationLevel;
import org.alnovel.rpc.RpcConfig;
import org.alnovel.rpc.system.CustomOperationRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.CustomFieldHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.PageImpl;
import org.alnovel.utils.StringHelper;
import org.alnovel.utils.Submodule;

public class RunCustomOperationPage extends Page {
    /**
     * Endpoint used both by the direct XMLHttpRequest post and by the form upload, so both paths
     * reach the same server handler.
     */
    private final static String URL = "/customOperations/run";

    /**
     * Obtained once per page instance and used only to load the run data in initializeComponents.
     */
    private CustomOperationRpcService customOperationService = CustomOperationRpcService.get();

    /**
     * Stays null until the asynchronous getRunData call returns; every method reading it runs
     * after initialize, which that callback starts.
     */
    private RunCustomOperationData data;
    private CustomOperationResultType resultType;
    /**
     * These flags are derived from data in initialize and steer which widgets get built and how
     * each submit is sent.
     */
    private boolean runDirectly;
    private boolean isInternal;
    private boolean isFile;
    private boolean isPage;
    private boolean isContent;
    private boolean hasInformationText;
    /**
     * Built once in initializeComponents and then changed on every submit (page context, password,
     * paging, form values) before being serialized into the upload's "params" parameter.
     */
    private RunCustomOperationDTO runDTO;
    private Long operationId;

    // Components
    private FormContainer formContainer;
    private RunCustomOperationForm form;
    /**
     * Created once in the instance initializer and attached to the form again by resetForm after
     * each form reset.
     */
    private Upload.UploadCompleteHandler submitHandler;
    private ActionPanel actions;
    private FlowPanel outputContainer;
    private HTML output;
    /**
     * Exists only for result-page operations; it stays hidden until renderResults has rows to
     * show.
     */
    private DataTable<JSONValue> dataTable;
    private ActionButton submit;
    private ActionButton close;
    private ActionButton back;
    private Label textInformationLabel;
    private ActionButton exportCSV;
    private ActionButton print;
    /**
     * Buttons built from the actions of the last result; populateActionButtons detaches and
     * replaces them on every new result.
     */
    private List<ActionButton> actionButtons = new ArrayList<ActionButton>();

    /**
     * Entry point from entity pages. Direct-run operations whose result type can be handled in
     * place are posted at once and never open this page. All others add customOperationId to the
     * given parameters and navigate to the anchor, which then builds this page.
     */
    public static void run(final CustomOperationVO vo, OperationsPageAnchor anchor, final Parameters parameters) {
        final CustomOperationResultType resultType = vo.getResultType();
        final boolean fileDownload = resultType == CustomOperationResultType.FILE_DOWNLOAD;
        if (vo.isCanRunDirectly() && resultType.canRunOnEntityPage()) {
            // Must run before JsonHandler.toObject converts the response into a
            // RunCustomOperationResult further down.
            registerCustomOperationResultConstructors();

            // For direct operations, submit using AJAX
            final XMLHttpRequest request = new XMLHttpRequest();
            // Reacts only once the request is DONE; the loading indicator shown after send is
            // hidden first, whatever the outcome.
            request.onreadystatechange = evt -> {
                if (request.readyState == XMLHttpRequest.DONE) {
                    Alnovel.getLayout().hideLoading();
                    if (request.status == 200) {
                        // Success
                        if (fileDownload) {
                            // With responseType "blob" the body arrives as a Blob, which
                            // ContentHelper saves under a name resolved from the operation name
                            // and the response.
                            Blob blob = Js.cast(request.response);
                            String filename = ContentHelper.resolveFilename(vo.getName(), request);
                            ContentHelper.download(blob, filename);
                        } else {
                            JSONObject wrapper = JsonHandler.parse(request.responseText).isObject();
                            // A body that is not a JSON object leaves result null;
                            // showNotification copes with null, openUrl does not check for it.
                            RunCustomOperationResult result = wrapper == null ? null : JsonHandler.toObject(RunCustomOperationResult.class, RunCustomOperationResult.CLASS_NAME, wrapper.get("result"));
                            if (resultType == CustomOperationResultType.NOTIFICATION) {
                                showNotification(result);
                            } else if (resultType.isUrl()) {
                                openUrl(result);
                            } else {
                                // Only NOTIFICATION and URL-type results are handled here; other
                                // types that pass canRunOnEntityPage fail loudly instead of being
                                // ignored.
                                throw new IllegalStateException("Unhandled result type on direct custom operation execution");
                            }
                        }
                    } else if (request.status != 0) {
                        String contentType = StringHelper.trimToNull(request.getResponseHeader("Content-Type"));
                        // Only JSON error bodies are passed on as error details; any other content
                        // type reports a generic error with null details.
                        if (contentType != null && contentType.toLowerCase().startsWith("application/json")) {
                            // For downloads the error body is also a Blob, so it is read back as
                            // UTF-8 text before being given to the error handler.
                            if (fileDownload) {
                                Blob blob = Js.cast(request.response);
                                FileReader reader = new FileReader();
                                reader.onload = progress -> {
                                    Alnovel.handleError(((Object) reader.result).toString(), null);
                                    return null;
                                };
                                reader.readAsText(blob, "UTF-8");
                            } else {
                                Alnovel.handleError(request.responseText, null);
                            }
                        } else {
                            Alnovel.handleError(null, null);
                        }
                    }
                }
                return null;
            };
            // Opened after the state handler is assigned and before headers are set, since
            // setRequestHeader needs an opened request.
            request.open("POST", ContentHelper.contentUrl(URL));
            // Must be set before send so a successful download is delivered as binary instead of
            // text.
            if (fileDownload) {
                request.responseType = "blob";
            }
            // Copies the app's standard RPC headers onto this raw request through a header-setter
            // lambda.
            RpcConfig.applyHeaders((RpcConfig.HeaderSetter) (name, value) -> request.setRequestHeader(name, value));
            RunCustomOperationDTO runDTO = resolveRunDTO(vo, anchor, parameters);
            FormData formData = new FormData();
            // The whole run DTO, including entity reference and form parameters, travels as one
            // JSON string in the "params" multipart field.
            formData.append("params", JsonHandler.toJson(runDTO));
            request.send(formData);

            Alnovel.getLayout().showLoading();
        } else {
            // The page reads this id back with getRequiredLong in initializeComponents, so it must
            // be set before navigating.
            parameters.setLong("customOperationId", vo.getId());
            Navigation.push(anchor, parameters);
        }
    }

    /**
     * A result whose newWindow is null or false replaces the current location; only an explicit
     * TRUE opens a new window.
     */
    private static void openUrl(RunCustomOperationResult result) {
        if (Boolean.TRUE.equals(result.getNewWindow())) {
            Window.open(result.getUrl(), null, null);
        } else {
            Window.Location.assign(result.getUrl());
        }
    }

    /**
     * Makes sure each nested namespace object exists on the host window and assigns the built-in
     * Function to the result and action class names, so both entries are defined before JSON
     * results are converted.
     */
    private native static void registerCustomOperationResultConstructors() /*-{
		$wnd.org = $wnd.org || {};
		$wnd.org.alnovel = $wnd.org.alnovel || {};
		$wnd.org.alnovel.model = $wnd.org.alnovel.model || {};
		$wnd.org.alnovel.model.system = $wnd.org.alnovel.model.system || {};
		$wnd.org.alnovel.model.system.operations = $wnd.org.alnovel.model.system.operations || {};
		$wnd.org.alnovel.model.system.operations.RunCustomOperationResult = Function;
		$wnd.org.alnovel.model.system.operations.RunCustomOperationAction = Function;
    }-*/;

    /**
     * Picks the DTO subclass by anchor and gives it a reference holding only the entity id.
     * RUN_USER reads userId with getLong, so a missing id yields a null user; the other entity
     * anchors use getRequiredLong. Any other anchor gets the plain DTO with no entity.
     */
    private static RunCustomOperationDTO resolveRunDTO(CustomOperationVO vo, OperationsPageAnchor anchor, Parameters parameters) {
        RunCustomOperationDTO runDTO;
        switch (anchor) {
            case RUN_USER:
                final Long userId = parameters.getLong("userId");
                final UserLocatorVO user = userId == null ? null : new UserLocatorVO(userId);
                runDTO = new RunUserCustomOperationDTO(RunUserCustomOperationDTO.USER, user);
                break;
            case RUN_CONTACT:
                final Long contactId = parameters.getRequiredLong("contactId");
                final ContactVO contact = new ContactVO(contactId);
                runDTO = new RunContactCustomOperationDTO(RunContactCustomOperationDTO.CONTACT, contact);
                break;
            case RUN_CONTACT_INFO:
                final Long contactInfoId = parameters.getRequiredLong("contactInfoId");
                final ContactInfoVO contactInfo = new ContactInfoVO(contactInfoId);
                runDTO = new RunContactInfoCustomOperationDTO(RunContactInfoCustomOperationDTO.CONTACT_INFO, contactInfo);
                break;
            case RUN_AD:
                final Long adId = parameters.getRequiredLong("adId");
                final BasicAdVO ad = new BasicAdVO(adId);
                runDTO = new RunAdCustomOperationDTO(RunAdCustomOperationDTO.AD, ad);
                break;
            case RUN_RECORD:
                final Long entityId = parameters.getRequiredLong("recordId");
                final RecordVO record = new RecordVO(entityId);
                runDTO = new RunRecordCustomOperationDTO(RunRecordCustomOperationDTO.RECORD, record);
                break;
            case RUN_TRANSFER:
                final Long transferId = parameters.getRequiredLong("transferId");
                final TransferVO transfer = new TransferVO(transferId);
                runDTO = new RunTransferCustomOperationDTO(RunTransferCustomOperationDTO.TRANSFER, transfer);
                break;
            default:
                runDTO = new RunCustomOperationDTO();
        }
        // The operation VO is set after the switch because every branch needs it, whichever
        // subclass was created.
        runDTO.setCustomOperation(vo);

        // Set the form parameters
        List<CustomFieldValueDTO> formParameters = runDTO.set(RunCustomOperationDTO.FORM_PARAMETERS, new ArrayList<CustomFieldValueDTO>());
        // These names identify the operation and its entity and are never sent as form values.
        final List<String> builtinNames = Arrays.asList(new String[] { "customOperationId", "userId", "contactId", "contactInfoId", "adId", "recordId", "transferId" });
        // Every other URL parameter becomes a form value keyed by internal name and holding the
        // raw string. For example customOperationId=5, userId=7, amount=10 gives one form
        // parameter, amount with reference value "10".
        for (String name : parameters.getNamesAsSet()) {
            if (!builtinNames.contains(name)) {
                CustomFieldValueDTO fv = new CustomFieldValueDTO();
                fv.setField(new CustomFieldVO(CustomFieldVO.INTERNAL_NAME, name));
                fv.setReferenceValue(parameters.getString(name));
                formParameters.add(fv);
            }
        }
        return runDTO;
    }

    /**
     * Null-tolerant: a missing result shows a notification with null level and text; otherwise
     * newlines in the text are converted to br tags.
     */
    private static void showNotification(RunCustomOperationResult result) {
        NotificationLevel notificationLevel = result == null ? null : result.getNotificationLevel();
        String text = result == null ? null : StringHelper.convertNewLineToBr(result.getNotification());
        Notification.show(notificationLevel, text);
    }

    {
        // Handles the server's reply to every form submit, whether or not a file was uploaded, and
        // dispatches on the result type read in initialize.
        submitHandler = new Upload.UploadCompleteHandler() {
            @Override
            public void onUploadDone(JSONObject json) {
                // External redirects leave the actions disabled, since the browser is about to
                // leave this page; doSubmit also showed the loading indicator for them.
                if (resultType != CustomOperationResultType.EXTERNAL_REDIRECT) {
                    setActionsEnabled(true);
                }

                // Clears the selected file so the next submit does not upload it again.
                form.clearUpload();
                RunCustomOperationResult result = null;
                if (json != null) {
                    JSONValue resultValue = json.get("result");
                    // A missing or JSON-null "result" becomes an empty object, so any non-null
                    // reply always yields a non-null result object.
                    if (resultValue == null || resultValue.isNull() != null) {
                        resultValue = new JSONObject();
                    }
                    result = JsonHandler.toObject(RunCustomOperationResult.class, RunCustomOperationResult.CLASS_NAME, resultValue);
                }
                switch (resultType) {
                    case NOTIFICATION:
                        // A notification leaves the user on the form, so it is reset for another
                        // run.
                        showNotification(result);
                        resetForm();
                        break;
                    case PLAIN_TEXT:
                    case RICH_TEXT:
                        showContent(true, result);
                        break;
                    case FILE_DOWNLOAD:
                        // The file itself is handled by the upload field because doSubmit set
                        // expectDownload; only a message is shown here.
                        Notification.information(message(SystemKeys.Operations.FILE_DOWNLOAD_STARTED));
                        break;
                    case EXTERNAL_REDIRECT:
                    case URL:
                        openUrl(result);
                        break;
                    case RESULT_PAGE:
                        renderResults(result);
                        break;
                    case BULK_ACTION:
                        // Bulk actions have no handling on this page; reaching here is treated as
                        // an illegal state.
                        throw new IllegalStateException();
                }
            }

            @Override
            public void onUploadError(Throwable error) {
                // Re-enables the actions that doSubmit disabled, then falls back to the shared
                // failure handling.
                setActionsEnabled(true);
                Upload.UploadCompleteHandler.defaultFailureAction(error);
            }
        };

    }

    public RunCustomOperationPage() {
    }

    @Override
    public boolean isHelpVisible() {
        return false;
    }

    @Override
    public Submodule requiredTranslation() {
        return SystemSubmodule.OPERATIONS;
    }

    @Override
    public IsForm resolveCurrentForm() {
        return form;
    }

    @Override
    protected void initializeComponents() {
        // Registered here too because a page opened by navigation never went through the direct
        // path in run.
        registerCustomOperationResultConstructors();
        operationId = parameters.getRequiredLong("customOperationId");
        OperationsPageAnchor anchor = (OperationsPageAnchor) getPageAnchor();
        // Uses a VO carrying only the id; the real operation details come later from getRunData.
        runDTO = resolveRunDTO(new CustomOperationVO(operationId), anchor, parameters);

        // Depending on the page, get the data differently
        RunCustomOperationDataParams params;
        // Each callback sets the menu entry to highlight once the run data, with its loaded
        // entity, is known.
        final Consumer<RunCustomOperationData> callback;
        switch (anchor) {
            case RUN_USER:
                params = new RunUserCustomOperationDataParams();
                callback = new Consumer<RunCustomOperationData>() {
                    @Override
                    public void accept(RunCustomOperationData result) {
                        UserDetailedVO user = result.get(RunUserCustomOperationData.USER);
                        // Operations on the logged user's own profile stay under the operations
                        // menu; on another user they fall under the contacts user menu.
                        if (LoggedUser.isLoggedIn() && LoggedUser.getUser().equals(user)) {
                            setMenuTokenFromAnchor(OperationsPageAnchor.RUN_USER, "customOperationId", operationId);
                        } else {
                            setMenuTokenFromAnchor(ContactsPageAnchor.USER.menuPageAnchor());
                        }
                    }
                };
                break;
            case RUN_CONTACT:
                params = new RunContactCustomOperationDataParams();
                callback = new Consumer<RunCustomOperationData>() {
                    @Override
                    public void accept(RunCustomOperationData result) {
                        ContactDetailedVO contact = result.get(RunContactCustomOperationData.CONTACT);
                        // Contact and contact-info runs choose between the own and other-user
                        // contacts menus by comparing the entity's owner with the logged user.
                        if (LoggedUser.isLoggedIn() && LoggedUser.getUser().equals(contact.getOwner())) {
                            setMenuTokenFromAnchor(ContactsPageAnchor.MY.menuPageAnchor());
                        } else {
                            setMenuTokenFromAnchor(ContactsPageAnchor.USER.menuPageAnchor());
                        }
                    }
                };
                break;
            case RUN_CONTACT_INFO:
                params = new RunContactInfoCustomOperationDataParams();
                callback = new Consumer<RunCustomOperationData>() {
                    @Override
                    public void accept(RunCustomOperationData result) {
                        ContactInfoDetailedVO contactInfo = result.get(RunContactInfoCustomOperationData.CONTACT_INFO);
                        if (LoggedUser.isLoggedIn() && LoggedUser.getUser().equals(contactInfo.getUser())) {
                            setMenuTokenFromAnchor(ContactsPageAnchor.MY.menuPageAnchor());
                        } else {
                            setMenuTokenFromAnchor(ContactsPageAnchor.USER.menuPageAnchor());
                        }
                    }
                };
                break;
            case RUN_AD:
                params = new RunAdCustomOperationDataParams();
                callback = new Consumer<RunCustomOperationData>() {
                    @Override
                    public void accept(RunCustomOperationData result) {
                        setMenuTokenFromAnchor(AdvertisementsPageAnchor.VIEW.menuPageAnchor());
                    }
                };
                break;
            case RUN_RECORD:
                params = new RunRecordCustomOperationDataParams();
                callback = new Consumer<RunCustomOperationData>() {
                    @Override
                    public void accept(RunCustomOperationData result) {
                        final RecordVO record = result.get(RunRecordCustomOperationData.RECORD);
                        // The record's menu token depends on its type and the user it belongs to.
                        setMenuToken(RecordDetailsPage.resolveMenuToken(record.getType(), record.get(UserRecordVO.USER)));
                    }
                };
                break;
            case RUN_TRANSFER:
                params = new RunTransferCustomOperationDataParams();
                callback = new Consumer<RunCustomOperationData>() {
                    @Override
                    public void accept(RunCustomOperationData result) {
                        final TransferVO transfer = result.get(RunTransferCustomOperationData.TRANSFER);
                        setMenuTokenFromAnchor(TransfersPageAnchor.resolveMenuAnchor(transfer));
                    }
                };
                break;
            default:
                params = new RunCustomOperationDataParams();
                callback = new Consumer<RunCustomOperationData>() {
                    @Override
                    public void accept(RunCustomOperationData result) {
                        final CustomOperationScope scope = result.getScope();
                        // System and menu operations point at their own run entry; other scopes
                        // keep the last known menu token.
                        if (ObjectHelper.isOneOf(scope, CustomOperationScope.SYSTEM, CustomOperationScope.MENU)) {
                            setMenuTokenFromAnchor(OperationsPageAnchor.RUN, "customOperationId", operationId);
                        } else {
                            setMenuToken(Navigation.getLastKnownMenuToken());
                        }
                    }
                };
        }
        // Copies the entity reference and operation from the run DTO so the server loads data for
        // the same entity.
        runDTO.copyPropertiesTo(params);
        // If a parameter for a custom field was set on the URL, then use it as the default value
        // for that custom field
        params.setParametersWithValues(parameters.getNamesAsSet());
        // Order matters: data must be stored before initialize reads it, and the menu callback
        // runs after the page is built.
        customOperationService.getRunData(params, runData -> {
            data = runData;
            initialize();
            callback.accept(runData);
        });
    }

    @Override
    protected void initializeHeading() {
    }

    /**
     * Chooses one of four paths. No text and no password submits at once; password only shows the
     * password popup with a generic message; text only shows a confirm dialog; text and password
     * show the password popup with that text. The context is null for a plain submit and PDF or
     * CSV for print and export.
     */
    private void confirmAndRun(final CustomOperationPageContext pageContext) {
        final String confirmation = StringHelper.trimToNull(data.getConfirmationText());
        if (confirmation == null) {
            // No confirmation text
            if (data.getConfirmationPasswordInput() == null) {
                doSubmit(pageContext, null);
            } else {
                // Ask the password
                String message = message(GeneralKeys.Ui.ACTION_CONFIRMATION);
                ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), message,
                        givenConfirmationPassword -> doSubmit(pageContext, givenConfirmationPassword));
            }
        } else {
            if (data.getConfirmationPasswordInput() == null) {
                // Confirm the default popup
                Notification.confirm(confirmation, new NotificationCallback() {
                    @Override
                    public void onSuccess(Void result) {
                        doSubmit(pageContext, null);
                    }
                });
            } else {
                // Ask the password
                ConfirmationPasswordPopup.show(data.getConfirmationPasswordInput(), confirmation,
                        givenConfirmationPassword -> doSubmit(pageContext, givenConfirmationPassword));
            }
        }
    }

    /**
     * Disables the actions until the upload handler or its error handler enables them again, which
     * blocks double submits.
     */
    private void doSubmit(final CustomOperationPageContext pageContext, final String confirmationPassword) {
        Notification.hide();
        form.clearValidationResult();
        setActionsEnabled(false);
        if (resultType == CustomOperationResultType.EXTERNAL_REDIRECT) {
            Alnovel.getLayout().showLoading();
        }
        // Must run before serialization so the DTO carries the current context, password and
        // URL-given field values.
        updateRunParameters(pageContext, confirmationPassword);

        UploadField uploadField = form.getUpload();
        uploadField.setParameter("params", JsonHandler.toParameter(runDTO));
        // && binds tighter than ||, so a download is expected for any file result, or for a result
        // page printed as PDF or exported as CSV.
        uploadField.setExpectDownload(isFile || isPage && (pageContext == CustomOperationPageContext.PDF || pageContext == CustomOperationPageContext.CSV));
        // With no file chosen the form is still submitted so run parameters reach the server.
        if (uploadField.hasFileSelected()) {
            uploadField.upload();
        } else {
            // We need to call the custom operation anyway since there could be
            // run parameters
            uploadField.submitNoUpload();
        }
    }

    /**
     * Runs once, after the run data arrives: derives the flags, then builds the form, output area,
     * table and buttons, and finally submits at once for direct-run operations.
     */
    private void initialize() {
        resultType = data.getResultType();
        isInternal = data.getScope() == CustomOperationScope.INTERNAL;
        isFile = resultType == CustomOperationResultType.FILE_DOWNLOAD;
        isPage = resultType == CustomOperationResultType.RESULT_PAGE;
        isContent = resultType.isContent();
        runDirectly = data.isCanRunDirectly();
        hasInformationText = StringHelper.isNotBlank(data.getInformationText());

        setBreadCrumbDetails(data.getLabel());
        if (hasInformationText) {
            textInformationLabel = new Label(data.getInformationText());
            textInformationLabel.setStylePrimaryName("tableSectionHeader tableSectionHeader-light");
            add(textInformationLabel);
        }
        // Direct runs keep the heading from the result instead of the operation label.
        if (!runDirectly) {
            setHeading(data.getLabel());
        }

        // Hide the heading line for result pages
        Alnovel.getLayout().getPageHeading().setLineVisible(!isPage);

        // The URL-derived form parameters from resolveRunDTO are dropped here; URL values for real
        // form fields are reapplied per field in updateRunParameters on each submit.
        runDTO.setCustomOperation(new CustomOperationVO(operationId));
        runDTO.setFormParameters(new ArrayList<CustomFieldValueDTO>());

        form = new RunCustomOperationForm(getParameters(), URL, data, runDTO);
        if (isFile && form.getUpload() != null) {
            // The timer will hide the loading window even if the download was canceled
            form.getUpload().getUpload().setBeforeUploadHandler(() -> {
                new Timer() {
                    @Override
                    public void run() {
                        Alnovel.getLayout().hideLoading();
                    }
                }.schedule(500);
                return true;
            });
        }

        // Add the form
        if (resultType == CustomOperationResultType.RESULT_PAGE) {
            formContainer = new FormContainer(form, FormContainer.FormContainerStyle.BOX);
        } else {
            formContainer = new FormContainer(form);
        }
        add(formContainer);
        form.focusFirstField();

        // Add the output container
        if (isContent || resultType == CustomOperationResultType.FILE_DOWNLOAD && runDirectly) {
            outputContainer = new FlowPanel();
            outputContainer.setVisible(runDirectly);
            output = new HTML();
            outputContainer.add(output);
            add(outputContainer);
        } else if (isPage) {
            dataTable = new DataTable<JSONValue>();
            dataTable.setVisible(false);
            dataTable.setSearchHandler(new SearchHandler() {
                @Override
                protected void doSearch(Integer page, Integer pageSize) {
                    if (page != null) {
                        runDTO.setCurrentPage(page);
                    }
                    if (pageSize != null) {
                        runDTO.setPageSize(pageSize);
                    }
                    doSubmit(CustomOperationPageContext.PAGE, null);
                }
            });
            add(dataTable);
        }

        // Resetting here also attaches submitHandler, which must be in place before the direct
        // submit at the end.
        resetForm();

        // Add the actions for the form
        String submitLabel = StringHelper.trimToNull(data.getCustomSubmitLabel());
        if (submitLabel == null) {
            // Result pages default to a search label, everything else to submit; a non-blank
            // custom label overrides both.
            submitLabel = message(isPage ? GeneralKeys.Ui.SEARCH : GeneralKeys.Ui.SUBMIT);
        }
        submit = new ActionButton(submitLabel);
        submit.addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                confirmAndRun(null);
            }
        });
        // Result pages keep their buttons inside the form box: print and export on the left,
        // submit on the right.
        if (isPage) {
            if (data.isAllowPrint()) {
                print = new ActionButton(message(GeneralKeys.Ui.PRINT));
                print.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        confirmAndRun(CustomOperationPageContext.PDF);
                    }
                });
                form.addAction(print, ActionPanel.Position.LEFT);
            }
            if (data.isAllowExport()) {
                exportCSV = new ActionButton(message(GeneralKeys.Ui.DOWNLOAD_CSV));
                exportCSV.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        confirmAndRun(CustomOperationPageContext.CSV);
                    }
                });
                form.addAction(exportCSV, ActionPanel.Position.LEFT);
            }
            form.addAction(submit, ActionPanel.Position.RIGHT);
        } else {
            actions = new ActionPanel();
            actions.setShowTopBorder(true);
            if (runDirectly) {
                if (isFile) {
                    output.setText(message(SystemKeys.Operations.FILE_DOWNLOAD_STARTED));
                    // A back button appears only when there is an earlier history entry to return
                    // to.
                    if (CollectionHelper.size(Navigation.getHistoryTokens()) > 1) {
                        back = new ActionButton(message(GeneralKeys.Ui.BACK));
                        back.addClickHandler(new ClickHandler() {
                            @Override
                            public void onClick(ClickEvent event) {
                                Navigation.back();
                            }
                        });
                        actions.add(back, ActionPanel.Position.LEFT);
                    }
                }
            } else {
                // Add the actions
                actions.add(submit, ActionPanel.Position.RIGHT);
                // The close button is created here but placed in the panel only by showContent
                // while output is visible.
                close = new ActionButton(message(GeneralKeys.Ui.CLOSE));
                close.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        showContent(false, null);
                    }
                });

            }
            if (data.isAllowPrint()) {
                print = new ActionButton(message(GeneralKeys.Ui.PRINT));
                print.addClickHandler(new ClickHandler() {
                    @Override
                    public void onClick(ClickEvent event) {
                        // Prints the current output HTML, so it is only meaningful after a content
                        // result has been shown.
                        UIHelper.print(output.getHTML(), null);
                    }
                });
            }
            add(actions);
        }

        // If should run directly, do a submit now
        // If there are no fields, hide the form
        if (runDirectly) {
            // Parsed as (isPage && no fields && no CSV export) || !isPage: non-page direct runs
            // always hide the form, while result pages hide it only when there is nothing to fill
            // in or export.
            if (isPage && CollectionHelper.isEmpty(form.getFields()) && exportCSV == null || !isPage) {
                Alnovel.getLayout().getPageHeading().setLineVisible(true);
                formContainer.setVisible(false);
            }
            // A null context marks this as a normal run, not a print or export.
            doSubmit(null, null);
        }

    }

    /**
     * Detaches and forgets the previous result's buttons before building new ones; a null result
     * or one without actions leaves the list empty. Callers attach the new buttons themselves.
     */
    private void populateActionButtons(RunCustomOperationResult result) {
        // Recreate the action buttons, if any
        for (ActionButton b : actionButtons) {
            b.removeFromParent();
        }
        actionButtons.clear();
        if (result == null || CollectionHelper.isEmpty(result.getActions())) {
            return;
        }
        for (final RunCustomOperationAction action : result.getActions()) {
            ActionButton button = new ActionButton(action.getAction().getLabel());
            button.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(ClickEvent e) {
                    final Parameters params = new Parameters();
                    action.getParameters().forEach(new BiConsumer<String, String>() {
                        @Override
                        public void accept(String name, String value) {
                            params.setString(name, value);
                        }
                    });
                    // Each action runs another operation through the static entry point with the
                    // RUN anchor and the action's own parameters, so it may run directly or
                    // navigate.
                    RunCustomOperationPage.run(action.getAction(), OperationsPageAnchor.RUN, params);
                }
            });
            actionButtons.add(button);
        }
    }

    /**
     * Fills the data table from a result-page response. Without columns only the title and action
     * buttons are updated and the table is left unchanged.
     */
    private void renderResults(RunCustomOperationResult result) {
        if (result == null) {
            return;
        }
        setHeading(result.getTitle());
        populateActionButtons(result);
        for (ActionButton b : actionButtons) {
            form.addAction(b, ActionPanel.Position.LEFT);
        }
        if (CollectionHelper.isEmpty(result.getColumns())) {
            return;
        }
        List<JSONValue> rowValues = new ArrayList<JSONValue>();
        List<String> rows = result.getRows();
        if (rows != null) {
            // Each row is a separate JSON string; a row that fails to parse is skipped and the
            // others still render.
            for (String rowJSON : rows) {
                try {
                    JSONValue jsonValue = JsonHandler.parse(rowJSON);
                    rowValues.add(jsonValue);
                } catch (Exception e) {
                }
            }
        }
        Iterable<JSONValue> toRender;
        if (result.getTotalCount() == null) {
            toRender = rowValues;
        } else {
            // A total count turns the rows into a page. For example totalCount 120 with 20 rows
            // and no page size gives page size 20 and current page 0.
            toRender = PageImpl.withTotalCount(rowValues, result.getTotalCount(), ObjectHelper.defaultValue(result.getPageSize(), rowValues.size()), ObjectHelper.defaultValue(result.getCurrentPage(), 0));
        }
        // Columns are rebuilt for each result because the server may return a different column set
        // every time.
        dataTable.clearColumns();

        // Configure the row action
        if (data.getRowAction() != null) {
            dataTable.setRecordSelectedListener(record -> {
                final JSONObject object = record.isObject();
                String href = null;
                switch (data.getRowAction()) {
                    case URL:
                        href = data.getRowUrl();
                        break;
                    case LOCATION:
                        href = new StringBuilder("#").append(Pages.token(LocationMapping.resolveAnchor(data.getRowLocation()))).toString();
                        break;
                    case OPERATION:
                        href = new StringBuilder("#").append(Pages.token(OperationsPageAnchor.RUN, "customOperationId", data.getRowOperation().getId())).toString();
                        break;
                }
                List<String> urlParameters = data.getRowParameters();
                // Only non-blank values of the listed row properties are appended. For example
                // href "#abc" with id=5 becomes "#abc!" followed by the token, while an href that
                // already holds "?" gets "&" before the token.
                if (StringHelper.isNotBlank(href) && CollectionHelper.isNotEmpty(urlParameters) && object != null) {
                    // Append the parameters to the URL
                    Parameters parameters = new Parameters();
                    for (String name : urlParameters) {
                        JSONValue valueNode = object.get(name);
                        String value = JsonHandler.toString(valueNode);
                        if (StringHelper.isNotBlank(value)) {
                            parameters.setString(name, value);
                        }
                    }
                    if (!parameters.isEmpty()) {
                        if (href.startsWith("#")) {
                            href += href.contains("!") ? "&" : "!";
                        } else {
                            href += href.contains("?") ? "&" : "?";
                        }
                        href += parameters.toToken();
                    }
                }
                boolean openDetailInNewWindow = data.isOpenDetailInNewWindow();
                if (openDetailInNewWindow) {
                    // A hash route is turned into a full path from the app root so the new window
                    // opens the same route.
                    if (href.startsWith("#")) {
                        // Open in a new window, and consider the route as related to the app root
                        Window.open(Alnovel.pathFromRoot("/" + href), "_blank", null);
                    } else {
                        Window.open(href, "_blank", null);
                    }
                } else if (href.startsWith("#")) {
                    Navigation.push(href.substring(1));
                } else {
                    Window.Location.assign(href);
                }
            });
        }
        for (final PageResultColumn column : result.getColumns()) {
            final TextColumn<JSONValue> dataColumn = new TextColumn<JSONValue>() {
                @Override
                public String resolveText(JSONValue jsonValue, int row, boolean last) {
                    JSONValue result = null;
                    // A non-blank property name wins over an index; objects are read by property
                    // and arrays by index, and a mismatched row shape yields null text.
                    if (StringHelper.isNotBlank(column.getProperty())) {
                        final JSONObject jsonObject = jsonValue.isObject();
                        result = jsonObject == null ? null : jsonObject.get(column.getProperty());
                    } else if (column.getIndex() != null) {
                        final JSONArray jsonArray = jsonValue.isArray();
                        result = jsonArray == null ? null : jsonArray.get(column.getIndex());
                    }
                    return JsonHandler.toString(result);
                }
            };
            dataColumn.setHeading(column.getHeader());

            final String width = StringHelper.trimToNull(column.getWidth());
            if (width != null) {
                String cssWidth = width;
                // A width without a trailing percent sign is treated as a percentage, so "30"
                // becomes "30%".
                if (!width.endsWith("%")) {
                    cssWidth += "%";
                }
                dataColumn.setWidth(cssWidth);
            }

            final String align = StringHelper.trimToNull(column.getAlign());
            if (align != null) {
                String cssAlign = align.toLowerCase();
                HasHorizontalAlignment.HorizontalAlignmentConstant constant = null;
                // Matched by substring in this order, so "Left" and "right" map as expected; a
                // value matching none sets a null alignment.
                if (cssAlign.contains("le")) {
                    constant = HasHorizontalAlignment.ALIGN_LEFT;
                } else if (cssAlign.contains("ri")) {
                    constant = HasHorizontalAlignment.ALIGN_RIGHT;
                } else if (cssAlign.contains("ce")) {
                    constant = HasHorizontalAlignment.ALIGN_CENTER;
                } else if (cssAlign.contains("ju")) {
                    constant = HasHorizontalAlignment.ALIGN_JUSTIFY;
                }
                dataColumn.setHorizontalAlignment(constant);
            }

            // Unlike align, this value is not trimmed before matching.
            String valign = column.getValign();
            if (valign != null) {
                valign = valign.toLowerCase();
                HasVerticalAlignment.VerticalAlignmentConstant constant = null;
                if (valign.contains("to")) {
                    constant = HasVerticalAlignment.ALIGN_TOP;
                } else if (valign.contains("mi")) {
                    constant = HasVerticalAlignment.ALIGN_MIDDLE;
                } else if (valign.contains("bo")) {
                    constant = HasVerticalAlignment.ALIGN_BOTTOM;
                }
                dataColumn.setVerticalAlignment(constant);
            }

            dataTable.addColumn(dataColumn);
        }
        // Rendered while hidden, then shown, since the table starts invisible in initialize.
        dataTable.render(toRender);
        dataTable.setVisible(true);
    }

    /**
     * Clears the password and form values from the last run, then attaches submitHandler again
     * after form.reset.
     */
    private void resetForm() {
        runDTO.setConfirmationPassword(null);
        runDTO.setFormParameters(new ArrayList<CustomFieldValueDTO>());

        // Reset the form
        form.reset();
        form.addUploadCompleteHandler(submitHandler);
    }

    /**
     * Export and print buttons exist only for some operations, so each is checked before use.
     */
    private void setActionsEnabled(boolean enabled) {
        submit.setEnabled(enabled);
        if (exportCSV != null) {
            exportCSV.setEnabled(enabled);
        }
        if (print != null) {
            print.setEnabled(enabled);
        }
    }

    /**
     * Toggles between the form view and the output view. Showing fills the output from the result
     * and moves print and close into the panel; hiding restores the name heading and resets the
     * form.
     */
    private void showContent(boolean show, RunCustomOperationResult result) {
        populateActionButtons(result);
        // The new action buttons go on the left, which decides below whether close goes left or
        // right.
        actionButtons.forEach(b -> actions.addLeft(b));
        actions.setShowTopBorder(show);
        if (show) {
            // Fill the output
            if (result != null) {
                setHeading(result.getTitle());
                if (result.getResultType() == CustomOperationResultType.RICH_TEXT) {
                    // Rich text is set as raw HTML, while plain text is escaped line by line.
                    output.setHTML(result.getContent());
                } else {
                    // Plain text, just convert new lines to <br>
                    output.setHTML(new SafeHtmlBuilder().appendEscapedLines(result.getContent()).toSafeHtml());
                }
            }
        } else {
            // Reset the heading with the original
            setHeading(data.getName());

            // Clear the upload
            resetForm();
        }
        formContainer.setVisible(!show);
        outputContainer.setVisible(show);
        submit.setVisible(!show);
        if (print != null) {
            if (show) {
                actions.addRight(print);
            } else {
                print.removeFromParent();
            }
        }
        if (close != null) {
            if (show) {
                if (actionButtons.isEmpty()) {
                    actions.add(close, ActionPanel.Position.LEFT);
                } else {
                    actions.add(close, ActionPanel.Position.RIGHT);
                }
            } else {
                close.removeFromParent();
            }
        }
        if (!show) {
            form.focusFirstField();
        }
        // Hides the panel completely when no buttons are left in it.
        actions.setVisible(actions.getWidgetCount() > 0);
    }

    /**
     * Updates the run DTO with the page context, the confirmation password and the custom field values given as page parameters
     */
    private void updateRunParameters(CustomOperationPageContext pageContext, String confirmationPassword) {
        // Overwrites the values from the previous submit, so a null context or password clears the
        // old one.
        runDTO.setPageContext(pageContext);
        runDTO.setConfirmationPassword(confirmationPassword);
        Map<String, ICustomField> fieldsMap = CustomFieldHelper.toFieldsMap(data.getFormParameters());
        Parameters pageParameters = getParameters();
        for (final String pName : (Iterable<String>) () -> pageParameters.getNames()) {
            // Only page parameters whose name matches an entry of the operation's form fields are
            // applied; the others are ignored here.
            CustomFieldDetailedVO field = (CustomFieldDetailedVO) fieldsMap.get(pName);
            if (field != null) {
                CustomFieldValueDTO cfv = CustomFieldHelper.findValueOrNew(field, runDTO.getFormParameters());
                // The raw string is parsed according to the field type before being stored in the
                // existing or newly created value for that field.
                Object value = WebCustomFieldHelper.parseValue(field.getType(), pageParameters.getString(pName));
                CustomFieldHelper.setCustomFieldValue((ICustomFieldValue) cfv, value);
            }
        }
    }

}
