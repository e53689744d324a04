/*
 * Describes one stage, built from a tab-separated text line, together with the player's progress
 * on it. readState and writeState save that progress as shorts in a fixed order. The static checks
 * read the current session's standings to tell whether the player's lead over the second-placed
 * record can still be caught. They use the GameContext and session singletons that either
 * constructor stores.
 */
package stage;

import app.screen.ManagementScreen;
import app.screen.GameContext;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import ralrarex.android.ui.TextBox;
import ralrarex.android.util.DataIO;
import ralrarex.android.util.TextUtil;

public final class StageInfo extends ClassPreload {
    public int[] values;
    public int[][] plan;
    public int bestResult;
    public int lastPlace;
    public String title;
    public String subtitle;
    public int[][] routes;
    public int[][] waves;
    public int goalScore;
    public int tier;
    public int startIndex;
    public int stageIndex;
    public int parTime;
    public int[] copyOfValues;
    public boolean unlocked;
    private String label;
    public int status;
    public int winBonus;

    /**
     * Set by either constructor. isChampion and isSilverEligible read these, so at least one
     * StageInfo must be built before those run.
     */
    private static GameContext game;
    private static core.GameState session;

    public StageInfo() {
        game = GameContext.getInstance();
        session = core.GameState.getInstance();
    }

    /**
     * Expects at least 15 fields, read by position. A missing field throws
     * ArrayIndexOutOfBoundsException and a non-numeric one throws NumberFormatException. id and
     * order are inherited fields.
     */
    public StageInfo(String str) {
        game = GameContext.getInstance();
        session = core.GameState.getInstance();
        this.status = 0;
        this.bestResult = 0;
        this.lastPlace = 0;
        this.unlocked = false;
        // Fields are tab-separated.
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.title = fields[1];
        this.subtitle = fields[2];
        this.values = TextUtil.parseInts(fields[3], ",");
        this.plan = GameEvent.parseGrid(fields[4]);
        this.routes = GameEvent.parseGrid(fields[5]);
        this.waves = GameEvent.parseGrid(fields[6]);
        this.goalScore = Integer.parseInt(fields[7]);
        this.tier = Integer.parseInt(fields[8]);
        this.startIndex = Integer.parseInt(fields[9]);
        this.stageIndex = Integer.parseInt(fields[10]);
        this.parTime = Integer.parseInt(fields[11]);
        this.label = fields[12];
        this.order = Integer.parseInt(fields[13]);
        this.winBonus = Integer.parseInt(fields[14]);
        // copyOfValues starts as a separate element-by-element copy of values, so later writes to
        // one don't touch the other.
        this.copyOfValues = new int[this.values.length];
        for (int i = 0; i < this.values.length; i++) {
            this.copyOfValues[i] = this.values[i];
        }
    }

    public static boolean isFinalStage() {
        core.GameState gameState = core.GameState.getInstance();
        StageInfo stage = GameContext.getInstance().stages[gameState.stageIndex];
        if (gameState.getKind() != 0) {
            return false;
        }
        // Only session kind 0 has a final stage, and its last round is values.length - 2; with 6
        // values that is roundIndex 4.
        return gameState.roundIndex == stage.values.length - 2;
    }

