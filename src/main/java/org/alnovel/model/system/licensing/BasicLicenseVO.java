/*
 * Holds the licensed organization name and the license key as two String properties on the
 * inherited Bean. This class does not check or format either value.
 */
package org.alnovel.model.system.licensing;

import org.alnovel.model.BasicProperty;
import org.alnovel.model.Bean;

/**
 * The basic data of the license: the licensed organization and the license key.
 */
public class BasicLicenseVO extends Bean {

    private static final long serialVersionUID = 1L;

    public static final BasicProperty<String, BasicLicenseVO> ORGANIZATION_NAME = new BasicProperty<String, BasicLicenseVO>(
            "organizationName", String.class, BasicLicenseVO.class);
    /**
     * Stored and returned as given; this class neither validates the key nor hides it.
     */
    public static final BasicProperty<String, BasicLicenseVO> LICENSE_KEY = new BasicProperty<String, BasicLicenseVO>(
            "licenseKey", String.class, BasicLicenseVO.class);

    public String getLicenseKey() {
        return get(LICENSE_KEY);
    }

    public String getOrganizationName() {
        return get(ORGANIZATION_NAME);
    }

    public void setLicenseKey(final String licenseKey) {
        set(LICENSE_KEY, licenseKey);
    }

    public void setOrganizationName(final String organizationName) {
        set(ORGANIZATION_NAME, organizationName);
    }
}
