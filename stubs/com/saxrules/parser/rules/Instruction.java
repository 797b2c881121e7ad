// Stand-in for the SAX rule engine the app was built with (not served anywhere):
// the abstract base of a rule, bound to one element path, called by RuleParser.
package com.saxrules.parser.rules;

import org.xml.sax.Attributes;

public abstract class Instruction {
    private final String path;

    protected Instruction(String path) {
        this.path = path;
    }

    // "/name/name/...", a namespaced name written "[namespaceURI]local".
    public final String getPath() {
        return path;
    }

    // True if the rule needs the element's text in end().
    public boolean wantsText() {
        return false;
    }

    // An element at the path started.
    public void begin(Attributes attributes, Object item) {
    }

    // An element at the path ended; text is all its character data (null unless wantsText()).
    public void end(String text, Object item) {
    }
}
