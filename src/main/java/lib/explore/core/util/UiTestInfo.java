package lib.explore.core.util;

/** State of the explore UI test page. */
public class UiTestInfo {
    private static final UiTestInfo INSTANCE = new UiTestInfo();

    public static UiTestInfo getInstance() {
        return INSTANCE;
    }
}
