/*
 * Abstract PlatformBase subtype that declares nothing of its own.
 */
package app.platform;

public abstract class SimplePlatform extends PlatformBase {

}
