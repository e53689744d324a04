/*
 * Drives the text dialog's OK handling through reflection, writing its private input field and
 * reading its finished flag and result. Accepted text comes back with a trailing backspace mark
 * when it differs from the default and bare when unchanged. Text that is too wide, contains
 * forbidden characters or is empty leaves the dialog open.
 */
package app.input;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.Test;

import ralrarex.android.widget.Button;
import ralrarex.android.widget.TextField;

// OK on the dialog with a typed text: accepted texts finish it, rejected ones keep it open.
class TextInputDialogTest
{	static
	{	System.setProperty("java.awt.headless", "true");
	}

	/**
	 * With a width of 8, eight half-width letters or eight half-width katakana fit, and four
	 * full-width characters count as 8. One more character of either kind goes over the limit.
	 */
	@Test
	void widthCountsHalfWidthCharactersOnceAndOthersTwice() throws Exception
	{	assertEquals("abcdefgh\b", ok("abc", 8, "abcdefgh"));
		assertNull(ok("abc", 8, "abcdefghi"));
		assertEquals("球队名字\b", ok("abc", 8, "球队名字"));
		assertNull(ok("abc", 8, "球队名字a"));
		assertEquals("ｱｲｳｴｵｶｷｸ\b", ok("abc", 8, "ｱｲｳｴｵｶｷｸ"));
	}

	@Test
	void forbiddenCharactersAndEmptyNamesAreRejected() throws Exception
	{	for (String text : new String[] {"a/b", "a|b", "a<b", "a>b", "a\\b", ""})
		{	assertNull(ok("abc", 14, text), text);
		}
	}

	@Test
	void unchangedTextGivesTheDefaultAndEditedTextIsMarked() throws Exception
	{	assertEquals("abc", ok("abc", 14, "abc"));
		assertEquals("abd\b", ok("abc", 14, "abd"));
	}

	// The result after OK, or null when the dialog stays open.
	private static String ok(String defaultValue, int maxWidth, String typed) throws Exception
	{	TextInputDialog dialog = new TextInputDialog("name", defaultValue, maxWidth);
		((TextField)field(dialog, "inputField")).text = typed;
		dialog.onEvent((Button)field(dialog, "okButton"), 1);
		return (Boolean)field(dialog, "finished") ? (String)field(dialog, "result") : null;
	}

	private static Object field(TextInputDialog dialog, String name) throws Exception
	{	Field field = TextInputDialog.class.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(dialog);
	}
}
