/*
 * Root container that sets up and places the main game canvas and the sub panel. It also draws and
 * ages the shared particles on top of them. setup must run once before layout, paint or flush,
 * because they use the static panel fields it fills. layout sizes both panels from the display,
 * scale and save data, and clears a panel's particles when its size changes. paint clears the
 * screen, draws the children, then draws each particle and removes those whose lifetime is over.
 */
package app.effects;

import app.screen.GameContext;
import app.screen.FrameLoop;
import ralrarex.android.frame.Screen;
import ralrarex.android.resource.ResourceLoader;
import ralrarex.android.surface.SurfaceContainer;
import ralrarex.android.ui.AppView;
import ralrarex.android.ui.Graphics;
import ralrarex.android.ui.App;
import ralrarex.android.ui.Image;
import ralrarex.android.util.DataReader;

public final class SurfaceLayout extends SurfaceContainer
{	private SurfaceLayout()
	{
	}

	//	初期化

	public static void setup()
	{	if (instance == null)
		{	instance = new SurfaceLayout();
			App app = App.getInstance();
			// Records the orientation once at setup. When the app reports rotation, the width and
			// height comparison is inverted.
			instance.landscape = (!app.isRotated()) ? (app.getDisplayWidth() > app.getDisplayHeight()) : (app.getDisplayWidth() < app.getDisplayHeight());
			AppView.getInstance().setContent(instance);
			DataReader input = null;
			try
			{	input = new DataReader(ResourceLoader.open("system.dat"));
				GameCanvas.load(input);
				SubPanel.load(input);
			}
			catch (Exception e)
			{	e.printStackTrace();
				System.out.println("■SurfaceManager.java setup() 错误中----------------------------------------------------------");
			}
			finally
			{	if (input != null)
				{	input.close();
				}
			}
			// The static fields are assigned as the panels are added, so other code can reach them
			// through SurfaceLayout.
			instance.children.add(mainPanel = GameCanvas.create());
			instance.children.add(subPanel = SubPanel.create());
		}
	}

	//	サイズとレイアウトを変更する

	@Override
	public final void layout()
	{	GameContext state = GameContext.getInstance();
		AppView view = AppView.getInstance();
		ParticleManager particleManager = ParticleManager.getInstance();
		Screen bottomScreen = FrameLoop.getInstance().getScreen(0);

		App app = App.getInstance();
		int physicalWidth = app.getDisplayWidth(), physicalHeight = app.getDisplayHeight();
		int screenWidth = AppView.getScreenWidth(), screenHeight = view.getScreenHeight();
		// True when the current orientation matches the one recorded in setup; equal sides count
		// for both. The width variables then take the height values, so the spare space below is
		// measured along the height. Example: an unrotated 480x800 display recorded as portrait
		// makes physicalWidth 800.
		if ((landscape || ((!app.isRotated()) ? (physicalWidth <= physicalHeight) : (physicalWidth >= physicalHeight))) &&
			(!landscape || ((!app.isRotated()) ? (physicalWidth >= physicalHeight) : (physicalWidth <= physicalHeight))))
		{	screenWidth = screenHeight;
			physicalWidth = physicalHeight;
		}

		int currentMainWidth = mainPanel.getWidth(), currentMainHeight = mainPanel.getHeight();
		int currentSubWidth = subPanel.getWidth(), currentSubHeight = subPanel.getHeight();

		int scale = mainPanel.getScale();
		int subScale = subPanel.getScale();
		// The main panel starts as a square of 240 percent of its scale: 240x240 at scale 100.
		mainPanel.setSize(scale*240/100, scale*240/100);
		subPanel.setSize(mainPanel.getWidth(), screenWidth);

		int basicSubHeight = subScale*160/100;
		int simpleSubHeight = subScale*40/100;
		int basicBottomHeight = subScale*90/100;

		int desireMode;
		// Space left beside the main panel. With subScale 100: under 40 px gives mode 2, under 160
		// px gives mode 1, otherwise saved option 15, or 0 without save data.
		int restPixels = physicalWidth-mainPanel.getHeight();
		desireMode = ((restPixels < simpleSubHeight) ? 2 : ((restPixels < basicSubHeight) ? 1 : ((state.saveData == null || state.saveData.values == null) ? 0 : state.saveData.values[15])));
		if (desireMode != subPanel.getMode())
		{	subPanel.setMode(desireMode);
		}
		// Mode 0 gives the sub panel 160 percent of subScale. Mode 1 gives the spare space minus
		// the bar, capped at 90 percent; with subScale 100, 120 spare and a 20 bar, 100 is capped
		// to 90. Mode 2 gives 0.
		int desireSubHeight = basicSubHeight;
		if (desireMode != 0)
		{	if (desireMode == 1)
			{	desireSubHeight = restPixels-view.getBarHeight();
				if (desireSubHeight > basicBottomHeight)
				{	desireSubHeight = basicBottomHeight;
				}
			}
			else
			{	desireSubHeight = 0;
			}
		}
		subPanel.setHeight(desireSubHeight);

		// The bar goes to the bottom in mode 2, or when main plus sub plus bar exceed the
		// available length. Example: 240+90+20 = 350 against 320 moves it down.
		boolean desireBottom =
			(desireMode == 2) ? true : (mainPanel.getHeight()+desireSubHeight+view.getBarHeight() > physicalWidth);
		if (desireBottom != view.isBarBottom())
		{	view.setBarBottom(desireBottom);
		}
		// Read again after the bar placement is settled, so the positions below use the current
		// screen size.
		screenWidth = AppView.getScreenWidth(); screenHeight = view.getScreenHeight();

		if (desireMode == 2)
		{	mainPanel.setSize(screenWidth, screenHeight);
			mainPanel.setPosition(0, 0);
		}
		else
		{	int maxMainHeight = scale*310/100;
			// The main panel takes whatever height is left above the sub panel.
			mainPanel.setHeight(screenHeight-desireSubHeight);
			// Main height is capped at 310% of scale, except while the bottom screen is the main scene (id 9).
			if (bottomScreen.screenId != 9)
			{	if (mainPanel.getHeight() > maxMainHeight)
				{	mainPanel.setHeight(maxMainHeight);
				}
			}
			// Centres the main panel horizontally and sets it directly on top of the sub panel.
			// With a screen 480 wide and a main panel 240 wide, x is 120.
			mainPanel.setPosition(
				(screenWidth-mainPanel.getWidth())/2,
				screenHeight-(desireSubHeight+mainPanel.getHeight()));
		}

		//	サブの配置

		subPanel.setSize(screenWidth, desireSubHeight);
		subPanel.setPosition((screenWidth-subPanel.getWidth())/2, screenHeight-desireSubHeight);

		// When main and sub together are taller than the screen, the main panel is pinned to the
		// top rather than going off screen.
		if (mainPanel.getY() < 0)
		{	mainPanel.setPosition(mainPanel.getX(), 0);
		}

		//	サイズが変わったらパーティクルを消去

		if ((currentSubWidth != subPanel.getWidth()) || (currentSubHeight != subPanel.getHeight()))
		{	particleManager.removeByPanel(subPanel);
		}
		// Particles are placed from their panel's position and scale, so a panel whose size
		// changed loses its particles instead of showing them out of place.
		if ((currentMainWidth != mainPanel.getWidth()) || (currentMainHeight != mainPanel.getHeight()))
		{	particleManager.removeByPanel(mainPanel);
		}
	}

