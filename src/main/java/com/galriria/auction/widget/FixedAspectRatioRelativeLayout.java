package com.galriria.auction.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.galriria.auction.R;

public class FixedAspectRatioRelativeLayout extends RelativeLayout {
   private int aspectMode;
   private float aspectRatio;

   public FixedAspectRatioRelativeLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.aspectRatio = 1.0F;
      this.aspectMode = 0;
      // Index 0 of the styleable is read as the ratio and index 1 as the mode; both default to a
      // square driven by width.
      TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatio);
      this.aspectMode = a.getInt(1, 0);
      this.aspectRatio = a.getFloat(0, 1.0F);
      a.recycle();
      this.setWillNotDraw(true);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // A ratio of zero or less skips the override and measures like a plain RelativeLayout, which
      // also avoids dividing by zero.
      if(this.aspectRatio > 0.0F) {
         float width = 0.0F;
         float height = 0.0F;
         // 0: height follows width, 1: width follows height
         switch(this.aspectMode) {
         case 0:
            width = (float)android.view.View.MeasureSpec.getSize(widthMeasureSpec);
            // Width 300 at ratio 1.5 gives height 200; the float result is truncated when it
            // becomes a spec.
            height = width / this.aspectRatio;
            break;
         case 1:
            height = (float)android.view.View.MeasureSpec.getSize(heightMeasureSpec);
            width = height * this.aspectRatio;
         }

         // 1073741824 is MeasureSpec.EXACTLY, so the computed size is forced on the children
         // rather than offered as a limit.
         widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec((int)width, 1073741824);
         heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec((int)height, 1073741824);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   public void setAspectRatio(float aspectRatio) {
      this.aspectRatio = aspectRatio;
   }
}
