/*
 * Frame layout that keeps its ancestors from intercepting touches and lets an optional listener
 * observe down, up, move and cancel actions. Each dispatch first asks the parent not to intercept.
 * The intercept hook then notifies the listener and returns false, so the events still reach the
 * children.
 */
package com.iflytek.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.FrameLayout;

public class TouchInterceptFrameLayout extends FrameLayout{

	public TouchInterceptFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	private AdmobClickListener admobClickListener;
	
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The request goes out on each dispatch, including the down that starts a gesture, so a
        // scrolling ancestor cannot take the gesture over.
        final ViewParent parent = getParent();
        if (parent != null) {
        	parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Log.e("xiaoming",ev.getAction()+"");
        // Returning false means this layout never claims these events; it only observes them.
        // Other actions, such as extra pointers going down or up, get the default handling.
        switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_CANCEL:
                	if(admobClickListener != null){
                		admobClickListener.onTouch();
                	}
                    return false;
                default:
                    return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
    }
    
    public void setAdmobClick(AdmobClickListener admobClickListener){
    	this.admobClickListener = admobClickListener;
    }
    public interface AdmobClickListener {
    	 public void onTouch();
    }
}
