/*
 * Turns Android MotionEvents into packed int arrays and hands them to Natives.nativeUpdateTouch
 * with a status code from 1 to 4. touchUpdate keeps per-pointer state across calls in arrays
 * indexed by pointer id. Each report it sends therefore carries both the current position and the
 * position last sent, and only the pointers the event concerns are included. The four touches*
 * methods are a simpler path: they send just an x,y pair for every pointer with a fixed status.
 * Constructing an Event registers it as the object GetInstance returns.
 */
package com.GalroRen.InputEvent;

import android.view.MotionEvent;

import com.GalroRen.JNI.Natives;

public class Event {
	/**
	 * Position of the first pointer in the last event passed to touchesEnded; touchUpdate never
	 * sets it.
	 */
	public float LeastTouchEndX;
	public float LeastTouchEndY;

	/**
	 * Same values as the MotionEvent fields; touchUpdate uses the index mask and shift to pull the
	 * pointer index out of the action word.
	 */
	protected static final int ACTION_POINTER_UP = 6;
	protected static final int ACTION_POINTER_DOWN = 5;
	protected static final int ACTION_POINTER_INDEX_SHIFT = 8;
	protected static final int ACTION_POINTER_INDEX_MASK = 0xff00;
	protected static final int ACTION_MASK = 0x000000ff;
	
	/**
	 * Per-pointer state indexed by pointer id, so ids must stay below Max_MultiTouch_Num. The
	 * Before pair holds the position last sent to native, and Status holds the last status code.
	 */
	int m_PostionX[];
	int m_PostionY[];
	int m_TouchIndex[];
	int m_PostionBeforeX[];
	int m_PostionBeforeY[];
	int m_PostionStatus[];
	
	int beforeX;
	int beforeY;
	
	/**
	 * Set by the constructor, so GetInstance returns the most recently built Event, or null before
	 * any exists.
	 */
	public static Event m_Event;
	public static Event GetInstance() { return m_Event; }

	static final int Max_MultiTouch_Num = 20;
	
	public Event()
	{
		m_Event = this;

		m_PostionX = new int[Max_MultiTouch_Num];
		m_PostionY = new int[Max_MultiTouch_Num];
		
		m_TouchIndex = new int[Max_MultiTouch_Num];
		
		m_PostionBeforeX = new int[Max_MultiTouch_Num];
		m_PostionBeforeY = new int[Max_MultiTouch_Num];
		
		m_PostionStatus = new int[Max_MultiTouch_Num];
		
		// -1 marks a slot no pointer has used yet; m_TouchIndex keeps Java's default of 0.
		for(int loop = 0 ; loop < Max_MultiTouch_Num; ++loop)
		{
			m_PostionX[loop] = -1;
			m_PostionY[loop] = -1;
			
			m_PostionBeforeX[loop] = -1;
			m_PostionBeforeY[loop] = -1;
			
			m_PostionStatus[loop] = -1;
		}
		
		beforeX = 0;
		beforeY = 0;
	}
	