    public static boolean isChampion() {
        // Applies only to session kind 0 while leagueTitleSecured isn't 1, and only when record[7]
        // is 1. The runner-up is the record whose id sits first in standings[1].
        if (session.getKind() != 0 || session.leagueTitleSecured == 1) {
            return false;
        }
        int[] record = session.getRecord(0);
        if (record[7] == 1) {
            StageInfo stage = game.stages[session.stageIndex];
            int[] runnerUp = session.getRecord(session.standings[1][0]);
            // Three points per round still to play. For example, 6 values at roundIndex 2 give (6
            // - 1 - 3) * 3 = 6, so record[0] must exceed runnerUp[0] + 6.
            int pointsLeft = (stage.values.length - 1 - (session.roundIndex + 1)) * 3;
            if (record[0] > runnerUp[0] + pointsLeft) {
                return true;
            }
            // On the final round, a tied record[0] still qualifies if record[6] is at least
            // runnerUp[6].
            if (record[0] == runnerUp[0] && session.roundIndex == stage.values.length - 2 && record[6] >= runnerUp[6]) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSilverEligible() {
        if (session.getKind() != 0) {
            return false;
        }
        int[] record = session.getRecord(0);
        if (record[7] == 1 && session.leagueTitleSecured == 0) {
            StageInfo stage = game.stages[session.stageIndex];
            int[] runnerUp = session.getRecord(session.standings[1][0]);
            int pointsLeft = (stage.values.length - 1 - (session.roundIndex + 1)) * 3;
            // Takes one more round off the isChampion margin. With 6 values at roundIndex 2,
            // pointsLeft is 6 - 3 = 3, so record[0] - runnerUp[0] must be at least 4.
            pointsLeft -= 3;
            if (record[0] - runnerUp[0] > pointsLeft) {
                return true;
            }
        }
        return false;
    }

    public static boolean anyUnlocked() {
        GameContext context = GameContext.getInstance();
        for (int i = 0; i < context.stages.length; i++) {
            if (context.stages[i].unlocked) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears unlocked on every stage in the shared context, so anyUnlocked then returns false.
     */
    public static void resetUnlocked() {
        GameContext context = GameContext.getInstance();
        for (int i = 0; i < context.stages.length; i++) {
            context.stages[i].unlocked = false;
        }
    }

    public final void markVisited() {
        // unlocked is set only on the first visit, while status is still 0. Later visits leave it
        // as it is.
        if (this.status == 0) {
            this.unlocked = true;
        }
        this.status = 1;
    }

    public final void updateMaxScore(int score) {
        // Keeps the highest result, so lower or equal scores leave bestResult unchanged.
        if (this.bestResult < score) {
            this.bestResult = score;
        }
    }

    /**
     * Records the result of a season left early: result counts like a bestResult, and the placing
     * shows "--".
     */
    public final void setResult(int result) {
        this.updateMaxScore(result);
        this.lastPlace = -1;
    }

    public final void readState(InputStream stream) {
        // Reads fields in exactly the order writeState writes them, filling arrays already sized
        // by the constructor. The stage must therefore be parsed from its line first.
        this.status = DataIO.readShort(stream);
        this.bestResult = DataIO.readShort(stream);
        this.lastPlace = DataIO.readShort(stream);
        this.unlocked = DataIO.readBoolean(stream);
        for (int i = 0; i < this.values.length; i++) {
            this.values[i] = DataIO.readShort(stream);
        }
        for (int i = 0; i < this.copyOfValues.length; i++) {
            this.copyOfValues[i] = DataIO.readShort(stream);
        }
    }

    public final void writeState(OutputStream stream) throws IOException {
        // Every number is cast to short, so values outside -32768 to 32767 don't survive a save
        // and load.
        DataIO.writeShort(stream, (short) this.status);
        DataIO.writeShort(stream, (short) this.bestResult);
        DataIO.writeShort(stream, (short) this.lastPlace);
        DataIO.writeBoolean(stream, this.unlocked);
        for (int i = 0; i < this.values.length; i++) {
            DataIO.writeShort(stream, (short) this.values[i]);
        }
        for (int i = 0; i < this.copyOfValues.length; i++) {
            DataIO.writeShort(stream, (short) this.copyOfValues[i]);
        }
    }

    public final void drawLabel(TextBox painter) {
        // Lays out label in a 194 by 32 box with 5-pixel padding, in the management screen's icon
        // color.
        painter.setSize(194.0F, 32.0F);
        painter.setColor(ManagementScreen.ICON_COLOR);
        painter.setPadding(5);
        painter.setText(this.label);
        painter.layout();
    }
}
