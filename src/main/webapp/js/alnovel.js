/*
 * The host page's part of the browser client (org.alnovel.client.Alnovel), loaded by index.jsp
 * after the libraries and before the client: what the client's JSNI reads from the window, besides
 * the values that index.jsp writes for each request.
 */

// jQuery under the short name that the client's widgets use
var jq = jQuery;

/**
 * AngularJS's $compile with the directives of the masked fields (MaskedField): angular-ui-mask's
 * ui-mask and jquery-mask, the jQuery Mask Plugin's mask. The field hands its GWT widget in as the
 * scope, which is no Angular scope (ng-model watches it), so each link gets a new scope of its own.
 */
var $compile = (function () {
    var injector = angular.injector(["ng", "ui.mask", function ($compileProvider) {
        $compileProvider.directive("jqueryMask", function () {
            return function (scope, element, attrs) {
                element.mask(attrs.jqueryMask);
            };
        });
    }]);
    return function (element) {
        var link = injector.get("$compile")(element);
        return function () {
            return link(injector.get("$rootScope").$new());
        };
    };
})();

// Factories of JavaScript objects by class name, which the client registers (push notification data)
var constructors = {};

// Initial values of new DTOs by name, which the client's pages register
var allowedAdditionalConstructors = {};

/**
 * The input mask of the date fields for a pattern in the notation of java.text.SimpleDateFormat, such
 * as dd/MM/yyyy, dd/MM/yyyy HH:mm or dd/MM/yyyy hh:mm a. Letter runs are fields (dd, MM, yyyy, HH,
 * hh, mm, a), anything else is literal text.
 */
function DateParser(mask) {
    this.mask = mask;
    this.parts = mask.match(/([a-zA-Z])\1*|[^a-zA-Z]+/g) || [];
}

/**
 * Whether a key pressed in the field is kept: editing and moving keys, digits, the separators of
 * the mask, AM / PM for 12 hours, and the letters of the clipboard and undo shortcuts
 */
DateParser.prototype.allowKeyCode = function(keyCode) {
    if (keyCode < 48 && keyCode != 32 || keyCode >= 91 && keyCode <= 93 || keyCode >= 112 && keyCode <= 123) {
        return true;
    }
    if (keyCode >= 48 && keyCode <= 57 || keyCode >= 96 && keyCode <= 105) {
        return true;
    }
    var mask = this.mask;
    var separators = {32: " ", 186: ":", 59: ":", 191: "/", 111: "/", 189: "-", 173: "-", 109: "-", 190: ".", 110: "."};
    if (separators[keyCode] && mask.indexOf(separators[keyCode]) >= 0) {
        return true;
    }
    var letter = String.fromCharCode(keyCode);
    return "CVXZ".indexOf(letter) >= 0 || mask.indexOf("a") >= 0 && "AMP".indexOf(letter) >= 0;
};

/**
 * Lays the numbers (and AM / PM) of a free text, such as a pasted one, in the fields of the mask.
 * A text that has fewer of them than the mask has fields is returned as it is.
 */
DateParser.prototype.interpret = function(text) {
    var tokens = String(text || "").match(/\d+|[AaPp][Mm]?/g) || [];
    var result = "";
    for (var i = 0; i < this.parts.length; i++) {
        var part = this.parts[i];
        if (!/^[a-zA-Z]/.test(part)) {
            result += part;
        } else if (tokens.length == 0) {
            return text;
        } else {
            var token = tokens.shift();
            result += part == "a" ? token.charAt(0).toUpperCase() + "M" : ("0000" + token).slice(-part.length);
        }
    }
    return result;
};

/**
 * The text in the form of the mask (each field padded to its length), or an error when the text
 * does not fit the mask or a field is out of its range
 */
DateParser.prototype.normalize = function(text) {
    var rest = String(text || "").trim();
    var result = "";
    var ranges = {d: [1, 31], M: [1, 12], y: [1, 9999], H: [0, 23], h: [1, 12], m: [0, 59], s: [0, 59]};
    for (var i = 0; i < this.parts.length; i++) {
        var part = this.parts[i];
        var field = part.charAt(0);
        var read = null;
        if (!/^[a-zA-Z]/.test(part)) {
            read = rest.indexOf(part) == 0 ? part : null;
            result += part;
        } else if (field == "a") {
            read = (/^[AaPp][Mm]/.exec(rest) || [null])[0];
            result += read ? read.toUpperCase() : "";
        } else {
            read = (new RegExp("^\\d{1," + part.length + "}").exec(rest) || [null])[0];
            var value = read ? parseInt(read, 10) : NaN;
            var range = ranges[field];
            if (range && !(value >= range[0] && value <= range[1])) {
                read = null;
            }
            result += ("0000" + value).slice(-part.length);
        }
        if (read == null) {
            throw new Error("The text '" + text + "' does not fit " + this.mask);
        }
        rest = rest.substring(read.length);
    }
    if (rest.length > 0) {
        throw new Error("The text '" + text + "' does not fit " + this.mask);
    }
    return result;
};

// The date parsers by pattern, made on their first use
var parsers = new Proxy({}, {
    get: function(cache, pattern) {
        if (typeof pattern == "string" && !cache[pattern]) {
            cache[pattern] = new DateParser(pattern);
        }
        return cache[pattern];
    }
});

/**
 * Makes an anchor of a help content (href="#id") scroll to its target, at the given distance from
 * the top of the page, instead of changing the client's navigation token
 */
function initializeAnchorHandler(anchor, top) {
    anchor.onclick = function(event) {
        event.preventDefault();
        window.scrollTo(0, top);
    };
}
