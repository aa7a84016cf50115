/*
 * Wraps Glide 3 request building in static helpers, and every load goes through the application
 * context held by SampleApplicationLike. Many overloads only fill in defaults and funnel into
 * loadImageFull: the default_square_image placeholder, a 0x0 size meaning no override, and isUrl
 * true. The rest build their own chains for rounded, circular, plain-bitmap or resource loads. The
 * nested transformations paint the bitmap onto an ARGB_8888 canvas, taken from the pool when one
 * is available, through a BitmapShader clipped to a circle or a rounded rectangle. Their getId
 * strings key Glide's cache for the transformed result.
 */
package com.belneren.mexueteacher.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.belneren.mexueteacher.R;
import com.belneren.mexueteacher.tinker.SampleApplicationLike;

import java.io.File;

/**
 * 使用 Glide 进行图片加载的工具类
 */
public class ImageLoader {

    /**
     * Plain load with Glide's defaults: no placeholder, crop or transformation.
     */
    public static void loadImage(String file, ImageView imageView) {
        com.bumptech.glide.Glide.with(SampleApplicationLike.mContext).load(file).into(imageView);
    }

    public static void loadImageWithDefault(String file, ImageView imageView) {
        loadImageWithPlaceholder(file, imageView, R.drawable.default_square_image);
    }

    public static void loadImageWithPlaceholder(String file, ImageView imageView, int placeholder) {
        loadImageWithSize(file, imageView, placeholder, 0, 0);
    }

    /**
     * Treats file as a URL or path string (isUrl true); a width or height of 0 leaves Glide to
     * size the image.
     */
    public static void loadImageWithSize(String file, ImageView imageView, int placeholder, int width, int height) {
        loadImageWithSizeFlag(file,imageView,placeholder,width,height,true);
    }

    public static void loadImageWithSizeFlag(String file, ImageView imageView, int placeholder, int width, int height,boolean isUrl) {
        loadImageFull(file, imageView, placeholder, null, width, height,isUrl);
    }

    public static void loadImageWithTransform(String file, ImageView imageView,
                                              com.bumptech.glide.load.Transformation transfromation) {
        loadImageWithTransformPlaceholder(file, imageView, R.drawable.default_square_image,
                transfromation);
    }

    public static void loadImageWithTransformPlaceholder(String file, ImageView imageView,
            int placeholder, com.bumptech.glide.load.Transformation transfromation) {
        loadImageWithTransformSize(file, imageView, placeholder, transfromation, 0, 0);
    }

    public static void loadImageWithTransformSize(String file, ImageView imageView,
            int placeholder, com.bumptech.glide.load.Transformation transfromation, int width, int height) {
        loadImageFull(file, imageView, placeholder, transfromation, width, height,true);
    }

    public static void loadImageWithFlag(String file, ImageView imageView,int placeholder,boolean isUrl) {
        loadImageFull(file,imageView,placeholder,null,0,0,isUrl);
    }

    public static void loadImageWithTransformFlag(String file, ImageView imageView,int placeholder,com.bumptech.glide.load.Transformation transform,boolean isUrl) {
        loadImageFull(file,imageView,placeholder,transform,0,0,isUrl);
    }

    /**
     * A new CircleTransformation is made on each call; cached results still match because its
     * getId does not depend on the instance.
     */
    public static void loadCircleImage(String file, ImageView imageView,int placeholder) {
        loadImageWithTransformSize(file,imageView,placeholder,new CircleTransformation(),0,0);
    }

    public static void loadCircleImageWithFlag(String file, ImageView imageView,int placeholder,boolean isUrl) {
        loadImageFull(file,imageView,placeholder,new CircleTransformation(),0,0,isUrl);
    }

    /**
     * Always wraps file in a File, so it must be a path on disk.
     */
    public static void loadCircleImageWithoutFlag(String file, ImageView imageView,int placeholder) {
        loadImageFull(file,imageView,placeholder,new CircleTransformation(),0,0,false);
    }

