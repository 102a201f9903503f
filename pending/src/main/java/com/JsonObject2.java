/*
 * Renders a JSON-style object container as text, either over several indented lines or on one
 * line, and iterates its entries. Both renderers walk the inherited elements list, put a separator
 * before every entry except the first, and let each entry produce its own text. ChildIterator
 * reads the same list by position.
 */
package com;

import java.util.Iterator;

public class JsonObject2 extends JsonContainer implements Iterable<JsonEntry> {
    /**
     * Walks the owner's elements by position, casting each to JsonEntry; index moves forward after
     * every next call.
     */
    public class ChildIterator implements Iterator {
        public int index = 0;
        public JsonObject2 owner;

        public ChildIterator(JsonObject2 jsonObject2) {
            this.owner = jsonObject2;
        }

        @Override // java.util.Iterator
        public Object next() {
            JsonEntry entry = (JsonEntry) owner.elements.get(index);
            index++;
            return entry;
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return index < owner.size();
        }
    }

    public JsonObject2(char[] content) {
        super(content);
    }

    public static JsonObject2 create(char[] content) {
        return new JsonObject2(content);
    }

    @Override
    public String format(int indent, int depth) {
        StringBuilder sb = new StringBuilder(prefix());
        sb.append("{\n");
        boolean first = true;
        for (JsonElement element : elements) {
            if (first) {
                first = false;
            } else {
                sb.append(",\n");
            }
            // Each child is formatted one indentStep further in, with depth reduced by one.
            sb.append(element.format(indent + JsonElement.indentStep, depth - 1));
        }
        // For an empty object this still gives the opening brace, an empty line, then the indented
        // closing brace.
        sb.append("\n");
        appendIndent(sb, indent);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public String toCompactString() {
        // With entries a and b the result is the prefix followed by "{ a, b }"; with no entries it
        // is "{  }".
        StringBuilder sb = new StringBuilder(prefix() + "{ ");
        boolean first = true;
        for (JsonElement element : elements) {
            if (first) {
                first = false;
            } else {
                sb.append(", ");
            }
            sb.append(element.toCompactString());
        }
        sb.append(" }");
        return sb.toString();
    }

    @Override
    public Iterator iterator() {
        return new ChildIterator(this);
    }

    public String toFormattedString() {
        // Starts at indent 0 and depth 0, so top-level children receive depth -1.
        return format(0, 0);
    }
}
