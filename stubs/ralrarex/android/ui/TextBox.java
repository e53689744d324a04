// Stand-in for the maker's framework (ralrarex.android), which can't be had: a wrapped text panel with an optional typewriter reveal.
package ralrarex.android.ui;

/**
 * Text in the 12-px face, wrapped to the box width less the padding, lines 12 px plus the line
 * gap apart. setText starts a hidden reveal that update advances one character at a time;
 * layout and showAll reveal everything.
 */
public class TextBox
{	public TextBox()
	{
	}

	// One-shot: text wrapped to w in the current font style, placed in the box by the anchor bits.
	public static void drawText(Graphics g, String s, float x, float y, float w, float h, int argb, int anchor)
	{	if (g == null || s == null)
		{	return;
		}
		int style = g.getFont().getStyle();
		java.util.List<java.util.List<Graphics.Run>> rows = wrap(s, style, w);
		int lineHeight = Font.size(style)+Graphics.LINE_GAP;
		int total = rows.size()*lineHeight-Graphics.LINE_GAP;
		float top = y;
		if ((anchor & 32) != 0)
		{	top = y+(h-total)/2.0f;
		}
		else if ((anchor & 64) != 0)
		{	top = y+h-total;
		}
		g.save();
		try
		{	g.setColor(argb);
			for (int i = 0; i < rows.size(); i++)
			{	java.util.List<Graphics.Run> row = rows.get(i);
				float left = x;
				if ((anchor & 2) != 0)
				{	left = x+(w-Font.width(row, style))/2.0f;
				}
				else if ((anchor & 4) != 0)
				{	left = x+w-Font.width(row, style);
				}
				g.drawRuns(row, left, top+i*lineHeight, false);
			}
		}
		finally
		{	g.restore();
		}
	}

	public void setSize(float w, float h)
	{	width = w;
		height = h;
		rewrap();
	}

	public void setColor(int argb)
	{	color = argb;
		colorSet = true;
	}

	// Starts a hidden reveal of the new text.
	public void setText(String text)
	{	this.text = text;
		rewrap();
		revealed = 0;
	}

	// Extra pixels between lines.
	public void setLines(int gapPx)
	{	gap = gapPx;
	}

	// Inner margin on every side.
	public void setPadding(int px)
	{	padding = px;
		rewrap();
	}

	// Lines are centred within the box whose left edge is draw's x.
	public void alignCenter()
	{	centered = true;
	}

	// Wraps the text and reveals it all.
	public void layout()
	{	rewrap();
		revealed = total;
	}

	// Height of the laid-out text: n lines of 12 px with n-1 gaps.
	public int getHeight()
	{	return rows.isEmpty() ? 0 : rows.size()*LINE_HEIGHT+(rows.size()-1)*gap;
	}

	public void draw(Graphics g, float x, float y)
	{	draw(g, x, y, 0);
	}

	// Draws the revealed text clipped to the box, the content shifted up by scrollY.
	public void draw(Graphics g, float x, float y, int scrollY)
	{	if (g == null)
		{	return;
		}
		float left = x;
		g.save();
		try
		{	if (width > 0 && height > 0)
			{	g.clipRect(left, y, width, height);
			}
			if (colorSet)
			{	g.setColor(color);
			}
			g.getFont().setStyle(0);
			int shown = 0;
			for (int i = 0; i < rows.size() && shown < revealed; i++)
			{	java.util.List<Graphics.Run> row = rows.get(i);
				int length = lengths.get(i);
				float rowX = centered ? left+(width-Font.width(row, 0))/2.0f : left+padding;
				float rowY = y+padding-scrollY+i*(LINE_HEIGHT+gap);
				g.drawRuns(revealed-shown >= length ? row : cut(row, revealed-shown), rowX, rowY, false);
				shown += length;
			}
		}
		finally
		{	g.restore();
		}
	}

	//	Typewriter

	// Reveals one more character.
	public void update()
	{	if (revealed < total)
		{	revealed++;
		}
	}

	public boolean isFinished()
	{	return revealed >= total;
	}

	public void showAll()
	{	revealed = total;
	}

	//	Internals

	private void rewrap()
	{	rows = text == null ? new java.util.ArrayList<java.util.List<Graphics.Run>>() : wrap(text, 0, width-2*padding);
		lengths.clear();
		total = 0;
		for (java.util.List<Graphics.Run> row : rows)
		{	int length = 0;
			for (Graphics.Run run : row)
			{	length += run.text.length();
			}
			lengths.add(length);
			total += length;
		}
		revealed = Math.min(revealed, total);
	}

	/**
	 * Breaks each line of text into rows no wider than width (no limit when width <= 0),
	 * preferring to break after a space; colours carry over.
	 */
	static java.util.List<java.util.List<Graphics.Run>> wrap(String text, int style, float width)
	{	java.awt.FontMetrics metrics = Font.metrics(style);
		java.util.List<java.util.List<Graphics.Run>> rows = new java.util.ArrayList<java.util.List<Graphics.Run>>();
		for (java.util.List<Graphics.Run> line : Graphics.parse(text))
		{	StringBuilder chars = new StringBuilder();
			java.util.ArrayList<Integer> colours = new java.util.ArrayList<Integer>();
			for (Graphics.Run run : line)
			{	for (int i = 0; i < run.text.length(); i++)
				{	chars.append(run.text.charAt(i));
					colours.add(run.color);
				}
			}
			int start = 0;
			while (true)
			{	int end = start;
				int w = 0;
				while (end < chars.length())
				{	int cw = metrics.charWidth(chars.charAt(end));
					if (width > 0 && end > start && w+cw > width)
					{	break;
					}
					w += cw;
					end++;
				}
				int next = end;
				if (end < chars.length())
				{	int space = chars.lastIndexOf(" ", end);
					if (chars.charAt(end) == ' ')
					{	next = end+1;
					}
					else if (space > start)
					{	end = space;
						next = space+1;
					}
				}
				rows.add(runs(chars, colours, start, end));
				if (next >= chars.length())
				{	break;
				}
				start = next;
			}
		}
		return rows;
	}

	private static java.util.List<Graphics.Run> runs(CharSequence chars, java.util.List<Integer> colours, int from, int to)
	{	java.util.List<Graphics.Run> row = new java.util.ArrayList<Graphics.Run>();
		int i = from;
		while (i < to)
		{	int j = i;
			while (j < to && colours.get(j).intValue() == colours.get(i).intValue())
			{	j++;
			}
			row.add(new Graphics.Run(chars.subSequence(i, j).toString(), colours.get(i)));
			i = j;
		}
		return row;
	}

	// The first n characters of a row.
	private static java.util.List<Graphics.Run> cut(java.util.List<Graphics.Run> row, int n)
	{	java.util.List<Graphics.Run> part = new java.util.ArrayList<Graphics.Run>();
		for (Graphics.Run run : row)
		{	if (n <= 0)
			{	break;
			}
			part.add(run.text.length() <= n ? run : new Graphics.Run(run.text.substring(0, n), run.color));
			n -= run.text.length();
		}
		return part;
	}

	//	Pixel height of a line of the 12-px face.

	private static final int LINE_HEIGHT = 12;

	private String text;

	private float width, height;

	private int color;

	private boolean colorSet;

	private int gap = Graphics.LINE_GAP;

	private int padding;

	private boolean centered;

	private java.util.List<java.util.List<Graphics.Run>> rows = new java.util.ArrayList<java.util.List<Graphics.Run>>();

	private final java.util.ArrayList<Integer> lengths = new java.util.ArrayList<Integer>();

	private int total, revealed;
}
