package logic;

/**
 * Special-character talk table (talk_specialChara.txt): an id, a line of text and a value per
 * row. BootForm fills the three arrays; setup() leaves them empty, not null, when that failed.
 */
public final class TalkData {
    private static final TalkData instance = new TalkData();

    public int[] charaIds;
    public String[] charaTexts;
    public int[] charaValues;

    private TalkData() {
    }

    public static TalkData getInstance() {
        return instance;
    }

    public void setup() {
        if (this.charaIds == null || this.charaTexts == null || this.charaValues == null) {
            this.charaIds = new int[0];
            this.charaTexts = new String[0];
            this.charaValues = new int[0];
        }
    }
}
