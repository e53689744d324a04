package app.screen;

/** The form of the game scene. originX and viewWidth are the columns of the canvas it shows. */
public final class GameForm extends BaseScreen {
	public static int originX = 0;
	public static int viewWidth = 240;

	public GameForm() {
		super(3);
	}
}
