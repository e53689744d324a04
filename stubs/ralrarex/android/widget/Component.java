// Stand-in for the maker's framework (ralrarex.android), which can't be had: a widget of a native dialog.
package ralrarex.android.widget;

public abstract class Component
{	Component()
	{
	}

	// Builds the Swing counterpart, on the event thread; events go to the form.
	abstract javax.swing.JComponent build(Form form);

	// Copies what the user changed into the public fields; on the frame thread.
	void sync()
	{
	}
}
