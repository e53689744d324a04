// Stand-in for the maker's framework (ralrarex.android), which can't be had: a text input field of a native dialog.
package ralrarex.android.widget;

public class TextField extends Component
{	public TextField(String text)
	{	this.text = text == null ? "" : text;
		typed = this.text;
	}

	@Override
	javax.swing.JComponent build(Form form)
	{	final javax.swing.JTextField field = new javax.swing.JTextField(text, 20);
		field.getDocument().addDocumentListener(new javax.swing.event.DocumentListener()
		{	@Override
			public void insertUpdate(javax.swing.event.DocumentEvent e)
			{	typed = field.getText();
			}

			@Override
			public void removeUpdate(javax.swing.event.DocumentEvent e)
			{	typed = field.getText();
			}

			@Override
			public void changedUpdate(javax.swing.event.DocumentEvent e)
			{	typed = field.getText();
			}
		});
		return field;
	}

	@Override
	void sync()
	{	text = typed;
	}

	//	The text, as of the last event handed to the form.

	public String text;

	//	The text in the Swing field, written on the event thread.

	private volatile String typed;
}
