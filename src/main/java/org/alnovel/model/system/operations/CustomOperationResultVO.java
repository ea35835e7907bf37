/*
 * Extends the custom operation reference with its channels, kept as a list property on the bean.
 * The id, label, icon, scope, result type and run-directly flag all come from CustomOperationVO.
 */
package org.alnovel.model.system.operations;

import java.util.List;
import org.alnovel.model.ListProperty;
import org.alnovel.model.access.channels.ChannelVO;

/**
 * A custom operation as listed, with its channels.
 */
public class CustomOperationResultVO extends CustomOperationVO {

    private static final long serialVersionUID = 1L;

    /**
     * List property named channels with ChannelVO elements. The getter and setter below reach it
     * through this constant rather than through a field.
     */
    public static final ListProperty<ChannelVO, CustomOperationResultVO> CHANNELS = new ListProperty<ChannelVO, CustomOperationResultVO>(
            "channels", ChannelVO.class, CustomOperationResultVO.class);

    public CustomOperationResultVO() {
    }

    public CustomOperationResultVO(final Long id) {
        super(id);
    }

    public List<ChannelVO> getChannels() {
        return get(CHANNELS);
    }

    public void setChannels(final List<ChannelVO> channels) {
        set(CHANNELS, channels);
    }
}
