package app;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each entry of the main menu opens its page and leads back to the main screen. */
class MainMenuTest {
	@TempDir
	Path data;

	@Test
	void eachEntryOfTheMainMenuOpensItsPageAndLeadsBack() throws Exception {
		GameRun.play("mainMenu", this.data);
	}
}
