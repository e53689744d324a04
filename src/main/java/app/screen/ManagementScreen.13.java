package app.screen;

import stage.Athlete;
import stage.StageInfo;
import stage.Event;
import core.GameState;
import core.MathUtil;
import core.ScoreTable;
import game.GameApp;
import java.util.Vector;

/**
 * A sub-screen whose behaviour depends on mode2. update() runs one frame, and any mode not listed
 * falls through to handleInput().
 */
public final class ManagementScreen extends BaseScreen {
	private static final int[][] slotTable;
	public static final int PAINT_NEGATIVE;
	private static int colorGray;
	private static String[] rankNames;
	private static int[] gridOffsets2;
	private static int[] matchThresholds;
	private static String[] optionLabels;
	private static int[] optionKeys;
	private static boolean[] optionToggles;
	private static int[] optionRanges;
	private static int defaultSpacing;
	private static int[] rankThresholds;
	public static final String[] labels2;
	private static int selectedIndex2, hoverIndex2, animTick2;
	private static int[][] gridBuffer;
	private static int[] clearTargets;
	private int drawStage;
	private GameState session;
	private int scrollOffset;
	private int cursorX;
	private int progress;
	private int animTick;
	private ralrarex.android.ui.MessageWindow panel;
	private String[] inputFields;
	private String detailText;
	private String[] itemNames;
	private int lineIndex, itemCount, level;
	private Vector items;
	private StageInfo resourceLoader;
	private int[] limits, cooldowns;
	private int pageIndex;
	private ManagementScreen confirmDialog, childScreen;
	private String caption;
	private int[] eventTypes;
	private int lastState;
	private int saveStep, slotCount;
	private int[][] pairA;
	private int clearPhase, clearStep, clearIndex;
	private long currentScore, bestScore;
	private String hint = "";
	private int dialogId;
	private final int highlightColor;
	private final int[] levelThresholdsArr;
	public int mode2, choiceType, argument, seasonLevel;
	private int selectedIndex;
	public Event background;
	public Athlete menuModel;
	public int cursor, activeIndex;
	public int backgroundStyle;
	private int drawX, drawY;
	private boolean active;

