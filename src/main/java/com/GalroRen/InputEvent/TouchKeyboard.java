/*
 * Puts Android text input over the activity: up to 20 numbered EditText fields placed at scaled
 * positions, plus one shared text box with a title label and a notice label. The numbered fields
 * live in parallel arrays indexed by keynum, and the TextField methods create, read, write and
 * remove them. The shared box and its labels are built once, lazily, by the first label or text
 * call that checks the bInit guard. TouchKeyboardInit must run before any method that uses
 * m_Context or m_SuperStarK, because only it sets them. The class registers itself as TextWatcher
 * on the numbered fields and on the box CreateText makes.
 */
package com.GalroRen.InputEvent;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.DalreTo.SuperStarK.SuperStarK;
import com.GalroRen.JNI.Natives;
import com.GalroRen.NDKRender.ViewGLSurface;

import java.util.regex.Pattern;

public class TouchKeyboard implements TextWatcher{

	Context m_Context;
	Natives m_Natives;
	String m_InputText;

	SuperStarK m_SuperStarK;

	ViewGLSurface m_View;

	TextView m_Label;
	TextView m_Label2;
	TextView m_TextView;

	EditText m_Text;

	/**
	 * Highest keynum ever passed to TextFieldADD. It never shrinks, so TextField_DisableALL walks
	 * slots 0 up to this value and skips empty ones.
	 */
	private int m_NowMaxTextEditNum = 0;
	
	/**
	 * Slot keynum holds a field and the layout wrapping it; keynum must be 0 to 19.
	 */
	EditText[] m_TextFields = new EditText[20];
	LinearLayout[] m_LinearLayout = new LinearLayout[20];
	
	/**
	 * Reused by EnabledText: a 15-character length limit followed by filterAlphaNum.
	 */
	private InputFilter[] m_Filterarrary = new InputFilter[2];
	
	public InputFilter filterAlphaNum = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
                   
            Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");

            // The whole inserted text must match, so one bad character drops the entire insertion:
            // typing "a1" is kept, but pasting "a!" inserts nothing. Returning null accepts the
            // input unchanged, while "" replaces it with nothing.
            if (!ps.matcher(source).matches()) {
                return "";
            }
               
