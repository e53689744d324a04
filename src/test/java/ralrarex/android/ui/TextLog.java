package ralrarex.android.ui;

import java.util.ArrayList;
import java.util.List;

/** A drawing context that keeps the texts drawn on it, for tests that read what a page shows. */
public final class TextLog extends Graphics
{	public final List<String> texts = new ArrayList<String>();

	public TextLog()
	{	super(Image.create(480, 800));
	}

	@Override
	public void drawString(String s, float x, float y)
	{	texts.add(s);
	}

	@Override
	public void drawString(String s, float x, float y, int anchor)
	{	texts.add(s);
	}

	// A text box's line.
	@Override
	void drawRuns(List<Run> line, float x, float top, boolean outlined)
	{	StringBuilder s = new StringBuilder();
		for (Run run : line)
		{	s.append(run.text);
		}
		texts.add(s.toString());
	}
}
