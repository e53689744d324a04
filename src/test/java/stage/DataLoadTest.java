package stage;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import ralrarex.android.util.Archive;
import ralrarex.android.util.TextUtil;

/**
 * Packs the shipped tables (resources store1/6/) into a ZIP, the stand-in's archive format, and
 * reads them back the way BootForm.loadGameData does.
 */
class DataLoadTest {
    static final String[] ENTRIES = { "player.txt", "team.txt", "supervisor.txt", "formation.txt",
            "mapchip_match.txt", "mapchip_main.txt", "stadium.txt", "fanActData.txt", "sponsorData.txt",
            "fanBonus.txt", "questMatch.txt", "tenantData.txt", "tradePlayer.txt", "trainingData.txt",
            "leagueData.txt", "events.txt", "manual.txt", "talk.txt", "news.txt", "evtmsgs.txt",
            "talk_specialChara.txt" };
    static Archive archive;

    @BeforeAll
    static void pack() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (String name : ENTRIES) {
                zip.putNextEntry(new ZipEntry(name));
                zip.write(resource(name));
                zip.closeEntry();
            }
        }
        archive = new Archive(bytes.toByteArray());
    }

    static byte[] resource(String name) throws IOException {
        try (InputStream in = DataLoadTest.class.getResourceAsStream("/store1/6/" + name)) {
            return in.readAllBytes();
        }
    }

    /** Non-empty lines of the shipped file. */
    static int rows(String name) throws IOException {
        int n = 0;
        for (String line : new String(resource(name), StandardCharsets.UTF_8).split("\n")) {
            if (!line.isEmpty()) {
                n++;
            }
        }
        return n;
    }

    static <T extends ClassPreload> T[] load(String name, Function<String, T> make, T[] empty) throws IOException {
        String[] lines = TextUtil.readLines(archive, name);
        T[] table = java.util.Arrays.copyOf(empty, lines.length);
        for (int i = 0; i < lines.length; i++) {
            table[i] = make.apply(lines[i]);
            // Tables are indexed by id, so the line number is the id.
            assertEquals(i, table[i].id, name);
        }
        assertEquals(rows(name), table.length, name);
        return table;
    }

    @Test
    void everyTableLoads() throws IOException {
        assertTrue(load("player.txt", Athlete::new, new Athlete[0]).length >= 113);
        assertTrue(load("team.txt", ClubInfo::new, new ClubInfo[0]).length >= 2);
        load("supervisor.txt", Coach::new, new Coach[0]);
        Formation[] formations = load("formation.txt", Formation::new, new Formation[0]);
        assertEquals(11, formations[0].positions.length);
        load("mapchip_match.txt", MapChipMatch::new, new MapChipMatch[0]);
        load("mapchip_main.txt", MapChipMain::new, new MapChipMain[0]);
        assertEquals(3, load("stadium.txt", Stadium::new, new Stadium[0]).length);
        load("fanActData.txt", Event::new, new Event[0]);
        load("sponsorData.txt", Sponsor::new, new Sponsor[0]);
        load("fanBonus.txt", FanBonus::new, new FanBonus[0]);
        load("questMatch.txt", ModeCheckA::new, new ModeCheckA[0]);
        load("tenantData.txt", Facility::new, new Facility[0]);
        load("tradePlayer.txt", ModeCheckL::new, new ModeCheckL[0]);
        ItemFlagCheck[] trainings = load("trainingData.txt", ItemFlagCheck::new, new ItemFlagCheck[0]);
        assertEquals(5, trainings[0].positions.length);
        StageInfo[] leagues = load("leagueData.txt", StageInfo::new, new StageInfo[0]);
        assertEquals(leagues[0].values.length - 1, leagues[0].plan.length);
        load("events.txt", GameEvent::new, new GameEvent[0]);
    }

    @Test
    void textResourcesParse() throws IOException {
        String[] talk = TextUtil.split(new String(archive.read("talk.txt")), "|");
        assertTrue(talk.length >= 191);
        for (String record : talk) {
            String[] fields = TextUtil.split(record, "\t");
            Integer.parseInt(fields[0]);
            Integer.parseInt(fields[1]);
            Integer.parseInt(fields[2]);
            assertTrue(fields.length >= 4);
        }
        String[] news = TextUtil.split(new String(archive.read("news.txt")), "|");
        java.util.Set<Integer> ids = new java.util.HashSet<>();
        for (String record : news) {
            String[] fields = TextUtil.split(record, "\t");
            assertTrue(fields.length >= 3);
            ids.add(Integer.parseInt(fields[0]));
        }
        for (int id : new int[] { 27, 30, 31, 32, 33, 34, 35, 37 }) {
            assertTrue(ids.contains(id), "news " + id);
        }
        assertTrue(TextUtil.split(new String(archive.read("manual.txt")), "|").length >= 1);
        assertTrue(TextUtil.split(new String(archive.read("evtmsgs.txt")), "|").length >= 1);
        for (String line : TextUtil.split(new String(archive.read("talk_specialChara.txt")), "\n")) {
            String[] fields = TextUtil.split(line, "\t");
            Integer.parseInt(fields[0]);
            Integer.parseInt(fields[2]);
        }
    }
}
