package lib.explore.core.style;

/** The explore page's side spacing in dp, shared by its modules. */
public class ExploreSpacing {
    private static final ExploreSpacing INSTANCE = new ExploreSpacing();

    public int margin = 20;
    public int sideMargin = margin;
    public int value = margin;

    public static ExploreSpacing getInstance() {
        return INSTANCE;
    }

    public static ExploreSpacing get() {
        return INSTANCE;
    }
}
