// Stand-in for the maker's framework (ralrarex.android), which can't be had: an image, held as a java.awt BufferedImage.
package ralrarex.android.ui;

public class Image
{	Image(java.awt.image.BufferedImage pixels)
	{	this.pixels = pixels;
	}

	// An ARGB image, fully transparent.
	public static Image create(int w, int h)
	{	return new Image(new java.awt.image.BufferedImage(Math.max(w, 1), Math.max(h, 1), java.awt.image.BufferedImage.TYPE_INT_ARGB));
	}

	// An off-screen buffer; without alpha it is RGB and starts opaque black.
	public static Image createBuffer(int w, int h, boolean alpha)
	{	if (alpha)
		{	return create(w, h);
		}
		return new Image(new java.awt.image.BufferedImage(Math.max(w, 1), Math.max(h, 1), java.awt.image.BufferedImage.TYPE_INT_RGB));
	}

	// Decodes PNG (or any format ImageIO reads); data that can't be read gives a small blank
	// placeholder, never null.
	public static Image decode(byte[] png)
	{	java.awt.image.BufferedImage read = null;
		if (png != null)
		{	try
			{	read = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png));
			}
			catch (java.io.IOException | RuntimeException e)
			{	read = null;
			}
		}
		if (read == null)
		{	return create(PLACEHOLDER_SIZE, PLACEHOLDER_SIZE);
		}
		java.awt.image.BufferedImage argb = new java.awt.image.BufferedImage(read.getWidth(), read.getHeight(), java.awt.image.BufferedImage.TYPE_INT_ARGB);
		java.awt.Graphics2D g = argb.createGraphics();
		g.setComposite(java.awt.AlphaComposite.Src);
		g.drawImage(read, 0, 0, null);
		g.dispose();
		return new Image(argb);
	}

	// A new drawing context over this image: origin 0,0, scale 100, no clip.
	public Graphics getGraphics()
	{	return new Graphics(this);
	}

	public int getWidth()
	{	return pixels.getWidth();
	}

	public int getHeight()
	{	return pixels.getHeight();
	}

	// Drops cached resources; the pixels stay readable.
	public void dispose()
	{	pixels.flush();
	}

	//	The pixels, for the drawing context and the window.

	final java.awt.image.BufferedImage pixels;

	//	Side of a blank placeholder image.

	static final int PLACEHOLDER_SIZE = 16;
}
