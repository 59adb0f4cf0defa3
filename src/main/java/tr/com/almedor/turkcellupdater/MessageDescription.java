/*
 * Describes a message stored under a key. It is built either from a JSON object or from a single
 * text, which is wrapped into a map under the message key before being passed to the base class.
 */
package tr.com.almedor.turkcellupdater;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MessageDescription extends MessageBase implements Serializable {

	private static final long serialVersionUID = 1L;
	public static final String KEY_MESSAGE = "message";
    public static final String KEY_TITLE = "title";
    public static final String KEY_IMAGE_URL = "imageUrl";
    
    MessageDescription(String key, JSONObject data) {
        super(key, data);
    }

    MessageDescription(String key, String message) {
        super(key, createMessageMap(message));
    }

    /**
     * The map holds only the message, so the title and image URL are absent.
     */
    private static Map<String, String> createMessageMap(String message) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(KEY_MESSAGE, message);
        return map;
    }
}
