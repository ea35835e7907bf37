/*
 * Abstract base for rate parameter DTOs that holds whether the rate is enabled on the form, an
 * initial DateTime value and whether it is shown to the user. TimeBasedRateParametersDTO, and
 * through it ARateParametersDTO and DRateParametersDTO, inherit these three descriptors.
 */
package org.alnovel.model.banking.rates;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.EntityDTO;
import org.alnovel.utils.DateTime;

/**
 * Data transfer object for rate parameters.
 */
public abstract class RateParametersDTO extends EntityDTO {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<Boolean, RateParametersDTO> ENABLED_ON_FORM = new BasicProperty<Boolean, RateParametersDTO>("enabledOnForm", Boolean.class, RateParametersDTO.class, false);
    public static final BasicProperty<DateTime, RateParametersDTO> INIT_VALUE = new BasicProperty<DateTime, RateParametersDTO>("initValue", DateTime.class, RateParametersDTO.class);
    public static final BasicProperty<Boolean, RateParametersDTO> SHOW_TO_USER = new BasicProperty<Boolean, RateParametersDTO>("showToUser", Boolean.class, RateParametersDTO.class, false);

    public boolean isEnabledOnForm() {
        return get(ENABLED_ON_FORM);
    }

    public void setEnabledOnForm(final boolean enabledOnForm) {
        set(ENABLED_ON_FORM, enabledOnForm);
    }

    /**
     * INIT_VALUE is a DateTime, not a number, and is returned as is, so a null passes through to
     * callers.
     */
    public DateTime getInitValue() {
        return get(INIT_VALUE);
    }

    public void setInitValue(final DateTime initValue) {
        set(INIT_VALUE, initValue);
    }

    public boolean isShowToUser() {
        return get(SHOW_TO_USER);
    }

    public void setShowToUser(final boolean showToUser) {
        set(SHOW_TO_USER, showToUser);
    }
}
