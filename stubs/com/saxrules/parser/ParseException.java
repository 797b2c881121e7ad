// Stand-in for the SAX rule engine the app was built with (not served anywhere):
// thrown by RuleParser.parse for malformed XML, carrying the SAX message.
package com.saxrules.parser;

public class ParseException extends Exception {
    private static final long serialVersionUID = 1L;

    public ParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
