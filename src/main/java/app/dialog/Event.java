package app.dialog;

/**
 * A runtime permission with the texts of its rationale and denied-forever dialogs and its icon.
 */
public class Event {
    public final String permission;
    public final int rationaleTitle;
    public final int rationaleMessage;
    public final int deniedTitle;
    public final int deniedMessage;
    public final int icon;

    public Event(String permission, int rationaleTitle, int rationaleMessage, int deniedTitle, int deniedMessage, int icon) {
        this.permission = permission;
        this.rationaleTitle = rationaleTitle;
        this.rationaleMessage = rationaleMessage;
        this.deniedTitle = deniedTitle;
        this.deniedMessage = deniedMessage;
        this.icon = icon;
    }
}
