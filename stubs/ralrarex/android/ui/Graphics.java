// Stand-in for the maker's framework (ralrarex.android), which can't be had: the drawing context, a java.awt Graphics2D over an image.
package ralrarex.android.ui;

/**
 * Colours are 0xAARRGGBB. Device = (user + origin) * scale / 100; the origin is absolute. Anchors
 * are bits: 1 LEFT, 2 HCENTER, 4 RIGHT, 16 TOP, 32 VCENTER, 64 BOTTOM; y is the top of the text.
 */
public class Graphics
{	Graphics(Image target)
	{	g2 = target.pixels.createGraphics();
		g2.setRenderingHint(java.awt.RenderingHints.KEY_INTERPOLATION, java.awt.RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
		font = new Font();
		setColor(0xFF000000);
		applyTransform();
	}

	//	Colours (pure arithmetic: used in static initialisers)

	public static int rgb(int r, int g, int b)
	{	return rgba(r, g, b, 255);
	}

	public static int rgba(int r, int g, int b, int a)
	{	return (clamp(a) << 24) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b);
	}

	public void setColor(int argb)
	{	color = argb;
		g2.setColor(new java.awt.Color(argb, true));
	}

	public void setRgb(int r, int g, int b)
	{	setColor(rgb(r, g, b));
	}

	//	Shapes

	public void fillRect(float x, float y, float w, float h)
	{	if (w > 0 && h > 0)
		{	g2.fill(new java.awt.geom.Rectangle2D.Float(x, y, w, h));
		}
	}

	public void drawRect(float x, float y, float w, float h)
	{	if (w >= 0 && h >= 0)
		{	g2.draw(new java.awt.geom.Rectangle2D.Float(x, y, w, h));
		}
	}

	public void drawLine(float x1, float y1, float x2, float y2)
	{	g2.draw(new java.awt.geom.Line2D.Float(x1, y1, x2, y2));
	}

	public void fillOval(float x, float y, float w, float h)
	{	if (w > 0 && h > 0)
		{	g2.fill(new java.awt.geom.Ellipse2D.Float(x, y, w, h));
		}
	}

	// An open arc from 0 degrees over sweepDeg, counter-clockwise.
	public void drawArc(float x, float y, float w, float h, float sweepDeg)
	{	g2.draw(new java.awt.geom.Arc2D.Float(x, y, w, h, 0.0f, sweepDeg, java.awt.geom.Arc2D.OPEN));
	}

	//	Images (a null image draws nothing)

	public void drawImage(Image image, float x, float y)
	{	if (image != null)
		{	g2.drawImage(image.pixels, java.awt.geom.AffineTransform.getTranslateInstance(x, y), null);
		}
	}

	public void drawRegion(Image image, float dx, float dy, int sx, int sy, int w, int h)
	{	region(image, dx, dy, w, h, sx, sy, w, h);
	}

	// Destination first, then source; the source is stretched over the destination.
	public void drawRegion(Image image, float dx, float dy, float dw, float dh, int sx, int sy, int sw, int sh)
	{	region(image, dx, dy, dw, dh, sx, sy, sw, sh);
	}

	// Opaque copy: the pixels replace the target's, with no blending.
	public void blit(Image image, int dx, int dy, int sx, int sy, int w, int h)
	{	java.awt.Composite composite = g2.getComposite();
		g2.setComposite(java.awt.AlphaComposite.Src);
		try
		{	region(image, dx, dy, w, h, sx, sy, w, h);
		}
		finally
		{	g2.setComposite(composite);
		}
	}

	// Moves the pixels of a rectangle of the target by dx, dy.
	public void shiftArea(int x, int y, int w, int h, int dx, int dy)
	{	if (w > 0 && h > 0)
		{	g2.copyArea(x, y, w, h, dx, dy);
		}
	}

	//	Text (lines split on \n, 18-px lines for the 12-px face; <co=RRGGBB>...</co> colours a run)

	public void drawString(String s, float x, float y)
	{	text(s, x, y, 0, false);
	}

