/*
 * Checks two text rules. A centred TextBox must draw its text midway across a box whose left edge
 * is the x passed to draw. Localizer.isFullWidth must follow GameConfig.locale rather than the JVM
 * default. AWT runs headless so that images can be made without a display.
 */
package ralrarex.android.ui;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Locale;

import org.junit.jupiter.api.Test;

import ralrarex.android.util.Localizer;
import ralrarex.game.config.GameConfig;

// Where the stand-in holds the rule: the dialogue box's centred lines and the full-width check.
class TextRulesTest
{	static
	{	System.setProperty("java.awt.headless", "true");
	}

	@Test
	void centredLinesSitMidwayInTheBoxWhoseLeftEdgeIsX()
	{	// The dialogue box as ManagementScreen draws it: 172 wide at x 37.
		TextBox box = new TextBox();
		box.setSize(172f, 60f);
		box.alignCenter();
		box.setColor(0xFFFFFFFF);
		box.setText("Message 160.");
		box.layout();
		Image image = Image.create(240, 240);
		box.draw(image.getGraphics(), 37f, 100f);
		// Both bounds start beyond opposite ends, so the scan narrows them to the outermost
		// columns that have a blue channel above 128.
		int left = 240, right = -1;
		for (int x = 0; x < 240; x++)
		{	for (int y = 100; y < 160; y++)
			{	if ((image.pixels.getRGB(x, y) & 0xFF) > 128)
				{	left = Math.min(left, x);
					right = Math.max(right, x);
				}
			}
		}
		assertTrue(left > 37 && right < 37+172, "text from " + left + " to " + right);
		// The box centre is 37 + 172/2 = 123, and the text's midpoint must fall within 3 pixels of
		// it.
		assertEquals(37+86, (left+right)/2.0, 3.0);
	}

	@Test
	void fullWidthFollowsTheGamesLanguageNotTheJvmLocale()
	{	Locale jvm = Locale.getDefault();
		try
		{	Locale.setDefault(Locale.US);
			assertTrue(Localizer.isFullWidth());
			GameConfig.locale = Locale.US;
			Locale.setDefault(Locale.JAPAN);
			assertFalse(Localizer.isFullWidth());
		}
		finally
		{	Locale.setDefault(jvm);
			GameConfig.locale = Locale.JAPAN;
		}
	}
}
