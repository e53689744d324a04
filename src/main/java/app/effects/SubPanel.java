package app.effects;

import java.io.IOException;

import app.screen.BaseScreen;
import app.screen.FrameLoop;
import ralrarex.android.frame.Screen;
import ralrarex.android.surface.Surface;
import ralrarex.android.touch.TouchArea;
import ralrarex.android.ui.App;
import ralrarex.android.ui.Graphics;
import ralrarex.android.util.DataReader;

/**
 * The sub panel beside the main one: the two soft keys of the top form, labelled with its help
 * text. Mode 0 is the full panel, 1 the compact one and 2 none (the main panel fills the screen).
 */
public final class SubPanel extends Surface
{	private SubPanel()
	{
	}

	//	system.dat から読み込む (main panel first)

	public static void load(DataReader input) throws IOException
	{	background = input.readInt();
		keyColor = input.readInt();
		labelColor = input.readInt();
	}

	//	作成

	public static SubPanel create()
	{	return new SubPanel();
	}

	public final int getMode()
	{	return mode;
	}

	public final void setMode(int mode)
	{	this.mode = mode;
	}

	/**
	 * 描画: the panel below the main panel, with the soft keys along its bottom, each half the
	 * width.
	 */
	@Override
	public final void paint(Graphics g)
	{	int scale = getScale();
		g.setScale(scale);
		g.setOrigin(getX()*100/scale, getY()*100/scale);
		int width = getWidth()*100/scale, height = getHeight()*100/scale;
		g.setColor(background);
		g.fillRect(0.0f, 0.0f, width, height);
		Screen form = FrameLoop.getInstance().getScreen();
		if (mode == 2 || height < KEY_HEIGHT || !(form instanceof BaseScreen))
		{	return;
		}
		drawKey(g, 0, height-KEY_HEIGHT, width/2, ((BaseScreen)form).leftLabel, SOFT_LEFT);
		drawKey(g, width/2, height-KEY_HEIGHT, width-width/2, ((BaseScreen)form).rightLabel, SOFT_RIGHT);
	}

	//	A key and its label, if it has one. The key is touchable either way: the right one without
	//	a label is back.

	private void drawKey(Graphics g, int x, int y, int w, String label, int code)
	{	g.setColor(keyColor);
		g.drawRect(x+2, y+2, w-5, KEY_HEIGHT-5);
		if (label != null)
		{	g.setColor(labelColor);
			g.drawString(label, x+w/2, y+(KEY_HEIGHT-12)/2, 2);
		}
		GameCanvas.Button button = new GameCanvas.Button(TouchArea.of(2), 2, code, x, y, w, KEY_HEIGHT);
		App.getInstance().getEventQueue().addArea(button, this, x, y, w, KEY_HEIGHT);
	}

	//	Height of a soft key, and the key bits the keys press.

	private static final int KEY_HEIGHT = 30, SOFT_LEFT = 21, SOFT_RIGHT = 22;

	//	読み込んだ色

	private static int background = 0xFF000000, keyColor = 0xFFFFFFFF, labelColor = 0xFFFFFFFF;

	//	表示モード

	private int mode;
}
