/*
 * Pairs one DashboardAction with two flags, whether the product enables it and whether it is on by
 * default, as an EntityDTO that ProductDTO keeps in its dashboardActions list.
 */
package org.alnovel.model.users.products;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.model.users.dashboard.DashboardAction;

/**
 * Holds whether a product enables a dashboard action.
 */
public class ProductDashboardActionDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The action is an object, so its getter returns it without unboxing; the two flags below are
     * unboxed to boolean.
     */
    public static final BasicProperty<DashboardAction, ProductDashboardActionDTO> DASHBOARD_ACTION = new BasicProperty<DashboardAction, ProductDashboardActionDTO>("dashboardAction",
            DashboardAction.class, ProductDashboardActionDTO.class);
    public static final BasicProperty<Boolean, ProductDashboardActionDTO> ENABLED = new BasicProperty<Boolean, ProductDashboardActionDTO>("enabled", Boolean.class,
            ProductDashboardActionDTO.class, false);
    public static final BasicProperty<Boolean, ProductDashboardActionDTO> ENABLED_BY_DEFAULT = new BasicProperty<Boolean, ProductDashboardActionDTO>("enabledByDefault",
            Boolean.class, ProductDashboardActionDTO.class, false);

    public DashboardAction getDashboardAction() {
        return get(DASHBOARD_ACTION);
    }

    /**
     * Unboxes the stored Boolean; a null value would throw NullPointerException.
     */
    public boolean isEnabled() {
        return get(ENABLED);
    }

    public boolean isEnabledByDefault() {
        return get(ENABLED_BY_DEFAULT);
    }

    public void setDashboardAction(final DashboardAction dashboardAction) {
        set(DASHBOARD_ACTION, dashboardAction);
    }

    /**
     * enabled and enabledByDefault are stored independently; nothing here stops a default being
     * set on a disabled action.
     */
    public void setEnabled(final boolean enabled) {
        set(ENABLED, enabled);
    }

    public void setEnabledByDefault(final boolean enabledByDefault) {
        set(ENABLED_BY_DEFAULT, enabledByDefault);
    }
}
