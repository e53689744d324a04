package app.effects;

import java.io.IOException;
import java.util.Vector;

import app.screen.BaseScreen;
import app.screen.FrameLoop;
import app.screen.GameContext;
import app.screen.InputState;
import ralrarex.android.frame.Screen;
import ralrarex.android.input.TouchEvent;
import ralrarex.android.surface.Surface;
import ralrarex.android.touch.TouchArea;
import ralrarex.android.ui.App;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.Image;
import ralrarex.android.ui.Sprite;
import ralrarex.android.util.DataReader;

/**
 * The main panel: the forms are painted into it on a layout of 240 units and more, and the touch
 * areas they draw each frame are registered here with their codes.
 *
 * A code is what a tap on the area does: a number below 32, or 0x10000 plus that number, presses
 * the key of that bit (16-19 are the arrows, 20 confirm, 21 and 22 the soft keys); any other code
 * is a value key (upper 16 bits) and a value (lower 16 bits, signed) written with the form's
 * setValue. Tapping the value the form already has presses confirm instead. Scroll bars and
 * sliders write the value under the pointer while it is dragged.
 */
public final class GameCanvas extends Surface
{	private GameCanvas()
	{
	}

	//	system.dat から読み込む

	public static void load(DataReader input) throws IOException
	{	background = input.readInt();
	}

	//	作成

	public static GameCanvas create()
	{	instance = new GameCanvas();
		return instance;
	}

	public static GameCanvas getInstance()
	{	return instance;
	}

	//	論理サイズ (240 単位)

	public final int width()
	{	return getWidth()*100/getScale();
	}

	public final int height()
	{	return getHeight()*100/getScale();
	}

	//	Margin left and right of the centred 240-unit column.

	public final int marginX()
	{	return Math.max(0, (width()-240)/2);
	}

	//	True while the pointer holds an area drawn with this kind.

	public final boolean isTouched(int kind)
	{	TouchArea touched = App.getInstance().getEventQueue().touched;
		return touched != null && touched.id == kind;
	}

	//	Forgets the held area, so no feedback is drawn for it.

	public final void resetFocus()
	{	focus = null;
	}

	//	Forgets the areas registered so far in this frame (those of forms painted underneath).

	public static void clearButtons()
	{	App.getInstance().getEventQueue().clearAreas();
		instance.buttons.clear();
	}

	//	タッチ領域

	public static void drawButton(Graphics g, int kind, int x, int y, int w, int h, int code)
	{	drawButton(g, kind, x, y, w, h, code, new TouchArea());
	}

	/**
	 * Registers the rectangle (x, y, w, h), in the coordinates g draws with, widened by the margins
	 * of spec. kind is the id its touch events report; spec's own code, when set, is done after code.
	 */
	public static void drawButton(Graphics g, int kind, int x, int y, int w, int h, int code, TouchArea spec)
	{	int scale = instance.getScale();
		int left = (x+g.getOriginX())*g.getScale()/scale;
		int top = (y+g.getOriginY())*g.getScale()/scale;
		int right = (x+w+g.getOriginX())*g.getScale()/scale;
		int bottom = (y+h+g.getOriginY())*g.getScale()/scale;
		instance.register(new Button(spec, kind, code, left, top, right-left, bottom-top));
	}

	//	An arrow or other sprite button, drawn from the main sprite bank.

	public static void drawSpriteFrame(Graphics g, int x, int y, Sprite sprite, int frame, int code)
	{	drawIconButton(g, 2, x, y, sprite, frame, code, new TouchArea());
	}

	public static void drawIconButton(Graphics g, int kind, int x, int y, Sprite sprite, int frame, int code, TouchArea spec)
	{	sprite.draw(g, x, y, GameContext.assets.images, frame);
		drawButton(g, kind, x-SPRITE_SIZE/2, y-SPRITE_SIZE/2, SPRITE_SIZE, SPRITE_SIZE, code, spec);
	}

	//	The whole canvas, under the other areas of the frame: a tap elsewhere confirms.

	public static void addScreenArea(TouchArea spec)
	{	instance.register(new Button(instance, spec, spec.style, CONFIRM, 0, 0, instance.width(), instance.height()));
	}

	public static void addDefaultArea()
	{	addScreenArea(TouchArea.of(2));
	}

	//	The whole canvas, under the other areas of the frame: a tap elsewhere presses the right soft
	//	key (back).

