package org.alnovel.client.app.access.tokens;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;
import com.google.gwt.event.dom.client.ClickEvent;
import com.google.gwt.event.dom.client.ClickHandler;
import com.google.gwt.user.client.ui.Image;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

import org.alnovel.client.access.LoggedUser;
import org.alnovel.client.ui.panels.ActionPanel;
import org.alnovel.client.ui.panels.DTOForm;
import org.alnovel.client.ui.widgets.ActionButton;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.DateField;
import org.alnovel.client.ui.widgets.FieldSize;
import org.alnovel.client.ui.widgets.HourMode;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MaskedField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.UserSelectionField;
import org.alnovel.client.utils.ContentHelper;
import org.alnovel.model.access.AccessKeys;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.Role;
import org.alnovel.model.access.principaltypes.PrincipalTypeNature;
import org.alnovel.model.access.principaltypes.TokenType;
import org.alnovel.model.access.tokens.NFCTokenDTO;
import org.alnovel.model.access.tokens.TokenDTO;
import org.alnovel.model.access.tokens.TokenData;
import org.alnovel.model.access.tokens.TokenStatus;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.model.users.operators.OperatorQuery;
import org.alnovel.model.users.operators.OperatorVO;
import org.alnovel.model.users.users.BasicUserVO;
import org.alnovel.model.users.users.UserVO;
import org.alnovel.rpc.users.OperatorRpcService;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;
import org.alnovel.utils.Page;

/**
 * Form to create or edit a token. Which fields exist and show depends on whether the token is
 * saved, its status and its token type.
 */
public class TokenForm extends DTOForm<TokenDTO, TokenData> {
    private OperatorRpcService operatorService = OperatorRpcService.get();
    private UserSelectionField user;
    private SingleSelectionField<OperatorVO> operators;
    private SingleSelectionField<TokenStatus> status;
    private MaskedField value;
    private LabelField nfcDevicelabel;
    private DateField activationDate;
    private DateField creationDate;
    private DateField activationDeadlineField;
    private DateField expiryDateField;
    private BooleanField activateNow;
    private LabelField expiryLabelField;
    private LabelField activationDeadlineLabelField;

    public TokenForm(final TokenData data, final boolean isFromUserProfile) {
        super(data);
        // Create the user field
        addUser();

        // Create the token value
        addValue(data);

        // Creation date
        if (getModel().isPersistent()) {
            creationDate = bind(TokenDTO.CREATION_DATE, new DateField(message(AccessKeys.Tokens.CREATION_DATE)));
            add(creationDate);
            setReadOnly(creationDate, true);
        }
        // Create the activation date
        if (getModel().getActivationDate() != null) {
            activationDate = bind(TokenDTO.ACTIVATION_DATE, new DateField(message(AccessKeys.Tokens.ACTIVATION_DATE)));
            add(activationDate);
        }
        if (getModel().isPersistent()) {
            // Create the status
            status = bind(TokenDTO.STATUS, new SingleSelectionField<TokenStatus>(message(AccessKeys.Tokens.STATUS)));
            add(status);
        }
        // If it's new, update the fields for the current user
        if (getModel().isTransient()) {
            // Only new tokens refresh the user-dependent fields here. Opened from a user profile,
            // no operator search is made, so operators show only if one is already selected.
            onUserChange(!isFromUserProfile);
        }
        // Create the checkbox "Activate now"
        activateNow = bind(TokenDTO.ACTIVATE_NOW, new BooleanField(message(AccessKeys.Tokens.ACTIVATE_NOW)));
        add(activateNow);

        // Add the date field to specify the activation deadline in case of has deadline
        addActivationDeadline();

        // Create the expiry date fields
        addExpiryDate();

        // The QR image is built from the token id, so it appears only for saved QR code tokens.
        if (isDisplayImage()) {
            // Create the image
            final Image image = new Image(ContentHelper.contentUrl(true, new StringBuilder("/tokens/qrcode/")
                    .append(getModel().getId()).toString()));
            image.addStyleName("formImage");

            add(image, "formImageContainer");
        }

        // Update activateNow field
        updateActivateNowField();

        // Set which fields should be read only
        updateReadOnlyFields();
    }

