package org.alnovel.services.contentmanagement;

import org.alnovel.model.FrameworkException;
import org.alnovel.model.utils.Transaction;
import org.alnovel.model.utils.TransactionLevel;
import org.alnovel.server.model.contentmanagement.contentitems.NetworkInfoVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapIndexData;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemContentVO;
import org.alnovel.server.model.contentmanagement.contentitems.SitemapItemType;
import org.alnovel.services.Service;

/**
 * Service for generating web sitemaps
 */
public interface SitemapService extends Service {

    /**
     * Returns the content of the item for the given type and index
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SitemapItemContentVO getContent(SitemapItemType type, Long index) throws FrameworkException;

    /**
     * Returns the index data, listing the {@link SitemapItemContentVO}s count and the last modification time for each one of them
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SitemapIndexData getIndexData() throws FrameworkException;

    /**
     * Returns the last modification date in milliseconds
     */
    @Transaction(TransactionLevel.READ_ONLY)
    String getLastModifiedInMillis() throws FrameworkException;

    /**
     * Returns the info about the Alnovel network
     */
    @Transaction(TransactionLevel.READ_ONLY)
    NetworkInfoVO getNetworkInfo() throws FrameworkException;

    /**
     * Returns the sitemap data
     */
    @Transaction(TransactionLevel.READ_ONLY)
    SitemapData getSitemapData() throws FrameworkException;
}
