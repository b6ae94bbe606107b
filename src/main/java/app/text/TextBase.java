/*
 * Root of the text wrapper types, holding one public, mutable string that subclasses set through
 * this constructor.
 */
package app.text;

public abstract class TextBase {
	public String text;

	public TextBase(String text) {
		this.text = text;
	}

}
