/*
 * Direct TextBase subclass that only hands its string to the base constructor, adding nothing
 * else.
 */
package app.text;

public final class PlainText extends TextBase {
	public PlainText(String text) {
		super(text);
	}
}
