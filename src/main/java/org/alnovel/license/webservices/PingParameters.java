/*
 * Serializable bean for one license ping request, carrying the key, a challenge, the version
 * string, a user count and the instance name.
 */
package org.alnovel.license.webservices;

import java.io.Serializable;

/**
 * Parameters for the license ping
 */
public class PingParameters implements Serializable {

	private static final long serialVersionUID = 1L;

	private String key;
	/**
	 * The array is stored and returned by reference, so changes a caller makes after setting it
	 * are seen here.
	 */
	private byte[] challenge;
	private String alnovelVersion;
	/**
	 * Boxed, so null means no user count was given.
	 */
	private Integer users;
	private String alnovelInstanceName;

	public byte[] getChallenge() {
		return challenge;
	}

	public String getAlnovelInstanceName() {
		return alnovelInstanceName;
	}

	public String getAlnovelVersion() {
		return alnovelVersion;
	}

	public String getKey() {
		return key;
	}

	public Integer getUsers() {
		return users;
	}

	public void setChallenge(final byte[] challenge) {
		this.challenge = challenge;
	}

	public void setAlnovelInstanceName(final String alnovelInstanceName) {
		this.alnovelInstanceName = alnovelInstanceName;
	}

	public void setAlnovelVersion(final String alnovelVersion) {
		this.alnovelVersion = alnovelVersion;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public void setUsers(final Integer users) {
		this.users = users;
	}
}
