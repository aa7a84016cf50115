/*
 * A Picasso transformation that blurs each loaded image with the RenderScript intrinsic blur at
 * radius 25. One RenderScript context is created per instance in the constructor and reused for
 * every transform. Below API 17 the bitmap is returned unchanged.
 */
package com.belneren.mexueteacher.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

	 RenderScript rs;
	 
	 public BlurTransformation(Context context) {
		super();
		 rs = RenderScript.create(context);       
	}

	@Override
	@SuppressLint("NewApi")
	public Bitmap transform(Bitmap bitmap) {
		
		return setBitmap(bitmap);
	}

	@Override
	public String key() {
		
		// The key is a constant, so every instance reports the same cache key, whatever the
		// context it was built with.
		return "blur";
	}
	
	@SuppressLint("NewApi")
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	public Bitmap setBitmap(Bitmap bitmap){
		Bitmap blurredBitmap = bitmap;
		
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			System.out.println("BlurTransformation.transform()");
			// Allocate memory for Renderscript to work with
			blurredBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
			// The blur runs on a mutable ARGB_8888 copy, which matches the U8_4 element. Its
			// output is written back into that same copy, which is then returned.
			Allocation input = Allocation.createFromBitmap(rs, blurredBitmap, Allocation.MipmapControl.MIPMAP_FULL, Allocation.USAGE_SHARED);
			Allocation output = Allocation.createTyped(rs, input.getType());
			
			ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
			script.setInput(input);
			// Set the blur radius
			script.setRadius(25f);

			// Start the ScriptIntrinisicBlur
			script.forEach(output);

			// Copy the output to the blurred bitmap
			output.copyTo(blurredBitmap);
			input.destroy();
			output.destroy();
			script.destroy();
			
			// The source is recycled only after the copy is filled, as Picasso requires when
			// transform returns a different bitmap. On the pre-17 path the original is returned
			// and not recycled.
			bitmap.recycle();
		}
		
		return blurredBitmap;
	}

}
