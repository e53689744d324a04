package app;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The start of the game up to the licence check, each boot on a record folder of its own. */
class BootTest {
	@TempDir
	Path data;

	@Test
	void aFirstLaunchStopsAtTheRefusedLicenceCheck() throws Exception {
		GameRun.play("refusal", this.data);
	}

	@Test
	void savedSettingsWhoseCheckIsNotDueLeadToTheTitle() throws Exception {
		GameRun.play("title", this.data);
	}
}
