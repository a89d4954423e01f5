package navigation;

/** A part of the main screen that answers the back key: true lets the activity go back, false means it was handled. */
public interface BackPressHandler {
    boolean onBackPressed();
}
