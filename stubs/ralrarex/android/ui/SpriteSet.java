// Stand-in for the maker's framework (ralrarex.android), which can't be had: a bank of images and sprites read from a ZIP.
package ralrarex.android.ui;

/**
 * The data is a ZIP: images from entries img/<n>.png; sprites from sprites.txt, line k being
 * sprite k, frames separated by ';', a frame being "img,sx,sy,w,h,ox,oy" with an optional eighth
 * int, the ticks it lasts (default 1); parts from the optional parts.txt, same format (without it,
 * parts is the sprites array). Missing art gets blank placeholders; every array holds at least 256
 * entries.
 */
public class SpriteSet
{	public SpriteSet()
	{	placeholders(MIN_SIZE, MIN_SIZE);
		parts = sprites;
	}

	// Null or non-ZIP data gives a placeholder set; broken data throws after the placeholders
	// are in place.
	public void load(byte[] data) throws java.io.IOException
	{	java.util.TreeMap<Integer, byte[]> pngs = new java.util.TreeMap<Integer, byte[]>();
		String spriteText = null, partText = null;
		java.io.IOException failure = null;
		if (data != null)
		{	try (java.util.zip.ZipInputStream zip = new java.util.zip.ZipInputStream(new java.io.ByteArrayInputStream(data)))
			{	java.util.zip.ZipEntry entry;
				while ((entry = zip.getNextEntry()) != null)
				{	String name = entry.getName();
					if (entry.isDirectory())
					{	continue;
					}
					if (name.equals("sprites.txt"))
					{	spriteText = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
					}
					else if (name.equals("parts.txt"))
					{	partText = new String(zip.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
					}
					else if (name.startsWith("img/") && name.endsWith(".png"))
					{	try
						{	pngs.put(Integer.parseInt(name.substring(4, name.length()-4)), zip.readAllBytes());
						}
						catch (NumberFormatException e)
						{	// not an image of the bank
						}
					}
				}
			}
			catch (java.io.IOException e)
			{	failure = e;
			}
		}

		String[] spriteLines = lines(spriteText);
		String[] partLines = lines(partText);
		int imageCount = Math.max(MIN_SIZE, pngs.isEmpty() ? 0 : pngs.lastKey()+1);
		placeholders(imageCount, Math.max(MIN_SIZE, spriteLines.length));
		for (java.util.Map.Entry<Integer, byte[]> png : pngs.entrySet())
		{	if (png.getKey() >= 0)
			{	images[png.getKey()] = Image.decode(png.getValue());
			}
		}
		try
		{	for (int k = 0; k < spriteLines.length; k++)
			{	sprites[k] = sprite(spriteLines[k]);
			}
			if (partText == null)
			{	parts = sprites;
			}
			else
			{	parts = new Sprite[Math.max(MIN_SIZE, partLines.length)];
				for (int k = 0; k < parts.length; k++)
				{	parts[k] = k < partLines.length ? sprite(partLines[k]) : blankSprite();
				}
			}
		}
		catch (RuntimeException e)
		{	failure = new java.io.IOException("bad sprite data: "+e.getMessage(), e);
		}
		if (failure != null)
		{	throw failure;
		}
	}

	// Disposes the images; the arrays stay usable.
	public void release()
	{	if (images != null)
		{	for (Image image : images)
			{	if (image != null)
				{	image.dispose();
				}
			}
		}
	}

	// Draws frame of sprite at (x, y) with this set's images.
	public void drawIcon(Graphics g, float x, float y, int sprite, int frame)
	{	sprites[sprite].draw(g, x, y, images, frame);
	}

	//	Internals

	private void placeholders(int imageCount, int spriteCount)
	{	Image blank = Image.create(Image.PLACEHOLDER_SIZE, Image.PLACEHOLDER_SIZE);
		images = new Image[imageCount];
		java.util.Arrays.fill(images, blank);
		sprites = new Sprite[spriteCount];
		for (int k = 0; k < spriteCount; k++)
		{	sprites[k] = blankSprite();
		}
		parts = sprites;
	}

	// One frame that draws nothing.
	private static Sprite blankSprite()
	{	return new Sprite(new int[][] {{-1, 0, 0, 0, 0, 0, 0, 1}});
	}

	private static String[] lines(String text)
	{	if (text == null)
		{	return new String[0];
		}
		String[] lines = text.replace("\r", "").split("\n", -1);
		// A final newline adds no sprite.
		if (lines.length > 0 && lines[lines.length-1].isEmpty())
		{	lines = java.util.Arrays.copyOf(lines, lines.length-1);
		}
		return lines;
	}

	private static Sprite sprite(String line)
	{	if (line.trim().isEmpty())
		{	return blankSprite();
		}
		String[] frameTexts = line.split(";");
		int[][] frames = new int[frameTexts.length][];
		for (int i = 0; i < frameTexts.length; i++)
		{	String[] values = frameTexts[i].split(",");
			if (values.length != 7 && values.length != 8)
			{	throw new IllegalArgumentException("frame \""+frameTexts[i]+"\"");
			}
			int[] frame = new int[8];
			frame[7] = 1;
			for (int j = 0; j < values.length; j++)
			{	frame[j] = Integer.parseInt(values[j].trim());
			}
			frame[7] = Math.max(frame[7], 1);
			frames[i] = frame;
		}
		return new Sprite(frames);
	}

	//	The bank

	public Image[] images;

	public Sprite[] sprites;

	public Sprite[] parts;

	private static final int MIN_SIZE = 256;
}