	public void drawString(String s, float x, float y, int anchor)
	{	text(s, x, y, anchor, false);
	}

	public void drawRichText(String s, float x, float y)
	{	text(s, x, y, 0, false);
	}

	public void drawRichText(String s, float x, float y, int anchor)
	{	text(s, x, y, anchor, false);
	}

	// Text with a 1-px dark outline.
	public void drawOutlinedString(String s, float x, float y, int anchor)
	{	text(s, x, y, anchor, true);
	}

	public void drawNumber(int value, float x, float y)
	{	text(Integer.toString(value), x, y, 0, false);
	}

	public Font getFont()
	{	return font;
	}

	//	Clip (given in user coordinates; it stays where it fell on the target)

	public void setClip(float x, float y, float w, float h)
	{	g2.setClip(new java.awt.geom.Rectangle2D.Float(x, y, Math.max(w, 0), Math.max(h, 0)));
	}

	public void clipRect(float x, float y, float w, float h)
	{	g2.clip(new java.awt.geom.Rectangle2D.Float(x, y, Math.max(w, 0), Math.max(h, 0)));
	}

	// The whole target; this also clears a clip set with clipRect.
	public void resetClip()
	{	g2.setClip(null);
	}

	//	Origin and scale

	public void setOrigin(int x, int y)
	{	originX = x;
		originY = y;
		applyTransform();
	}

	public int getOriginX()
	{	return originX;
	}

	public int getOriginY()
	{	return originY;
	}

	public int getScale()
	{	return scale;
	}

	public void setScale(int percent)
	{	scale = percent;
		applyTransform();
	}

	//	State

	// Pushes colour, clip, origin, scale, blend and font style.
	public void save()
	{	stack.add(new int[] {color, originX, originY, scale, blendMode, blendSrc, blendDst, font.style});
		clips.add(deviceClip());
	}

	public void restore()
	{	if (stack.isEmpty())
		{	return;
		}
		int[] state = stack.remove(stack.size()-1);
		java.awt.Shape clip = clips.remove(clips.size()-1);
		setColor(state[0]);
		setBlend(state[4], state[5], state[6]);
		font.style = state[7];
		g2.setTransform(new java.awt.geom.AffineTransform());
		g2.setClip(clip);
		originX = state[1];
		originY = state[2];
		scale = state[3];
		applyTransform();
	}

	/**
	 * Mode 0 is normal source-over. Modes 1 and 2 mix each channel as
	 * dst*(1-sa+sa*dstWeight/255) + src*sa*srcWeight/255, sa being the source pixel's own alpha;
	 * mode 2 takes white as the source colour. (1,op,255-op) is alpha blending, (1,255,255)
	 * additive, (2,a,255) adds white.
	 */
	public void setBlend(int mode, int srcWeight, int dstWeight)
	{	blendMode = mode;
		blendSrc = srcWeight;
		blendDst = dstWeight;
		if (mode == 1 || mode == 2)
		{	g2.setComposite(new Blend(mode, srcWeight, dstWeight));
		}
		else
		{	g2.setComposite(java.awt.AlphaComposite.SrcOver);
		}
	}

	// Drawing goes straight into the image, so there is nothing left to finish.
	public void flush()
	{
	}

	public void dispose()
	{	g2.dispose();
	}

	//	Internals

	private static int clamp(int v)
	{	return v < 0 ? 0 : v > 255 ? 255 : v;
	}

	private void applyTransform()
	{	double factor = Math.max(scale, 1)/100.0;
		g2.setTransform(new java.awt.geom.AffineTransform(factor, 0, 0, factor, originX*factor, originY*factor));
	}

	// The current clip in device coordinates, or null for none.
	private java.awt.Shape deviceClip()
	{	java.awt.geom.AffineTransform transform = g2.getTransform();
		g2.setTransform(new java.awt.geom.AffineTransform());
		java.awt.Shape clip = g2.getClip();
		g2.setTransform(transform);
		return clip;
	}

