/*
 * Holds an optional Glide transformation that setImageUrl applies to each later load. Set it
 * before calling setImageUrl, because changing it does not reload the image already shown.
 */
package com.lannonex.oosiudjzks.dozpslk

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation

/**
 * An image view that loads a picture from a URL through Glide.
 */
class BXNCMSKFHIZ(context: Context, attrs: AttributeSet?) : ImageView(context, attrs) {
    private var transformation: Transformation<Bitmap>? = null

    fun setTransformation(transformation: Transformation<Bitmap>) {
        this.transformation = transformation
    }

    /** Loads [url] at [size] pixels square, through the transformation if one is set. */
    fun setImageUrl(url: String?, size: Int) {
        // Glide.with(this) ties the request to this view's lifecycle, and into(this) replaces any
        // earlier request for the view, which matters when list rows are reused; override(size)
        // uses size for both width and height.
        val request = Glide.with(this).load(url).override(size)
        (transformation?.let { request.transform(it) } ?: request).into(this)
    }
}
