/*
 * Identifies a cached channel by built-in channel, internal name and network id, with equality and
 * hashing over all three. A key for a built-in channel never keeps a network id, so a built-in
 * channel yields one key whichever network asked for it.
 */
package org.alnovel.impl.utils.cache;

import java.io.Serializable;

import org.alnovel.model.access.channels.BuiltInChannel;

/**
 * Cache definition for channels. Two keys are defined as equal if all of the
 * three properties are equal
 */
public class ChannelCacheKey implements Serializable {

	private static final long serialVersionUID = 1L;
	private final BuiltInChannel builtInChannel;
	private final String internalName;
	private final Long networkId;

	public ChannelCacheKey(final BuiltInChannel builtInChannel) {
		this.builtInChannel = builtInChannel;
		// Throws NullPointerException when builtInChannel is null; the network id stays null, as
		// for any built-in key.
		this.internalName = builtInChannel.getInternalName();
		this.networkId = null;
	}

	public ChannelCacheKey(final String internalName, final Long networkId) {
		// A name that is not built-in leaves builtInChannel null, so only name and network id tell
		// keys apart. For example, ("x", 7) and ("x", 8) differ, while two keys for a built-in
		// name with networks 7 and 8 are equal.
		this.builtInChannel = BuiltInChannel.getByInternalName(internalName);
		this.internalName = internalName;
		// Built-in channels don't have the networkId property
		this.networkId = builtInChannel == null ? networkId : null;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ChannelCacheKey other = (ChannelCacheKey) obj;
		if (builtInChannel != other.builtInChannel) {
			return false;
		}
		if (internalName == null) {
			if (other.internalName != null) {
				return false;
			}
		} else if (!internalName.equals(other.internalName)) {
			return false;
		}
		if (networkId == null) {
			if (other.networkId != null) {
				return false;
			}
		} else if (!networkId.equals(other.networkId)) {
			return false;
		}
		return true;
	}

	public BuiltInChannel getBuiltInChannel() {
		return builtInChannel;
	}

	public String getInternalName() {
		return internalName;
	}

	public Long getNetworkId() {
		return networkId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (builtInChannel == null ? 0 : builtInChannel.hashCode());
		result = prime * result + (internalName == null ? 0 : internalName.hashCode());
		result = prime * result + (networkId == null ? 0 : networkId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		// Prints, for example, x@network 7 for a network channel, or x@<global> when no network id
		// is kept.
		return internalName + "@" + (networkId == null ? "<global>" : "network " + networkId);
	}
}
