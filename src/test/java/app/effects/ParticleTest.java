/*
 * Tests a particle's timed motion and the particle manager's removal of particles by their owning
 * surface. One test sets velocities, waits with real sleeps and checks the particle has moved and
 * then ends; the other fills the shared manager's list and removes one surface's particles.
 */
package app.effects;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

import ralrarex.android.surface.Surface;

class ParticleTest
{	@Test
	void advanceMovesByVelocityAndEndsAfter400ms() throws InterruptedException
	{	Particle particle = new Particle(new Surface(), 10, 20, null, null);
		particle.velocityX = 100;
		particle.velocityY = -50;
		Thread.sleep(100);
		assertFalse(particle.advance());
		assertTrue(particle.x > 15 && particle.x < 60, "x " + particle.x);
		// The bounds let x move between 5 and 50 and y between 2.5 and 25 from the start (10, 20),
		// which leaves room for sleep timing jitter.
		assertTrue(particle.y < 17.5f && particle.y > -5, "y " + particle.y);
		Thread.sleep(350);
		assertTrue(particle.advance());
	}

	@Test
	void removeBySpriteDropsOnlyThatSpritesParticles()
	{	Surface a = new Surface(), b = new Surface();
		ParticleManager manager = ParticleManager.getInstance();
		// The manager is a shared singleton, so its list is emptied first for an exact count.
		manager.particles.clear();
		manager.add(new Particle(a, 0, 0, null, null));
		manager.add(new Particle(b, 0, 0, null, null));
		manager.add(new Particle(a, 0, 0, null, null));
		manager.removeByPanel(a);
		assertEquals(1, manager.particles.size());
		assertSame(b, ((Particle)manager.particles.get(0)).panel);
	}
}
