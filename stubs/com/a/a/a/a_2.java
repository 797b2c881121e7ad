// Stand-in for the SAX rule engine the app was built with (not served anywhere):
// a rule of one kind (c) on one path; subclasses override the matching a(...) callback.
package com.a.a.a;

import com.saxrules.parser.rules.Instruction;

import org.xml.sax.Attributes;

public abstract class a_2 extends Instruction {
    private final c type;
    private final String[] uris;
    private final String[] names;

    // attributes: names to report for ATTRIBUTE rules, "local" or "[namespaceURI]local".
    public a_2(c type, String path, String... attributes) {
        super(path);
        this.type = type;
        int n = attributes == null ? 0 : attributes.length;
        uris = new String[n];
        names = new String[n];
        for (int i = 0; i < n; i++) {
            String attr = attributes[i];
            int close = attr.indexOf(']');
            if (attr.startsWith("[") && close > 0) {
                uris[i] = attr.substring(1, close);
                names[i] = attr.substring(close + 1);
            } else {
                uris[i] = "";
                names[i] = attr;
            }
        }
    }

    // TAG: start is true when the element starts, false when it ends.
    public void a(boolean start, Object item) {
    }

    // CHARACTER: all the element's character data, when it ends.
    public void a(String text, Object item) {
    }

    // ATTRIBUTE: once per listed attribute, in listed order; value null if absent.
    public void a(int index, String value, Object item) {
    }

    @Override
    public final boolean wantsText() {
        return type == c.CHARACTER;
    }

    @Override
    public final void begin(Attributes attributes, Object item) {
        if (type == c.TAG) {
            a(true, item);
        } else if (type == c.ATTRIBUTE) {
            for (int i = 0; i < names.length; i++) {
                a(i, attributes.getValue(uris[i], names[i]), item);
            }
        }
    }

    @Override
    public final void end(String text, Object item) {
        if (type == c.TAG) {
            a(false, item);
        } else if (type == c.CHARACTER) {
            a(text, item);
        }
    }
}