	// Touch status codes passed to native: 1 down, 2 move, 3 up, 4 cancel.
	public void touchUpdate(MotionEvent cEvent)
	{
		int nTouchNums = cEvent.getPointerCount();
		
		final int action = cEvent.getAction();
		int nAction;
		// Any other action, such as hover, returns before any state is changed.
		switch (cEvent.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				nAction = 1;
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				nAction = 3;
				break;
			case MotionEvent.ACTION_MOVE:
				nAction = 2;
				break;
			case MotionEvent.ACTION_CANCEL:
				nAction = 4;
				break;
			default:
				return;
		}
		
		final int actionCode = action & MotionEvent.ACTION_MASK;
		// Room for 20 pointers at six ints each: x, y, previous x, previous y, status and pointer
		// id.
		int[] arrCurrentTouch = new int[Max_MultiTouch_Num*6];
		
		boolean[]	bReported = new boolean[Max_MultiTouch_Num];
		int[]	 pointerIDList = new int[Max_MultiTouch_Num];
		
		{	// 멀티 터치에 따른 정보 채우기.
			int nCnt = 0;
			for(int loop = 0; loop < nTouchNums; ++loop)
			{
				int pointerIndex = loop;
				int pointerId = cEvent.getPointerId(loop);
				
				// Coordinates are truncated to int; status starts at 2 and the switch below
				// overrides it.
				m_PostionX[pointerId] = (int)cEvent.getX(loop);
				m_PostionY[pointerId] = (int)cEvent.getY(loop);
				m_PostionStatus[pointerId] = 2; 
				m_TouchIndex[pointerId] = pointerId;
				// bReported and pointerIDList are indexed by pointer index within this event,
				// not by pointer id.
				bReported[loop] = false;
				
				switch(actionCode)
				{
				case MotionEvent.ACTION_DOWN:
					// A fresh press has no earlier point, so the previous position is set equal to
					// the current one.
					m_PostionBeforeX[pointerId] = m_PostionX[pointerId];
					m_PostionBeforeY[pointerId] = m_PostionY[pointerId];
					
					m_PostionStatus[pointerId] = 1; 
					bReported[pointerIndex] = true;
					break;
				case MotionEvent.ACTION_UP:
					m_PostionStatus[pointerId] = 3; 
					bReported[pointerIndex] = true;
					break;
				case MotionEvent.ACTION_MOVE:
					m_PostionStatus[pointerId] = 2; 
					bReported[pointerIndex] = true;
					break;
					
				case MotionEvent.ACTION_CANCEL:
					m_PostionStatus[pointerId] = 4; 
					bReported[pointerIndex] = true;
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					// Only the pointer named in the action's index byte is reported. For example,
					// action 0x0105 gives (0x0105 & 0xff00) >> 8 = 1, so only loop 1 is sent with
					// status 1 and the other pointers stay out of the array.
					if( ((action & ACTION_POINTER_INDEX_MASK)>> ACTION_POINTER_INDEX_SHIFT) == loop)
					{
						pointerIndex = ((action & ACTION_POINTER_INDEX_MASK)>> ACTION_POINTER_INDEX_SHIFT);
						pointerId = cEvent.getPointerId(pointerIndex);
						m_PostionX[pointerId] = (int)cEvent.getX(loop);
						m_PostionY[pointerId] = (int)cEvent.getY(loop);
						m_PostionStatus[pointerId] = 2; 
						m_TouchIndex[pointerId] = pointerId;
						m_PostionStatus[pointerId] = 1; 
						m_PostionBeforeX[pointerId] = m_PostionX[pointerId];
						m_PostionBeforeY[pointerId] = m_PostionY[pointerId];
						bReported[pointerIndex] = true;
					}
					break;
				case MotionEvent.ACTION_POINTER_UP:
					if( ((action & ACTION_POINTER_INDEX_MASK)>> ACTION_POINTER_INDEX_SHIFT) == loop)
					{
						pointerIndex = ((action & ACTION_POINTER_INDEX_MASK)>> ACTION_POINTER_INDEX_SHIFT);
						pointerId = cEvent.getPointerId(pointerIndex);
						m_PostionX[pointerId] = (int)cEvent.getX(loop);
						m_PostionY[pointerId] = (int)cEvent.getY(loop);
						m_PostionStatus[pointerId] = 2; 
						m_TouchIndex[pointerId] = pointerId;
						m_PostionStatus[pointerId] = 3; 
						bReported[pointerIndex] = true;
					}
					break;
				default:
					break;
				}
				
				// Reported pointers are packed densely: nCnt, not loop, picks the six-int slot, so
				// if pointer index 1 is reported alone its data sits at offsets 0 to 5.
				if(bReported[pointerIndex] == true)
				{
					// 해당 데이터가 존재 할경우 CurrentTouch에 넣어둔다. native Updata Touch에 간단한 전송을 위해 사용.
					pointerIDList[loop] = pointerId;
					
					arrCurrentTouch[nCnt*6 + 0] = m_PostionX[pointerId];
					arrCurrentTouch[nCnt*6 + 1] = m_PostionY[pointerId];
					arrCurrentTouch[nCnt*6 + 2] = m_PostionBeforeX[pointerId];
					arrCurrentTouch[nCnt*6 + 3] = m_PostionBeforeY[pointerId];
					arrCurrentTouch[nCnt*6 + 4] = m_PostionStatus[pointerId];
					arrCurrentTouch[nCnt*6 + 5] = m_TouchIndex[pointerId];
					++nCnt;
				}
			}
			// From here on nTouchNums counts packed pointers, not the event's pointer count.
			nTouchNums = nCnt;
		}
		
		if(nTouchNums > 0 )
		{
			Natives.nativeUpdateTouch(nAction, nTouchNums, arrCurrentTouch);
			
			// After native has the data, each reported pointer's before position catches up to the
			// position just sent, so the next move reports its distance from this one.
			for(int loop = 0; loop < Max_MultiTouch_Num; ++loop)
			{
				if(bReported[loop] == true)
				{
					int nPointerId = pointerIDList[loop];
					
					m_PostionBeforeX[nPointerId] = m_PostionX[nPointerId];
					m_PostionBeforeY[nPointerId] = m_PostionY[nPointerId];
				}
			}
		}
	}
    /**
     * Sends each pointer's x,y pair in pointer index order with status 1; unlike touchUpdate, no
     * per-pointer state is kept.
     */
    public void touchesBegan(MotionEvent cEvent) {
    	int nTouchMax = cEvent.getPointerCount();
		
		int[] arrCurrentTouch = new int[nTouchMax*2];
		for (int nIndex = 0; nIndex < nTouchMax; nIndex++)
		{
			arrCurrentTouch[nIndex*2 + 0] = (int)cEvent.getX(nIndex);
			arrCurrentTouch[nIndex*2 + 1] = (int)cEvent.getY(nIndex);
		}
		
		Natives.nativeUpdateTouch(1, nTouchMax, arrCurrentTouch);
    }
    
