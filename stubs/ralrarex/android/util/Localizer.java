// Stand-in for the maker's framework (ralrarex.android), which can't be had: text localisation.
// The stand-in has no translation tables, so texts come back as given.
package ralrarex.android.util;

import ralrarex.game.config.GameConfig;

public final class Localizer
{	private Localizer()
	{
	}

	public static String translate(String text)
	{	return text;
	}

	// True when the game's language (GameConfig.locale) is Japanese, Chinese or Korean, whose characters are full width.
	public static boolean isFullWidth()
	{	String language = GameConfig.locale.getLanguage();
		return language.equals("ja") || language.equals("zh") || language.equals("ko");
	}
}
