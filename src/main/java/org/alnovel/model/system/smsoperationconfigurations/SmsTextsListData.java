/*
 * Carries what a screen needs to list the SMS texts of one channel configuration: the
 * configuration, its text operations as SmsOperationConfigurationVO entries, and whether the list
 * may be edited. Values sit behind static property descriptors, read and written through the
 * inherited get and set.
 */
package org.alnovel.model.system.smsoperationconfigurations;

import java.util.List;
import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;
import org.alnovel.model.ListProperty;
import org.alnovel.model.system.configurations.ConfigurationVO;

/**
 * Data for listing the SMS texts of an SMS channel configuration.
 */
public class SmsTextsListData extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<ConfigurationVO, SmsTextsListData> CONFIGURATION = new BasicProperty<ConfigurationVO, SmsTextsListData>(
            "configuration", ConfigurationVO.class, SmsTextsListData.class);
    /**
     * The descriptor records SmsOperationConfigurationVO as the element class of the list.
     */
    public static final ListProperty<SmsOperationConfigurationVO, SmsTextsListData> SMS_TEXTS = new ListProperty<SmsOperationConfigurationVO, SmsTextsListData>(
            "smsTexts", SmsOperationConfigurationVO.class, SmsTextsListData.class);
    public static final BasicProperty<Boolean, SmsTextsListData> EDITABLE = new BasicProperty<Boolean, SmsTextsListData>(
            "editable", Boolean.class, SmsTextsListData.class, false);

    public ConfigurationVO getConfiguration() {
        return get(CONFIGURATION);
    }

    public List<SmsOperationConfigurationVO> getSmsTexts() {
        return get(SMS_TEXTS);
    }

    /**
     * Unboxes EDITABLE to a primitive boolean, so the stored value must not be null; the
     * descriptor carries false as its extra argument.
     */
    public boolean isEditable() {
        return get(EDITABLE);
    }

    public void setConfiguration(final ConfigurationVO configuration) {
        set(CONFIGURATION, configuration);
    }

    public void setEditable(final boolean editable) {
        set(EDITABLE, editable);
    }

    public void setSmsTexts(final List<SmsOperationConfigurationVO> smsTexts) {
        set(SMS_TEXTS, smsTexts);
    }
}