            return null;
        }
    };
	public InputFilter filterKor = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                Spanned dest, int dstart, int dend) {
                   
            // Same rule as filterAlphaNum, but only characters within the two escaped ranges pass.
            Pattern ps = Pattern.compile("^[\u3131-\u314e\uac00-\ud750]+$");
                                
            if (!ps.matcher(source).matches()) {
                return "";
            }
               
            return null;
        }
    };
	
	/**
	 * Set once init has built the labels and box, so repeated calls do not add the views again.
	 */
	boolean bInit;

	/**
	 * Last value given to SetText.
	 */
	String m_TextString;

	String Unicode;

	/**
	 * Assigned by GetInstance or by TouchKeyboardInit.
	 */
	private static TouchKeyboard mTouchKeyboardinstens;

	/**
	 * Operation codes, each named after one of the TextField methods.
	 */
	public final static int e_TextFieldADD = 0;
	public final static int e_TextFieldDelete = 1;
	public final static int e_TextFieldString_Set = 2;
	public final static int e_TextFieldString_Get = 3;
	public final static int e_TextFieldStringLeght_Get = 4;
	/**
	 * Only sets defaults; the context argument is not stored, which is why TouchKeyboardInit is
	 * needed.
	 */
	public TouchKeyboard(Context context)
	{
		m_NowMaxTextEditNum = 0;
		bInit = false;
		Unicode = "UTF-16LE";
	}
	
	/**
	 * x, y and width are in a 480x320 layout space, scaled to the screen. At 800 px wide x = 100
	 * becomes 800*100/480 = 166. A field already at keynum is deleted first.
	 */
	public void TextFieldADD(int keynum,  int x, int y, int width, int height)
	{
		Log.i("TextFieldADD","TextFieldADD");
		TextFieldDelete(keynum);
		// Fields are created on the activity from SuperStarK.GetInstance(), not on m_Context.
		m_TextFields[keynum] = new EditText(SuperStarK.GetInstance());
		
		// No extract UI keeps the IME from opening its full-screen editor, and the done action
		// lets mOnEditorActionListener close the keyboard.
		int option = EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE;

		m_TextFields[keynum].setImeOptions(option);
		m_TextFields[keynum].setPrivateImeOptions("defaultInputmode=english;");
		m_TextFields[keynum].setOnEditorActionListener(mOnEditorActionListener);
		
		m_TextFields[keynum].addTextChangedListener(this);
		
		m_TextFields[keynum].setTextSize(16);
		
		Display display = SuperStarK.GetInstance().getWindowManager().getDefaultDisplay();
		
		m_TextFields[keynum].setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
		int Widthtemp = display.getWidth()*width/480;
		m_TextFields[keynum].setWidth(Widthtemp);

		Log.i("index","damn:"+keynum);
		Log.i("posX","damn:"+x);
		Log.i("posY","damn:"+y);
		// Y scales against a 320 base: on a 480 px tall screen, y = 100 gives 150, and the top
		// padding of 134 lifts the field by 16 px.
		int X = display.getWidth()*x/480;
		int Y = display.getHeight()*y/320;
		
		m_LinearLayout[keynum] = new LinearLayout(SuperStarK.GetInstance());
		m_LinearLayout[keynum].setPadding(X,Y-16,0,0);
		
		m_LinearLayout[keynum].addView(m_TextFields[keynum]);
		m_TextFields[keynum].setBackgroundResource(android.R.color.transparent);
		// Each field gets its own full-screen overlay, and the padding places it.
		SuperStarK.GetInstance().addContentView(m_LinearLayout[keynum], new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		m_TextFields[keynum].setVisibility(View.VISIBLE);

		m_TextFields[keynum].setText("");

		m_TextFields[keynum].setFocusable(true);
		m_TextFields[keynum].setFocusableInTouchMode(true);
		m_TextFields[keynum].requestFocus();
		m_TextFields[keynum].setVisibility(View.VISIBLE);
		// m_Context must already have been set by TouchKeyboardInit.
		InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(m_TextFields[keynum], InputMethodManager.SHOW_FORCED);

		m_TextFields[keynum].addTextChangedListener(this);

		if(m_NowMaxTextEditNum < keynum)
			m_NowMaxTextEditNum = keynum;
	}
	
	/**
	 * The field is hidden, its layout is taken off the activity's content view, and both references
	 * are dropped.
	 */
	public void TextFieldDelete(int keynum)
	{
		if(m_TextFields[keynum]!=null)
		{
			System.out.println("TextFieldDelete1");
			m_TextFields[keynum].setVisibility(View.INVISIBLE);
			m_TextFields[keynum]=null;
		}
		if(m_LinearLayout[keynum]!=null)
		{
			System.out.println("TextFieldDelete2");
			// The field is detached from its layout before the layout leaves its parent; the
			// layout must still be attached, since getParent() is cast and used directly.
			m_LinearLayout[keynum].removeAllViewsInLayout();
			((ViewGroup)m_LinearLayout[keynum].getParent()).removeView(m_LinearLayout[keynum]);
			System.out.println("TextFieldDelete3");
			m_LinearLayout[keynum]=null;
			System.out.println("TextFieldDelete4");
		}
	}
	/**
	 * Returns null when no field exists at keynum, so callers can tell an empty slot from an empty
	 * string.
	 */
	public String TextFieldString_Get(int keynum)
	{
		return (m_TextFields[keynum]!=null)? m_TextFields[keynum].getText().toString() : null;
	}
	
	/**
	 * -1 means there is no field at keynum; a live empty field gives 0.
	 */
	public int TextFieldStringLeght_Get(int keynum)
	{
		return (m_TextFields[keynum]!=null)? m_TextFields[keynum].getText().toString().length() : -1;
	}
	
	/**
	 * Does nothing if the slot is empty; setting text fires this watcher's callbacks.
	 */
	public void TextFieldString_Set(int keynum,    String Text)
	{
		if(m_TextFields[keynum]!=null)
		{
			m_TextFields[keynum].setText(Text);
		}
	}
	/**
	 * Only hides the soft keyboard; the fields stay on screen with their text.
	 */
	public void TextField_DisableALL()
	{
		int loop = 0;
		InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
		for(loop = 0; loop <= m_NowMaxTextEditNum; ++loop)
		{
			if(m_TextFields[loop]!=null)
			{
				imm.hideSoftInputFromWindow(m_TextFields[loop].getWindowToken(), 0);
			}
		}
	}
	
	/**
	 * Adds m_Text inside a layout given zero width and height, so it takes no screen space.
	 */
	private void CreateText()
	{
		m_Text = new EditText(SuperStarK.GetInstance());
		m_Text.setOnEditorActionListener(mOnEditorActionListener);		
		m_Text.addTextChangedListener(this);
		
		Display display = SuperStarK.GetInstance().getWindowManager().getDefaultDisplay();

		int Width = 100;
		int Height = 20;
		int x = (display.getWidth()/2) - (Width/2);
		int y = (display.getHeight()/3) - (Height/2);
		
		LinearLayout linear = new LinearLayout(SuperStarK.GetInstance());
		LayoutParams paramtext = new LinearLayout.LayoutParams(0, 0);
		linear.addView(m_Text);
		SuperStarK.GetInstance().addContentView(linear, new LayoutParams(0, 0));
	}
	
	/**
	 * Lazily builds an instance with a constructor that ignores its context, so TouchKeyboardInit
	 * is still needed before context-dependent calls.
	 */
	public static TouchKeyboard GetInstance()
	{
		if(mTouchKeyboardinstens == null)
		{
			mTouchKeyboardinstens = new TouchKeyboard(SuperStarK.GetInstance());
		}
		return mTouchKeyboardinstens;
	}
	
	public void TouchKeyboardInit(SuperStarK superstarK,
			Context context,
			ViewGLSurface view)
	{
		// Replaces whatever GetInstance created, so later GetInstance calls return this object.
		mTouchKeyboardinstens = this;

		m_Context = context;
		m_InputText = new String();
		m_SuperStarK = superstarK;
		m_View = view;
		m_Natives = Natives.GetInstance();
	}
	
	/**
	 * Forwards the key to m_Text, so m_Text must already exist from init or CreateText.
	 */
	public void TextRemoveOne(KeyEvent event)
	{
		m_Text.dispatchKeyEvent(event);
	}
	
	/**
	 * Builds three full-screen overlays: each label centred horizontally, the second further down,
	 * and the text box centred.
	 */
	public void init()
	{
		LinearLayout linear2 = new LinearLayout(m_SuperStarK);
		linear2.setOrientation(LinearLayout.VERTICAL);
		linear2.setGravity(Gravity.CENTER_HORIZONTAL);
		linear2.setPadding(10,30,0,0);
		m_Label = new TextView(m_SuperStarK);
		m_Label.setTextSize(28);
		
		LayoutParams paramtext2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		 
		linear2.addView(m_Label,paramtext2);

		LinearLayout linear3 = new LinearLayout(m_SuperStarK);
		linear3.setOrientation(LinearLayout.VERTICAL);
		linear3.setGravity(Gravity.CENTER_HORIZONTAL);
		linear3.setPadding(10,80,0,0);
		m_Label2 = new TextView(m_SuperStarK);
		m_Label2.setTextSize(14);
		
		LayoutParams paramtext3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				
		linear3.addView(m_Label2,paramtext3);

		LinearLayout linear = new LinearLayout(m_SuperStarK);
		linear.setOrientation(LinearLayout.VERTICAL);
		linear.setGravity(Gravity.CENTER);
		m_Text = new EditText(m_SuperStarK);
		m_Text.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
		m_Text.setPrivateImeOptions("defaultInputmode=english;");
		
		// Returns false for every action, so the box keeps its default editor handling.
		m_Text.setOnEditorActionListener(new EditText.OnEditorActionListener(){
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId != EditorInfo.IME_ACTION_DONE && event != null)
				{
					event.getKeyCode();
				}
				return false;
			}});
		
		// Returning false lets every key reach the box's normal handling.
		m_Text.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
					return false;
			}
		});

		LayoutParams paramtext = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		linear.addView(m_Text,paramtext);

		m_SuperStarK.addContentView(linear2,
									new LayoutParams(LayoutParams.FILL_PARENT,
									                 LayoutParams.FILL_PARENT));
		m_SuperStarK.addContentView(linear3,
									new LayoutParams(LayoutParams.FILL_PARENT,
									                 LayoutParams.FILL_PARENT));
		m_SuperStarK.addContentView(linear,
									new LayoutParams(LayoutParams.FILL_PARENT,
									                 LayoutParams.FILL_PARENT));

		Log.i("TouchKeyTest","init");
	}
	
	public synchronized void SetLabel(String Text)
	{
		Log.i("TouchKey Label",Text);
		// The first of these lazy calls builds the views; later calls only update them.
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		if(m_Label!=null)
		{
			m_Label.setText(Text);
		}
		if(m_Label2!=null)
		{
			// The second label always shows the same fixed notice, whatever Text is.
			m_Label2.setText("(영문,한글,숫자,특수문자 일부만 입력 가능합니다.)");
		}
	}
	
	public String GetLabel()
	{
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		return (m_Label!=null)? m_Label.getText().toString() : null;
	}
	
	public synchronized void EnabledLabel()
	{
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		if(m_Label!=null)
		{
			m_Label.setVisibility(View.VISIBLE);
		}
		if(m_Label2!=null)
		{
			m_Label2.setVisibility(View.VISIBLE);
		}
	}

	public void DisabledLabel()
	{
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		if(m_Label!=null)
		{
			m_Label.setVisibility(View.INVISIBLE);
		}
		if(m_Label2!=null)
		{
			m_Label2.setVisibility(View.INVISIBLE);
		}
	}

	public void EnabledText()
	{
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		if(m_Text!=null)
		{
			m_Text.setVisibility(View.VISIBLE);
			// Input is capped at 15 characters, and any insertion that is not all letters and
			// digits is dropped.
			m_Filterarrary[0] = new InputFilter.LengthFilter(15);
		    m_Filterarrary[1] = filterAlphaNum;
		    m_Text.setFilters(m_Filterarrary);
		}
		InputMethodManager imm = (InputMethodManager)m_Context.getSystemService(Context.INPUT_METHOD_SERVICE);
		m_Text.setFocusable(true);
		m_Text.setFocusableInTouchMode(true);
		m_Text.requestFocus();
		m_Text.setVisibility(View.VISIBLE);
		// SHOW_FORCED opens the keyboard without a user touch; it needs m_Context from
		// TouchKeyboardInit.
		imm.showSoftInput(m_Text, InputMethodManager.SHOW_FORCED);
	}

	public void DisabledText()
	{
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		if(m_Text!=null)
		{
			m_Text.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Unlike the other label and text methods, this does not call init, so before init it changes
	 * nothing.
	 */
	public void KeyBoardOut()
	{
			if(m_Label!=null)
			{
				m_Label.setVisibility(View.INVISIBLE);
			}
			if(m_Text!=null)
			{
				m_Text.setVisibility(View.INVISIBLE);
			}
			if(m_Label2!=null)
			{
				m_Label2.setVisibility(View.INVISIBLE);
			}
	}
	public void SetText(String Text)
	{
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		if(m_Text!=null)
		{
			m_Text.setText(Text);
		}
		// Text must not be null here. m_TextString keeps the last value set, while GetText, like
		// TextDataGet, reads the live box contents.
		m_TextString = new String(Text);
	}
	
	public String GetText()
	{
		if(!bInit)
		{
			this.init();
			bInit = true;
		}
		return (m_Text!=null) ? m_Text.getText().toString() : null;
	}
	
	/**
	 * Same read as GetText but without building the views, so it returns null until init has run.
	 */
	public String TextDataGet()
	{
		return (m_Text!=null)? m_Text.getText().toString() : null;
	}

    OnEditorActionListener mOnEditorActionListener = new OnEditorActionListener(){
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The done action or the enter key hides the soft keyboard.
            if (actionId == EditorInfo.IME_ACTION_DONE ||
            		(event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
            {
            	TextField_DisableALL();
            }
            // Returns true for every action, so no action falls back to the editor's default
            // handling.
            return true;
        }
      	
    };
	private void CheckText(String Str)
	{
	}
	@Override
	public void afterTextChanged(Editable s) {
        // Called after each edit to a box that registered this watcher, with that box's full
        // current text.
        CheckText(s.toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
