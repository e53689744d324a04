// Stand-in for the maker's framework (ralrarex.android), which can't be had: the font style of a drawing context.
package ralrarex.android.ui;

public class Font
{	Font()
	{
	}

	// Width in user units of the widest line, leaving out <co=RRGGBB> tags.
	public int stringWidth(String s)
	{	if (s == null)
		{	return 0;
		}
		int widest = 0;
		for (java.util.List<Graphics.Run> line : Graphics.parse(s))
		{	widest = Math.max(widest, width(line, style));
		}
		return widest;
	}

	public int getStyle()
	{	return style;
	}

	// 0 is the default 12-px face, n > 0 an n-px face.
	public void setStyle(int style)
	{	this.style = style;
	}

	//	Helpers for Graphics and TextBox.

	// Pixel height of a style.
	static int size(int style)
	{	return style > 0 ? style : 12;
	}

	static synchronized java.awt.Font awtFont(int style)
	{	int size = size(style);
		java.awt.Font font = fonts.get(size);
		if (font == null)
		{	font = new java.awt.Font(java.awt.Font.SANS_SERIF, java.awt.Font.PLAIN, size);
			fonts.put(size, font);
		}
		return font;
	}

	static synchronized java.awt.FontMetrics metrics(int style)
	{	if (scratch == null)
		{	scratch = new java.awt.image.BufferedImage(1, 1, java.awt.image.BufferedImage.TYPE_INT_ARGB).createGraphics();
		}
		return scratch.getFontMetrics(awtFont(style));
	}

	static int width(String text, int style)
	{	return metrics(style).stringWidth(text);
	}

	static int width(java.util.List<Graphics.Run> line, int style)
	{	java.awt.FontMetrics metrics = metrics(style);
		int w = 0;
		for (Graphics.Run run : line)
		{	w += metrics.stringWidth(run.text);
		}
		return w;
	}

	//	Current style.

	int style;

	private static final java.util.HashMap<Integer, java.awt.Font> fonts = new java.util.HashMap<Integer, java.awt.Font>();

	private static java.awt.Graphics2D scratch;
}
