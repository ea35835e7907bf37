/*
 * Local sitemap service that adds nothing to SitemapService; SitemapServiceImpl implements it.
 */
package org.alnovel.impl.contentmanagement;

import org.alnovel.services.contentmanagement.SitemapService;

public interface SitemapServiceLocal extends SitemapService {

}
