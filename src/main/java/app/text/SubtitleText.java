/*
 * Direct TextBase subclass that stores its string through the base constructor and defines nothing
 * further.
 */
package app.text;

public final class SubtitleText extends TextBase {
	public SubtitleText(String text) {
		super(text);
	}
}
