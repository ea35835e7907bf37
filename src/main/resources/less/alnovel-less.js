/*
 * Compiles LESS styles to CSS. Evaluated after the LESS library (its rhino build), whose global
 * "less" object it uses. The styles come as one text: imports of other files are not resolved.
 */
function compileLess(input, compress) {
    var css = null;
    var error = null;
    try {
        new less.Parser({}).parse(String(input), function (e, root) {
            if (e) {
                error = e;
            } else {
                css = root.toCSS({ compress: compress });
            }
        });
    } catch (e) {
        error = e;
    }
    if (error) {
        throw new Error(lessErrorMessage(error));
    }
    return css;
}

/*
 * The text of a LESS error: its type and message, and where it is in the input
 */
function lessErrorMessage(error) {
    var message = (error.type || 'Syntax') + 'Error: ' + (error.message || String(error));
    if (error.line != null) {
        message += ' on line ' + error.line;
        if (error.column != null) {
            message += ', column ' + (error.column + 1);
        }
    }
    if (error.extract) {
        message += ':\n' + error.extract.filter(function (line) {
            return line != null;
        }).join('\n');
    }
    return message;
}