	public static void addCloseArea(TouchArea spec)
	{	instance.register(new Button(instance, spec, spec.style, SOFT_RIGHT, 0, 0, instance.width(), instance.height()));
	}

	//	A confirm button at x, y in canvas units.

	public static void addAreaAt(int x, int y, TouchArea spec)
	{	instance.register(new Button(spec, spec.style, CONFIRM, x, y, AREA_WIDTH, AREA_HEIGHT));
	}

	//	Ends the drawing of a page that waits for confirm: a tap outside its other areas confirms.

	public static void flush()
	{	addDefaultArea();
	}

	//	Draws the feedback of the held area here, under what is drawn after it.

	public static void drawOverlay(Graphics g)
	{	instance.drawFocus(g);
		instance.focusDrawn = true;
	}

	//	描画: the forms bottom-up from the topmost opaque one, into the canvas's own buffer

	@Override
	public final void paint(Graphics g)
	{	if (buffer == null || buffer.getWidth() != getWidth() || buffer.getHeight() != getHeight())
		{	buffer = Image.createBuffer(Math.max(getWidth(), 1), Math.max(getHeight(), 1), false);
			bufferGraphics = buffer.getGraphics();
		}
		Graphics bg = bufferGraphics;
		buttons.clear();
		bg.setScale(getScale());
		bg.setOrigin(0, 0);
		bg.resetClip();
		bg.setColor(background);
		bg.fillRect(0.0f, 0.0f, width(), height());
		focusDrawn = false;
		FrameLoop loop = FrameLoop.getInstance();
		int first = loop.getScreenCount()-1;
		while (first > 0 && isTransparent(loop.getScreen(first)))
		{	first--;
		}
		for (int i = Math.max(first, 0); i < loop.getScreenCount(); i++)
		{	Screen screen = loop.getScreen(i);
			if (screen instanceof BaseScreen && !((BaseScreen)screen).isReady())
			{	continue;
			}
			bg.save();
			try
			{	if (screen instanceof BaseScreen && ((BaseScreen)screen).boundsWidth > 0)
				{	bg.setClip(((BaseScreen)screen).boundsX, 0.0f, ((BaseScreen)screen).boundsWidth, height());
				}
				screen.paint(bg);
			}
			finally
			{	bg.restore();
			}
		}
		if (!focusDrawn)
		{	drawFocus(bg);
		}
		g.drawImage(buffer, 0.0f, 0.0f);
		InputState.nextFrame();
	}

	//	タッチ

	/**
	 * A touch event on one of the areas, for form, the top form: down and drags move scroll bars and
	 * sliders, a release inside the area does its code.
	 */
	public final void touch(BaseScreen form, TouchEvent event)
	{	if (!(event.source instanceof Button))
		{	return;
		}
		Button button = (Button)event.source;
		// Feedback is drawn only for the canvas's own areas.
		if (event.action == DOWN && button.onCanvas)
		{	focus = button;
		}
		if (event.action == DOWN || event.action == MOVE)
		{	if (button.bounds != null && button.bounds.length == 3)
			{	scroll(form, button, event.y);
			}
			else if (button.mode == SLIDER && button.bounds != null)
			{	slide(form, button, event.x);
			}
		}
		else if (event.action == UP)
		{	focus = null;
			if (button.bounds == null && button.contains(event.x, event.y, button.x, button.y, button.w, button.h))
			{	// The canvas's region of the area grows and fades over 400 ms (SurfaceLayout draws it).
				if (button.onCanvas)
				{	float s = getScale()/100.0f;
					ParticleManager.getInstance().add(new Particle(this, button.x, button.y, null, new Object[] {buffer, new float[] {button.w, button.h, button.x*s, button.y*s, button.w*s, button.h*s}}));
				}
				act(form, button.areaCode, button.code == 0);
				act(form, button.code, false);
			}
		}
	}

	//	Scroll bar {total, visible, linked key}: the value is the first visible row.

	private static void scroll(BaseScreen form, Button button, int y)
	{	int total = button.bounds[0], visible = button.bounds[1];
		int max = Math.max(total-visible, 0);
		int value = Math.min(Math.max((y-button.y)*(max+1)/Math.max(button.h, 1), 0), max);
		form.setValue(button.areaCode, value);
		// The linked value (a cursor) is kept inside the visible rows.
		int linked = button.bounds[2];
		if (linked != 0)
		{	int current = form.getValue(linked, value);
			form.setValue(linked, Math.min(Math.max(current, value), value+visible-1));
		}
	}

