/*
 * Standalone mutable holder for one string, outside the TextBase hierarchy and unrelated to it by
 * type.
 */
package app.text;

public final class TextHolder {
	public String text;

	public TextHolder(String text) {
		this.text = text;
	}
}