	private void region(Image image, float dx, float dy, float dw, float dh, int sx, int sy, int sw, int sh)
	{	if (image == null || sw <= 0 || sh <= 0 || dw <= 0 || dh <= 0)
		{	return;
		}
		// Only the part of the source inside the image is drawn, where it would have landed.
		int x0 = Math.max(sx, 0), y0 = Math.max(sy, 0);
		int x1 = Math.min(sx+sw, image.pixels.getWidth()), y1 = Math.min(sy+sh, image.pixels.getHeight());
		if (x1 <= x0 || y1 <= y0)
		{	return;
		}
		float fx = dw/sw, fy = dh/sh;
		java.awt.geom.AffineTransform at = new java.awt.geom.AffineTransform(fx, 0, 0, fy, dx+(x0-sx)*fx, dy+(y0-sy)*fy);
		g2.drawImage(image.pixels.getSubimage(x0, y0, x1-x0, y1-y0), at, null);
	}

	private void text(String s, float x, float y, int anchor, boolean outlined)
	{	if (s == null)
		{	return;
		}
		java.util.List<java.util.List<Run>> lines = parse(s);
		int lineHeight = Font.size(font.style)+LINE_GAP;
		int total = lines.size()*lineHeight-LINE_GAP;
		float top = y;
		if ((anchor & 32) != 0)
		{	top = y-total/2.0f;
		}
		else if ((anchor & 64) != 0)
		{	top = y-total;
		}
		for (int i = 0; i < lines.size(); i++)
		{	java.util.List<Run> line = lines.get(i);
			float left = x;
			if ((anchor & 2) != 0)
			{	left = x-Font.width(line, font.style)/2.0f;
			}
			else if ((anchor & 4) != 0)
			{	left = x-Font.width(line, font.style);
			}
			drawRuns(line, left, top+i*lineHeight, outlined);
		}
	}

	// Draws one line of runs with its left-top at x, top, in the current font style.
	void drawRuns(java.util.List<Run> line, float x, float top, boolean outlined)
	{	java.awt.FontMetrics metrics = Font.metrics(font.style);
		g2.setFont(Font.awtFont(font.style));
		float base = top+(Font.size(font.style)-metrics.getAscent()-metrics.getDescent())/2.0f+metrics.getAscent();
		try
		{	if (outlined)
			{	g2.setColor(new java.awt.Color(color & 0xFF000000, true));
				for (int oy = -1; oy <= 1; oy++)
				{	for (int ox = -1; ox <= 1; ox++)
					{	if (ox != 0 || oy != 0)
						{	float cx = x+ox;
							for (Run run : line)
							{	g2.drawString(run.text, cx, base+oy);
								cx += metrics.stringWidth(run.text);
							}
						}
					}
				}
			}
			float cx = x;
			for (Run run : line)
			{	g2.setColor(new java.awt.Color(run.color < 0 ? color : 0xFF000000 | run.color, true));
				g2.drawString(run.text, cx, base);
				cx += metrics.stringWidth(run.text);
			}
		}
		finally
		{	g2.setColor(new java.awt.Color(color, true));
		}
	}

	/**
	 * Splits text into lines of coloured runs. <co=RRGGBB> starts an opaque colour and </co> ends
	 * it (they nest); a colour carries over line breaks. Anything else is literal text.
	 */
	static java.util.List<java.util.List<Run>> parse(String s)
	{	java.util.List<java.util.List<Run>> lines = new java.util.ArrayList<java.util.List<Run>>();
		java.util.List<Run> line = new java.util.ArrayList<Run>();
		java.util.ArrayList<Integer> colours = new java.util.ArrayList<Integer>();
		StringBuilder run = new StringBuilder();
		int i = 0;
		while (i < s.length())
		{	char c = s.charAt(i);
			int current = colours.isEmpty() ? -1 : colours.get(colours.size()-1);
			if (c == '<' && s.startsWith("<co=", i) && i+10 < s.length() && s.charAt(i+10) == '>' && isHex(s, i+4, i+10))
			{	addRun(line, run, current);
				colours.add(Integer.parseInt(s.substring(i+4, i+10), 16));
				i += 11;
			}
			else if (c == '<' && s.startsWith("</co>", i))
			{	addRun(line, run, current);
				if (!colours.isEmpty())
				{	colours.remove(colours.size()-1);
				}
				i += 5;
			}
			else if (c == '\n')
			{	addRun(line, run, current);
				lines.add(line);
				line = new java.util.ArrayList<Run>();
				i++;
			}
			else
			{	if (c != '\r')
				{	run.append(c == '\t' ? ' ' : c);
				}
				i++;
			}
		}
		addRun(line, run, colours.isEmpty() ? -1 : colours.get(colours.size()-1));
		lines.add(line);
		return lines;
	}

