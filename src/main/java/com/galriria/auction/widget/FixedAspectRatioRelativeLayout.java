/*
 * Sizes a RelativeLayout so that its sides keep a fixed ratio read from the XML attributes. In
 * onMeasure, mode 0 takes the offered width and divides it by the ratio to get the height, and
 * mode 1 takes the offered height and multiplies it by the ratio to get the width. The results are
 * passed to RelativeLayout as exact specs. A ratio of zero or less skips this step and measures
 * normally.
 */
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
      // The ratio and the mode both default to a square driven by width.
      TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FixedAspectRatio);
      this.aspectMode = attributes.getInt(R.styleable.FixedAspectRatio_aspectMode, 0);
      this.aspectRatio = attributes.getFloat(R.styleable.FixedAspectRatio_aspectRatio, 1.0F);
      attributes.recycle();
      // The layout draws nothing of its own, so Android can skip its own drawing pass.
      this.setWillNotDraw(true);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      if(this.aspectRatio > 0.0F) {
         float width = 0.0F;
         float height = 0.0F;
         // 0: height follows width, 1: width follows height
         switch(this.aspectMode) {
         // Any mode other than 0 or 1 leaves both sizes at zero, so the layout is measured as 0 by
         // 0.
         case 0:
            width = android.view.View.MeasureSpec.getSize(widthMeasureSpec);
            // Example: a width of 300 with a ratio of 1.5 gives a height of 200.
            height = width / this.aspectRatio;
            break;
         case 1:
            height = android.view.View.MeasureSpec.getSize(heightMeasureSpec);
            width = height * this.aspectRatio;
         }

         // MeasureSpec.EXACTLY forces the computed size on the children rather than offering it
         // as a limit.
         widthMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec((int)width, android.view.View.MeasureSpec.EXACTLY);
         heightMeasureSpec = android.view.View.MeasureSpec.makeMeasureSpec((int)height, android.view.View.MeasureSpec.EXACTLY);
      }

      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   /**
    * Nothing requests a new layout here, so the new ratio only applies at the next measure pass.
    */
   public void setAspectRatio(float aspectRatio) {
      this.aspectRatio = aspectRatio;
   }
}
