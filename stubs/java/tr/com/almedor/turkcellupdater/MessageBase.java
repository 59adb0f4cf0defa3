/*
 * Stand-in for the update-check library (see UpdaterDialogManager.java): the strings of one
 * message in one language, keyed by name (MessageDescription.KEY_TITLE and the like).
 */
package tr.com.almedor.turkcellupdater;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class MessageBase implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String DEFAULT_LANGUAGE = "en";

    private final HashMap<String, String> strings = new HashMap<String, String>();

    /**
     * Takes the strings of language key from data, an object of one object of strings per
     * language ({"en": {"title": ..., "message": ...}, "de": {...}}); the English ones when data
     * has none for key.
     */
    MessageBase(String key, JSONObject data) {
        JSONObject localised = data.has(key) ? data.optJSONObject(key) : data.optJSONObject(DEFAULT_LANGUAGE);
        Iterator<String> names = localised.keys();
        while (names.hasNext()) {
            String name = names.next();
            strings.put(name, localised.optString(name));
        }
    }

    /**
     * The strings are already those of language key.
     */
    MessageBase(String key, Map<String, String> strings) {
        this.strings.putAll(strings);
    }

    /**
     * The string of that name, or null.
     */
    public String get(String name) {
        return strings.get(name);
    }
}
