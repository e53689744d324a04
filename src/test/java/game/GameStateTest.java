/*
 * Checks that GameState.authenticate fails with an IOException when the licence.server property
 * points at a local LicenceServer.
 */
package game;

import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;
import licence.LicenceServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The licence check against the stand-in licence server on this machine. */
class GameStateTest {
	@AfterEach
	void restoreProperty() {
		// Clearing the property keeps this server's address out of later tests.
		System.clearProperty("licence.server");
	}

	@Test
	void theLicenceServerRefusesTheCheck() throws IOException {
		try (LicenceServer server = new LicenceServer(0)) {
			System.setProperty("licence.server", server.address());
			assertThrows(IOException.class, () -> GameState.authenticate("-1", "0"));
		}
	}
}
