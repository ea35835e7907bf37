/*
 * Guards channel CRUD with the system configuration view and manage permissions handled by the
 * base class. Every channel entity counts as accessible, so those two permissions alone decide
 * access.
 */
package org.alnovel.security.access;

import java.util.List;

import org.alnovel.entities.access.Channel;
import org.alnovel.impl.access.ChannelServiceLocal;
import org.alnovel.impl.access.SessionData;
import org.alnovel.model.access.Permission;
import org.alnovel.model.access.channels.ChannelDTO;
import org.alnovel.model.access.channels.ChannelData;
import org.alnovel.model.access.channels.ChannelVO;
import org.alnovel.security.Security;
import org.alnovel.security.SimpleCRUDServiceSecurity;
import org.alnovel.services.access.ChannelService;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Security wrapper for {@link ChannelService}
 * 
 */
@Security
public class ChannelServiceSecurity extends SimpleCRUDServiceSecurity<ChannelDTO, Channel, ChannelData, Void> implements
		ChannelService {

	@Autowired
	private ChannelServiceLocal channelService;

	public ChannelServiceSecurity() {
		super(Channel.class, Permission.SYSTEM_CONFIGURATION_VIEW, Permission.SYSTEM_CONFIGURATION_MANAGE);
	}

	@Override
	public boolean isAccessible(final SessionData sessionData, final Channel entity) {
		// No per-entity restriction applies: any channel passes once the configuration permissions
		// are held.
		return true;
	}

	@Override
	public List<ChannelVO> list() {
		// Listing needs only SYSTEM_CONFIGURATION_VIEW.
		checkViewPermission();
		return channelService.list();
	}

	@Override
	protected ChannelServiceLocal getImplementation() {
		return channelService;
	}

}
