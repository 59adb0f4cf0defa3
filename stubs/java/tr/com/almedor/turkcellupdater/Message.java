/*
 * Stand-in for the update-check library (see UpdaterDialogManager.java): a message from the
 * update server, offered to UpdaterUiListener.onDisplayMessage before the updater shows it.
 */
package tr.com.almedor.turkcellupdater;

public class Message {

    private final MessageDescription description;

    Message(MessageDescription description) {
        this.description = description;
    }

    public MessageDescription getDescription() {
        return description;
    }
}