    public void onBeforeSave() {
        // A selected operator takes precedence over the user field. With neither set, the model
        // user becomes null.
        BasicUserVO selectedUser = operators.getValue();
        if (selectedUser == null) {
            selectedUser = user.getValue();
        }
        getModel().setUser(selectedUser);
    }

    /**
     * Add the date field to specify the activation deadline in case of token has deadline
     */
    protected void addActivationDeadline() {
        // Both the date field and the 'No deadline' label are always created and start hidden. At
        // most one of them is shown, chosen by status.
        final DateField dateField = new DateField(message(AccessKeys.Tokens.ACTIVATION_DEADLINE));
        dateField.setHourMode(HourMode.END);
        activationDeadlineField = bind(TokenDTO.ACTIVATION_DEADLINE, dateField);
        activationDeadlineLabelField = new LabelField(AccessKeys.Tokens.ACTIVATION_DEADLINE,
                message(AccessKeys.Tokens.NO_DEADLINE));
        add(activationDeadlineField);
        add(activationDeadlineLabelField);
        setVisible(activationDeadlineField, false);
        setVisible(activationDeadlineLabelField, false);

        // Only PENDING_ACTIVATION and ACTIVATION_EXPIRED tokens show a deadline. Other statuses
        // keep both widgets hidden.
        if (hasDeadline()) {
            // TokenDTO with a deadline
            if (getModel().getActivationDeadline() != null) {
                // Show the activation deadline field
                setVisible(activationDeadlineField, true);
            } else {
                // TokenDTO without activation deadline
                // Show a label 'No deadline'
                setVisible(activationDeadlineLabelField, true);

                // Show a button allowing define a deadline to activate the token
                addChangeActivationDeadlineButton();
            }
        }
    }

