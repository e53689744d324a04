package app.screen;

import stage.Athlete;
import stage.ClubInfo;
import stage.Coach;
import stage.Event;
import stage.Facility;
import stage.FanBonus;
import stage.ItemFlagCheck;
import stage.ModeCheckA;
import stage.ModeCheckL;
import stage.Sponsor;

import c.CharTable;
import c.GameState;
import c.InputTable;
import c.MathUtil;
import game.Utility;
import java.util.Vector;

public final class ManagementScreen extends BaseScreen
{
	/**
	 * hint2 is static and shared by every instance. It is only recomputed when the price changes.
	 */
	private static String hint2;		//	入場料に対する評価。
	public static final int ICON_COLOR;
	public static final int TAB_FIRST;
	public static final int PANEL_COLOR;		//	施設説明パネルの文字色。
	private static int colorPeach;
	public static final int PAINT_DIM;
	public static final int COLOR_HIGHLIGHT;
	private static final int[] beatOffsets;		//	25フレーム周期内のタイミング。
	private static int[] barBounds;
	private static int[] limits2;
	private static int[] columnOffsets;
	private static int[] gridOffsets;
	private static int defaultSpacing;
	private static final int[] captionFrames;
	public static final String[] labels2;

	private int defaultMode;
	private GameState session;
	private int scrollOffset;		//	スクロールオフセット。
	private int progress;		//	処理経過フレーム数。
	private ralrarex.android.ui.Label panel;				//	ウィンドウパネルイメージ。
	private int[][] cellGrid;		//	選択肢配列。
	private int optionCount;
	private Vector items;
	private Sponsor building;
	private ModeCheckL negotiation;
	private ModeCheckA animator;
	private int pageIndex;		//	ページ位置。
	private ManagementScreen confirmDialog;		//	確認メニュー。
	private ManagementScreen childScreen;		//	子画面。
	private String caption;		//	キャプション。
	private int optionCount2;
	public int choiceType;
	public int argument;		//	簡単なパラメータ。
	public Event background;
	public Athlete menuModel;
	public int cursor;
	public int buildingIndex;
	private int drawStage;
	public int activeIndex;
	private final int borderColor;
	public int mode2;
	private int selectedIndex;	//	選択位置。
	public int backgroundStyle;

