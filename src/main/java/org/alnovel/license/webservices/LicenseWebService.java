package org.alnovel.license.webservices;

/**
 * Each operation takes one parameter object; ping answers with raw bytes rather than a typed
 * result.
 */
public interface LicenseWebService {

	/**
	 * Activates a license. Requires credentials
	 * @throws AuthenticationException if the given credentials are invalid
	 */
	LicenseActivationResult activateNew(LicenseActivationParams parameters) throws AuthenticationException;

	/**
	 * Pings the license server for an update
	 */
	byte[] ping(PingParameters parameters);

}
