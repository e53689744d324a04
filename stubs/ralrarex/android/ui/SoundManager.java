// Stand-in for the maker's framework (ralrarex.android), which can't be had: the sound mixer, silent, keeping what it is told.
package ralrarex.android.ui;

public final class SoundManager
{	private SoundManager()
	{
	}

	public static synchronized SoundManager getInstance()
	{	if (instance == null)
		{	instance = new SoundManager();
		}
		return instance;
	}

	// Channel 0 is the BGM, 1 the sound effects; volume 0..255.
	public void setVolume(int channel, int vol0to255)
	{	if (channel >= 0 && channel < volume.length)
		{	volume[channel] = Math.max(0, Math.min(255, vol0to255));
		}
	}

	public void setMute(int channel, boolean mute)
	{	if (channel >= 0 && channel < muted.length)
		{	muted[channel] = mute;
		}
	}

	// Nothing is heard; the id is kept as the last sound played.
	public void play(int soundId)
	{	lastSound = soundId;
	}

	private static SoundManager instance;

	private final int[] volume = {255, 255};

	private final boolean[] muted = new boolean[2];

	private int lastSound = -1;
}
