package app;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A new game from the title screen through the first league match day. */
class NewGameTest {
	@TempDir
	Path data;

	@Test
	void aNewGameEntersTheLeagueAndPlaysItsFirstMatchDay() throws Exception {
		GameRun.play("newGame", this.data);
	}
}
