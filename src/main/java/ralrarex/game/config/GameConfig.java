/*
 * Holds global static settings: the 240x240 base size, sound, locale, sprite scale and debug
 * switch. It also maps resource names to their on-device formats and builds the server endpoint
 * addresses. initUrls must run before any of the public URL fields are read, since they stay null
 * until then.
 */
package ralrarex.game.config;

import java.util.Locale;

import ralrarex.android.util.TextUtil;

public final class GameConfig
{	private GameConfig()
	{
	}

	//	幅高さ

	public static int width = 240, height = 240;

	//	初期の幅高さ

	private static int defaultWidth = width, defaultHeight = height;

	//	サウンド有効化

	public static boolean soundEnabled = true;

	//	言語

	public static Locale locale = Locale.JAPAN;

	private static String encodedId = "01NCzWojPdaL";

	//	スプライト表示倍率

	public static int scale;

	//	デバッグモード

	public static boolean debugMode = false;

	private static boolean[] flags = null;

	//	リソースのファイル名変換

	public static String toAssetPath(String filename)
	{	filename = TextUtil.replace(filename, ".gif", ".png");
		filename = TextUtil.replace(filename, ".mld", ".ogg");
		return filename;
	}

	//	アドレス初期化

	public static String assetBaseUrl;
	private static String rankingUrl, registerScoreUrl, getScoreUrl;
	private static String jarUrl;
	public static String entryUrl;
	public static String registerUrl, saveUrl;
	public static void initUrls()
	{	int slash1 = "soccer_android".indexOf('\u005f');
		if (slash1 != -1)
		{	"soccer_android".substring(0, slash1);
		}
		jarUrl = "http://game.example/j7hjT4ua//gm55/soccer_android.jar";
		// baseUrl keeps everything up to and including the last slash of the package address.
		String baseUrl = jarUrl.substring(0, jarUrl.lastIndexOf('/')+1);
		// Searching for a slash from index 7 skips the seven-character scheme prefix, so this
		// keeps only scheme and host, plus a trailing slash.
		String baseUrl2 = baseUrl.substring(0, baseUrl.indexOf("/", 7))+"/";

		// Each endpoint appends its script name to baseUrl, followed by the same fixed query
		// parameters ending in id 55.
		registerUrl = baseUrl+"regist.php?"+"uid=1&sid=PL91&pid="+55;
		entryUrl = baseUrl2+"?"+"uid=1&sid=PL91&from="+"gm"+55;
		rankingUrl = baseUrl+"ranking.php?"+"uid=1&sid=PL91&pid="+55;
		registerScoreUrl = baseUrl+"regist_score.php?"+"uid=1&sid=PL91&pid="+55;
		getScoreUrl = baseUrl+"get_score.php?"+"uid=1&sid=PL91&pid="+55;
		saveUrl = baseUrl+"save.php?"+"uid=1&sid=PL91&pid="+55;

		// Assets are fetched from the "903" subdirectory under baseUrl.
		assetBaseUrl = baseUrl+"903"+"/";
		jarUrl = "http://game.example/j7hjT4ua//gm55/soccer_android.jar";
	}
}