    /**
     * flags true passes the string to Glide as given; false wraps it in a File. The placeholder
     * doubles as the error image, so an empty source, turned into "" below, ends on the
     * placeholder once the load fails.
     */
    public static void loadImageFull(String file, ImageView imageView, int placeholder,
            final com.bumptech.glide.load.Transformation transfromation, int width, int height,boolean flags) {
        CharSequence TAG = null;
        com.bumptech.glide.RequestManager manager = com.bumptech.glide.Glide
                .with(SampleApplicationLike.mContext);
        // Null is normalised to "" here, which also keeps new File(file) below from receiving
        // null.
        if(TextUtils.isEmpty(file))
        {
            file = "";
        }
        com.bumptech.glide.DrawableTypeRequest builder;
        if(flags)
        {
            builder = manager.load(file);
        }
        else
        {
            builder = manager.load(new File(file));
        }
        builder.centerCrop();
        if (null != transfromation) {
            builder.bitmapTransform(new com.bumptech.glide.load.Transformation[]{transfromation});
        }
        // Both dimensions must be positive; for example 200x0 is ignored and Glide sizes the image
        // from the view.
        if (width > 0 && height > 0) {
            builder.override(width, height);
        }
        // The tag is cleared before into(), because Glide 3 stores its request in the view tag
        // when into() runs; clearing it afterwards would erase that record.
        imageView.setTag(TAG);
        builder.error(placeholder)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * CenterCrop runs first and the 5 dp rounding second, so corners are cut on the
     * already-cropped bitmap; at density 3.0 the radius is 15 px.
     */
    public static void loadRoundImage(String file, ImageView imageView,int placeholder) {
        imageView.setTag(null);
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide
                .with(SampleApplicationLike.mContext).load(file);
        builder.centerCrop()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[] {
                        new com.bumptech.glide.load.resource.bitmap.CenterCrop(SampleApplicationLike.mContext),
                        new RoundCornerDensityTransformation(SampleApplicationLike.mContext, 5)
                })
                .into(imageView);
    }
    /**
     * fallback shows the placeholder when file is null, and the placeholder also covers loading.
     * No error drawable is set, and dontAnimate makes the image appear without a fade.
     */
    public static void loadBitmapImage(String file, ImageView imageView,int placeholder)
    {
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide
                .with(SampleApplicationLike.mContext).load(file);
        builder.dontAnimate().fallback(placeholder)
                .placeholder(placeholder)
                .into(imageView);
    }

