package stage;

import app.screen.GameContext;
import ralrarex.android.ui.Graphics;
import ralrarex.android.util.TextUtil;

/**
 * Sponsor (sponsorData.txt).
 */
public final class Sponsor extends ClassPreload {
    /** Sprite of the main bank whose frames are the sponsor logos. */
    public static final int LOGO_SPRITE = 92;

    public String name;
    /** 1 or 2 = listed (in that order), 0 = hidden. */
    public int kind;
    public int logoId;
    public int currency;
    public int cost;
    public int difficulty;
    /** Percent of payment actually paid per match. */
    public int satisfaction;
    public int payment;
    public int bonusStat;
    public int bonusValue;
    public int groupId;
    public int sponsorId;
    public int messageId;
    /** [0] the signing reward shown on success, [1] the extra per-match bonus in 万. */
    public int[] rewards;
    private String terms;
    /** Titles (leagues and cups) the career has won when a hidden row (kind 0) is listed. */
    public int opensAt;

    /** 2 = contracted. */
    public int status;
    public int result;
    private boolean fresh;

    public Sponsor() {
    }

    public Sponsor(String str) {
        String[] fields = TextUtil.split(str, "\t", true, false);
        this.id = Integer.parseInt(fields[0]);
        this.name = fields[1];
        this.kind = Integer.parseInt(fields[2]);
        this.logoId = Integer.parseInt(fields[3]);
        this.currency = Integer.parseInt(fields[4]);
        this.cost = Integer.parseInt(fields[5]);
        this.difficulty = Integer.parseInt(fields[6]);
        this.satisfaction = Integer.parseInt(fields[7]);
        this.payment = Integer.parseInt(fields[8]);
        this.bonusStat = Integer.parseInt(fields[9]);
        this.bonusValue = Integer.parseInt(fields[10]);
        this.groupId = Integer.parseInt(fields[11]);
        this.sponsorId = Integer.parseInt(fields[12]);
        this.messageId = Integer.parseInt(fields[13]);
        this.rewards = TextUtil.parseInts(fields[14], ",");
        this.terms = fields[15];
        this.opensAt = Integer.parseInt(fields[16]);
    }

    public String getTerms() {
        return this.terms;
    }

    /** The per-match perk in 万. */
    public int bonusAmount() {
        return this.rewards[1];
    }

    /**
     * What a contracted sponsor pays per match in 万: payment scaled by satisfaction percent,
     * plus the perk.
     */
    public int payment() {
        return this.payment * this.satisfaction / 100 + this.bonusAmount();
    }

    public boolean isNew() {
        return this.fresh;
    }

    public void setStatus(int s) {
        this.status = s;
    }

    /**
     * Lists a hidden sponsor under kind k and raises its new mark.
     */
    public void unlock(int k) {
        if (this.kind == 0) {
            this.kind = k;
            this.fresh = true;
        }
    }

    public static boolean hasNotice() {
        Sponsor[] sponsors = GameContext.sponsors;
        for (int i = 0; i < sponsors.length; i++) {
            if (sponsors[i].fresh) {
                return true;
            }
        }
        return false;
    }

    public static void clearMarks() {
        Sponsor[] sponsors = GameContext.sponsors;
        for (int i = 0; i < sponsors.length; i++) {
            sponsors[i].fresh = false;
        }
    }

    public static void drawLogo(Graphics g, int logoId, int x, int y) {
        GameContext.assets.sprites[LOGO_SPRITE].draw(g, x, y, GameContext.assets.images, logoId);
    }
}
