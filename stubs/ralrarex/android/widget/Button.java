// Stand-in for the maker's framework (ralrarex.android), which can't be had: a button of a native dialog; pressing it sends event 1.
package ralrarex.android.widget;

public class Button extends Component
{	public Button(String caption)
	{	this.caption = caption == null ? "" : caption;
	}

	@Override
	javax.swing.JComponent build(final Form form)
	{	javax.swing.JButton button = new javax.swing.JButton(caption);
		button.addActionListener(new java.awt.event.ActionListener()
		{	@Override
			public void actionPerformed(java.awt.event.ActionEvent e)
			{	form.post(Button.this);
			}
		});
		return button;
	}

	private final String caption;
}
