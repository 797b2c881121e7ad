// Stand-in for the SAX rule engine the app was built with (not served anywhere):
// runs a document through a namespace-aware javax.xml SAX parser and fires the
// rules whose path matches each element.
package com.saxrules.parser;

import com.saxrules.parser.rules.Instruction;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class RuleParser {
    public static final Object LOCK = new Object();

    private final Map<String, List<Instruction>> rulesByPath = new HashMap<String, List<Instruction>>();
    private volatile boolean stopped = false;

    public RuleParser(Instruction[] rules) {
        for (Instruction rule : rules) {
            List<Instruction> list = rulesByPath.get(rule.getPath());
            if (list == null) {
                list = new ArrayList<Instruction>();
                rulesByPath.put(rule.getPath(), list);
            }
            list.add(rule);
        }
    }

    // Ends a parse under way (callable from another thread); parse() then returns quietly.
    public void stop() {
        stopped = true;
    }

    public void parse(InputStream in, Object item) throws ParseException, IOException {
        if (stopped) {
            return;
        }
        try {
            newParser().parse(new StoppableInputStream(in), new Handler(item));
        } catch (SAXException e) {
            if (!stopped) {
                throw new ParseException(e.getMessage(), e);
            }
        } catch (IOException e) {
            if (!stopped) {
                throw e;
            }
        }
    }

    private static SAXParser newParser() throws ParseException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        factory.setValidating(false);
        setFeature(factory, "http://xml.org/sax/features/external-general-entities", false);
        setFeature(factory, "http://xml.org/sax/features/external-parameter-entities", false);
        setFeature(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        try {
            return factory.newSAXParser();
        } catch (Exception e) {
            throw new ParseException(e.getMessage(), e);
        }
    }

    private static void setFeature(SAXParserFactory factory, String name, boolean value) {
        try {
            factory.setFeature(name, value);
        } catch (Exception e) {
            // not every parser knows every feature
        }
    }

    private static final class Frame {
        final String path;
        final List<Instruction> rules;
        final int textStart;
        final boolean wantsText;

        Frame(String path, List<Instruction> rules, int textStart, boolean wantsText) {
            this.path = path;
            this.rules = rules;
            this.textStart = textStart;
            this.wantsText = wantsText;
        }
    }

    private final class Handler extends DefaultHandler {
        private final Object item;
        private final ArrayList<Frame> stack = new ArrayList<Frame>();
        private final StringBuilder text = new StringBuilder();
        private int capturing = 0;

        Handler(Object item) {
            this.item = item;
        }

        private void checkStopped() throws SAXException {
            if (stopped) {
                throw new SAXException("parse stopped");
            }
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            // never fetch external DTDs or entities
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startElement(String uri, String localName, String qName, Attributes attributes)
                throws SAXException {
            checkStopped();
            String name = localName == null || localName.length() == 0 ? qName : localName;
            if (uri != null && uri.length() > 0) {
                name = "[" + uri + "]" + name;
            }
            String parent = stack.isEmpty() ? "" : stack.get(stack.size() - 1).path;
            String path = parent + "/" + name;
            List<Instruction> rules = rulesByPath.get(path);
            boolean wantsText = false;
            if (rules != null) {
                for (Instruction rule : rules) {
                    wantsText |= rule.wantsText();
                }
            }
            stack.add(new Frame(path, rules, text.length(), wantsText));
            if (wantsText) {
                capturing++;
            }
            if (rules != null) {
                for (Instruction rule : rules) {
                    rule.begin(attributes, item);
                }
            }
        }

        @Override
        public void characters(char[] ch, int start, int length) throws SAXException {
            checkStopped();
            if (capturing > 0) {
                text.append(ch, start, length);
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName) throws SAXException {
            checkStopped();
            Frame frame = stack.remove(stack.size() - 1);
            String content = null;
            if (frame.wantsText) {
                content = text.substring(frame.textStart);
                capturing--;
                if (capturing == 0) {
                    text.setLength(0);
                }
            }
            if (frame.rules != null) {
                for (Instruction rule : frame.rules) {
                    rule.end(content, item);
                }
            }
        }
    }

    // Reports end of input once stop() is called, so a parse under way winds down.
    private final class StoppableInputStream extends FilterInputStream {
        StoppableInputStream(InputStream in) {
            super(in);
        }

        @Override
        public int read() throws IOException {
            return stopped ? -1 : super.read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return stopped ? -1 : super.read(b, off, len);
        }

        @Override
        public void close() {
            // the caller owns the stream
        }
    }
}
