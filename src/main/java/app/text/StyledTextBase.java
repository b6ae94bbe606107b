/*
 * Abstract layer between TextBase and styled variants such as BoldText; it adds no fields or
 * behavior.
 */
package app.text;

public abstract class StyledTextBase extends TextBase {
	public StyledTextBase(String text) {
		super(text);
	}
}
