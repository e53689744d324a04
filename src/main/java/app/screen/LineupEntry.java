package app.screen;

import ralrarex.android.util.TextUtil;

/**
 * One row of lineup.txt: icon id, text, link type and address, separated by tabs. Link type 0 has
 * no link, 1 is the website and 2 the game's introduction page.
 */
public final class LineupEntry {
	public int imageId;
	public String text;
	public int linkType;
	public String url;

	public LineupEntry(final String line) {
		final String[] fields = TextUtil.split(line, "\t");
		this.imageId = Integer.parseInt(fields[0].trim());
		this.text = fields[1];
		this.linkType = Integer.parseInt(fields[2].trim());
		// A row without a link may end after its link type (the file is trimmed before it is split).
		this.url = fields.length > 3 ? fields[3].trim() : "";
	}
}
