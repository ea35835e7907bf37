<%@ page contentType="text/xsl; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.alnovel.model.access.BasicInitializationData, org.apache.commons.text.StringEscapeUtils" %><%!
    /** The value as XML text */
    private static String xml(final Object value) {
        return value == null ? "" : StringEscapeUtils.escapeXml10(value.toString());
    }
%><%
    // /sitemap.xstl, reached from SitemapsController: the stylesheet that the sitemap index and
    // the sitemaps name, so that a browser shows them as pages with links.
    final BasicInitializationData data = (BasicInitializationData) request.getAttribute("initializationData");
%><?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform"
    xmlns:sitemap="http://www.sitemaps.org/schemas/sitemap/0.9"
    xmlns:image="http://www.google.com/schemas/sitemap-image/1.1">
<xsl:output method="html" encoding="UTF-8" indent="yes"/>
<xsl:template match="/">
<html>
<head>
<title><%= xml(data.getApplicationName()) %> - sitemap</title>
</head>
<body>
<h1><%= xml(data.getApplicationName()) %></h1>
<xsl:if test="sitemap:sitemapindex">
<table>
<tr><th>Sitemap</th><th>Last modified</th></tr>
<xsl:for-each select="sitemap:sitemapindex/sitemap:sitemap">
<tr>
<td><a href="{sitemap:loc}"><xsl:value-of select="sitemap:loc"/></a></td>
<td><xsl:value-of select="sitemap:lastmod"/></td>
</tr>
</xsl:for-each>
</table>
</xsl:if>
<xsl:if test="sitemap:urlset">
<table>
<tr><th>Page</th><th>Last modified</th><th>Priority</th></tr>
<xsl:for-each select="sitemap:urlset/sitemap:url">
<tr>
<td><a href="{sitemap:loc}"><xsl:value-of select="sitemap:loc"/></a></td>
<td><xsl:value-of select="sitemap:lastmod"/></td>
<td><xsl:value-of select="sitemap:priority"/></td>
</tr>
</xsl:for-each>
</table>
<p><a href="<%= xml(request.getAttribute("indexUrl")) %>">Sitemap index</a></p>
</xsl:if>
</body>
</html>
</xsl:template>
</xsl:stylesheet>