    public void touchesMoved(MotionEvent cEvent) {
		
    	int nTouchMax = cEvent.getPointerCount();
		int[] arrCurrentTouch = new int[nTouchMax*2];
		
		for (int nIndex = 0; nIndex < nTouchMax; nIndex++)
		{
			arrCurrentTouch[nIndex*2 + 0] = (int)cEvent.getX(nIndex);
			arrCurrentTouch[nIndex*2 + 1] = (int)cEvent.getY(nIndex);
		}
		
		Natives.nativeUpdateTouch(2, nTouchMax, arrCurrentTouch);
		
		
    }
    
    
    public void touchesEnded(MotionEvent cEvent) {
		
    	int nTouchMax = cEvent.getPointerCount();
		int[] arrCurrentTouch = new int[nTouchMax*2];
		
		for (int nIndex = 0; nIndex < nTouchMax; nIndex++)
		{
			arrCurrentTouch[nIndex*2 + 0] = (int)cEvent.getX(nIndex);
			arrCurrentTouch[nIndex*2 + 1] = (int)cEvent.getY(nIndex);
		}
		
		// MotionEvent.getX() with no argument reads pointer index 0.
		LeastTouchEndX = cEvent.getX();
		LeastTouchEndY = cEvent.getY();
		Natives.nativeUpdateTouch(3, nTouchMax, arrCurrentTouch);
    }
    
    public void touchesCancelled(MotionEvent cEvent) {
    	int nTouchMax = cEvent.getPointerCount();
		
		int[] arrCurrentTouch = new int[nTouchMax*2];
		for (int nIndex = 0; nIndex < nTouchMax; nIndex++)
		{
			arrCurrentTouch[nIndex*2 + 0] = (int)cEvent.getX(nIndex);
			arrCurrentTouch[nIndex*2 + 1] = (int)cEvent.getY(nIndex);
		}
		
		Natives.nativeUpdateTouch(4, nTouchMax, arrCurrentTouch);
    }
}
