package app.effects;

import ralrarex.android.surface.Surface;
import ralrarex.android.surface.Timing;

public final class Particle
{	public Particle(Surface sprite, float x, float y, Timing timing, Object data)
	{	this.panel = sprite;
		frame = 0;
		this.x = x;
		this.y = y;
		lastTime = startTime = System.currentTimeMillis();
		this.data = data;
		if (timing != null)
		{	duration = timing.getTime();
		}
	}

	/**
	 * Returns true once 8 steps of 50 ms (400 ms) have passed since creation, telling the caller
	 * to drop the particle; otherwise moves it by the velocity over the elapsed seconds.
	 */
	public final boolean advance()
	{	if (((int)(System.currentTimeMillis()-startTime))/50 >= 8)
		{	return true;
		}
		else
		{	double oldVX = velocityX, oldVY = velocityY;
			// Elapsed time since the last step in seconds, e.g. 33 ms gives 0.033.
			double delta = (System.currentTimeMillis()-lastTime)/1000.0;
			x += velocityX*delta;
			y += velocityY*delta;
			velocityX += accelX*delta;
			velocityY += accelY*delta;
			// A sign flip within one step means the acceleration overshot zero, so the velocity on
			// that axis stops instead of reversing.
			if (((oldVX >= 0) && (velocityX < 0)) || ((velocityX >= 0) && (oldVX < 0)))
			{	velocityX = 0;
			}
			if (((oldVY >= 0) && (velocityY < 0)) || ((velocityY >= 0) && (oldVY < 0)))
			{	velocityX = 0;
			}
			lastTime = System.currentTimeMillis();
			return false;
		}
	}

	//	オブジェクト

	public Object data;

	//	位置

	public float x, y;

	public Surface panel;

	public int frame;

	//	速度

	public float velocityX, velocityY;

	//	加速度

	private float accelX, accelY;

	//	開始時刻

	public long startTime;

	//	前回の更新時刻

	private long lastTime;

	//	再生時間

	private long duration;
}
