// Stand-in for the maker's framework (ralrarex.android), which can't be had: the native message popup, a Swing dialog (standard error when headless).
package ralrarex.android.ui;

public class MessageBox
{	// kind 0 is an error, 1 information.
	public MessageBox(int kind, String title)
	{	this.kind = kind;
		this.title = title == null ? "" : title;
	}

	public void setMessage(String message)
	{	this.message = message == null ? "" : message;
	}

	/**
	 * Shows the popup without waiting. While a popup with the same title and text is open this
	 * does nothing; headless, the text is printed once.
	 */
	public void show()
	{	final String key = title+"\n"+message;
		synchronized (open)
		{	if (!open.add(key))
			{	return;
			}
		}
		if (java.awt.GraphicsEnvironment.isHeadless())
		{	System.err.println((kind == 0 ? "[error] " : "[info] ")+title+": "+message);
			return;
		}
		final String text = message;
		final int type = kind == 0 ? javax.swing.JOptionPane.ERROR_MESSAGE : javax.swing.JOptionPane.INFORMATION_MESSAGE;
		javax.swing.SwingUtilities.invokeLater(new Runnable()
		{	@Override
			public void run()
			{	javax.swing.JDialog dialog = new javax.swing.JOptionPane(text, type).createDialog(title);
				dialog.setModal(false);
				dialog.addWindowListener(new java.awt.event.WindowAdapter()
				{	@Override
					public void windowClosed(java.awt.event.WindowEvent e)
					{	synchronized (open)
						{	open.remove(key);
						}
					}
				});
				dialog.addComponentListener(new java.awt.event.ComponentAdapter()
				{	@Override
					public void componentHidden(java.awt.event.ComponentEvent e)
					{	synchronized (open)
						{	open.remove(key);
						}
						((java.awt.Window)e.getComponent()).dispose();
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	//	Title and text of the popups showing now.

	private static final java.util.HashSet<String> open = new java.util.HashSet<String>();

	private final int kind;

	private final String title;

	private String message = "";
}
