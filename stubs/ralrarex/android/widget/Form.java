// Stand-in for the maker's framework (ralrarex.android), which can't be had: a native dialog of widgets, shown as a Swing dialog (no window when headless).
package ralrarex.android.widget;

/**
 * update shows the dialog and hands the events collected on the Swing event thread to onEvent.
 * A pressed button hides the dialog; if the form is updated again it reappears. Closing the
 * window presses the last button. Headless there is no window and no input, so update presses
 * the last button, as if the dialog were dismissed.
 */
public class Form
{	public Form()
	{
	}

	public void addChild(Component child)
	{	children.add(child);
	}

	public void update()
	{	if (java.awt.GraphicsEnvironment.isHeadless())
		{	Button last = lastButton();
			if (last != null)
			{	post(last);
			}
		}
		else if (!showing)
		{	showing = true;
			javax.swing.SwingUtilities.invokeLater(new Runnable()
			{	@Override
				public void run()
				{	show();
				}
			});
		}
		Component sender;
		while ((sender = events.poll()) != null)
		{	for (Component child : children)
			{	child.sync();
			}
			if (sender instanceof Button && showing)
			{	showing = false;
				javax.swing.SwingUtilities.invokeLater(new Runnable()
				{	@Override
					public void run()
					{	if (dialog != null)
						{	dialog.setVisible(false);
						}
					}
				});
			}
			onEvent(sender, 1);
		}
	}

	// Event 1: the sender was activated.
	public void onEvent(Component sender, int event)
	{
	}

	//	Internals

	// Queues an event from the sender; any thread.
	void post(Component sender)
	{	events.add(sender);
	}

	private Button lastButton()
	{	for (int i = children.size()-1; i >= 0; i--)
		{	if (children.get(i) instanceof Button)
			{	return (Button)children.get(i);
			}
		}
		return null;
	}

	// On the event thread: builds the dialog once, then shows it.
	private void show()
	{	if (dialog == null)
		{	dialog = new javax.swing.JDialog((java.awt.Frame)null, false);
			dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
			dialog.addWindowListener(new java.awt.event.WindowAdapter()
			{	@Override
				public void windowClosing(java.awt.event.WindowEvent e)
				{	Button last = lastButton();
					if (last != null)
					{	post(last);
					}
				}
			});
			javax.swing.JPanel content = new javax.swing.JPanel();
			content.setLayout(new javax.swing.BoxLayout(content, javax.swing.BoxLayout.Y_AXIS));
			content.setBorder(javax.swing.BorderFactory.createEmptyBorder(8, 8, 8, 8));
			javax.swing.JPanel buttons = new javax.swing.JPanel();
			for (Component child : children)
			{	javax.swing.JComponent built = child.build(this);
				if (child instanceof Button)
				{	buttons.add(built);
				}
				else
				{	built.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
					content.add(built);
				}
			}
			buttons.setAlignmentX(java.awt.Component.LEFT_ALIGNMENT);
			content.add(buttons);
			dialog.setContentPane(content);
			dialog.pack();
			dialog.setLocationRelativeTo(null);
		}
		dialog.setVisible(true);
	}

	private final java.util.Vector<Component> children = new java.util.Vector<Component>();

	private final java.util.concurrent.ConcurrentLinkedQueue<Component> events = new java.util.concurrent.ConcurrentLinkedQueue<Component>();

	// Whether the dialog is meant to be up; frame thread only.
	private boolean showing;

	// Event thread only.
	private javax.swing.JDialog dialog;
}
