package app;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;
import licence.LicenceServer;

/**
 * Starts a scenario of GamePlay in a JVM of its own (headless, records in data, the licence
 * stand-in on loopback as licence server) and fails with the game's output when the scenario
 * fails, does not end within a minute, or the game printed an exception on its way.
 */
final class GameRun {
	private GameRun() {
	}

	static void play(final String scenario, final Path data) throws Exception {
		final File log = data.resolve("game.log").toFile();
		try (LicenceServer licence = new LicenceServer(0)) {
			final Process game = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
					"-Djava.awt.headless=true", "-Dralrarex.data=" + data, "-Dlicence.server=" + licence.address(),
					"-cp", System.getProperty("java.class.path"), GamePlay.class.getName(), scenario)
					.directory(data.toFile()).redirectErrorStream(true).redirectOutput(log).start();
			final boolean ended = game.waitFor(60, TimeUnit.SECONDS);
			if (!ended) {
				game.destroyForcibly().waitFor();
			}
			final String output = Files.readString(log.toPath());
			assertTrue(ended && game.exitValue() == 0, scenario + (ended ? " failed" : " timed out") + ":\n" + output);
			assertFalse(output.contains("Exception"), scenario + " went on past an exception:\n" + output);
		}
	}
}
