package org.alnovel.impl.contentmanagement;

import org.alnovel.services.contentmanagement.InternalTranslationMessageService;

/**
 * Local interface for {@link InternalTranslationMessageService}
 */
public interface InternalTranslationMessageServiceLocal extends InternalTranslationMessageService {
}
