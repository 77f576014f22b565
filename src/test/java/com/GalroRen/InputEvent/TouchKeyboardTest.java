/*
 * Checks TouchKeyboard from two sides. The engine's TextField* calls place and fill numbered text
 * fields. JNIThread drives the label and text-entry panel, whose text the engine reads back
 * through GetText.
 */
package com.GalroRen.InputEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.DalreTo.SuperStarK.GameTest;
import com.GalroRen.JNI.JNIThread;

import org.junit.Test;

public class TouchKeyboardTest extends GameTest
{
	@Test
	public void textFieldsThroughTheirHandler() throws Exception
	{
		Launch("45008");
		Engine("TextFieldADD", 0, 100, 50, 200, 30);
		Engine("TextFieldADD", 3, 100, 150, 200, 30);
		Idle();
		TouchKeyboard keyboard = TouchKeyboard.GetInstance();
		// 800x480 scales the 480x320 layout space by 800 / 480 and 480 / 320.
		assertEquals(166, keyboard.m_LinearLayout[3].getPaddingLeft());
		assertEquals(225 - 16, keyboard.m_LinearLayout[3].getPaddingTop());
		assertEquals(InputType.TYPE_CLASS_TEXT, keyboard.m_TextFields[3].getInputType() & InputType.TYPE_MASK_CLASS);
		
		Engine("TextFieldString_Set", 3, "hello");
		assertEquals("hello", Engine("TextFieldString_Get", 3));
		assertEquals(5, Engine("TextFieldStringLeght_Get", 3));
		// Field 0 exists but was never set, so it reads as empty rather than null.
		assertEquals("", Engine("TextFieldString_Get", 0));
		
		Engine("TextFieldDelete", 3);
		Idle();
		assertNull(Engine("TextFieldString_Get", 3));
		// A deleted field reads as null, with a length of -1.
		assertEquals(-1, Engine("TextFieldStringLeght_Get", 3));
	}
	
	@Test
	public void textEntryPanelThroughJniThread()
	{
		Launch("45008");
		JNIThread engine = JNIThread.GetInstance();
		TouchKeyboard keyboard = TouchKeyboard.GetInstance();
		engine.SetLabel("Name");
		engine.EnabledLabel();
		Idle();
		assertEquals(View.VISIBLE, keyboard.m_Label.getVisibility());
		assertEquals("(영문,한글,숫자,특수문자 일부만 입력 가능합니다.)", keyboard.m_Label2.getText().toString());
		assertEquals("Name", engine.GetLabel());
		
		engine.EnabledText();
		Idle();
		assertEquals(View.VISIBLE, keyboard.m_Text.getVisibility());
		keyboard.m_Text.onEditorAction(EditorInfo.IME_ACTION_NEXT);
		for(char letter = 'a'; letter < 'a' + 20; letter++)
			keyboard.m_Text.append(String.valueOf(letter));
		// The field keeps 15 characters: of the twenty letters appended, only a to o remain, and
		// JNIThread reads the same text.
		assertEquals("abcdefghijklmno", keyboard.TextDataGet());
		assertEquals("abcdefghijklmno", engine.GetText());
		keyboard.m_Text.setText("");
		keyboard.m_Text.append("ab-c");
		// After appending "ab-c", both TextDataGet and the engine's GetText read empty.
		assertEquals("", keyboard.TextDataGet());
		assertEquals("", engine.GetText());
		
		engine.SetText("player1");
		Idle();
		assertEquals("player1", engine.GetText());
		assertEquals("player1", keyboard.TextDataGet());
		keyboard.m_Text.append("2024");
		// Text set by the engine can still be edited, and the engine sees the edit.
		assertEquals("player12024", engine.GetText());
		
		engine.DisabledLabel();
		Idle();
		assertEquals(View.INVISIBLE, keyboard.m_Label.getVisibility());
		engine.KeyBoardOut();
		Idle();
		assertEquals(View.INVISIBLE, keyboard.m_Text.getVisibility());
		assertEquals(View.INVISIBLE, keyboard.m_Label2.getVisibility());
	}
}
