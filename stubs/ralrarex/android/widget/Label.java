// Stand-in for the maker's framework (ralrarex.android), which can't be had: a text line of a native dialog.
package ralrarex.android.widget;

public class Label extends Component
{	public Label(String text)
	{	this.text = text == null ? "" : text;
	}

	@Override
	javax.swing.JComponent build(Form form)
	{	javax.swing.JTextArea area = new javax.swing.JTextArea(text);
		area.setEditable(false);
		area.setOpaque(false);
		area.setFocusable(false);
		return area;
	}

	private final String text;
}