	//	キャンバスひょうじ

	@Override
	public final void paint(Graphics canvas)
	{	AppView view = AppView.getInstance();
		ParticleManager particleManager = ParticleManager.getInstance();

		//	画面クリア

		canvas.setRgb(0, 0, 0);
		// Fills the whole view black first, so areas not covered by the panels are cleared each
		// frame.
		canvas.fillRect(0.0f, 0.0f, view.getWidth(), view.getHeight());

		//	子の描画

		super.paint(canvas);

		//	パーティクルの描画

		for (int i = 0; i < particleManager.particles.size(); i++)
		{	try
			{	Particle particle = (Particle)particleManager.particles.elementAt(i);

				// Panel scale is a percentage, turned into a factor here: 150 becomes 1.5.
				float scale = particle.panel.getScale()/100.0f;
				// Age in 50 ms ticks. Particle.advance reports the end at tick 8, about 400 ms.
				int time = ((int)(System.currentTimeMillis()-particle.startTime))/50;

				if (particle.frame == 0)
				{	Object[] data = (Object[])particle.data;
					Image image = (Image)data[0];
					float[] coord = (float[])data[1];
					// Fades by 18 per tick: 160 at tick 0, 34 at tick 7, 16 at tick 8.
					int opacity = 160-time*18;
					if (opacity > 0)
					{	float addX = time*2.5f*scale;
						float addY = time*2.5f*scale;

						float x = particle.panel.getX()+particle.x*scale-addX/2;
						float y = particle.panel.getY()+particle.y*scale-addY/2;
						float width = coord[0]*scale+addX;
						float height = coord[1]*scale+addY;
						canvas.setBlend(1, opacity, 255-opacity);
						// Source region values are rounded to the nearest integer by adding 0.5
						// before truncating.
						canvas.drawRegion(image, x, y, width, height, (int)(coord[2]+0.5f), (int)(coord[3]+0.5f), (int)(coord[4]+0.5f), (int)(coord[5]+0.5f));
						canvas.setBlend(0, 255, 0);
					}
				}
			}
			catch (Exception e)
			{	//	無視
			}
		}

		//	パーティクルの進行

		for (int i = particleManager.particles.size()-1; i >= 0; i--)
		{	Particle particle = (Particle)particleManager.particles.elementAt(i);
			if (particle.advance())
			{	particleManager.particles.removeElementAt(i);
			}
		}
	}

	//	更新があれば画面に反映

	@Override
	public final void flush(Graphics canvas)
	{	if (this.subPanel.visible && (this.subPanel.isUpdated() || this.mainPanel.isUpdated()))
		{	super.flush(canvas);
		}
	}

	//	メインキャンバス

	public static GameCanvas mainPanel;

	//	サブキャンバス

	public static SubPanel subPanel;

	//	インスタンス（シングルトン）

	private static SurfaceLayout instance;

	//	画面の向き

	private boolean landscape;
}
