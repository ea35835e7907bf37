/*
 * Security wrapper for captcha generation, validation and image reading. Each call goes straight
 * to the local captcha service without a session or permission check.
 */
package org.alnovel.security.system;

import org.alnovel.impl.access.EntityCheck;
import org.alnovel.impl.system.CaptchaServiceLocal;
import org.alnovel.model.FrameworkException;
import org.alnovel.model.users.groups.BasicGroupVO;
import org.alnovel.model.utils.DimensionsDTO;
import org.alnovel.security.BaseServiceSecurity;
import org.alnovel.security.Security;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.system.CaptchaService;
import org.springframework.beans.factory.annotation.Autowired;

@Security
public class CaptchaServiceSecurity extends BaseServiceSecurity implements CaptchaService {

    /**
     * Local captcha implementation that all three operations are handed to.
     */
    @Autowired
    private CaptchaServiceLocal captchaService;

    @Override
    public Long generate() throws FrameworkException {
        // Returns the id of a new captcha, which isValid and readImage later take.
        return captchaService.generate();
    }

    @Override
    public boolean isValid(final Long captchaId, final String text) throws FrameworkException {
        return captchaService.isValid(captchaId, text);
    }

    @Override
    public SerializableInputStream readImage(final Long captchaId, final BasicGroupVO groupVO, final DimensionsDTO max) throws FrameworkException {
        return captchaService.readImage(captchaId, groupVO, max);
    }

    @Override
    protected EntityCheck<?> resolveEntityCheck() {
        // Null means this service registers no entity check.
        return null;
    }

}
