<%@ page contentType="text/html; charset=UTF-8" pageEncoding="UTF-8" session="false"
    import="org.alnovel.model.access.BasicInitializationData, org.apache.commons.text.StringEscapeUtils" %><%!
    /** The value as a JavaScript literal: a quoted string, or null */
    private static String js(final Object value) {
        return value == null ? "null" : "\"" + StringEscapeUtils.escapeEcmaScript(value.toString()) + "\"";
    }

    /** The value as HTML text */
    private static String html(final Object value) {
        return value == null ? "" : StringEscapeUtils.escapeHtml4(value.toString());
    }
%><%
    // The host page of the browser client (org.alnovel.client.Alnovel), reached from
    // IndexController. The client reads the variables below from the window.
    final BasicInitializationData data = (BasicInitializationData) request.getAttribute("initializationData");
%><!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<meta name="viewport" content="width=device-width, initial-scale=1">
<base href="<%= html(request.getAttribute("basePath")) %>">
<title><%= html(data.getApplicationName()) %></title>
<link id="shortcutIconLink" rel="shortcut icon" href="<%= html(data.getShortcutIconUrl()) %>">
<link id="themeCssLink" rel="stylesheet" href="">
<script src="js/jquery.min.js"></script>
<script src="js/numbro.min.js"></script>
<script src="js/qx-oo.js"></script>
<script src="js/jquery.mask.min.js"></script>
<script src="js/angular.min.js"></script>
<script src="js/angular-ui-mask.min.js"></script>
<script src="js/alnovel.js"></script>
<script>
var configurationId = <%= js(data.getConfigurationId()) %>;
var themeId = <%= js(data.getThemeId()) %>;
var themeLastModified = <%= js(data.getThemeLastModified()) %>;
var languageId = <%= js(data.getLanguageId()) %>;
var languageLastModified = <%= js(data.getLanguageLastModified()) %>;
var resourceCacheKey = <%= js(data.getResourceCacheKey()) %>;
var notificationLevel = <%= js(request.getAttribute("notificationLevel")) %>;
var notificationMessage = <%= js(request.getAttribute("notificationMessage")) %>;
var notificationOnly = <%= Boolean.TRUE.equals(request.getAttribute("notificationOnly")) %>;
var pushNotificationsClientId = <%= js(request.getAttribute("pushNotificationsClientId")) %>;
var countries = <%= js(request.getAttribute("countries")) %>;
// The theme's style sheet, as the client links it (HeadLinkManager), for the pages it prints
var themeCssUrl = <%= js("/content/themes/" + data.getThemeId() + ".css?_k=" + data.getResourceCacheKey() + "&lastModified=" + data.getThemeLastModified()) %>;
// The translations that the client loads by submodule (/content/loadTranslations) and looks up
var Alnovel = {languageId: languageId, translations: {}, loadedSubmodules: []};
function nativeLoadingStart() {
    document.getElementById("loading").style.display = "";
}
function nativeLoadingEnd() {
    document.getElementById("loading").style.display = "none";
}
</script>
<script src="alnovel.gwt/alnovel.gwt.nocache.js"></script>
</head>
<body>
<div id="loading"><%= html(request.getAttribute("loadingApplication")) %></div>
<div id="problemsLoadingTheme" style="display: none"><%= request.getAttribute("problemsLoading") %></div>
<div id="showApplication"></div>
<noscript><%= request.getAttribute("browserNotSupported") %></noscript>
</body>
</html>
