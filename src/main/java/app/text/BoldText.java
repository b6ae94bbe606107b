/*
 * Styled text variant under StyledTextBase that carries a string and adds no behavior of its own.
 */
package app.text;

public final class BoldText extends StyledTextBase {
	public BoldText(String text) {
		super(text);
	}
}