    /**
     * Same chain as loadBitmapImage plus a circle crop; unlike loadCircleImage, no centerCrop is
     * requested first.
     */
    public static void loadBitmapCircle(String file, ImageView imageView,int placeholder)
    {
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide
                .with(SampleApplicationLike.mContext).load(file);
        builder.dontAnimate().fallback(placeholder)
                .placeholder(placeholder)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                        new CircleTransformation()
                })
                .into(imageView);
    }

    /**
     * 加载本地图片（用于drawable目录下的图片）
     */
    public static void loadResourceImage(int src, ImageView imageView, int placeholder) {
        // src is boxed so Glide takes it as a resource id model; asBitmap decodes it as a single
        // still bitmap.
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide
                .with(SampleApplicationLike.mContext).load(Integer.valueOf(src));
        builder.asBitmap()
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 加载网络图片
     */
    public static void loadPlainImage(String src, ImageView imageView, int placeholder) {
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide.with(SampleApplicationLike.mContext).load(src);
        builder.asBitmap()
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * 按指定尺寸加载网络图片
     */
    public static void loadImageWithExactSize(String src, ImageView imageView, int placeholder, int width, int height) {
        // override is applied as given with no positive check, unlike loadImageFull.
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide.with(SampleApplicationLike.mContext).load(src);
        builder.asBitmap()
                .override(width,height)
                .placeholder(placeholder)
                .error(placeholder)
                .into(imageView);
    }

    /**
     * Rounds corners at the default 4 dp through RoundCornerTransformation.
     */
    public static void loadCornerImage(String src, ImageView imageView, int placeholder)
    {
        com.bumptech.glide.DrawableTypeRequest builder = com.bumptech.glide.Glide.with(SampleApplicationLike.mContext).load(src);
        builder.dontAnimate()
                .placeholder(placeholder)
                .error(placeholder)
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{
                        new RoundCornerTransformation(SampleApplicationLike.mContext)
                })
                .into(imageView);
    }


    /**
     * Crops the source to its centred largest square and paints that square as a circle. outWidth
     * and outHeight are not used, so the result's side equals the source's shorter side.
     */
    public static class CircleTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
        public CircleTransformation() {
            super(SampleApplicationLike.mContext);
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            return circleCrop(pool, toTransform);
        }

        private Bitmap circleCrop(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            // For example a 400x300 source gives size 300, x 50 and y 0, so the centre 300x300
            // square is kept.
            int size = Math.min(source.getWidth(), source.getHeight());
            int x = (source.getWidth() - size) / 2;
            int y = (source.getHeight() - size) / 2;
            Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);
            // Reuses a pooled bitmap of the right size when one is available, otherwise allocates
            // a new one.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            // The CLAMP shader fills the circle with the squared image; pixels outside the circle
            // are not drawn.
            paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // Centre and radius are both size/2, so the circle touches all four edges; for size
            // 300, r is 150.
            float r = size / 2f;
            canvas.drawCircle(r, r, r, paint);
            return result;
        }

        @Override
        public String getId() {
            // Every instance returns the same id, since this transformation has no parameters.
            return getClass().getName();
        }

    }
    /**
     * Although it extends CenterCrop, its own transform replaces the crop step, so the output
     * keeps the source's dimensions with rounded corners.
     */
    public static class RoundCornerTransformation extends com.bumptech.glide.load.resource.bitmap.CenterCrop {

        private Context appContext;
        private float radius = 0f;

        /**
         * The radius is dp scaled by the system display density; for example 4 dp at density 2.0
         * gives 8 px.
         */
        public RoundCornerTransformation(Context context, int dp) {
            super(context);
            context.getResources();
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics(); //获取屏幕参数
            float density = displayMetrics.density;
            radius = dp * density;
        }

        /**
         * Default radius of 4 dp.
         */
        public RoundCornerTransformation(Context context) {
            this(context, 4);
            appContext = context;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            return roundCorners(pool, source);
        }

        private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            // The rectangle spans the whole source, so only the areas outside the rounded corners
            // are left undrawn.
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            // The rounded radius is appended to the id, so different radii cache separately; for
            // example 8.0 px gives the class name followed by 8. Radii that round to the same
            // integer share an id.
            return getClass().getName() + Math.round(radius);
        }
    }

    /**
     * Same rounding as RoundCornerTransformation but built on BitmapTransformation, so it does no
     * cropping of its own; loadRoundImage pairs it with an explicit CenterCrop.
     */
    public static class RoundCornerDensityTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

        private Context appContext;
        private float radius = 0f;

        public RoundCornerDensityTransformation(Context context, int dp) {
            super(context);
            context.getResources();
            DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics(); //获取屏幕参数
            float density = displayMetrics.density;
            radius = dp * density;
        }

        public RoundCornerDensityTransformation(Context context) {
            this(context, 4);
            appContext = context;
        }

        @Override
        protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
            return roundCorners(pool, source);
        }

        private Bitmap roundCorners(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap source) {
            if (source == null) return null;

            Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
                        Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
            canvas.drawRoundRect(rectF, radius, radius, paint);
            return result;
        }

        @Override
        public String getId() {
            return getClass().getName() + Math.round(radius);
        }
    }


    /**
     * Works on a Glide Resource directly and returns a new BitmapResource tied to the same pool.
     * radius is used as pixels with no density scaling. As a non-static inner class, it can only
     * be created through an ImageLoader instance.
     */
    private class RoundedTransformation implements com.bumptech.glide.load.Transformation<Bitmap> {

        com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool;
        int radius;

        public RoundedTransformation(Context context, final int radius) {
            // Takes the bitmap pool from the Glide singleton for this context.
            this(com.bumptech.glide.Glide.get(context).getBitmapPool(), radius);
        }

        public RoundedTransformation(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, final int radius) {
            this.bitmapPool = bitmapPool;
            this.radius = radius;
        }

        @Override
        public com.bumptech.glide.load.engine.Resource<Bitmap> transform(com.bumptech.glide.load.engine.Resource<Bitmap> resource, int outWidth, int outHeight) {
            Bitmap source = resource.get();

            int width = source.getWidth();
            int height = source.getHeight();
            Bitmap bitmap = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            if (bitmap == null) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }

            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rect, radius, radius, paint);

            return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, bitmapPool);
        }

        @Override
        public String getId() {
            // The id includes the radius, so each radius caches separately.
            return "RoundedTransformation(radius=" + radius + ")";
        }

    }
}
