// Stand-in for the game's chat Component: a plain text, kept as {"text":"..."} JSON.
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Component {
    private final String text;

    private Component(String text) { this.text = text; }

    public static Component m_237113_(String text) { return new Component(text); }

    public String getString() { return text; }

    public static class Serializer {
        public static String m_130703_(Component c) {
            JsonObject json = new JsonObject();
            json.addProperty("text", c.text);
            return json.toString();
        }

        /**
         * Reads only a text key; the game also parses plain strings and other kinds.
         */
        public static Component m_130701_(String json) {
            return new Component(JsonParser.parseString(json).getAsJsonObject().get("text").getAsString());
        }
    }
}
