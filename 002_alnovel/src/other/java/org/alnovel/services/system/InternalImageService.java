/*
 * Declares image operations: loading image records, streaming QR codes, configuration, theme and
 * stored image content, and removing images. The load, readContent and remove operations each come
 * in one form taking a numeric id and one taking a string key. Each method declares its
 * transaction level.
 */
package org.alnovel.services.system;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.contentmanagement.themes.ThemeImageType;
import org.alnovel.model.system.configurations.ConfigurationImageType;
import org.alnovel.model.system.images.ImageSize;
import org.alnovel.model.system.images.ImageVO;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.utils.SerializableInputStream;
import org.alnovel.services.Service;
import org.alnovel.utils.SkipServiceLog;

public interface InternalImageService extends Service {

	@Transaction(TransactionLevel.READ_ONLY)
	ImageVO load(Long id) throws FrameworkException;

	@Transaction(TransactionLevel.READ_ONLY)
	ImageVO loadByKey(String key) throws FrameworkException;

	@SkipServiceLog
	@Transaction(TransactionLevel.READ_ONLY)
	SerializableInputStream qrCode(String data, ImageSize size) throws FrameworkException;

	@SkipServiceLog
	@Transaction(TransactionLevel.READ_ONLY)
	SerializableInputStream readConfigurationImage(Long networkId, ConfigurationImageType type) throws FrameworkException;

	/**
	 * Content streams by id or key use READ_ONLY_BLOB, unlike load, which returns an ImageVO under
	 * plain READ_ONLY.
	 */
	@SkipServiceLog
	@Transaction(TransactionLevel.READ_ONLY_BLOB)
	SerializableInputStream readContent(Long id) throws FrameworkException;

	@SkipServiceLog
	@Transaction(TransactionLevel.READ_ONLY_BLOB)
	SerializableInputStream readContentByKey(String key) throws FrameworkException;

	/**
	 * Theme images are addressed by network, type and a theme string, whereas configuration images
	 * take only network and type.
	 */
	@SkipServiceLog
	@Transaction(TransactionLevel.READ_ONLY_BLOB)
	SerializableInputStream readThemeImage(Long networkId, ThemeImageType type, String theme) throws FrameworkException;

	/**
	 * Only the two removal methods declare a READ_WRITE transaction level.
	 */
	@Transaction(TransactionLevel.READ_WRITE)
	void remove(Long id) throws FrameworkException;

	@Transaction(TransactionLevel.READ_WRITE)
	void removeByKey(String key) throws FrameworkException;

}
