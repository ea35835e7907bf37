/*
 * Creates the operator and notification fields shared by member and broker product forms and adds
 * them to the form passed to the constructor. The constructor looks up each property on the form's
 * DTO by name and binds a field to it. The owning form then places the fields by calling
 * addOperators and addNotifications from its own layout methods. The operator-count and
 * operator-profile fields are shown only while the ENABLE operator operation is selected.
 */
package org.alnovel.client.app.users.products;

import com.google.gwt.event.dom.client.ChangeEvent;
import com.google.gwt.event.dom.client.ChangeHandler;

import java.util.Collection;

import org.alnovel.client.ui.widgets.Field;
import org.alnovel.client.ui.widgets.IntegerField;
import org.alnovel.client.utils.Translation;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.ListProperty;
import org.alnovel.model.Property;
import org.alnovel.model.SetProperty;
import org.alnovel.model.users.UsersKeys.Products;
import org.alnovel.model.users.products.IMemberOrBrokerProductDTO;
import org.alnovel.model.users.products.MemberProductDTO;
import org.alnovel.model.users.products.MyOperatorsOperation;
import org.alnovel.model.users.products.ProductDTO;
import org.alnovel.model.users.products.ProductData;
import org.alnovel.model.users.products.ProductNotificationDTO;
import org.alnovel.model.users.products.ProductOperatorProfileFieldDTO;

/**
 * Helper used to insert common member/broker fields
 */
public class MemberOrBrokerFormHelper<DTO extends ProductDTO & IMemberOrBrokerProductDTO> {

    private ProductForm form;
    private DTO dto;
    private ProductData data;

    // Operators
    private OperationsField<MyOperatorsOperation> myOperators;
    private IntegerField maxOperators;
    private ProductOperatorProfileFieldsField operatorProfileFields;

    // Notifications
    private ProductNotificationsField notifications;

    public MemberOrBrokerFormHelper(final ProductForm form) {
        this.form = form;
        data = form.getData();
        // Properties are looked up by the names declared on MemberProductDTO, so any DTO used with
        // this helper must expose properties under those same names.
        dto = (DTO) data.getDto();
        SetProperty<MyOperatorsOperation, DTO> myOperatorsProp = (SetProperty<MyOperatorsOperation, DTO>) dto
                .property(MemberProductDTO.MY_OPERATORS.getName());
        ListProperty<ProductOperatorProfileFieldDTO, DTO> operatorProfileFieldsProp = (ListProperty<ProductOperatorProfileFieldDTO, DTO>) dto
                .property(MemberProductDTO.OPERATOR_PROFILE_FIELDS.getName());
        BasicProperty<Integer, DTO> maxOperatorsProp = (BasicProperty<Integer, DTO>) dto
                .property(MemberProductDTO.MAX_OPERATORS.getName());
        ListProperty<ProductNotificationDTO, DTO> notificationsProp = (ListProperty<ProductNotificationDTO, DTO>) dto
                .property(MemberProductDTO.NOTIFICATIONS.getName());

        myOperators = bind(myOperatorsProp, OperationsField.create(Products.MY_OPERATORS,
                MyOperatorsOperation.ENABLE, MyOperatorsOperation.values()));
        myOperators.addChangeHandler(new ChangeHandler() {
            @Override
            public void onChange(final ChangeEvent event) {
                updateOperators();
            }
        });
        maxOperators = bind(maxOperatorsProp,
                new IntegerField(Translation.message(Products.MAX_OPERATORS)));
        // Max operators is required even though it is hidden whenever operators are not enabled.
        maxOperators.setRequired(true);
        // The profile fields and notifications tables become read-only when the product data is
        // not editable.
        operatorProfileFields = bind(operatorProfileFieldsProp,
                new ProductOperatorProfileFieldsField(Translation.message(Products.OPERATOR_PROFILE_FIELDS),
                        !data.isEditable()));

        // Notifications
        notifications = bind(notificationsProp,
                new ProductNotificationsField(Translation.message(Products.NOTIFICATIONS), !data.isEditable()));
    };

    public void addNotifications() {
        form.add(notifications);
    }

    public void addOperators() {
        form.add(myOperators);
        form.add(maxOperators);
        form.add(operatorProfileFields);
        // Visibility is applied as soon as the fields are added, so it reflects the loaded
        // operator operations.
        updateOperators();
    }

    /**
     * Binds the field to this helper's DTO and returns it, so construction and binding fit in one
     * assignment.
     */
    private <F extends Field<T>, T> F bind(final Property property, final F field) {
        field.bind(dto, property);
        return field;
    }

    /**
     * A null selection counts as operators disabled; both dependent fields are then hidden.
     */
    private void updateOperators() {
        Collection<MyOperatorsOperation> ops = myOperators.getValue();
        boolean hasOperators = ops != null && ops.contains(MyOperatorsOperation.ENABLE);
        form.setVisible(maxOperators, hasOperators);
        form.setVisible(operatorProfileFields, hasOperators);
    }
}
