/*
 * Boots the game once into a JUnit temporary directory. It then checks that each GameContext
 * table, the dialogue list and TalkData's character ids have as many entries as their resource
 * file under /store1/6/ has non-empty rows. It also checks a few athlete and news ids that the
 * screens use.
 */
package stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Arrays;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.Boot;
import app.screen.GameContext;
import logic.TalkData;

/**
 * A new install's boot: BootForm loads every table from the archive the build ships as record 6
 * of record store 1.
 */
class DataLoadTest {
    @TempDir
    static Path data;

    @BeforeAll
    static void boot() {
        // Every table is loaded here, once, before any test reads GameContext.
        Boot.boot(data);
    }

    @AfterAll
    static void close() {
        Boot.close();
    }

    /** The shipped file's rows: lines, or records split by sep. */
    static int rows(String name, String sep) throws IOException {
        try (InputStream in = DataLoadTest.class.getResourceAsStream("/store1/6/" + name)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            // sep is a regular expression, so a pipe is passed escaped; empty pieces from blank
            // lines or doubled separators are dropped, so "a||b|" counts 2.
            return (int) Arrays.stream(text.split(sep)).filter(s -> !s.isEmpty()).count();
        }
    }

    @Test
    void everyTableHasTheRowsOfItsFile() throws IOException {
        // These files are split on \n alone, so each non-empty line must become exactly one row.
        assertEquals(rows("player.txt", "\n"), GameContext.athletes.length);
        assertEquals(rows("team.txt", "\n"), GameContext.clubs.length);
        assertEquals(rows("supervisor.txt", "\n"), GameContext.coaches.length);
        assertEquals(rows("formation.txt", "\n"), GameContext.formations.length);
        assertEquals(rows("mapchip_match.txt", "\n"), GameContext.matchChips.length);
        assertEquals(rows("mapchip_main.txt", "\n"), GameContext.mapChips.length);
        assertEquals(rows("stadium.txt", "\n"), GameContext.stadiums.length);
        assertEquals(rows("fanActData.txt", "\n"), GameContext.activities.length);
        assertEquals(rows("sponsorData.txt", "\n"), GameContext.sponsors.length);
        assertEquals(rows("fanBonus.txt", "\n"), GameContext.fanEvents.length);
        assertEquals(rows("questMatch.txt", "\n"), GameContext.cups.length);
        assertEquals(rows("tenantData.txt", "\n"), GameContext.facilities.length);
        assertEquals(rows("tradePlayer.txt", "\n"), GameContext.candidates.length);
        assertEquals(rows("trainingData.txt", "\n"), GameContext.trainings.length);
        assertEquals(rows("leagueData.txt", "\n"), GameContext.stages.length);
        assertEquals(rows("events.txt", "\n"), GameContext.events.length);
        // These four files are counted by pipe-separated record, not by line.
        assertEquals(rows("manual.txt", "\\|"), GameContext.helpPages.length);
        assertEquals(rows("talk.txt", "\\|"), game.GameState.dialogues.length);
        assertEquals(rows("news.txt", "\\|"), GameContext.newsIds.length);
        assertEquals(rows("evtmsgs.txt", "\\|"), GameContext.eventMessages.length);
        assertEquals(rows("talk_specialChara.txt", "\n"), TalkData.getInstance().charaIds.length);
        // The help page draws athletes 111 and 112; the screens show these news.
        assertTrue(GameContext.athletes.length > 112);
        // Each id must occur somewhere in newsIds, at any index.
        for (int id : new int[] { 27, 30, 31, 32, 33, 34, 35, 37 }) {
            assertTrue(Arrays.stream(GameContext.newsIds).anyMatch(n -> n == id), "news " + id);
        }
    }
}
