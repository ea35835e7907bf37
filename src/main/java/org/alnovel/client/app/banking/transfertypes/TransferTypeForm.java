/*
 * Builds the edit form for a transfer type. initialize creates the widgets, binds most of them to
 * the DTO's properties, adds one initial-status selector per available status flow, lays out the
 * fields and wires change handlers. Those handlers keep dependent fields consistent: changing "to"
 * recomputes the direction options and the notify and creationValueDRate visibility, toggling
 * requiresDescription shows or hides the empty-description text, and changing the selected flows
 * shows or hides their selectors. Every field is created in initialize, not in the constructor, so
 * no update method may run before it.
 */
package org.alnovel.client.app.banking.transfertypes;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.alnovel.client.ui.panels.ConfigurationEntityDTOForm;
import org.alnovel.client.ui.widgets.BooleanField;
import org.alnovel.client.ui.widgets.LabelField;
import org.alnovel.client.ui.widgets.MultiSelectionField;
import org.alnovel.client.ui.widgets.SingleSelectionField;
import org.alnovel.client.ui.widgets.TextAreaField;
import org.alnovel.client.ui.widgets.TextField;
import org.alnovel.client.ui.widgets.TimeBasedRateField;
import org.alnovel.model.banking.BankingKeys;
import org.alnovel.model.banking.accounttypes.AccountTypeLimitType;
import org.alnovel.model.banking.accounttypes.AccountTypeNature;
import org.alnovel.model.banking.accounttypes.AccountTypeVO;
import org.alnovel.model.banking.accounttypes.SystemAccountTypeVO;
import org.alnovel.model.banking.rates.DRateCreationValueForTransferTypeDTO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowVO;
import org.alnovel.model.banking.transferstatus.TransferStatusFlowWithStatusesVO;
import org.alnovel.model.banking.transferstatus.TransferStatusVO;
import org.alnovel.model.banking.transfertypes.NewTransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDTO;
import org.alnovel.model.banking.transfertypes.TransferTypeData;
import org.alnovel.model.banking.transfertypes.TransferTypeDirection;
import org.alnovel.model.general.GeneralKeys;
import org.alnovel.utils.CollectionHelper;
import org.alnovel.utils.ObjectHelper;

/**
 * Subclasses only supply allowUserToSelf, which decides whether USER_TO_SELF is offered for new
 * choices.
 */
public abstract class TransferTypeForm extends ConfigurationEntityDTOForm<TransferTypeDTO, TransferTypeData> {

    protected LabelField from;
    protected SingleSelectionField<AccountTypeVO> to;
    protected SingleSelectionField<TransferTypeDirection> direction;
    protected TextField displayTemplate;
    protected BooleanField notifyPaymentReceived;
    protected BooleanField requiresDescription;
    protected TextAreaField valueForEmptyDescription;
    protected TimeBasedRateField creationValueDRate;
    protected MultiSelectionField<TransferStatusFlowVO> statusFlows;
    /**
     * Keyed by flow, one required selector each; it stays null, like statusFlows, when the data
     * has no status flows.
     */
    protected Map<TransferStatusFlowVO, SingleSelectionField<TransferStatusVO>> initialStatuses;
    protected BooleanField ignoreAccountLimits;
    protected TransferTypeData data;
    protected boolean editable;

    /**
     * Shows creationValueDRate only when customization is allowed and the destination is either
     * not a SystemAccountTypeVO or one whose limit type is LIMITED; any other system limit type
     * hides it.
     */
    private class ToChangeHandler implements ChangeHandler {

        private TransferTypeData data;

        public ToChangeHandler(final TransferTypeData data) {
            this.data = data;
        }

        @Override
        public void onChange(final ChangeEvent event) {
            if (data.isAllowDRateCreationValueCustomization()) {
                final AccountTypeVO toAccount = to.getValue();
                if (toAccount instanceof SystemAccountTypeVO) {
                    final SystemAccountTypeVO toSystemAccount = (SystemAccountTypeVO) toAccount;

                    setVisible(creationValueDRate, toSystemAccount.getLimitType() == AccountTypeLimitType.LIMITED);
                } else {
                    setVisible(creationValueDRate, true);
                }
            } else {
                setVisible(creationValueDRate, false);
            }
        }
    }

    /**
     * Only stores the data and the 30%/70% label and field widths; the widgets are built later by
     * initialize.
     */
    public TransferTypeForm(final TransferTypeData data) {
        super(data);
        this.data = data;

        setDefaultLabelWidth("30%");
        setDefaultFieldWidth("70%");
    }

