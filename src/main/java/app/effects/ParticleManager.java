/*
 * Keeps one shared list of live particles, created on first use through getInstance. The layout
 * adds to it, draws from it each frame and drops a panel's particles when that panel is resized.
 */
package app.effects;

import java.util.Vector;

import ralrarex.android.surface.Surface;

public final class ParticleManager
{	private ParticleManager()
	{	particles = new Vector();
	}

	//	パーティクルの追加

	public final void add(Particle particle)
	{	particles.add(particle);
	}

	//	登録されたパーティクル

	public Vector particles;

	//	指定したスプライトのパーティクルを削除

	public final void removeByPanel(Surface sprite)
	{	for (int i = particles.size()-1; i >= 0; i--)
		{	Particle particle = (Particle)particles.elementAt(i);
			// Compares by reference, so only particles attached to this exact panel object are
			// removed.
			if (particle.panel == sprite)
			{	particles.removeElementAt(i);
			}
		}
	}

	public static ParticleManager getInstance()
	{	return instance != null ? instance : (instance = new ParticleManager());
	}

	private static ParticleManager instance;
}
