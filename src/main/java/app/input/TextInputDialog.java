/*
 * Modal name-entry form with a message, a text field, and confirm and cancel buttons. showAndWait
 * blocks the calling thread, updating the form once a frame until onEvent marks it finished. On
 * confirm, the input is checked for width, forbidden characters and emptiness; a failure shows a
 * message box and keeps the dialog open. The result is the default value if the text is unchanged,
 * the new text with a trailing backspace character if it changed, or null on cancel.
 */
package app.input;

import ralrarex.android.ui.AppView;
import ralrarex.android.ui.App;
import ralrarex.android.ui.MessageBox;
import ralrarex.android.util.Localizer;
import ralrarex.android.util.TextUtil;
import ralrarex.android.widget.Button;
import ralrarex.android.widget.Component;
import ralrarex.android.widget.Form;
import ralrarex.android.widget.Label;
import ralrarex.android.widget.TextField;

public final class TextInputDialog extends Form
{	public TextInputDialog(String message, String defaultValue, int maxWidth)
	{	this.defaultValue = defaultValue;
		this.maxWidth = maxWidth;

		messageLabel = new Label(message);
		inputField = new TextField(defaultValue);
		okButton = new Button("決定");
		cancelButton = new Button("取消");

		// The field's initial text is kept so that confirming without edits can be told apart from
		// a real change.
		initialText = inputField.text;

		addChild(messageLabel);
		addChild(inputField);
		addChild(okButton);
		addChild(cancelButton);
	}

	/**
	 * Leaves every field null, so onEvent and showAndWait cannot be used on an instance built this
	 * way.
	 */
	public TextInputDialog()
	{
	}

	//	表示して、入力させる

	public final String showAndWait(AppView layout)
	{	//	レイアウトがフリーになるまで待つ
		// Polls every 100 ms while bit 0x100000 of the view flags is set, before taking over
		// input.
		while ((layout.getFlags()&0x100000) != 0)
		{	try { Thread.sleep(100); } catch (InterruptedException e) { }
		}
		this.layout = layout;
		finished = false;
		// Blocks until onEvent sets finished; each pass updates the form and then waits one frame.
		while (!finished)
		{	super.update();
			App.waitFrames(1);
		}
		return result;
	}

	//	入力

	@Override
	public final void onEvent(Component sender, int event)
	{	if (event == 1)
		{	if (sender == okButton)
			{	String input = inputField.text.replace('\n', ' ');
				int codePoint, bytes, width = 0;
				for (int i = 0; i < input.length(); i++)
				{	codePoint = input.charAt(i);
					// Printable ASCII and the 0xff61 to 0xff9f range count 1, everything else
					// counts 2. Example: two Latin letters and one kanji give a width of 4.
					bytes = ((codePoint < 0x7f && codePoint >= 0x20) || (codePoint > 0xff60 && codePoint <= 0xff9f)) ? 1 : 2;
					width += bytes;
				}

				// Later checks overwrite earlier ones, so empty input wins over forbidden
				// characters, which win over excess width.
				int status = 0;
				if (width > maxWidth)
				{	status = 1;
				}
				if (input.indexOf("/") >= 0 || input.indexOf("|") >= 0 ||
					input.indexOf("<") >= 0 || input.indexOf(">") >= 0 || input.indexOf("\\") >= 0)
				{	status = 2;
				}
				if (input.length() == 0)
				{	status = 3;
				}

				if (status == 0)
				{	result = input;
					// The trailing backspace character marks changed input; unchanged input
					// returns the caller's default.
					if (result.equals(initialText))
					{	result = defaultValue;
					}
					else
					{	result += "\b";
					}
					finished = true;
				}
				else if (status == 1)
				{	int shownLimit = maxWidth;
					// Under a full-width locale the limit is shown halved, matching two units per
					// character: maxWidth 16 is shown as 8.
					if (Localizer.isFullWidth())
					{	shownLimit = maxWidth/2;
					}

					MessageBox dialog = new MessageBox(1, "信息");
					dialog.setMessage(TextUtil.format(
						Localizer.translate("请使用全角<0>文字"),
						String.valueOf(shownLimit)));
					dialog.show();
				}
				else if (status == 2)
				{	MessageBox dialog = new MessageBox(1, "信息");
					dialog.setMessage("系统调度 / | < > \\ 不使用");
					dialog.show();
				}
				else if (status == 3)
				{	MessageBox dialog = new MessageBox(1, "信息");
					dialog.setMessage("请输入名字");
					dialog.show();
				}
			}
			else
			{	result = null;
				finished = true;
			}
		}
	}

	//	メッセージ表示用のテキスト

	private Label messageLabel;

	//	入力用のテキストフィールド

	private TextField inputField;

	//	OKボタン

	private Button okButton;

	//	キャンセルボタン

	private Button cancelButton;

	//	入力された結果

	private String result;

	//	レイアウト

	private AppView layout;

	//	デフォルト値

	private String defaultValue;

	//	最長文字列長

	private int maxWidth;

	//	初期表示のテキスト

	private String initialText;

	//	入力は終わりました？

	private boolean finished;
}
