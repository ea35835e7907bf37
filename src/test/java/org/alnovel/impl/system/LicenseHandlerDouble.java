package org.alnovel.impl.system;

import java.util.Date;

import org.alnovel.license.core.CipherHelper;
import org.alnovel.license.model.licenses.LicenseDetails;
import org.alnovel.license.model.licenses.LicenseRootType;
import org.alnovel.license.webservices.LicenseActivationParams;
import org.alnovel.model.IllegalActionException;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Component;

/**
 * TEST-ONLY double of the licence handler, on the class path of the tests and of the try start
 * only (never in src/main, stubs/ or the WAR). The services' scan of org.alnovel.impl finds it
 * beside {@link LicenseHandlerImpl}, and it takes that handler's place. Its activation succeeds in
 * memory: no call to the licence server, no licence data written. From then on the licence is set,
 * with an encryption key made at run time; a restart forgets it. A test that needs the real
 * handler's activation (refused by the licence server's stand-in) calls {@link #useRealActivation}.
 */
@Component
@Primary
public class LicenseHandlerDouble extends LicenseHandlerImpl {

    /**
     * Static, so one switch covers every instance; volatile, so a change made by a test thread is
     * seen by the server's threads.
     */
    private static volatile boolean realActivation;

    /**
     * Whether {@link #activate} goes to the real handler (the licence server) instead
     */
    public static void useRealActivation(final boolean real) {
        realActivation = real;
    }

    private volatile LicenseDetails details;
    private volatile byte[] key;

    @Override
    public void activate(final LicenseActivationParams params) {
        if (realActivation) {
            super.activate(params);
            return;
        }
        // A second in-memory activation is refused once a licence is set.
        if (isSet()) {
            throw new IllegalActionException();
        }
        final LicenseDetails license = new LicenseDetails();
        final Date now = new Date();
        license.setDate(now);
        license.setActivationDate(now);
        license.setLicenseKey("TEST-ONLY");
        license.setOrganizationName(params.getAlnovelInstanceName());
        license.setLicenseRootType(LicenseRootType.FREE);
        license.setAllowOfflineUpdate(true);
        // A new key is made at each activation and kept only in memory.
        key = CipherHelper.newKey();
        details = license;
    }

    @Override
    public LicenseDetails getDetails() {
        // Only the in-memory activation sets this; it stays null after a real activation.
        return details;
    }

    @Override
    public byte[] getEncryptionKey() {
        return key;
    }
}