    /**
     * Add the button which allows set an expiry date for the token
     */
    protected void addChangeExpiryDateButton() {
        // Without permission no button is added, so a token with no expiry date keeps only the
        // label.
        if (data.isCanChangeExpiryDate()) {
            final ActionButton changeDateButton = new ActionButton(message(AccessKeys.Tokens.ACTION_CHANGE_EXPIRY_DATE));
            addAction(changeDateButton, ActionPanel.Position.LEFT);

            // Register the event to execute when click on button
            changeDateButton.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // Show the expiry date field instead of the label
                    setVisible(expiryDateField, true);
                    // Swaps the label for the editable field. Whether it can be edited still
                    // depends on updateReadOnlyFields.
                    setVisible(expiryLabelField, false);
                }
            });
        }
    }

    /**
     * Add the expiry date fields
     */
    protected void addExpiryDate() {
        // Create the expiry date
        final DateField dateField = new DateField(message(AccessKeys.Tokens.EXPIRY_DATE));
        dateField.setHourMode(HourMode.END);
        expiryDateField = bind(TokenDTO.EXPIRY_DATE, dateField);
        add(expiryDateField);

        // Create the label for token without expiry date
        expiryLabelField = new LabelField(AccessKeys.Tokens.EXPIRY_DATE, message(AccessKeys.Tokens.NOT_EXPIRE));
        add(expiryLabelField);

        // Set initial visibility
        setVisible(expiryDateField, false);
        setVisible(expiryLabelField, false);
        // UNASSIGNED and PENDING_ACTIVATION are not listed in hasExpiryDate, so tokens in those
        // statuses show neither expiry widget.
        if (hasExpiryDate()) {
            if (getModel().getExpiryDate() != null) {
                // Show the expiry date field
                setVisible(expiryDateField, true);
            } else {
                // Show a label 'Expiry date: no expires'
                setVisible(expiryLabelField, true);

                // Show a button allowing define an expiry date for the token
                addChangeExpiryDateButton();
            }
        }
    }

    /**
     * Adds the user field and the operator field (hidden unless the token is assigned to an operator)
     */
    protected void addUser() {
        user = new UserSelectionField(message(AccessKeys.Tokens.USER), false);
        user.setSize(isDisplayImage() ? FieldSize.MEDIUM : FieldSize.LARGE);
        // Only members can be picked as token owners.
        user.getQuery().setRoles(Collections.singleton(Role.MEMBER));
        if (!LoggedUser.getUser().equals(user.getValue())) {
            // Brokers search only among the members they broker.
            if (LoggedUser.isBroker()) {
                final Set<UserVO> brokers = new HashSet<UserVO>();
                brokers.add(LoggedUser.getUser());
                user.getQuery().setBrokers(brokers);
            }
        }

        user.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                onUserChange();
            }
        });

        // Add the user field
        add(user);

        // Hide the field for NFC tokens without a user
        if (getModel().getType().getNature() == PrincipalTypeNature.NFC_TOKEN && getModel().getUser() == null) {
            // NFC tokens with no owner hide the user field, but it stays in the form.
            setVisible(user, false);
        }

        // Add the operators to the list
        operators = new SingleSelectionField<OperatorVO>(message(AccessKeys.Tokens.OPERATOR), true);
        // An empty choice labelled 'none' assigns the token to the user directly.
        operators.setEmptyLabel(message(GeneralKeys.Ui.NONE));
        add(operators);

        // Show the user or the operator information on the appropriate field
        final BasicUserVO basicUser = getModel().getUser();
        // For an operator token, the user field shows the operator's owner. The operator list
        // holds only that operator until a user change reloads it.
        if (basicUser instanceof OperatorVO) {
            // Assigned to an operator
            final OperatorVO operator = (OperatorVO) basicUser;
            user.setValue(operator.getUser());
            operators.setOptions(Collections.singletonList(operator));
            operators.setValue(operator);
        } else {
            // Assigned directly to the user
            user.setValue((UserVO) basicUser);
            setVisible(operators, false);
        }
    }

    /**
     * Adds the token's value or label field
     */
    protected void addValue(final TokenData data) {
        // Check if the token is of type NFC tag
        if (getModel().getType().getTokenType().isNFCTag()) {
            // NFC tags edit their label under the token mask. NFC devices only display their
            // label, so value stays null for them.
            value = bind(NFCTokenDTO.LABEL, new MaskedField(message(AccessKeys.Tokens.LABEL), data.getTokenMask()));
            add(value);
        } else if (getModel().getType().getTokenType().isNFCDevice()) {
            // NFC devices show their label
            this.nfcDevicelabel = bind(NFCTokenDTO.LABEL, new LabelField(message(AccessKeys.Tokens.LABEL)));
            add(nfcDevicelabel);
        } else if (getModel().isPersistent() && getModel().getValue() == null) {
            // Inform when the token value is not available
            add(new LabelField(AccessKeys.Tokens.VALUE, message(AccessKeys.Tokens.VALUE_NOT_AVAILABLE)));
        } else {
            // Create the field for the token's value
            value = bind(TokenDTO.VALUE, new MaskedField(message(AccessKeys.Tokens.VALUE), data.getTokenMask()));
            // The value is required only when it is entered here, that is for non-NFC tokens that
            // are new or still have a value.
            value.setRequired(true);
            add(value);
        }
    }

    /**
     * Check if the token status has an activation deadline
     */
    protected boolean hasDeadline() {
        // Statuses in which the token awaits activation and may have a deadline.
        return ObjectHelper.isOneOf(getModel().getStatus(), TokenStatus.PENDING_ACTIVATION, TokenStatus.ACTIVATION_EXPIRED);
    }

    /**
     * Check if the token status has an expiry date
     */
    protected boolean hasExpiryDate() {
        // Statuses reached after activation, which may carry an expiry date.
        return ObjectHelper.isOneOf(getModel().getStatus(), TokenStatus.ACTIVE, TokenStatus.BLOCKED, TokenStatus.EXPIRED,
                TokenStatus.CANCELED);
    }

    /**
     * Adds the button which allows set a deadline to activate the token
     */
    private void addChangeActivationDeadlineButton() {
        if (data.isCanChangeActivationDeadline()) {
            final ActionButton changeDateButton = new ActionButton(message(AccessKeys.Tokens.ACTION_CHANGE_DEADLINE));
            addAction(changeDateButton, ActionPanel.Position.LEFT);

            // Register the event to execute when click on button
            changeDateButton.addClickHandler(new ClickHandler() {
                @Override
                public void onClick(final ClickEvent event) {
                    // Show the activation deadline field instead of the label
                    setVisible(activationDeadlineField, true);
                    setVisible(activationDeadlineLabelField, false);
                }
            });
        }
    }

    /**
     * Check if a user can be assigned to the token
     */
    private boolean canAssignUser() {
        // A user can be assigned only when none is set, the logged user may create tokens, and the
        // token is new or UNASSIGNED.
        if (user.getValue() == null && data.isCanCreate()
                && (getModel().isTransient() || getModel().getStatus() == TokenStatus.UNASSIGNED)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true when the page should show the image of the token
     */
    private boolean isDisplayImage() {
        if (getModel().isPersistent() && getModel().getType().getTokenType() == TokenType.QRCODE) {
            return true;
        }
        return false;
    }

    /**
     * Called when user field's value changes
     */
    private void onUserChange() {
        onUserChange(true);
    }

    private void onUserChange(boolean searchOpertors) {
        // Operators are searched only with permission to manage user operators. Otherwise no
        // request is made.
        searchOpertors &= LoggedUser.hasPermission(Permission.USER_OPERATORS_MANAGE);
        // Hide the operators if they can't be listed
        final UserVO selectedUser = user.getValue();
        // Every user change hides the status field and re-evaluates "Activate now".
        final Consumer<Boolean> updateFields = (showOperators) -> {
            setVisible(operators, showOperators);
            setVisible(status, false);
            updateActivateNowField();
        };
        if (searchOpertors && selectedUser != null) {
            final OperatorQuery query = new OperatorQuery();
            // Unlimited, so all the user's operators arrive in a single page.
            query.setUnlimited();
            query.setIgnoreProfileFieldsInList(true);
            query.setUser(selectedUser);
            operatorService.search(query, response -> {
                final Page<OperatorVO> result = (Page) response;
                // Show the operators when they're non empty
                final boolean hasOperators = CollectionHelper.isNotEmpty(result.getPageItems());
                // With no operators, the previous options are kept, the selection is cleared and the field is hidden.
                if (hasOperators) {
                    operators.setOptions(result.getPageItems());
                } else {
                    operators.setValue(null);
                }
                updateFields.accept(hasOperators);
            });
        } else {
            // Without a search, operators stay visible only if one is already selected.
            updateFields.accept(operators.getValue() != null);
        }
    }

    /**
     * Updates the activateNow field
     */
    private void updateActivateNowField() {
        // Only shown when there is a user and the token is new or unassigned
        if (user.getValue() != null && (
                getModel().isTransient() || (getModel().isPersistent()
                        && getModel().getStatus() == TokenStatus.UNASSIGNED))) {
            // Needs both a user and the activate permission. Otherwise the checkbox is hidden.
            setVisible(activateNow, data.isCanActivate());
        } else {
            setVisible(activateNow, false);
        }
    }

    /**
     * Update the read only fields
     */
    private void updateReadOnlyFields() {
        setReadOnly(status, true);
        // Once saved, the token value can no longer be edited. NFC devices are excluded.
        if (data.getDto().isPersistent()
                && !data.getDto().getType().getTokenType().isNFCDevice()) {
            setReadOnly(value, true);
        }
        // The user and operator fields are always editable or read-only together.
        final boolean userReadOnly = !canAssignUser();
        setReadOnly(user, userReadOnly);
        setReadOnly(operators, userReadOnly);
        // activationDate exists only when the model had an activation date. It is never editable.
        if (activationDate != null) {
            setReadOnly(activationDate, true);
        }
        if (activationDeadlineField != null) {
            setReadOnly(activationDeadlineField, !data.isCanChangeActivationDeadline());
        }
        if (expiryDateField != null) {
            setReadOnly(expiryDateField, !data.isCanChangeExpiryDate());
        }
    }
}