	private static boolean isHex(String s, int from, int to)
	{	for (int i = from; i < to; i++)
		{	if (Character.digit(s.charAt(i), 16) < 0)
			{	return false;
			}
		}
		return true;
	}

	private static void addRun(java.util.List<Run> line, StringBuilder run, int colour)
	{	if (run.length() > 0)
		{	line.add(new Run(run.toString(), colour));
			run.setLength(0);
		}
	}

	//	A run of text in one colour: 0xRRGGBB, or -1 for the current colour.

	static final class Run
	{	Run(String text, int color)
		{	this.text = text;
			this.color = color;
		}

		final String text;

		final int color;
	}

	//	Blend modes 1 and 2, pixel by pixel.

	private static final class Blend implements java.awt.Composite
	{	Blend(int mode, int srcWeight, int dstWeight)
		{	this.mode = mode;
			this.srcWeight = srcWeight;
			this.dstWeight = dstWeight;
		}

		@Override
		public java.awt.CompositeContext createContext(final java.awt.image.ColorModel srcModel, final java.awt.image.ColorModel dstModel, java.awt.RenderingHints hints)
		{	return new java.awt.CompositeContext()
			{	@Override
				public void compose(java.awt.image.Raster in, java.awt.image.Raster dstIn, java.awt.image.WritableRaster dstOut)
				{	int w = Math.min(in.getWidth(), dstIn.getWidth());
					int h = Math.min(in.getHeight(), dstIn.getHeight());
					Object sp = null, dp = null;
					for (int y = 0; y < h; y++)
					{	for (int x = 0; x < w; x++)
						{	sp = in.getDataElements(in.getMinX()+x, in.getMinY()+y, sp);
							dp = dstIn.getDataElements(dstIn.getMinX()+x, dstIn.getMinY()+y, dp);
							int s = srcModel.getRGB(sp);
							int d = dstModel.getRGB(dp);
							float sa = (s >>> 24)/255.0f;
							if (sa > 0)
							{	float keep = 1-sa+sa*dstWeight/255.0f;
								float add = sa*srcWeight/255.0f;
								int out = 0;
								for (int shift = 0; shift < 32; shift += 8)
								{	int sc = (shift == 24 || mode == 2) ? 255 : (s >>> shift) & 255;
									int dc = (d >>> shift) & 255;
									out |= clamp(Math.round(dc*keep+sc*add)) << shift;
								}
								dp = dstModel.getDataElements(out, dp);
							}
							dstOut.setDataElements(dstOut.getMinX()+x, dstOut.getMinY()+y, dp);
						}
					}
				}

				@Override
				public void dispose()
				{
				}
			};
		}

		private final int mode, srcWeight, dstWeight;
	}

	//	Pixels between lines of text.

	static final int LINE_GAP = 6;

	private final java.awt.Graphics2D g2;

	private final Font font;

	private int color;

	private int originX, originY;

	private int scale = 100;

	private int blendMode, blendSrc = 255, blendDst;

	private final java.util.ArrayList<int[]> stack = new java.util.ArrayList<int[]>();

	private final java.util.ArrayList<java.awt.Shape> clips = new java.util.ArrayList<java.awt.Shape>();
}
