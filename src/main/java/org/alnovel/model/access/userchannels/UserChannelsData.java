/*
 * Groups a user's channel entries: the user, a list of UserChannelData and an editable flag.
 * Fields are set and read directly. editable starts as false, and the list is kept by reference as
 * passed to setChannels.
 */
package org.alnovel.model.access.userchannels;

import java.io.Serializable;
import java.util.List;

import org.alnovel.model.users.users.UserVO;

/**
 * Access of a user to the channels.
 */
public class UserChannelsData implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<UserChannelData> channels;
    private boolean editable;
    private UserVO user;

    public List<UserChannelData> getChannels() {
        return channels;
    }

    public UserVO getUser() {
        return user;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setChannels(final List<UserChannelData> channels) {
        this.channels = channels;
    }

    public void setEditable(final boolean editable) {
        this.editable = editable;
    }

    public void setUser(final UserVO user) {
        this.user = user;
    }
}
