/*
 * A text and value pair, both kept as strings.
 */
package cn.jaldenia.doctor.bean.chronic;

public class CheckItem {
	String Text;
	String Value;

	public String getText() {
		return Text;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getValue() {
		return Value;
	}

	public void setValue(String value) {
		Value = value;
	}

}