    public void initialize() {
        final TransferTypeDTO transferType = data.getDto();

        from = new LabelField(BankingKeys.TransferTypes.FROM, transferType.getFrom());
        String toText = message(BankingKeys.TransferTypes.TO);
        to = bind(TransferTypeDTO.TO, new SingleSelectionField<AccountTypeVO>(toText));
        to.setRequired(true);
        to.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateDirection();
            }
        });
        displayTemplate = bind(TransferTypeDTO.DISPLAY_TEMPLATE, new TextField(message(BankingKeys.TransferTypes.DISPLAY_TEMPLATE)));
        direction = bind(TransferTypeDTO.DIRECTION, new SingleSelectionField<TransferTypeDirection>(message(BankingKeys.TransferTypes.DIRECTION)));
        notifyPaymentReceived = bind(TransferTypeDTO.NOTIFY_PAYMENT_RECEIVED, new BooleanField(message(BankingKeys.TransferTypes.NOTIFY_PAYMENT_RECEIVED)));
        requiresDescription = bind(TransferTypeDTO.REQUIRES_DESCRIPTION, new BooleanField(message(BankingKeys.TransferTypes.REQUIRES_DESCRIPTION)));
        requiresDescription.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(ChangeEvent event) {
                updateValueForEmptyDescription();
            }
        });
        valueForEmptyDescription = bind(TransferTypeDTO.VALUE_FOR_EMPTY_DESCRIPTION, new TextAreaField(message(BankingKeys.TransferTypes.VALUE_FOR_EMPTY_DESCRIPTION)));
        ignoreAccountLimits = bind(TransferTypeDTO.IGNORE_ACCOUNT_LIMITS, new BooleanField(message(BankingKeys.TransferTypes.IGNORE_ACCOUNT_LIMITS)));
        // The rate field needs an object to bind to, so a missing creation value is created and
        // stored on the model even if the field stays hidden.
        DRateCreationValueForTransferTypeDTO actualDRateCreationValue = getModel().getDRateCreationValue();
        if (actualDRateCreationValue == null) {
            actualDRateCreationValue = new DRateCreationValueForTransferTypeDTO();
            getModel().setDRateCreationValue(actualDRateCreationValue);
        }
        creationValueDRate = new TimeBasedRateField(message(BankingKeys.Rates.D_CREATION_VALUE_TRANSFER_TYPE));
        creationValueDRate.bind(actualDRateCreationValue, DRateCreationValueForTransferTypeDTO.CREATION_VALUE);

        // Without flows, no flow field is built and updateStatusFlows is never wired or called, so
        // its null fields are never touched.
        if (CollectionHelper.isNotEmpty(data.getTransferStatusFlows())) {
            statusFlows = bind(TransferTypeDTO.STATUS_FLOWS, new MultiSelectionField<TransferStatusFlowVO>(message(BankingKeys.TransferTypes.STATUS_FLOWS)));
            statusFlows.setOptions(data.getTransferStatusFlows());
            statusFlows.addChangeHandler(new ChangeHandler() {
                @Override
                public void onChange(ChangeEvent event) {
                    updateStatusFlows();
                }
            });
            initialStatuses = new HashMap<TransferStatusFlowVO, SingleSelectionField<TransferStatusVO>>();
            for (final TransferStatusFlowWithStatusesVO flow : data.getTransferStatusFlows()) {
                SingleSelectionField<TransferStatusVO> initialStatus = new SingleSelectionField<TransferStatusVO>(message(BankingKeys.TransferTypes.INITIAL_STATUSES, flow.getName()));
                initialStatus.setAllowEmpty(true);
                initialStatus.setEmptyLabel(message(GeneralKeys.Ui.PLEASE_SELECT));
                initialStatus.setRequired(true);
                initialStatus.setOptions(flow.getStatuses());
                // Appending the flow name gives each flow's selector a distinct name under the
                // same DTO property.
                initialStatus.setName(TransferTypeDTO.INITIAL_STATUSES.getName() + "." + flow.getName());
                TransferStatusVO status = null;
                // Preselects the first stored initial status that belongs to this flow; if none
                // matches, the selector starts empty and shows the please-select label.
                if (CollectionHelper.isNotEmpty(transferType.getInitialStatuses())) {
                    for (final TransferStatusVO current : transferType.getInitialStatuses()) {
                        if (flow.getStatuses().contains(current)) {
                            status = current;
                            break;
                        }
                    }
                }
                initialStatus.setValue(status);
                initialStatus.addChangeHandler(new ChangeHandler() {
                    @Override
                    public void onChange(final ChangeEvent event) {
                        // Edits the DTO's status set directly, creating it on first use, and
                        // replaces only this flow's entry. Example: the flow has statuses A and B
                        // and the set is {A, X}; selecting B removes A and B, then adds B, giving
                        // {X, B}.
                        Set<TransferStatusVO> initialStatuses = transferType.getInitialStatuses();
                        if (initialStatuses == null) {
                            initialStatuses = new HashSet<TransferStatusVO>();
                            transferType.setInitialStatuses(initialStatuses);
                        }
                        // Remove all statuses of this flow
                        for (final TransferStatusVO flowStatus : flow.getStatuses()) {
                            initialStatuses.remove(flowStatus);
                        }
                        // Add the current initial status for this flow
                        final TransferStatusVO selected = initialStatus.getValue();
                        if (selected != null) {
                            initialStatuses.add(selected);
                        }
                    }
                });
                this.initialStatuses.put(flow, initialStatus);
            }
        }

        add(from);
        add(to);
        add(direction);
        add(displayTemplate);
        add(notifyPaymentReceived);
        if (statusFlows != null) {
            add(statusFlows);
            // Adds the selectors in the order of the data's flow list, because the HashMap keeps
            // no order.
            for (final TransferStatusFlowVO flow : data.getTransferStatusFlows()) {
                final SingleSelectionField<TransferStatusVO> initialStatus = this.initialStatuses.get(flow);
                add(initialStatus);
            }
            // Syncs selector visibility with the flows selected when the form opens.
            updateStatusFlows();
        }
        add(creationValueDRate);
        // A new transfer type starts with the rate field hidden; for new data the fireChangeEvent
        // below then runs ToChangeHandler, which may show it.
        boolean isVisibleDRate = transferType.isPersistent() ? data.isAllowDRateCreationValueCustomization() : false;
        setVisible(creationValueDRate, isVisibleDRate);

        // Registered before the fireChangeEvent below, so that event runs both this handler and
        // updateDirection.
        to.addChangeHandler(new ToChangeHandler(data));

        if (data instanceof NewTransferTypeData) {
            NewTransferTypeData newData = (NewTransferTypeData) data;
            to.setOptions(newData.getDestinationAccountTypes());
            to.fireChangeEvent();
        }

        // The destination can only be chosen while the transfer type has not been persisted.
        setReadOnly(to, transferType.isPersistent());
        updateDirection();
    }

    protected abstract boolean allowUserToSelf();

    /**
     * True only when a from type is set and its nature is SYSTEM; a null from counts as not
     * system.
     */
    protected boolean isFromSystem() {
        final TransferTypeDTO transferType = getModel();
        final AccountTypeVO fromAccountType = transferType.getFrom();
        if (fromAccountType != null && fromAccountType.getNature() == AccountTypeNature.SYSTEM) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Both null counts as the same account, so a form with neither side set gets no direction
     * options.
     */
    protected boolean isFromToSameAccount() {
        final TransferTypeDTO transferType = getModel();
        final AccountTypeVO fromAccountType = transferType.getFrom();
        final AccountTypeVO toAccountType = transferType.getTo();
        return ObjectHelper.equalsOrBothNull(fromAccountType, toAccountType);
    }

    protected boolean isToSystem() {
        final TransferTypeDTO transferType = getModel();
        final AccountTypeVO toAccountType = transferType.getTo();
        if (toAccountType != null && toAccountType.getNature() == AccountTypeNature.SYSTEM) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When a description is required, the model value and the widget are cleared before the field
     * is hidden, so the hidden field keeps no stale text.
     */
    protected void updateValueForEmptyDescription() {
        boolean require = requiresDescription.isChecked();

        // Clear the stored value before the field is hidden
        if (require) {
            getModel().setValueForEmptyDescription("");
            valueForEmptyDescription.clearAndUpdate();
        }

        setVisible(valueForEmptyDescription, !require);
    }

    /**
     * Directions exist only for transfers between two different, non-system account types.
     * USER_TO_SELF is added when the subclass allows it or when the model already holds it, so a
     * stored value stays selectable. With an empty list, the options and value are cleared and the
     * field is hidden; for example, a system "from" type always hides it.
     */
    private void updateDirection() {
        final List<TransferTypeDirection> directions = new ArrayList<TransferTypeDirection>();
        if (!isFromSystem() && !isToSystem() && !isFromToSameAccount()) {
            directions.add(TransferTypeDirection.USER_TO_USER);
            if (allowUserToSelf() || getModel().getDirection() == TransferTypeDirection.USER_TO_SELF) {
                directions.add(TransferTypeDirection.USER_TO_SELF);
            }
        }
        final boolean hasOptions = !directions.isEmpty();
        if (hasOptions) {
            direction.setOptions(directions);
            // Keeps an existing direction and only defaults to the first option, USER_TO_USER,
            // when none is set.
            if (getModel().getDirection() == null) {
                direction.selectFirst();
            }
        } else {
            direction.clearOptions();
            direction.clearAndUpdate();
        }
        setVisible(direction, hasOptions);
        // Once persisted, the direction can be seen but not changed.
        setReadOnly(direction, getModel().isPersistent());
        final AccountTypeVO toAccount = getModel().getTo();
        // Payment-received notification is offered only when the destination is a USER-nature
        // account type.
        setVisible(notifyPaymentReceived, toAccount != null && toAccount.getNature() == AccountTypeNature.USER);
    }

    /**
     * Shows the selector of each selected flow and hides the others; a hidden selector keeps its
     * value.
     */
    private void updateStatusFlows() {
        final Set<TransferStatusFlowVO> flows = statusFlows.getValue();
        for (final Map.Entry<TransferStatusFlowVO, SingleSelectionField<TransferStatusVO>> entry : initialStatuses.entrySet()) {
            final TransferStatusFlowVO flow = entry.getKey();
            final SingleSelectionField<TransferStatusVO> field = entry.getValue();
            setVisible(field, flows.contains(flow));
        }
    }

}