	private boolean handleInput() {
		if (mode2 == 42)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				// Adding n keeps the left operand non-negative, because Java's % keeps the
				// dividend's sign. For example, with n=5, index 0 wraps to 4. items must not be
				// empty, since n of 0 throws ArithmeticException.
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			// The list shows 6 rows. For example, selecting 7 with offset 0 moves the offset to 2,
			// so rows 2 to 7 are shown.
			if (scrollOffset + 6 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 6 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				Sponsor.clearSelection();
				Sponsor sp = (Sponsor) items.elementAt(selectedIndex);
				// Sponsors with status 2 only show their terms. Any other status opens
				// negotiation.
				if (sp.status != 2)
				{
					ManagementScreen con = new ManagementScreen(43, (byte) 0);
					con.building = sp;
					return open(con);
				}
				else
				{
					GameContext.showMessage(144, sp.name + "\t" + sp.getTerms() + "\t" + sp.amount, null);
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				Sponsor.clearSelection();
				return close();
			}
		}
		else if (mode2 == 43)
		{
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				Sponsor sp = building;
				if (selectedIndex == 0)
				{
					// The fee is paid before the mini-game screen opens.
					if (session.canPay(sp.fee, sp.points))
					{
						session.pay(sp.fee, sp.points);
						ManagementScreen con = new ManagementScreen(44, (byte) 0);
						con.building = building;
						open(con);
					}
					else
					{
						GameContext.showMessage(13, null, null);
					}
				}
				else
				{
					return close();
				}
				close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 44)
		{
			int mx;
			for (int i = 0; i < GameState.markerKinds.length; i++)
			{
				int type = GameState.markerKinds[i];
				// A marker's frame is interpolated across the span:
				// (limits2[1]-limits2[0])*percent/100+limits2[0]-5. Multiplying before dividing
				// keeps integer precision. For example, with limits 10 and 110 and a 50% marker,
				// it is 100*50/100+10-5=55. The cue sounds on the frame after it, when progress-mx
				// is 1.
				mx = (limits2[1] - limits2[0]) * GameState.markerPercents[i] / 100 + limits2[0] - 5;
				if (type == 1 && progress - mx == 1)
				{
					GameContext.playSound(26);
				}
			}
			if (InputState.isPressed(1048576))
			{
				// Once percentOf reports 100 or more for the elapsed span, a press skips progress
				// to the first marker frame still ahead. If none is ahead, it raises progress to
				// at least limits2[3].
				if (GameState.percentOf(progress - limits2[0], limits2[1] - limits2[0]) >= 100)
				{
					//	タイミングがあっていた場合。
					for (int i = 0; i < GameState.markerKinds.length; i++)
					{
						mx = (limits2[1] - limits2[0]) * GameState.markerPercents[i] / 100 + limits2[0] - 5;
						if (progress < mx)
						{
							progress = mx;
							break;
						}
						else if (i == GameState.markerKinds.length - 1)
						{
							if (progress < limits2[3])
							{
								progress = limits2[3];
							}
						}
					}
				}
				// The outcome is read from GameState.scores[3] only after progress reaches
				// limits2[4]. A result of 100 or more counts as success.
				if (progress >= limits2[4])
				{
					Sponsor sp = building;

					sp.result = GameState.scores[3];
					if (sp.result >= 100)
					{
						ClubInfo ci = GameContext.clubs[0];
						GameContext.showEvent(sp.messageId, ci.name + "\t" + sp.rewards[0], null, 0, 0, -1);
						sp.setStatus(2);
						GameContext.postNews(27, sp.name);
					}
					else
					{
						GameContext.showMessage(92, null, null).argument = sp.id;
					}
					close();
					// The mini-game ends after this screen has closed.
					GameContext.endMiniGame(0);
				}
			}
		}
		else if (mode2 == 45)
		{
			// Indices 0 to 2 are the three slots, and 3 and 4 are the entries below them. Moving
			// vertically from 3 or 4 returns to the last slot visited, which is kept in pageIndex.
			if (InputState.isRepeat(131072))
			{
				if (selectedIndex <= 2)
				{
					selectedIndex = 4;
				}
				else if (selectedIndex == 3)
				{
					selectedIndex = pageIndex;
				}
				else if (selectedIndex == 4)
				{
					selectedIndex = 3;
				}
			}
			else if (InputState.isRepeat(524288))
			{
				if (selectedIndex <= 2)
				{
					selectedIndex = 3;
				}
				else if (selectedIndex == 3)
				{
					selectedIndex = 4;
				}
				else if (selectedIndex == 4)
				{
					selectedIndex = pageIndex;
				}
			}
			else if (InputState.isRepeat(65536))
			{
				if (selectedIndex == 0)
				{
					selectedIndex = 2;
				}
				else if (selectedIndex == 1 || selectedIndex == 2)
				{
					selectedIndex--;
				}
			}
			else if (InputState.isRepeat(262144))
			{
				if (selectedIndex == 2)
				{
					selectedIndex = 0;
				}
				else if (selectedIndex == 0 || selectedIndex == 1)
				{
					selectedIndex++;
				}
			}
			// pageIndex records the last slot under the cursor so that vertical moves can come
			// back to it.
			if (selectedIndex < 3)
			{
				pageIndex = selectedIndex;
			}
			if (InputState.isPressed(1048576))
			{
				boolean flag = false;
				if (selectedIndex <= 2)
				{
					ManagementScreen sc = new ManagementScreen(47, (byte) 0);
					// The chosen slot is passed to mode 47 through backgroundStyle. Mode 47 writes
					// the chosen athlete id into that slot.
					sc.backgroundStyle = selectedIndex;
					return open(sc);
				}
				else if (selectedIndex == 3)
				{
					// The cursor is left on index 4, so it rests there when the item list closes.
					selectedIndex = 4;
					if (!GameContext.hasShown(159))
					{
						GameContext.showMessage(159, null, null);
					}
					return open(new ManagementScreen(46, (byte) 0));
				}
				else
				{
					//	使用中のスロットが１つでもあるか。
					for (int i = 0; i < ItemFlagCheck.slots.length; i++)
					{
						if (ItemFlagCheck.slots[i] != -1)
						{
							flag = true;
							break;
						}
					}
					if (flag)
					{
						// This charges the item chosen earlier in mode 46 through
						// ItemFlagCheck.selected.
						ItemFlagCheck item = GameContext.itemTable[ItemFlagCheck.selected];
						if (session.canPay(item.fee, item.points))
						{
							session.pay(item.fee, item.points);
							return open(new ManagementScreen(49, (byte) 0));
						}
						else
						{
							GameContext.showMessage(12, null, null);
						}
					}
					else
					{
						GameContext.showMessage(10, null, null);
					}
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
			else if (Utility.checkScreenFlag(7))
			{
				//	スロットを空きにする。
				if (selectedIndex <= 2)
				{
					// Flag 7 empties only the slot under the cursor. It does nothing on entries 3
					// or 4.
					ItemFlagCheck.slots[selectedIndex] = -1;
				}
			}
		}
		else if (mode2 == 46)
		{
			final int pageCapacity = 5;
			// Pages hold 5 items. For 12 items, pageTotal is (12-1)/5=2, giving pages 0 to 2. On
			// page 2, x0 is min(15,12)-1=11 and x1 is 11%5+1=2 items.
			int pageTotal = (items.size() - 1) / pageCapacity;	//	ページ総数。
			int x0 = Utility.min((pageIndex + 1) * pageCapacity, items.size()) - 1;
			int x1 = x0 % pageCapacity + 1;		//	x1: 選択項目数。

			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + x1) % x1;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % x1;
			}
			if (InputState.isRepeat(65536))
			{
				pageIndex = Utility.max(pageIndex - 1, 0);		//	少なくとも０以上。
			}
			if (InputState.isRepeat(262144))
			{
				pageIndex = Utility.min(pageIndex + 1, pageTotal);		//	最大ページを超えない。
			}
			if (selectedIndex + pageIndex * x1 >= items.size())
			{
				selectedIndex = (items.size() - 1) % x1;		//	最下端へ。
			}
			if (InputState.isPressed(1048576))
			{
				ItemFlagCheck.clearMarks();
				// The absolute item index is the row on the page plus pageIndex*5.
				ItemFlagCheck item = (ItemFlagCheck) items.elementAt(selectedIndex + pageIndex * pageCapacity);
				if (session.canPay(item.fee, item.points))
				{
					ItemFlagCheck.selected = item.id;
					return close();
				}
				else
				{
					GameContext.showMessage(12, null, null);
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				//	終了。
				ItemFlagCheck.clearMarks();
				return close();
			}
		}
		else if (mode2 == 47)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 8 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 8 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				Athlete ai = (Athlete) items.elementAt(selectedIndex);
				ItemFlagCheck.slots[backgroundStyle] = ai.id;
				return close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 48)
		{
			//	入力処理なし。
		}
		else if (mode2 == 49)
		{
			optionCount++;
			// A beat cue sounds once per 25-frame cycle while the counter is in [barBounds[0],
			// barBounds[1]), at the cycle offset beatOffsets[0].
			if (optionCount >= barBounds[0] && optionCount < barBounds[1] && (optionCount - barBounds[0]) % 25 == beatOffsets[0])
			{
				GameContext.playSound(26);
			}
			if (optionCount == barBounds[3] + 1)
			{
				GameContext.playSound(22);
			}
			if (InputState.isPressed(1048576))
			{
				if (optionCount >= barBounds[0] && optionCount < barBounds[1])
				{
					// A press inside the bar snaps the counter to the beatOffsets[1] point of a
					// 25-frame cycle. If that point is still ahead in the current cycle, it goes
					// there; otherwise it goes to the next cycle's point. For example, with
					// barBounds[0]=10, beatOffsets[1]=12 and optionCount=40: A=30, B=1 and
					// 30%25=5<12, so the counter becomes 25+12+10=47.
					int A = optionCount - barBounds[0];
					int B = A / 25;
					if (A % 25 < beatOffsets[1])
					{
						optionCount = B * 25 + beatOffsets[1] + barBounds[0];
					}
					else
					{
						optionCount = (B + 1) * 25 + beatOffsets[1] + barBounds[0];
					}
					// Snapping can overshoot the bar's end, so the counter is clamped to
					// barBounds[1].
					if (optionCount >= barBounds[1])
					{
						optionCount = barBounds[1];
					}
				}
				// Training is applied only once the counter has reached the last bound. Every slot
				// that is not -1 trains its athlete with the level stored at the same index.
				if (optionCount >= barBounds[barBounds.length - 1])
				{
					for (int i = 0; i < ItemFlagCheck.slots.length; i++)
					{
						if (ItemFlagCheck.slots[i] != -1)
						{
							Athlete ai = GameContext.athletes[ItemFlagCheck.slots[i]];
							ai.train(ItemFlagCheck.levels[i]);
							// Message 189 is shown at most once per game. It names only the first
							// stat found at 1000 or more.
							if (!GameContext.hasShown(189))
							{
								for (int j = 0; j < ai.stats.length; j++)
								{
									if (ai.stats[j] >= 1000)
									{
										GameContext.showMessage(189, ai.name + "\t" + Athlete.STAT_NAMES[j], null);
										break;
									}
								}
							}
						}
					}
					return close();
				}
			}
		}
		else if (mode2 == 50)
		{
			final int coachCount = Coach.TYPES.length;
			int oldIndex = selectedIndex;
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + coachCount) % coachCount;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % coachCount;
			}
			// Help text is refreshed only when the selection changed this frame.
			if (oldIndex != selectedIndex)
			{
				if (selectedIndex != session.policy)
				{
					setHelpText(Utility.menuLabels[0], Utility.menuLabels[13]);
				}
				else
				{
					setHelpText(Utility.menuLabels[0], Utility.menuLabels[2]);
				}
			}
			// Flag 13 confirms the same way as a press. The policy and news change only when the
			// choice differs from the current policy.
			if (InputState.isPressed(1048576) || Utility.checkScreenFlag(13))
			{
				if (selectedIndex != session.policy)
				{
					session.policy = selectedIndex;
					ManagementScreen mc;
					if (session.policy == 0)
					{
						mc = GameContext.showMessage(149, null, null);
					}
					else if (session.policy == 1)
					{
						mc = GameContext.showMessage(150, null, null);
					}
					else if (session.policy == 2)
					{
						mc = GameContext.showMessage(151, null, null);
					}
					else
					{
						// Policies above 2 show no message, so there is no screen to carry the
						// coach id.
						mc = null;
					}
					if (mc != null)
					{
						mc.argument = session.coachId;
					}
					session.applyPolicy();
					GameContext.postNews(37, null);
				}
				return close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 51)
		{
			int oldIndex = selectedIndex;
			int l = items.size();
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + l) % l;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % l;
			}
			if (oldIndex != selectedIndex)
			{
				Coach sc = (Coach) items.elementAt(selectedIndex);
				session.preview(sc.style, sc.style);
			}
			if (InputState.isPressed(1048576))
			{
				int cp = session.coachId;
				Coach sc = (Coach) items.elementAt(selectedIndex);
				ManagementScreen mc;
				if (cp != sc.id)
				{
					Coach.assign(sc.id, false, true);
					mc = GameContext.showMessage(113, null, null);
					mc.choiceType = 3;
					mc.argument = sc.id;
				}
				else
				{
					Coach.assign(sc.id, true, true);
					mc = GameContext.showMessage(114, null, null);
					mc.choiceType = 3;
					mc.argument = sc.id;
				}

				// The parent mode 52 reads this value after the child closes.
				activeIndex = 1;
				return close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				activeIndex = 0;
				return close();
			}
		}
		else if (mode2 == 52)
		{
			if (childScreen != null)
			{
				// Child mode 51 sets activeIndex to 1 on confirm and 0 on cancel. Only a confirm
				// closes this screen as well.
				if (childScreen.activeIndex == 1)
				{
					childScreen = null;
					return close();
				}
				childScreen = null;
			}
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				Coach sc = GameContext.coaches[session.coachId];
				if (selectedIndex == 0)
				{
					GameContext.showMessage(112, null, null);
					childScreen = new ManagementScreen(51, (byte) 0);
					return open(childScreen);
				}
				Coach.assign(sc.id, true, true);
				ManagementScreen mc = GameContext.showMessage(114, null, null);
				mc.choiceType = 3;
				mc.argument = sc.id;
				return close();
			}
		}
		else if (mode2 == 53)
		{
			int n = items.size();
			if (childScreen != null)
			{
				// A child result of 0 means the negotiation succeeded, so the list closes. Any
				// other result keeps the list open.
				if (childScreen.activeIndex == 0)
				{
					childScreen = null;
					return close();
				}
				childScreen = null;
			}
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 5 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 5 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				ModeCheckL.clearMarks();
				ModeCheckL nc = (ModeCheckL) items.elementAt(selectedIndex);
				Athlete ai = GameContext.athletes[nc.athleteId];
				GameContext.showMessage(ai.type + 73, null, null);
				childScreen = new ManagementScreen(54, (byte) 0);
				childScreen.negotiation = nc;
				return open(childScreen);
			}
			else if (Utility.checkScreenFlag(2))
			{
				ModeCheckL.clearMarks();
				return close();
			}
			else if (Utility.checkScreenFlag(8))
			{
				ModeCheckL.clearMarks();
				ModeCheckL nc = (ModeCheckL) items.elementAt(selectedIndex);
				Athlete ai = GameContext.athletes[nc.athleteId];
				GameContext.showMessage(ai.type + 73, null, null);
			}
		}
		else if (mode2 == 54)
		{
			// A child pushed at the confirm step returns here. Its activeIndex is passed up
			// unchanged before this screen closes.
			if (childScreen != null)
			{
				activeIndex = childScreen.activeIndex;
				childScreen = null;
				return close();
			}
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					return close();
				}
				ModeCheckL nc = negotiation;
				if (GameContext.canAfford(nc.fee))
				{
					GameContext.spend(nc.fee, 4);
					childScreen = new ManagementScreen(55, (byte) 0);
					childScreen.negotiation = negotiation;
					owner.push(null, childScreen);
				}
				else
				{
					GameContext.showMessage(14, null, null);
					activeIndex = 1;
					close();
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 55)
		{
			int cm, mx;
			for (int i = 0; i < GameState.markerKinds.length; i++)
			{
				cm = GameState.markerKinds[i];
				mx = (limits2[1] - limits2[0]) * GameState.markerPercents[i] / 100 + limits2[0] - 5;
				if (cm == 1 && progress - mx == 1)
				{
					GameContext.playSound(26);
				}
			}
			if (InputState.isPressed(1048576))
			{
				// The skip rules here match the sponsor mini-game in mode 44. Both read limits2
				// and the GameState marker tables.
				if (GameState.percentOf(progress - limits2[0], limits2[1] - limits2[0]) >= 100)
				{
					//	タイミングがあっていた場合。
					for (int i = 0; i < GameState.markerKinds.length; i++)
					{
						mx = (limits2[1] - limits2[0]) * GameState.markerPercents[i] / 100 + limits2[0] - 5;
						if (progress < mx)
						{
							progress = mx;
							break;
						}
						else if (i == GameState.markerKinds.length - 1)
						{
							if (progress < limits2[3])
							{
								progress = limits2[3];
							}
						}
					}
				}
				if (progress >= limits2[4])
				{
					ModeCheckL nc = negotiation;
					nc.result = GameState.scores[3];
					// activeIndex is 0 on success and 1 on failure. The parent mode 54 copies this
					// value, and mode 53 closes only when it receives 0.
					if (nc.result >= 100)
					{
						GameContext.showMessage(145, null, null);
						ManagementScreen mc = new ManagementScreen(56, (byte) 0);
						mc.negotiation = negotiation;
						this.open(mc);
						activeIndex = 0;
					}
					else
					{
						GameContext.showMessage(122, null, null);
						activeIndex = 1;
					}
					close();
					GameContext.endMiniGame(0);
				}
			}
		}
		else if (mode2 == 56)
		{
			owner.invalidate();
			if (progress == 1)
			{
				GameContext.playJingle(17);
			}

			// The jingle plays on frame 1. Input is accepted only from frame 50.
			if (progress >= 50)
			{
				if (InputState.isPressed(1048576))
				{
					ModeCheckL nc = negotiation;
					Athlete ai = GameContext.athletes[nc.athleteId];
					Event.setFlag(Event.indexOf(nc.kind, 2), 2);
					Athlete.markRecruited(ai.id);
					GameContext.showEvent(nc.messageId, null, null, 0, 1, ai.id);
					GameContext.showMessage(146, null, null);
					GameContext.showMessage(147, null, null);
					if (!GameContext.hasShown(173))
					{
						GameContext.showMessage(173, null, null);
					}

					return close();
				}
			}
		}
		else if (mode2 == 57)
		{
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 58)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 6 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 6 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				//	選択。
				ManagementScreen nc = new ManagementScreen(59, (byte) 0);
				nc.animator = (ModeCheckA) items.elementAt(selectedIndex);
				ModeCheckA.clearMarks();
				return open(nc);
			}
			else if (Utility.checkScreenFlag(2))
			{
				ModeCheckA.clearMarks();
				return close();
			}
		}
		else if (mode2 == 59)
		{
			if (InputState.isRepeat(131072))
			{
				scrollOffset = Utility.max(scrollOffset - 1, 0);
			}
			if (InputState.isRepeat(524288))
			{
				scrollOffset = Utility.min(scrollOffset + 1, 1);
			}
			if (InputState.isRepeat(65536))
			{
				pageIndex = (pageIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				pageIndex = (pageIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (pageIndex != 0)
				{
					return close();
				}
				ModeCheckA ec = animator;
				// A fee of 0 is accepted even when canAfford is false.
				if (GameContext.canAfford(ec.fee) || ec.fee == 0)
				{
					GameContext.spend(ec.fee, 4);
					int cp = animator.id;
					GameState gs = GameState.current();
					// The game state is set to the target and its phase and timer are reset before
					// the scene switch reads them.
					gs.setKind(1);
					gs.targetId = cp;
					gs.phase = 0;
					gs.timer = 0;
					owner.switchScene(GameContext.mainScene);
					GameContext.showMessage(132, animator.name + "\t" + animator.title, null);
				}
				else
				{
					GameContext.showMessage(14, null, null);
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 60 || mode2 == 61)
		{
			int oldIndex = selectedIndex;
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 6 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 6 + 1;
			}
			// The description panel is rebuilt only when the selection moves onto an unbuilt
			// facility. Otherwise the previous panel is kept.
			if (oldIndex != selectedIndex)
			{
				Facility facility = (Facility) items.elementAt(selectedIndex);
				if (facility.isUnbuilt())
				{
					panel = new ralrarex.android.ui.Label();
					panel.setSize(192.0F, 33.0F);
					panel.setColor(PANEL_COLOR);
					panel.setAlign(5);
					panel.setText(facility.description);
					panel.build();
				}
			}
			if (InputState.isPressed(1048576))
			{
				Facility.clearMarks();
				Facility facility = (Facility) items.elementAt(selectedIndex);
				if (mode2 == 60)
				{
					if (facility.status == 2)
					{
						GameContext.showMessage(126, facility.name, null);
						return true;
					}
					else
					{
						ManagementScreen mc = new ManagementScreen(63, (byte) 0);
						mc.cursor = cursor;
						mc.buildingIndex = facility.id;
						return open(mc);
					}
				}
				else if (mode2 == 61)
				{
					if (GameContext.canAfford(facility.buildCost))
					{
						ManagementScreen mc = new ManagementScreen(62, (byte) 0);
						mc.cursor = cursor;
						mc.buildingIndex = facility.id;
						return open(mc);
					}
					else
					{
						GameContext.showMessage(14, null, null);
					}
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				Facility.clearMarks();
				return close();
			}
		}
		else if (mode2 == 62)
		{
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					return close();
				}
				InputTable set = session.plots[cursor];
				Facility facility = GameContext.facilities[buildingIndex];
				if (GameContext.canAfford(facility.buildCost))
				{
					GameContext.spend(facility.buildCost, 1);
					set.place(facility.id);
					GameContext.cityMap.update();
					owner.switchScene(GameContext.mainScene);
					GameContext.postNews(31, facility.name);
				}
				else
				{
					GameContext.showMessage(14, null, null);
					return close();
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 63)
		{
			Facility facility = GameContext.facilities[buildingIndex];		//	施設。
			// At level 5 or above, the yes/no choice cannot be moved, so selectedIndex stays where
			// it was.
			if (facility.level < 5)
			{
				if (InputState.isRepeat(65536))
				{
					selectedIndex = (selectedIndex - 1 + 2) % 2;
				}
				if (InputState.isRepeat(262144))
				{
					selectedIndex = (selectedIndex + 1) % 2;
				}
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					return close();
				}
				if (!facility.canUpgrade())
				{
					//	レベルアップ不可。
					return close();
				}
				if (!GameContext.canAfford(facility.upgradeCost))
				{
					//	資金不足。
					GameContext.showMessage(14, null, null);
					return close();
				}


				// The upgrade cost is spent before the unbuilt branch is taken.
				GameContext.spend(facility.upgradeCost, 1);
				if (!facility.isUnbuilt())
				{
					facility.upgrade();
					owner.switchScene(GameContext.mainScene);
					GameContext.postNews(32, facility.name);
				}
				else
				{
					if (!facility.canUpgrade())
					{
						return close();
					}
					owner.switchScene(GameContext.mainScene);
					Facility.complete(facility);
					if (facility.id == Facility.SPECIAL_ID)
					{
						GameContext.postNews(34, facility.name);
					}
					else
					{
						GameContext.postNews(33, facility.name);
					}
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 64)
		{
			if (progress == 3 && pageIndex == 0)
			{
				//	効果音。
				GameContext.playSound(25);
			}
			if (pageIndex == 0)
			{
				// Page 0 animates rows 0 and 1 between columnOffsets[4] and [5]. Page 1 animates
				// rows 2 to 5 between gridOffsets[2] and [3].
				if (progress >= columnOffsets[4] && progress <= columnOffsets[5])
				{
					for (int i = 0; i < 2; i++)
					{
						animateRow(progress - columnOffsets[4], i);
					}
				}
			}
			else
			{
				if (progress >= gridOffsets[2] && progress <= gridOffsets[3])
				{
					for (int i = 0; i < 4; i++)
					{
						animateRow(progress - gridOffsets[2], 2 + i);
					}
				}
			}
			if (InputState.isPressed(1048576))
			{
				// A press only advances after the current page's animation window has ended.
				// finishUpgrade runs at the end of page 1.
				if (pageIndex == 0)
				{
					if (progress >= columnOffsets[5])
					{
						pageIndex = 1;
						progress = 0;
					}
				}
				else
				{
					if (progress >= gridOffsets[3])
					{
						Facility facility = GameContext.facilities[buildingIndex];
						facility.finishUpgrade();
						GameContext.postNews(30, facility.name + "\t" + facility.level);
						return close();
					}
				}
			}
		}
		else if (mode2 == 65)
		{
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
			else if (Utility.checkScreenFlag(10))
			{
				close();
				// The follow-up screen keeps the same plot and facility. It is pushed onto the
				// owner after this screen closes.
				ManagementScreen m = new ManagementScreen(66, (byte) 0);
				m.cursor = cursor;
				m.buildingIndex = buildingIndex;
				return owner.push(null, m);
			}
		}
		else if (mode2 == 66)
		{
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				close();
				if (selectedIndex == 0)
				{
					// A cursor of -1 means no plot, and nothing is removed.
					if (cursor != -1)
					{
						session.plots[cursor].remove();
					}
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 67)
		{
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 68)
		{
			// The confirm dialog's answer is read on the frame after it closes. activeIndex 0 is
			// the first choice, 是.
			if (confirmDialog != null)
			{
				if (confirmDialog.activeIndex == 0)
				{
					confirmDialog = null;
					int money = MathUtil.scale(this.background.base, 0, 6, this.background.range[0], this.background.range[1], true);
					session.pay(this.background.target, money);
					GameContext.showMessage(141, null, null);
					return close();
				}
				else
				{
					confirmDialog = null;
				}
			}
			int limit = GameState.fairPrice(GameContext.townScene.rating(false));
			// The price ceiling grows 2000 per rank from 3000, caps at 20000, and is floored to a
			// multiple of 1000. For example, rank 3 gives 9000, and rank 10 or higher gives 20000.
			int max = Utility.min(session.rank * 2000 + 3000, 20000);

			int cost = max - max % 1000;

			int currentExchange = session.ticketPrice;
			if (InputState.isRepeat(65536))
			{
				// Repeat on 65536 raises the price and 262144 lowers it, in steps of 1000, between
				// 1000 and the ceiling.
				session.ticketPrice = Utility.min(session.ticketPrice + 1000, cost);
			}
			if (InputState.isRepeat(262144))
			{
				session.ticketPrice = Utility.max(session.ticketPrice - 1000, 1000);
			}
			if (currentExchange != session.ticketPrice)
			{
				// The hint compares the price with GameState.fairPrice for the town rating. A
				// price at least 2400 under it reads as too cheap, 800 under as cheap, within 800
				// as fair, up to 2400 over as a little dear, and beyond that as a rip-off.
				int value = limit - session.ticketPrice;
				if (value >= 2400)
				{
					hint2 = "不会有些太便宜吗。";
				}
				else if (value >= 800)
				{
					hint2 = "挺便宜的。";
				}
				else if (value >= -800)
				{
					hint2 = "价格适中。";
				}
				else if (value >= -2400)
				{
					hint2 = "感觉有点小贵…。";
				}
				else
				{
					hint2 = "宰人啊！";
				}
			}
			if (InputState.isPressed(1048576))
			{
				confirmDialog = fromPair("门票的价格定为\n" + session.ticketPrice + "元没事吗", "是\t否");
				return open(confirmDialog);
			}
			else if (Utility.checkScreenFlag(2))
			{
				// Cancelling restores the price from backgroundStyle, so backgroundStyle must hold
				// the price the screen opened with.
				session.ticketPrice = backgroundStyle;		//	取消。
				return close();
			}
		}
		else if (mode2 == 69)
		{
			// This closes after captionFrames[backgroundStyle] frames.
			if (progress >= captionFrames[backgroundStyle])
			{
				GameContext.mainScene.setPhase(3);
				return close();
			}
		}
		else if (mode2 == 70)
		{
			GameContext.mainScene.setPhase(0);
			GameContext.mainScene.begin();
			return close();
		}
		else if (mode2 == 71)
		{
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + 4) % 4;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % 4;
			}
			if (InputState.isRepeat(65536))
			{
				// Regions cycle through 8. Changing region moves the cursor to row 2.
				session.region = (session.region - 1 + 8) % 8;
				selectedIndex = 2;
			}
			if (InputState.isRepeat(262144))
			{
				session.region = (session.region + 1) % 8;
				selectedIndex = 2;
			}
			if (InputState.isPressed(1048576))
			{
				ClubInfo ci = GameContext.clubs[0];
				if (selectedIndex == 0)
				{
					String a = GameContext.setup.inputText("球队名(全角７文字)", ci.name, 14);
					if (a != null)
					{
						ci.name = new String(a);
						GameContext.setup.teamName = new String(a);
						//	簡略名：半角を１、それ以外を２と数えて８まで。
						String b = "";
						int n = 0;
						for (int i = 0; i < a.length(); i++)
						{
							char c = a.charAt(i);
							String d = new String(new char[] {c});
							if (!d.equals("\u301c") && d.getBytes().length == 1)
							{
								n++;
							}
							else
							{
								n += 2;
							}
							if (n > 8)
							{
								break;
							}
							b += d;
						}
						ci.shortName = b;
					}
					owner.invalidate();
				}
				else if (selectedIndex == 1)
				{
					String a = GameContext.setup.inputText("简称名(全角４文字)", ci.shortName, 8);
					if (a != null)
					{
						ci.shortName = new String(a);
					}
					owner.invalidate();
				}
				else if (selectedIndex == 2)
				{
					//	決定キーでは何もしない。
				}
				else if (selectedIndex == 3)
				{
					try
					{
						GameContext.startGame(GameContext.setup.slot, GameContext.setup.teamName);
						session.setUp();
						owner.switchScene(GameContext.mainScene);
					}
					catch (Exception e)
					{
						GameContext.saveData = null;
						GameContext.saveData = null;
						this.open(ManagementScreen.fromText("游戏开始失败"));
					}
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 72)
		{
			owner.invalidate();
			if (InputState.isRepeat(65536))
			{
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				if (selectedIndex != 0)
				{
					GameContext.showMessage(116, null, null);
					return close();
				}
				else
				{
					// The step in mode 31 opens only when there are more than 11 members.
					if (session.members.size() > 11)
					{
						GameContext.showMessage(117, null, null);
						return open(new ManagementScreen(31, (byte) 0));
					}
					else
					{
						GameContext.showMessage(121, null, null);
					}
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 73)
		{
			// Runs once: the session settles and refreshes, then the screen closes on its first
			// input frame.
			session.settle();
			session.refresh();
			return close();
		}
		else if (mode2 == 74)
		{
			if (InputState.isRepeat(65536))
			{
				pageIndex = (pageIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeat(262144))
			{
				pageIndex = (pageIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576))
			{
				return close();
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 75 || mode2 == 76)
		{
			// Modes 75 and 76 close after defaultSpacing frames.
			if (progress >= defaultSpacing)
			{
				return close();
			}
		}
		else if (mode2 == 77)
		{
			int n = items.size();
			if (InputState.isRepeat(131072))
			{
				selectedIndex = (selectedIndex - 1 + n) % n;
			}
			if (InputState.isRepeat(524288))
			{
				selectedIndex = (selectedIndex + 1) % n;
			}
			if (scrollOffset > selectedIndex)
			{
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 9 <= selectedIndex)
			{
				scrollOffset = selectedIndex - 9 + 1;
			}
			if (InputState.isPressed(1048576))
			{
				FanBonus cc = (FanBonus) items.elementAt(selectedIndex);
				if (cc.state != 0)
				{
					return close();
				}
				else
				{
					GameContext.showMessage(190, null, null);
				}
			}
			else if (Utility.checkScreenFlag(2))
			{
				return close();
			}
		}
		else if (mode2 == 78)
		{
			owner.invalidate();
			GameContext.assets.sprites[60].update();
			// The result screen advances automatically after members*12+20 frames, or on a press.
			// For example, 15 members give 200 frames.
			if (progress >= session.members.size() * 12 + 20 || InputState.isPressed(1048576))
			{
				GameContext.mainScene.finish();
				if (session.remainingMatches() == 0 && !GameContext.hasShown(176))
				{
					GameContext.showMessage(176, null, null);
				}

				// Mode 79 is opened before this screen closes.
				open(new ManagementScreen(79, (byte) 0));
				close();
			}
		}
		else if (mode2 == 79)
		{
			owner.invalidate();
			if (InputState.isPressed(1048576))
			{
				// Presses are ignored for the first 5 frames.
				if (progress >= 5)
				{
					CharTable.reset();
					owner.switchScene(GameContext.townScene);
				}
			}
		}
		else if (mode2 == 80)
		{
			GameContext.mainScene.setPhase(backgroundStyle);
			close();
		}
		// Modes that return nothing else report true.
		return true;
	}

	/**
	 * progress is capped at 3. A press, or 262144 in modes 3 to 12, forces it to 3 and returns the
	 * chosen cellGrid row. Cancel, or 65536 in those modes, sets activeIndex to -1, dismisses the
	 * screen and returns null. cellGrid must not be empty.
	 */
	private int[] resolveSelection() {
		progress += 1;
		int[] p;
		if (progress > 3) progress = 3;

		owner.invalidate();
		if (InputState.isRepeat(131072))
		{
			selectedIndex = (selectedIndex + cellGrid.length - 1) % cellGrid.length;
		}
		if (InputState.isRepeat(524288))
		{
			selectedIndex = (selectedIndex + 1) % cellGrid.length;
		}

		if (InputState.isPressed(1048576) || ((mode2 == 3 || mode2 == 4 || mode2 == 5 || mode2 == 6 || mode2 == 7 || mode2 == 12 || mode2 == 11 || mode2 == 9 || mode2 == 10 || mode2 == 8) && InputState.isPressed(262144)))
		{
			//	進行せず、直ちに終了。
			progress = 3;
			owner.invalidate();
			p = cellGrid[selectedIndex];
		}
		else if (Utility.checkScreenFlag(2) || ((mode2 == 3 || mode2 == 4 || mode2 == 5 || mode2 == 6 || mode2 == 7 || mode2 == 12 || mode2 == 11 || mode2 == 9 || mode2 == 10 || mode2 == 8) && InputState.isPressed(65536)))
		{
			activeIndex = -1;
			owner.dismiss();
			p = null;
		}
		else
		{
			p = null;
		}
		return p;
	}

	/**
	 * The low 16 bits of key are masked off before the switch, so keys 131072 to 131072+65535 all
	 * read selectedIndex; for example, 131077 gives category 131072. The default branch passes the
	 * masked category to super, not the original key.
	 */
	@Override
	public final int query(int key, int arg) {
		//	下位16ビットを除いた値で問い合わせ項目を判別する。
		int category = ~0xffff & key;
		int value;
		switch (category) {
			case 131072:
				value = selectedIndex;
				break;
			case 262144:
				// While mode2 is 26 or the town scene is at stage 6, this reports
				// session.activeSlot instead of the list scroll offset.
				value = mode2 != 26 && GameContext.townScene.stage != 6 ? scrollOffset : session.activeSlot;
				break;
			// Categories 786432 through 1179648 step by 65536 and map in order to
			// session.counters[0] through counters[6].
			case 786432:
				value = session.counters[0];
				break;
			case 851968:
				value = session.counters[1];
				break;
			case 917504:
				value = session.counters[2];
				break;
			case 983040:
				value = session.counters[3];
				break;
			case 1048576:
				value = session.counters[4];
				break;
			case 1114112:
				value = session.counters[5];
				break;
			case 1179648:
				value = session.counters[6];
				break;
			case 1310720:
				value = pageIndex;
				break;
			default:
				value = super.query(category, arg);
				break;
		}
		return value;
	}
}
