/*
 * Direct TextBase subclass that only passes its string to the base constructor, with no added
 * fields or behavior.
 */
package app.text;

public final class ImmutableText extends TextBase {
	public ImmutableText(String text) {
		super(text);
	}
}
