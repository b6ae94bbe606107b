package platform;

/** An ad network's request tag: it names the network that a request goes to. */
public abstract class PlatformTag {
    public abstract String getPlatformName();
}