	//	Slider {x, 0, width, 0, steps, 0}: the step under the pointer.

	private static void slide(BaseScreen form, Button button, int x)
	{	int steps = button.bounds[4];
		int value = Math.min(Math.max((x-button.x)*steps/Math.max(button.w, 1), 0), steps-1);
		form.setValue(button.areaCode, value);
		act(form, button.code, false);
	}

	private static void act(BaseScreen form, int code, boolean confirmAgain)
	{	int key = code & 0xFFFF0000;
		if (code == 0)
		{	return;
		}
		if (key == 0 || key == KEY)
		{	InputState.press(1 << (code & 31));
			return;
		}
		int value = (short)code;
		if (confirmAgain && form.getValue(key, ~value) == value)
		{	InputState.press(1 << CONFIRM);
		}
		else
		{	form.setValue(code, value);
		}
	}

	private void register(Button button)
	{	button.onCanvas = true;
		buttons.add(button);
		App.getInstance().getEventQueue().addArea(button, this, button.x, button.y, button.w, button.h);
	}

	//	True when an area of the frame other than the whole-canvas ones takes the point.

	private boolean takenByButton(int px, int py)
	{	for (int i = 0; i < buttons.size(); i++)
		{	Button button = buttons.elementAt(i);
			if (button.under == null && button.contains(px, py, button.x, button.y, button.w, button.h))
			{	return true;
			}
		}
		return false;
	}

	private void drawFocus(Graphics g)
	{	Button button = focus;
		if (button == null || App.getInstance().getEventQueue().touched != button)
		{	return;
		}
		g.save();
		g.setOrigin(0, 0);
		g.setScale(getScale());
		g.setColor(Graphics.rgba(255, 255, 255, button.alpha*FEEDBACK/255));
		g.fillRect(button.x, button.y, button.w, button.h);
		g.restore();
	}

	private static boolean isTransparent(Screen screen)
	{	return screen instanceof BaseScreen && ((BaseScreen)screen).isTransparent();
	}

	/**
	 * An area as registered: the caller's touch option (its margins, alpha and code), the kind as
	 * id, the area code and the rectangle in canvas units. Touch events report it as their source.
	 * A whole-canvas area lies under the canvas's other areas, wherever it was registered.
	 */
	static final class Button extends TouchArea
	{	@Override
		public void perform(Screen screen, TouchEvent event)
		{	instance.touch((BaseScreen)screen, event);
		}

		Button(TouchArea spec, int kind, int areaCode, int x, int y, int w, int h)
		{	this(null, spec, kind, areaCode, x, y, w, h);
		}

		Button(GameCanvas under, TouchArea spec, int kind, int areaCode, int x, int y, int w, int h)
		{	this.under = under;
			this.spec = spec;
			this.areaCode = areaCode;
			this.x = x;
			this.y = y;
			this.w = w;
			this.h = h;
			id = kind;
			spec.id = kind;
			style = spec.style;
			code = spec.code;
			bounds = spec.bounds;
			mode = spec.mode;
			alpha = spec.alpha;
			value = spec.value;
		}

		@Override
		public boolean contains(int px, int py, int x, int y, int w, int h)
		{	return spec.contains(px, py, x, y, w, h) && (under == null || !under.takenByButton(px, py));
		}

		final GameCanvas under;
		final TouchArea spec;
		boolean onCanvas;
		final int areaCode;
		final int x, y, w, h;
	}

	//	Touch actions of the events.

	private static final int DOWN = 0, UP = 1, MOVE = 2;

	//	Mode of a slider's touch option.

	private static final int SLIDER = 4;

	//	Key category of a code, and the key bits of confirm and the right soft key.

	private static final int KEY = 0x10000, CONFIRM = 20, SOFT_RIGHT = 22;

	//	Hit box of a sprite button, and size of an area placed with addAreaAt.

	private static final int SPRITE_SIZE = 16, AREA_WIDTH = 40, AREA_HEIGHT = 20;

	//	Strongest feedback alpha.

	private static final int FEEDBACK = 96;

	//	読み込んだ背景色

	private static int background = 0xFF000000;

	//	インスタンス

	private static GameCanvas instance;

	//	描画バッファ

	private Image buffer;
	private Graphics bufferGraphics;

	//	このフレームのエリア

	private final Vector<Button> buttons = new Vector<Button>();

	//	押されているエリア

	private Button focus;
	private boolean focusDrawn;
}
