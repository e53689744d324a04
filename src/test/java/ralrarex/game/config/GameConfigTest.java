/*
 * Checks that toAssetPath turns a .gif path into .png with its directory kept, turns .mld into
 * .ogg, and leaves .txt alone.
 */
package ralrarex.game.config;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class GameConfigTest
{	@Test
	void toAssetPathMapsGifToPngAndMldToOgg()
	{	assertEquals("img/title.png", GameConfig.toAssetPath("img/title.gif"));
		assertEquals("bgm01.ogg", GameConfig.toAssetPath("bgm01.mld"));
		assertEquals("data.txt", GameConfig.toAssetPath("data.txt"));
	}
}
