package org.alnovel.impl.system;

import org.alnovel.services.system.CaptchaService;

/**
 * Interface for {@link CaptchaService} local methods.
 */
public interface CaptchaServiceLocal extends CaptchaService {

    /**
     * Returns the text that the user must enter to answer the captcha with given id.
     */
    String getText(Long id);

    /**
     * Removes the captcha identified by given id.
     */
    void remove(Long id);
}