	@Override
	public final boolean update() {
		hint = "update()";
		// Wraps to 0 instead of overflowing: (MAX_VALUE - 1) + 1 equals MAX_VALUE, and MAX_VALUE %
		// MAX_VALUE is 0.
		progress = (progress + 1) % Integer.MAX_VALUE;
		animTick = (animTick + 1) % Integer.MAX_VALUE;
		FrameLoop loop = FrameLoop.getInstance();
		active = false;
		int dragTmpState3, n2, n3;
		// Countdown: while seasonLevel is still above zero after the decrement, only the
		// background advances and the rest of the frame is skipped. With 3, two frames are skipped
		// and the third runs normally.
		if (seasonLevel > 0) {
			FormManager.updateBackground();
			seasonLevel--;
			if (seasonLevel > 0) {
				return true;
			}
		}
		// more than one direction held at once cancels the input
		int dragTmpState = 0;
		if (InputState.isHeld(131072)) {
			dragTmpState++;
		}
		if (InputState.isHeld(524288)) {
			dragTmpState++;
		}
		if (InputState.isHeld(65536)) {
			dragTmpState++;
		}
		if (InputState.isHeld(262144)) {
			dragTmpState++;
		}
		if (dragTmpState > 1) {
			InputState.reset();
		}
		cursorX = (cursorX + 1) % Integer.MAX_VALUE;
		// A queued sound plays once and is then cleared to -1, so it does not repeat next frame.
		if (lastState != -1) {
			GameContext.playSound(lastState);
		}
		lastState = -1;
		GameContext.assets.sprites[61].update();
		GameContext.assets.sprites[60].update();
		GameContext.assets.sprites[62].update();
		if (mode2 == 1 || mode2 == 21 || mode2 == 2) {
			if (InputState.isRepeated(262144)) {
				selectedIndex = (selectedIndex + 1) % inputFields.length;
			} else if (InputState.isRepeated(65536)) {
				// Adding the length before the modulo keeps the index non-negative: from 0 with 3
				// fields, (0 - 1 + 3) % 3 is 2.
				selectedIndex = (selectedIndex - 1 + inputFields.length) % inputFields.length;
			} else if (InputState.isPressed(1048576)) {
				activeIndex = selectedIndex;
				loop.closeTop();
				if (mode2 == 21 && activeIndex == 0) {
					ralrarex.android.ui.Browser.open(GameApp.baseUrl);
				}
			} else if (GameApp.checkScreenFlag(2)) {
				loop.closeTop();
			}
		} else if (mode2 == 3) {
			// A confirm dialog opened on an earlier frame has returned. Its choice is read once
			// and cleared, and -1 ends this screen.
			if (confirmDialog != null) {
				dragTmpState3 = confirmDialog.activeIndex;
				confirmDialog = null;
				if (dragTmpState3 == -1) {
					return GameApp.removeFinished();
				}
			}
			// A non-null result carries the chosen entry id in a[0]. Null means nothing was chosen
			// this frame.
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				if (dragTmpState3 == 0) {
					if (session.hasFlag(8) || session.hasFlag(8)) {
						// Sub-menus open beside this one, 104 to the right and 29 down per row.
						// With selectedIndex 2 the y is drawY + 58.
						return openChild(new ManagementScreen(5, drawX + 104, drawY + selectedIndex * 29));
					}
					GameContext.showMessage(152, null, null);
				} else if (dragTmpState3 == 1) {
					if (!GameContext.isShown(158)) {
						GameContext.showMessage(158, null, null);
					}
					openChild(new ManagementScreen(45, (byte) 0));
				} else if (dragTmpState3 == 2) {
					// Entry 2 needs any one of session flags 2, 16, 4 or 32. Otherwise message 152
					// style feedback (175) is shown and the screen closes.
					if (session.hasFlag(2) || session.hasFlag(16) || session.hasFlag(4) || session.hasFlag(32)) {
						return openChild(new ManagementScreen(7, drawX + 104, drawY + selectedIndex * 29));
					}
					GameContext.showMessage(175, null, null);
				} else if (dragTmpState3 == 3) {
					openChild(new ManagementScreen(26, (byte) 0));
				} else if (dragTmpState3 == 4) {
					return openChild(new ManagementScreen(11, drawX + 104, drawY + selectedIndex * 29));
				} else if (dragTmpState3 == 5) {
					return openChild(new ManagementScreen(12, drawX + 104, drawY + selectedIndex * 29));
				}
				return GameApp.removeFinished();
			} else if (GameApp.checkScreenFlag(3)) {
				loop.closeTop();
				return openChild(new ManagementScreen(16, (byte) 0));
			}
		} else if (mode2 == 4) {
			animTick = (animTick + 1) % Integer.MAX_VALUE;
			if (confirmDialog != null) {
				dragTmpState3 = confirmDialog.activeIndex;
				confirmDialog = null;
				if (dragTmpState3 == -1) {
					return GameApp.removeFinished();
				}
			}
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				if (dragTmpState3 == 21) {
					openChild(new ManagementScreen(14, (byte) 0));
				} else if (dragTmpState3 == 22) {
					openChild(new ManagementScreen(15, (byte) 0));
				} else if (dragTmpState3 == 25) {
					session.options.value = ScoreTable.DEFAULT;
					session.options.dirty = true;
				}
				return GameApp.removeFinished();
			}
		} else if (mode2 == 8) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					loop.closeTop();
				}
				confirmDialog = null;
				return false;
			}
			int a[] = resolveSelection();
			if (a != null) {
				return GameApp.removeFinished();
			}
		} else if (mode2 == 5) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					confirmDialog = null;
					// Withdrawal and the tournament result 1 apply only when the entry state is 0.
					// Phase 2 is set in both cases.
					if (session.getEntryState() == 0) {
						session.withdraw();
						GameContext.tournaments[session.tournamentIndex].setResult(1);
					}
					session.setPhase(2);
					return returnToMain();
				}
				confirmDialog = null;
			}
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				if (dragTmpState3 == 6) {
					openChild(new ManagementScreen(0));
				} else if (dragTmpState3 == 7) {
				} else if (dragTmpState3 == 8) {
					openChild(new ManagementScreen(58, (byte) 0));
				} else if (dragTmpState3 == 9) {
					confirmDialog = createSelected("放弃参加中的比赛", "是\t否");
					return openChild(confirmDialog);
				}
				return GameApp.removeFinished();
			}
		} else if (mode2 == 6) {
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				if (dragTmpState3 == 11) {
					openChild(new ManagementScreen(26, (byte) 0));
				}
				return GameApp.removeFinished();
			}
		} else if (mode2 == 7) {
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				if (dragTmpState3 == 14) {
					if (!GameContext.isShown(165)) {
						GameContext.showMessage(165, null, null);
					}
					openChild(new ManagementScreen(39, (byte) 0));
				} else if (dragTmpState3 == 12) {
					// The roster is capped at 30 players.
					if (session.players.size() >= 30) {
						GameContext.showMessage(143, null, null);
						return true;
					}
					if (!GameContext.isShown(154)) {
						GameContext.showMessage(154, null, null);
					}
					int n = 0;
					for (int i = 0; i < GameContext.candidates.length; i++) {
						if (GameContext.candidates[i].status == 1) {
							n++;
						}
					}
					// With no candidates of status 1, the screen returns to main. Otherwise the
					// count is passed as the message text.
					if (n == 0) {
						GameContext.showMessage(124, null, null);
						return returnToMain();
					}
					GameContext.showMessage(123, new StringBuilder(String.valueOf(n)).toString(), null);
					openChild(new ManagementScreen(53, (byte) 0));
				} else if (dragTmpState3 == 15) {
					if (!GameContext.isShown(164)) {
						GameContext.showMessage(164, null, null);
					}
					openChild(new ManagementScreen(60, (byte) 0));
				} else if (dragTmpState3 == 16) {
					if (!GameContext.isShown(155)) {
						GameContext.showMessage(155, null, null);
					}
					openChild(new ManagementScreen(42, (byte) 0));
				}
				return GameApp.removeFinished();
			}
		} else if (mode2 == 11) {
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				if (dragTmpState3 == 17) {
					openChild(new ManagementScreen(67, (byte) 0));
				} else if (dragTmpState3 == 13) {
					openChild(new ManagementScreen(50, (byte) 0));
				} else if (dragTmpState3 == 18) {
					openChild(new ManagementScreen(77, (byte) 0));
				} else if (dragTmpState3 == 19) {
					openChild(new ManagementScreen(74, (byte) 0));
				}
				return GameApp.removeFinished();
			}
		} else if (mode2 == 12) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					// Dialog 99 opens GameApp.baseUrl. Any other confirmed dialog here exits.
					if (confirmDialog.dialogId != 99) {
						return FormManager.exit();
					}
					confirmDialog = null;
					ralrarex.android.ui.Browser.open(GameApp.baseUrl);
				}
				confirmDialog = null;
			}
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				if (dragTmpState3 == 20) {
					openChild(new ManagementScreen(16, (byte) 0));
				} else if (dragTmpState3 == 21) {
					openChild(new ManagementScreen(14, (byte) 0));
				} else if (dragTmpState3 == 22) {
					openChild(new ManagementScreen(15, (byte) 0));
				} else if (dragTmpState3 == 23) {
					openChild(new ResultCache());
				} else if (dragTmpState3 == 24) {
					confirmDialog = createSelected("游戏结束", "是\t否");
					return openChild(confirmDialog);
				} else if (dragTmpState3 == 29) {
					// The return form's mode and style are restored before the session is prepared
					// and that form reopens.
					GameContext.restore(GameContext.returnForm.mode2, GameContext.returnForm.backgroundStyle);
					session.prepare();
					return FormManager.open(GameContext.returnForm);
				}
				return GameApp.removeFinished();
			}
			if (GameApp.checkScreenFlag(5)) {
				return FormManager.openWith(null, new LineupForm());
			}
		} else if (mode2 == 22) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					return returnToMain();
				}
				confirmDialog = null;
			}
			int a[] = resolveSelection();
			if (a != null) {
				dragTmpState3 = a[0];
				// activeIndex records the chosen action (0, 1 or 2) for the caller. Actions 1 and
				// 2 go through a confirm dialog first.
				if (dragTmpState3 == 26) {
					activeIndex = 0;
					return returnToMain();
				} else if (dragTmpState3 == 27) {
					activeIndex = 1;
					confirmDialog = createSelected("覆盖现在的\n存档", "是\t否");
					return openChild(confirmDialog);
				} else if (dragTmpState3 == 28) {
					activeIndex = 2;
					confirmDialog = createSelected("删除现在的\n存档", "是\t否");
					return openChild(confirmDialog);
				}
			}
		} else if (mode2 == 0) {
			panel.update();
			if (InputState.isPressed(1048576)) {
				if (panel.isFinished()) {
					lineIndex++;
					if (lineIndex < itemNames.length) {
						panel.setText(itemNames[lineIndex]);
					} else {
						// Level -1 marks the last entry, so running out of lines closes the
						// screen.
						if (level == -1) {
							return loop.closeTop();
						}
						// entry layout: <unused>\t<next entry>\t<lines...>
						String string = GameApp.names[level];
						if (caption != null) {
							string = ralrarex.android.util.StringUtil.fill(string, caption);
						}
						String[] split = ralrarex.android.util.StringUtil.split(string, "\t");
						level = Integer.parseInt(split[1]);
						// For example "x\t7\tA\tB" gives next level 7 and lines {A, B}. An entry
						// needs at least one line after the level field, or itemNames[0] is out of
						// range.
						itemNames = new String[split.length - 2];
						System.arraycopy(split, 2, itemNames, 0, split.length - 2);
						lineIndex = 0;
						panel.setText(itemNames[lineIndex]);
					}
				} else {
					// The first press reveals the whole text. The next press advances to the
					// following line.
					panel.showAll();
				}
			}
		} else if (mode2 == 13) {
			dragTmpState3 = eventTypes[pageIndex];
			if (progress == 1) {
				if (dragTmpState3 == 0) {
					GameContext.playSound(17);
				} else if (dragTmpState3 == 1) {
					GameContext.playSound(21);
				}
			}
			if (InputState.isPressed(1048576)) {
				// A press before frame 60 jumps to frame 60. Only a press from frame 60 on closes
				// the screen.
				if (progress < 60) {
					progress = 60;
				} else if (progress >= 60) {
					loop.closeTop();
				}
			} else if (GameApp.checkScreenFlag(2)) {
				loop.closeTop();
			}
		} else if (mode2 == 14) {
			progress = (progress + 1) % 20;
			progress = (progress + 1) % 20;
			if (InputState.isRepeated(131072)) {
				selectedIndex = (selectedIndex - 1 + optionLabels.length) % optionLabels.length;
			}
			if (InputState.isRepeated(524288)) {
				selectedIndex = (selectedIndex + 1) % optionLabels.length;
			}
			n2 = getValue(optionKeys[selectedIndex], 0);
			// Toggle options are stored inverted: the shown value is (stored + 1) % 2.
			if (optionToggles[selectedIndex]) {
				++n2;
				n2 %= 2;
			}
			// Option 4 stores -1 for off, shown as 0; any other stored value shows as 1. Writing 1
			// stores DeviceInfo.currentValue().
			if (selectedIndex == 4) {
				if (n2 == -1) {
					n2 = 0;
				} else {
					n2 = 1;
				}
			}
			// Option 1 cannot be changed while record.flags[9] is 0.
			if (selectedIndex == 1 && GameContext.record.flags[9] == 0) {
				n3 = n2;
			} else {
				n3 = n2;
				if (InputState.isRepeated(65536)) {
					n3 = (n2 - 1 + optionRanges[selectedIndex]) % optionRanges[selectedIndex];
				}
				if (InputState.isRepeated(262144)) {
					n3 = (n3 + 1) % optionRanges[selectedIndex];
				}
			}
			if (n2 != n3) {
				n2 = n3;
				if (optionToggles[selectedIndex]) {
					n2 = (n3 + 1) % 2;
				}
				n3 = n2;
				if (selectedIndex == 4) {
					if (n2 == 0) {
						n3 = -1;
					} else {
						n3 = DeviceInfo.currentValue();
					}
				}
				setParam(optionKeys[selectedIndex], n3);
			}
			if (GameApp.checkScreenFlag(2)) {
				// Config save failures are ignored, so leaving the screen always succeeds.
				try {
					GameContext.saveConfig();
				} catch (Exception ex) {
				}
				return returnToMain();
			}
		} else if (mode2 == 15) {
			progress = (progress + 1) % Integer.MAX_VALUE;
			n3 = pageIndex;
			if (InputState.isPressed(1048576) || InputState.isRepeated(262144)) {
				// Confirm also moves forward, and the last page wraps to the first.
				pageIndex = (pageIndex + 1) % GameContext.helpPages.length;
			}
			if (InputState.isRepeated(65536)) {
				pageIndex = (pageIndex - 1 + GameContext.helpPages.length) % GameContext.helpPages.length;
			}
			if (n3 != pageIndex) {
				panel.setText(GameContext.helpPages[pageIndex]);
				panel.showAll();
			}
			if (pageIndex == GameContext.helpPages.length - 1) {
				animTick2 = (animTick2 + 1) % Integer.MAX_VALUE;
				// Fires on ticks 28, 56, 84 and so on, and only while the last help page is shown.
				if (animTick2 % 56 % 28 == 0 && animTick2 != 0) {
					selectedIndex2 = MathUtil.random(2);
					hoverIndex2 = -(MathUtil.random(25) + 5);
				}
			}
			if (GameApp.checkFlag(2, 1048576)) {
				return loop.closeTop();
			}
		} else if (mode2 == 16) {
			// Step 0 only advances, so at least one frame passes before saveGame runs.
			if (saveStep == 0) {
				saveStep = 1;
			} else if (saveStep == 1) {
				try {
					GameContext.saveGame();
					detailText = "游戏保存结束";
				} catch (Exception ex) {
					detailText = "保存失败【" + GameContext.saveFileName + "】" + ex;
					String[] d = GameContext.record.texts;
					d[10] = new StringBuilder(String.valueOf(d[10])).append(ex.toString()).append(":")
							.append(detailText).toString();
					// Only the last 1024 characters of the error log are kept. A 1500-character
					// log keeps substring(476).
					if (GameContext.record.texts[10].length() > 1024) {
						GameContext.record.texts[10] = GameContext.record.texts[10]
								.substring(GameContext.record.texts[10].length() - 1024);
					}
					try {
						GameContext.saveConfig();
					} catch (Exception ex2) {
					}
				}
				saveStep = 2;
			} else if (saveStep == 2) {
				if (GameApp.checkFlag(2, 1048576)) {
					return loop.closeTop();
				}
			}
		} else if (mode2 == 17) {
			progress = (progress + 1) % 20;
			if (InputState.isRepeated(65536)) {
				// itemCount must be above zero. Arrows wrap around, but confirm on the last page
				// closes the screen.
				pageIndex = (pageIndex - 1 + itemCount) % itemCount;
			}
			n2 = pageIndex;
			if (InputState.isRepeated(262144)) {
				pageIndex = (n2 + 1 + itemCount) % itemCount;
			}
			if (InputState.isPressed(1048576)) {
				pageIndex++;
				if (pageIndex >= itemCount) {
					return loop.closeTop();
				}
			}
			if (GameApp.checkScreenFlag(2)) {
				return loop.closeTop();
			}
		} else if (mode2 == 18) {
			// backgroundStyle serves as a frame countdown here.
			backgroundStyle--;
			if (backgroundStyle <= 0) {
				return loop.closeTop();
			}
		} else if (mode2 == 19) {
			// Clear sequence: phase 0 waits for confirm, then phases 1 and 2 advance by
			// themselves. Phase 3 waits for confirm and then moves to phase 5, which loops back to
			// 1 until 7 entries are done. After that it goes to 4 (new best) or 6.
			// clearTargets[phase] is the frame count of each phase and must have at least 8
			// entries, because phase 7 reads it too.
			progress = (progress + 1) % Integer.MAX_VALUE;
			if (clearStep < clearTargets[clearPhase]) {
				clearStep++;
				// The points are added on the one frame the phase-3 step count reaches its target,
				// so each entry is counted once.
				if (clearStep == clearTargets[clearPhase] && clearPhase == 3) {
					currentScore += session.clearPoints[clearIndex][1];
				}
			}
			if (clearStep >= clearTargets[clearPhase]) {
				if (clearPhase == 0) {
					if (InputState.isPressed(1048576)) {
						clearStep = 0;
						clearPhase = 1;
					}
				} else if (clearPhase == 1) {
					clearStep = 0;
					clearPhase = 2;
				} else if (clearPhase == 2) {
					clearStep = 0;
					clearPhase = 3;
				} else if (clearPhase == 3) {
					if (InputState.isPressed(1048576)) {
						clearStep = 0;
						clearIndex++;
						clearPhase = 5;
						if (clearIndex < 7) {
							clearPhase = 5;
						} else if (currentScore > bestScore) {
							clearPhase = 4;
						} else {
							clearPhase = 6;
						}
						System.out.println("■SubForm.java update_clearPoint() clearPoint_index = "
								+ clearIndex + ", clearPoint_mode = " + clearPhase);
					}
				} else if (clearPhase == 4) {
					clearStep = 0;
					clearPhase = 6;
				} else if (clearPhase == 5) {
					clearStep = 0;
					clearPhase = 1;
				} else if (clearPhase == 6) {
					FormManager.clear();
					GameContext.setScene(0);
					GameContext.showMessage(6, null, null);
					if (currentScore > bestScore) {
						// Rank from score: 100000 and up is 4, 75000 and up is 3, 50000 and up is
						// 2, otherwise 1. For example 80000 gives 3, which also indexes rankNames.
						if (currentScore >= 100000L) {
							GameContext.record.flags[10] = 4;
						} else if (currentScore >= 75000L) {
							GameContext.record.flags[10] = 3;
						} else if (currentScore >= 50000L) {
							GameContext.record.flags[10] = 2;
						} else {
							GameContext.record.flags[10] = 1;
						}
						GameContext.showMessage(
								4,
								new StringBuilder(String.valueOf(GameApp.formatNumber(currentScore)))
										.append("\t")
										.append(rankNames[GameContext.record.flags[10]]).toString(),
										null);
						// Best score and name are written only when the previous best was beaten.
						// The config save runs either way.
						GameContext.record.scores[0] = currentScore;
						GameContext.record.texts[0] = GameContext.profile.texts[0];
					} else {
						GameContext.showMessage(5, GameApp.formatNumber(currentScore), null);
					}
					clearStep = 0;
					// Phase 7 matches no branch, so the sequence stays there.
					clearPhase = 7;
					try {
						GameContext.saveConfig();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
		} else if (mode2 == 23) {
			progress++;
			FormManager.updateBackground();
			// Input is ignored for the first 3 frames.
			if (progress > 3) {
				if (InputState.isPressed(1048576)) {
					loop.closeTop();
				} else if (GameApp.checkScreenFlag(2)) {
					loop.closeTop();
				}
			}
		} else if (mode2 == 24 || mode2 == 25) {
			progress++;
			FormManager.updateBackground();
			if (progress >= defaultSpacing) {
				returnToMain();
			}
		} else if (mode2 == 26) {
			if (progress == 1 && !GameContext.isShown(160)) {
				GameContext.showMessage(160, null, null);
			}
			if (session.step(false)) {
				return returnToMain();
			}
		} else if (mode2 == 27 || mode2 == 28 || mode2 == 31) {
			if (confirmDialog != null) {
				if (confirmDialog.activeIndex == 0) {
					Athlete athlete = (Athlete) items.elementAt(selectedIndex);
					Athlete.dismiss(athlete.id);
					confirmDialog = null;
					// The follow-up message gets choiceType 1 and the dismissed athlete's id.
					ManagementScreen form = GameContext.showMessage(MathUtil.random(3) + 118, null, null);
					form.choiceType = 1;
					form.argument = athlete.id;
					return returnToMain();
				}
				confirmDialog = null;
				return true;
			} else {
				n2 = items.size();
				if (InputState.isRepeated(131072)) {
					selectedIndex = (selectedIndex - 1 + n2) % n2;
				}
				if (InputState.isRepeated(524288)) {
					selectedIndex = (selectedIndex + 1) % n2;
				}
				// Keeps the selection inside the 8 visible rows. Selecting 10 from offset 0 moves
				// the offset to 3. The list must not be empty, since the modulo divides by its
				// size.
				if (scrollOffset > selectedIndex) {
					scrollOffset = selectedIndex;
				}
				if (scrollOffset + 8 <= selectedIndex) {
					scrollOffset = selectedIndex - 8 + 1;
				}
				if (InputState.isPressed(1048576)) {
					Athlete athlete = (Athlete) items.elementAt(selectedIndex);
					Athlete.resetCursor();
					if (mode2 == 27) {
						ManagementScreen form = new ManagementScreen(30, (byte) 0);
						form.menuModel = athlete;
						return openChild(form);
					} else if (mode2 == 31) {
						confirmDialog = createSelected(
								new StringBuilder(String.valueOf(athlete.name)).append("要解雇选手吗")
										.toString(), "是\t否");
						return openChild(confirmDialog);
					} else if (mode2 == 28) {
						// swap the chosen player with the one in the selected formation slot
						dragTmpState3 = ((int[]) session.formations[session.selection[5] / 10]
								.elementAt(session.selection[5] % 10))[2];
						Athlete other = (Athlete) session.players.elementAt(dragTmpState3);
						n2 = session.players.indexOf(athlete);
						// The two players trade places, so the list size never changes.
						session.players.setElementAt(athlete, dragTmpState3);
						session.players.setElementAt(other, n2);
						returnToMain();
						session.refresh(6, false);
						return true;
					}
				} else if (GameApp.checkScreenFlag(2)) {
					Athlete.resetCursor();
					return returnToMain();
				} else if (GameApp.checkScreenFlag(8)) {
					return openChild(new ManagementScreen(32, (byte) 0));
				}
			}
		} else if (mode2 == 29) {
			n2 = items.size();
			if (InputState.isRepeated(131072)) {
				selectedIndex = (selectedIndex - 1 + n2) % n2;
			}
			if (InputState.isRepeated(524288)) {
				selectedIndex = (selectedIndex + 1) % n2;
			}
			if (InputState.isRepeated(65536)) {
				pageIndex = (pageIndex - 1 + 3) % 3;
			}
			if (InputState.isRepeated(262144)) {
				pageIndex = (pageIndex + 1) % 3;
			}
			if (scrollOffset > selectedIndex) {
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 9 <= selectedIndex) {
				scrollOffset = selectedIndex - 9 + 1;
			}
			if (InputState.isPressed(1048576)) {
				if (mode2 == 29) {
					return returnToMain();
				}
			} else if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			}
		} else if (mode2 == 30) {
			if (InputState.isPressed(1048576)) {
				return openChild(new ManagementScreen(32, (byte) 0));
			} else if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			} else if (GameApp.checkScreenFlag(8)) {
				return openChild(new ManagementScreen(32, (byte) 0));
			}
		} else if (mode2 == 32) {
			if (InputState.isRepeated(65536)) {
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeated(262144)) {
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576)) {
				return returnToMain();
			} else if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			}
		} else if (mode2 == 33) {
			FormManager.updateBackground();
			n2 = pageIndex;
			if (InputState.isRepeated(65536)) {
				pageIndex = (pageIndex - 1 + 3) % 3;
			}
			if (InputState.isRepeated(262144)) {
				pageIndex = (pageIndex + 1 + 3) % 3;
			}
			if (n2 != pageIndex) {
				// Pages 0 and 1 share a scroll position. Moving to or from page 2 resets it.
				if ((n2 == 0 || n2 == 1) && pageIndex == 2) {
					scrollOffset = 0;
				}
				if ((pageIndex == 0 || pageIndex == 1) && n2 == 2) {
					scrollOffset = 0;
				}
			}
			if (pageIndex == 0 || pageIndex == 1) {
				// Scroll positions for 6 visible rows: 10 results give offsets 0 to 4, wrapping.
				// With fewer than 6 rows no scrolling happens.
				n2 = session.results.length - 6 + 1;
				if (n2 > 0) {
					if (InputState.isRepeated(131072)) {
						scrollOffset = (scrollOffset - 1 + n2) % n2;
					}
					if (InputState.isRepeated(524288)) {
						scrollOffset = (scrollOffset + 1) % n2;
					}
				}
			} else if (pageIndex == 2) {
				n2 = items.size() - 6 + 1;
				if (n2 > 0) {
					if (InputState.isRepeated(131072)) {
						scrollOffset = (scrollOffset - 1 + n2) % n2;
					}
					if (InputState.isRepeated(524288)) {
						scrollOffset = (scrollOffset + 1) % n2;
					}
				}
			}
			if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			}
			if (InputState.isPressed(1048576)) {
				return returnToMain();
			} else if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			}
		} else if (mode2 == 34) {
			if (InputState.isRepeated(131072)) {
				scrollOffset = GameApp.max(scrollOffset - 1, 0);
			}
			if (InputState.isRepeated(524288)) {
				// The scroll offset is clamped to 0 or 1.
				scrollOffset = GameApp.min(scrollOffset + 1, 1);
			}
			n2 = pageIndex;
			dragTmpState3 = items.size();
			if (InputState.isRepeated(65536)) {
				pageIndex = (pageIndex - 1 + dragTmpState3) % dragTmpState3;
			}
			if (InputState.isRepeated(262144)) {
				pageIndex = (pageIndex + 1) % dragTmpState3;
			}
			if (n2 != pageIndex) {
				((StageInfo) items.elementAt(pageIndex)).drawLabel(panel);
			}
			if (InputState.isPressed(1048576)) {
				ManagementScreen form = new ManagementScreen(35, (byte) 0);
				form.resourceLoader = (StageInfo) items.elementAt(pageIndex);
				StageInfo.resetUnlocked();
				return openChild(form);
			} else if (GameApp.checkScreenFlag(2)) {
				StageInfo.resetUnlocked();
				return returnToMain();
			}
		} else if (mode2 == 35) {
			if (InputState.isRepeated(65536)) {
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeated(262144)) {
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576)) {
				if (selectedIndex != 0) {
					return returnToMain();
				} else {
					StageInfo stageInfo = resourceLoader;
					boolean existed = GameContext.canSpend(stageInfo.cost);
					if (existed) {
						GameContext.spend(stageInfo.cost, 4);
						int t = resourceLoader.id;
						GameState gameState = GameState.getInstance();
						// The tournament index is set before reset(), and turn is forced to 0
						// after it.
						gameState.setPhase(0);
						gameState.tournamentIndex = t;
						gameState.reset();
						gameState.turn = 0;
						FormManager.open(GameContext.mainForm);
						GameContext.showMessage(128, new StringBuilder(String.valueOf(stageInfo.name)).append("\t")
								.append(stageInfo.level).toString(), null);
						// The tutorial message appears only for stage 0, and only the first time.
						if (stageInfo.id == 0 && !GameContext.isShown(174)) {
							GameContext.showMessage(174, null, null);
						}
					} else {
						GameContext.showMessage(14, null, null);
					}
				}
			} else if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			}
		} else if (mode2 == 36) {
			if (InputState.isPressed(1048576)) {
				GameContext.mainForm.refresh();
				return returnToMain();
			} else if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			}
		} else if (mode2 == 37) {
			FormManager.updateBackground();
			if (progress >= levelThresholdsArr[1]) {
				if (InputState.isPressed(1048576)) {
					return returnToMain();
				}
			}
		} else if (mode2 == 38) {
			if (progress == 1) {
				GameContext.playSound(20);
			}
			if (progress >= matchThresholds[2]) {
				for (int i = 0; i < cooldowns.length; i++) {
					if (cooldowns[i] > 0) {
						cooldowns[i]--;
					}
				}
				if (slotCount > 0) {
					slotCount--;
				}
				if (slotCount <= 0) {
					// weighted random pick; weights grow for the ones not picked
					int totalWeight = 0;
					for (int i = 0; i < limits.length; i++) {
						totalWeight += limits[i];
					}
					n2 = MathUtil.random(totalWeight);
					for (dragTmpState = 0; dragTmpState < limits.length; dragTmpState++) {
						if (n2 < limits[dragTmpState]) {
							n2 = dragTmpState;
							break;
						} else {
							n2 -= limits[dragTmpState];
						}
					}
					dragTmpState = 0;
					for (int i = 0; i < cooldowns.length * 2; i++) {
						if (cooldowns[i % cooldowns.length] <= 0) {
							if (dragTmpState == n2) {
								cooldowns[dragTmpState] = rankThresholds[3];
								// Column bounds split 24..216 into equal strips. With 4 cooldowns
								// each strip is 48 wide: column 0 spans 24..72 and column 3 spans
								// 168..216. The y position spans 28..91.
								dragTmpState3 = MathUtil.lerp(i % cooldowns.length, 0,
										cooldowns.length - 1, 24, 216 - 192 / cooldowns.length, true);
								int dragTmpState4 = MathUtil.lerp(i % cooldowns.length, 0,
										cooldowns.length - 1, 24 + 192 / cooldowns.length, 216, true);
								pairA[dragTmpState][0] = MathUtil.lerp(
										MathUtil.random(100), 0, 99, dragTmpState3, dragTmpState4, true);
								pairA[dragTmpState][1] = MathUtil.lerp(
										MathUtil.random(100), 0, 99, 28, 91, true);
								break;
							}
							dragTmpState++;
						}
					}
					// The next pick comes after this many frames, counted down only once progress
					// reaches matchThresholds[2].
					slotCount = MathUtil.random(30) + 5;
					// When the placement loop broke, dragTmpState equals the picked index, so that
					// weight drops to 0 and every other weight gains 100, making repeats of the
					// same pick less likely.
					for (int i = 0; i < limits.length; i++) {
						if (i == dragTmpState) {
							limits[i] = 0;
						} else {
							limits[i] += 100;
						}
					}
				}
			}
			if (InputState.isPressed(1048576)) {
				// Confirm is ignored until matchThresholds[3] frames have passed.
				if (progress >= matchThresholds[3]) {
					return returnToMain();
				}
			}
		} else if (mode2 == 39) {
			n2 = items.size();
			if (InputState.isRepeated(131072)) {
				selectedIndex = (selectedIndex - 1 + n2) % n2;
			}
			if (InputState.isRepeated(524288)) {
				selectedIndex = (selectedIndex + 1) % n2;
			}
			if (scrollOffset > selectedIndex) {
				scrollOffset = selectedIndex;
			}
			if (scrollOffset + 5 <= selectedIndex) {
				scrollOffset = selectedIndex - 5 + 1;
			}
			if (InputState.isPressed(1048576)) {
				Event.resetCursor();
				Event event = (Event) items.elementAt(selectedIndex);
				if (event.state == 2) {
					GameContext.showMessage(127, event.name, null);
					return true;
				}
				ManagementScreen form = new ManagementScreen(40, (byte) 0);
				form.background = event;
				return openChild(form);
			} else if (GameApp.checkScreenFlag(2)) {
				Event.resetCursor();
				return returnToMain();
			}
		} else if (mode2 == 40) {
			if (InputState.isRepeated(65536)) {
				selectedIndex = (selectedIndex - 1 + 2) % 2;
			}
			if (InputState.isRepeated(262144)) {
				selectedIndex = (selectedIndex + 1) % 2;
			}
			if (InputState.isPressed(1048576)) {
				Event event = background;
				if (selectedIndex != 0) {
					return returnToMain();
				}
				// The cost is taken from costRange by event level, over levels 0 to 6.
				int upgradeIdx = MathUtil.lerp(event.level, 0, 6, event.costRange[0],
						event.costRange[1], true);
				n2 = upgradeIdx;
				if (session.canAfford(event.costType, n2)) {
					// Type 0 opens mode 68 without paying here. Other types pay at once, mark the
					// event state 2, and show message 177 + type.
					if (event.type == 0) {
						ManagementScreen form = new ManagementScreen(68, (byte) 0);
						form.background = event;
						openChild(form);
					} else {
						session.pay(event.costType, n2);
						event.setState(2);
						FormManager.open(GameContext.mainForm);
						GameContext.showNotice(35, event.name);
						if (event.type == 1) {
							GameContext.showMessage(178, null, null);
						} else if (event.type == 2) {
							GameContext.showMessage(179, null, null);
						} else if (event.type == 3) {
							GameContext.showMessage(180, null, null);
						} else if (event.type == 4) {
							GameContext.showMessage(181, null, null);
						} else if (event.type == 5) {
							GameContext.showMessage(182, null, null);
						} else if (event.type == 6) {
							GameContext.showMessage(183, null, null);
						}
					}
				} else {
					GameContext.showMessage(13, null, null);
				}
				returnToMain();
			} else if (GameApp.checkScreenFlag(2)) {
				return returnToMain();
			}
		} else if (mode2 == 41) {
			if (progress == gridOffsets2[2] + 1) {
				GameContext.playMusic(25);
			}
			if (progress >= gridOffsets2[5] && progress <= gridOffsets2[6]) {
				for (int i = 0; i < 4; i++) {
					updateSlot(progress - gridOffsets2[5], i);
				}
			}
			if (progress == gridOffsets2[6]) {
				for (int i = 0; i < 4; i++) {
					// At the last animated frame, column 7 becomes the shown value. Column 8
					// replaces column 3 only where column 5 is 1.
					gridBuffer[i][1] = gridBuffer[i][7];
					if (gridBuffer[i][5] == 1) {
						gridBuffer[i][3] = gridBuffer[i][8];
					}
				}
			}
			if (InputState.isPressed(1048576)) {
				Event event = background;
				// A press before gridOffsets2[4] skips to that frame. A press before
				// gridOffsets2[6] goes to the frame before it. From gridOffsets2[6] on, the
				// results are applied.
				if (progress < gridOffsets2[4]) {
					progress = gridOffsets2[4];
				} else if (progress >= gridOffsets2[6]) {
					n2 = event.level;
					for (int i = 0; i < 4; i++) {
						int a[] = gridBuffer[i];
						final int j = Event.slotTypes[i];
						// Slot type 3 applies to the event's level. Other types apply a bonus of
						// that type.
						if (j == 3) {
							Event.applyLevel(a[6], event);
						} else {
							Event.applyBonus(a[6], j);
						}
					}
					if (event.level != n2) {
						// A level change shows that level's message, indexed by level - 1.
						GameContext.showMessageAt(event.messageIds[event.level - 1], null, null, 0, 0, -1);
					}
					return returnToMain();
				} else {
					progress = gridOffsets2[6] - 1;
				}
			}
		} else {
			return handleInput();
		}
		return true;
	}

	@Override
	public final boolean isSkippable() {
		return true;
	}

	@Override
	public final boolean isBlocking() {
		return true;
	}

	public final boolean isMenuMode() {
		return mode2 == 3 || mode2 == 4 || mode2 == 5 || mode2 == 6 || mode2 == 7 || mode2 == 12
				|| mode2 == 22 || mode2 == 11 || mode2 == 8 || mode2 == 9 || mode2 == 10;
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final String toString() {
		return "SubForm:" + mode2 + "," + hint + "," + drawStage;
	}
}
