package stage;

import app.screen.ManagementScreen;
import game.GameState;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import ralrarex.android.ui.TextBox;
import ralrarex.android.util.DataIO;
import ralrarex.android.util.StringUtil;

/**
 * Per-stage definition, parsed from one tab-separated line, plus the progress state that
 * readState/writeState persist.
 */
public final class StageInfo extends ClassPreload {
    public int[] values;
    public int[][] plan;
    public int maxScore;
    public int extraCount;
    public String title;
    public String subtitle;
    public int[][] routes;
    public int[][] waves;
    public int goalScore;
    public int maxLevel;
    public int startIndex;
    public int stageIndex;
    public int parTime;
    public int[] copyOfValues;
    public boolean unlocked;
    private String label;
    public int status;

    /**
     * Set by either constructor. isGoldEligible and isSilverEligible read these, so at least one
     * StageInfo must be built before those run.
     */
    private static GameState game;
    private static state.GameState battle;

    public StageInfo() {
        game = GameState.getInstance();
        battle = state.GameState.getInstance();
    }

    public StageInfo(String str) {
        game = GameState.getInstance();
        battle = state.GameState.getInstance();
        this.status = 0;
        this.maxScore = 0;
        this.extraCount = 0;
        this.unlocked = false;
        // Fields are tab-separated.
        String[] fields = StringUtil.tokenize(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.title = fields[1];
        this.subtitle = fields[2];
        this.values = StringUtil.parseInts(fields[3], ",");
        this.plan = GameEvent.parseGrid(fields[4]);
        this.routes = GameEvent.parseGrid(fields[5]);
        this.waves = GameEvent.parseGrid(fields[6]);
        this.goalScore = Integer.parseInt(fields[7]);
        this.maxLevel = Integer.parseInt(fields[8]);
        this.startIndex = Integer.parseInt(fields[9]);
        this.stageIndex = Integer.parseInt(fields[10]);
        this.parTime = Integer.parseInt(fields[11]);
        this.label = fields[12];
        this.order = Integer.parseInt(fields[13]);
        // A separate array, so later changes to values leave this load-time copy as it was.
        // readState overwrites both arrays.
        this.copyOfValues = new int[this.values.length];
        for (int i = 0; i < this.values.length; i++) {
            this.copyOfValues[i] = this.values[i];
        }
    }

    /**
     * True only in phase 0 on round values.length - 2. For example, 5 values make round 3 the
     * final one.
     */
    public static boolean isFinalStage() {
        state.GameState gameState = state.GameState.getInstance();
        StageInfo stage = GameState.getInstance().quests[gameState.stageIndex];
        if (gameState.currentPhase() != 0) {
            return false;
        }
        return gameState.roundIndex == stage.values.length - 2;
    }

    /**
     * Never true in mode 1 or outside phase 0.
     */
    public static boolean isGoldEligible() {
        if (battle.currentPhase() != 0 || battle.mode == 1) {
            return false;
        }
        int[] record = battle.getRecord(0);
        if (record[7] == 1) {
            StageInfo stage = game.quests[battle.stageIndex];
            int[] bonus = battle.getRecord(battle.schedule[1][0]);
            // Three points per round still to play. For example, 6 values at roundIndex 2 give (6
            // - 1 - 3) * 3 = 6, so record[0] must exceed bonus[0] + 6.
            int baseScore = (stage.values.length - 1 - (battle.roundIndex + 1)) * 3;
            if (record[0] > bonus[0] + baseScore) {
                return true;
            }
            // On the final round, a tied record[0] still qualifies if record[6] is at least
            // bonus[6].
            if (record[0] == bonus[0] && battle.roundIndex == stage.values.length - 2 && record[6] >= bonus[6]) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSilverEligible() {
        if (battle.currentPhase() != 0) {
            return false;
        }
        int[] record = battle.getRecord(0);
        if (record[7] == 1 && battle.mode == 0) {
            StageInfo stage = game.quests[battle.stageIndex];
            int[] bonus = battle.getRecord(battle.schedule[1][0]);
            // Same bound as gold, minus one round. With 6 values at roundIndex 2, the lead must
            // exceed 3.
            int baseScore = (stage.values.length - 1 - (battle.roundIndex + 1)) * 3;
            baseScore -= 3;
            if (record[0] - bonus[0] > baseScore) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyUnlocked() {
        GameState gameState = GameState.getInstance();
        for (int i = 0; i < gameState.quests.length; i++) {
            if (gameState.quests[i].unlocked) {
                return true;
            }
        }
        return false;
    }

    public static void resetUnlocked() {
        GameState gameState = GameState.getInstance();
        for (int i = 0; i < gameState.quests.length; i++) {
            gameState.quests[i].unlocked = false;
        }
    }

    /**
     * unlocked is raised only on the first visit, while status is still 0. Repeat visits leave it
     * unchanged.
     */
    public final void markVisited() {
        if (this.status == 0) {
            this.unlocked = true;
        }
        this.status = 1;
    }

    /**
     * Keeps the highest score seen. Lower or equal scores are ignored.
     */
    public final void updateMaxScore(int score) {
        if (this.maxScore < score) {
            this.maxScore = score;
        }
    }

    /**
     * Must read in exactly the order writeState writes. The array lengths are not stored, so this
     * stage must already be built from the same definition.
     */
    public final void readState(InputStream stream) {
        this.status = DataIO.readShort(stream);
        this.maxScore = DataIO.readShort(stream);
        this.extraCount = DataIO.readShort(stream);
        this.unlocked = DataIO.readBoolean(stream);
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = DataIO.readShort(stream);
        }
        for (int i = 0; i < this.copyOfValues.length; i++) {
            this.copyOfValues[i] = DataIO.readShort(stream);
        }
    }

    /**
     * Every number is cast to short, so values outside the 16-bit range are truncated.
     */
    public final void writeState(OutputStream stream) throws IOException {
        DataIO.writeShort(stream, (short) this.status);
        DataIO.writeShort(stream, (short) this.maxScore);
        DataIO.writeShort(stream, (short) this.extraCount);
        DataIO.writeBoolean(stream, this.unlocked);
        for (int i = 0; i < this.values.length; i++) {
            DataIO.writeShort(stream, (short) this.values[i]);
        }
        for (int i = 0; i < this.copyOfValues.length; i++) {
            DataIO.writeShort(stream, (short) this.copyOfValues[i]);
        }
    }

    public final void drawLabel(TextBox painter) {
        painter.setSize(194.0F, 32.0F);
        painter.setColor(ManagementScreen.ICON_COLOR);
        painter.setStyle(5);
        painter.setText(this.label);
        painter.draw();
    }
}
