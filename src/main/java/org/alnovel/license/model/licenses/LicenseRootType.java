/*
 * The four root kinds a license in LicenseDetails can have.
 */
package org.alnovel.license.model.licenses;

public enum LicenseRootType {
	DEVELOPMENT, FREE, SOCIAL, COMMERCIAL;
}
