/*
 * Wheel view that measures once, after an adapter is set, and then reuses that size for every
 * later measure pass, ignoring new measure specs.
 */
package com.pririrex.guardian.ui.common.wheel;

import android.content.Context;
import android.util.AttributeSet;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.WheelViewAdapter;

public class CustomWheelView extends WheelView
{
   // Measured size, cached once a measure with an adapter has been done
   private int cachedWidth = -1;
   private int cachedHeight = -1;

   public CustomWheelView(Context context)
   {
      super(context);
   }

   public CustomWheelView(Context context, AttributeSet attrs)
   {
      super(context, attrs);
   }

   public CustomWheelView(Context context, AttributeSet attrs, int defStyle)
   {
      super(context, attrs, defStyle);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
   {
      // Both cached values stay at -1 until the first measure with an adapter. Nothing resets them
      // afterwards, so later content changes keep the first size.
      if (cachedWidth != -1 && cachedHeight != -1)
      {
         setMeasuredDimension(cachedWidth, cachedHeight);
      }
      else
      {
         WheelViewAdapter adapter = getViewAdapter();
         super.onMeasure (widthMeasureSpec, heightMeasureSpec);
         // Without an adapter the size from super is used but not cached, so the next pass
         // measures again.
         if (adapter == null)
         {
            return;
         }
         cachedWidth = getMeasuredWidth();
         cachedHeight = getMeasuredHeight();
      }
   }
}
